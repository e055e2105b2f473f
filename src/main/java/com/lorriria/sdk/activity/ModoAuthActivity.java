/*
 * A real-name form. open parks the callback in a static field, and onCreate moves it into the
 * instance so that only the next created screen owns it. submit sends the trimmed name and card
 * number with ModoUtil's token through ModoLoginHttp.auth. A success body answers authSuc and
 * finishes; anything else shows a toast and leaves the form open. If the screen goes away
 * unanswered, onDestroy answers authFail, so the caller gets exactly one of the two answers.
 */
package com.lorriria.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorriria.sdk.R;
import com.lorriria.sdk.bean.ModoBaseJson;
import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.sdk.http.ModoLoginHttp;
import com.lorriria.sdk.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Real-name check: name and ID card number sent to /user/name/auth with the user's token.
 * The callback gets authSuc() on success, authFail() when the screen closes without it.
 */
public class ModoAuthActivity extends ModoBasicActivity {
    /**
     * Handover slot between open and onCreate. Clearing it in onCreate keeps a later screen from
     * answering an earlier caller.
     */
    private static ModoAuthCallback mCallback;
    /**
     * The callback this screen still owes an answer; it is null once answered.
     */
    private ModoAuthCallback mAnswer;
    private EditText mNameEt;
    private EditText mCardEt;

    /**
     * authUrl is not used: the check is this native form.
     */
    public static void open(Context context, String authUrl, ModoAuthCallback callback) {
        mCallback = callback;
        context.startActivity(new Intent(context, ModoAuthActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAnswer = mCallback;
        mCallback = null;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.modo_auth_title);
        mNameEt = new EditText(this);
        mNameEt.setHint(R.string.modo_auth_name);
        mCardEt = new EditText(this);
        mCardEt.setHint(R.string.modo_auth_card);
        Button submit = new Button(this);
        submit.setText(R.string.modo_auth_submit);
        submit.setOnClickListener(v -> submit());
        root.addView(title);
        root.addView(mNameEt);
        root.addView(mCardEt);
        root.addView(submit);
        setContentView(root);
    }

    private void submit() {
        String name = mNameEt.getText().toString().trim();
        String card = mCardEt.getText().toString().trim();
        // If either field is empty after trimming, nothing is sent and no message is shown.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(card)) {
            return;
        }
        ModoLoginHttp.getInstance().auth(this, ModoUtil.getToken(), name, card, new Callback<ModoBaseJson>() {
            @Override
            public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                ModoBaseJson body = response.body();
                // Retrofit gives a null body for a non-2xx status, so that case also lands on the
                // toast with the default failure text.
                if (body != null && body.isSuccess()) {
                    // Answers before finish so that onDestroy finds mAnswer null and does not also
                    // send authFail.
                    onAuthSuccess();
                    finish();
                } else {
                    // The server's message is preferred; a missing body or empty message falls
                    // back to modo_auth_fail.
                    ToastUtil.showMsg(ModoAuthActivity.this, body != null && !TextUtils.isEmpty(body.getMsg())
                            ? body.getMsg() : getString(R.string.modo_auth_fail));
                }
            }

            @Override
            public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                // On a network failure the form stays open for another try and the callback is not
                // called.
                ToastUtil.showMsg(ModoAuthActivity.this, getString(R.string.net_error));
            }
        });
    }

    private void onAuthSuccess() {
        if (mAnswer != null) {
            // Clearing the field before the call means a callback that triggers onDestroy cannot
            // cause a second answer.
            ModoAuthCallback callback = mAnswer;
            mAnswer = null;
            callback.authSuc();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reached when the screen closes by back press or by the system without a successful
        // check.
        if (mAnswer != null) {
            ModoAuthCallback callback = mAnswer;
            mAnswer = null;
            callback.authFail();
        }
    }

    public interface ModoAuthCallback {
        void authSuc();

        void authFail();
    }
}
