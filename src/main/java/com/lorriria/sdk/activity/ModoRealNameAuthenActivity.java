/*
 * Opens ModoAuthActivity with an empty url and a callback. On success the callback posts a Message
 * with what set to 100004 on the default EventBus; on failure or close it posts nothing.
 */
package com.lorriria.sdk.activity;

import android.content.Context;
import android.os.Message;

import org.greenrobot.eventbus.EventBus;

/**
 * Real-name check asked by the user-center page: the same form as ModoAuthActivity; on success
 * EventBus what=100004 tells the page (UserCenterJs).
 */
public class ModoRealNameAuthenActivity {

    public static void open(Context context) {
        ModoAuthActivity.open(context, "", new ModoAuthActivity.ModoAuthCallback() {
            @Override
            public void authSuc() {
                // Message.obtain takes a Message from Android's pool; the Message itself is the
                // posted EventBus event.
                Message msg = Message.obtain();
                msg.what = 100004;
                EventBus.getDefault().post(msg);
            }

            @Override
            public void authFail() {
            }
        });
    }
}
