/*
 * Hands the policy callback from open to the screen instance in onCreate. The launch bundle
 * carries both urls and the stored agreement flag. Messages of event type 7 carry JSON whose
 * "event" member picks the answer. Agree, reject and close clear mAnswer, finish and answer;
 * download answers look and keeps both the screen and the callback. If the screen is destroyed
 * unanswered, onDestroy answers cancel with the stored flag.
 */
package com.lorriria.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonParser;
import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.sdk.util.SPUtil;

/**
 * Hosts the "policy" React screen (privacy policy / user agreement). Agree answers comfirm(true),
 * reject and close answer cancel, viewing the agreement answers look; the choice itself is stored
 * by the game (modoAgreeAppAgreement).
 */
public class ModoReactPolicyActivity extends ModoReactScreenActivity {
    /**
     * Handover slot between open and onCreate, cleared there so the next screen cannot answer this
     * caller.
     */
    private static PolicyActivity.PolicyCallBack mCallBack;
    /**
     * The callback this screen still owes an answer; it is null once answered.
     */
    private PolicyActivity.PolicyCallBack mAnswer;

    public static void open(Activity activity, PolicyActivity.PolicyCallBack callBack) {
        mCallBack = callBack;
        activity.startActivity(new Intent(activity, ModoReactPolicyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAnswer = mCallBack;
        mCallBack = null;
    }

    @Override
    public String getMainComponentName() {
        return "policy";
    }

    @Override
    public Bundle getLanchBundle() {
        Bundle bundle = super.getLanchBundle();
        bundle.putString("privacyPolicyUrl", ModoUtil.getPrivacyPolicyUrl());
        bundle.putString("userAgreementUrl", ModoUtil.getUserAgreementUrl());
        // Tells the React screen whether agreement was already stored before it opened.
        bundle.putBoolean("isAgree", isAgree());
        return bundle;
    }

    private boolean isAgree() {
        return SPUtil.getInstance(mActivity).getBoolean("isAgreePolicy");
    }

    @Override
    protected void onEvenMainThread(int type, Object data) {
        // Once the screen has answered, further events are ignored. data must be JSON text with an
        // "event" member.
        if (type == 7 && mAnswer != null) {
            String event = new JsonParser().parse(data.toString()).getAsJsonObject().get("event").getAsString();
            PolicyActivity.PolicyCallBack callBack = mAnswer;
            switch (event) {
                case POLICY_AGREE:
                    // Cleared before finish so that the later onDestroy does not send a second
                    // answer.
                    mAnswer = null;
                    finish();
                    callBack.comfirm(true);
                    break;
                case POLICY_REJECT:
                    mAnswer = null;
                    finish();
                    callBack.cancel(false);
                    break;
                case POLICY_CLOSE:
                    mAnswer = null;
                    finish();
                    // Closing reports the stored state: a user who had agreed earlier gets
                    // cancel(true), otherwise cancel(false).
                    callBack.cancel(isAgree());
                    break;
                case POLICY_DOWNLOAD:
                    // the screen stays open to agree or reject
                    callBack.look(isAgree());
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAnswer != null) {
            // Reached on back press or system destruction without an event-driven answer.
            mAnswer.cancel(isAgree());
            mAnswer = null;
        }
    }
}
