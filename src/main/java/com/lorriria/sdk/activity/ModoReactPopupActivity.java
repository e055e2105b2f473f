/*
 * Hands the popup callback from open to the screen instance, and passes the popup type into the
 * React screen's launch options. Events of type 7 carry JSON whose "event" member selects reload
 * or close. Every path goes through answer, which takes and clears mAnswer, so the caller gets at
 * most one answer even though onDestroy also calls it.
 */
package com.lorriria.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonParser;

/**
 * Hosts the "popup" React screen (e.g. type "cache": clear the game cache and reload).
 * The caller gets one answer: reload() or close() (also when the screen goes away unanswered).
 */
public class ModoReactPopupActivity extends ModoReactScreenActivity {
    private static final String TYPE = "type";
    private static PopupCallBack mCallBack;
    private PopupCallBack mAnswer;

    public static void open(Activity activity, String type, PopupCallBack callBack) {
        mCallBack = callBack;
        Intent intent = new Intent(activity, ModoReactPopupActivity.class);
        intent.putExtra(TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // this screen answers the callback it was opened with
        mAnswer = mCallBack;
        mCallBack = null;
    }

    @Override
    public String getMainComponentName() {
        return "popup";
    }

    @Override
    public Bundle getLanchBundle() {
        Bundle bundle = super.getLanchBundle();
        // The type passed to open; it is null if the screen was started without it.
        bundle.putString(TYPE, getIntent().getStringExtra(TYPE));
        return bundle;
    }

    @Override
    protected void onEvenMainThread(int type, Object data) {
        // Other event types, and event names other than reload and close, are ignored.
        if (type == 7) {
            String event = new JsonParser().parse(data.toString()).getAsJsonObject().get("event").getAsString();
            switch (event) {
                case POPUP_RELOAD:
                    finish();
                    answer(true);
                    break;
                case POPUP_CLOSE:
                    finish();
                    answer(false);
                    break;
            }
        }
    }

    /**
     * For example, a reload event calls reload(); the later onDestroy then calls answer(false),
     * finds mAnswer null and does nothing.
     */
    private void answer(boolean reload) {
        PopupCallBack callBack = mAnswer;
        mAnswer = null;
        if (callBack != null) {
            if (reload) {
                callBack.reload();
            } else {
                callBack.close();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen closed without an event answers close().
        answer(false);
    }

    public interface PopupCallBack {
        void reload();

        void close();
    }
}
