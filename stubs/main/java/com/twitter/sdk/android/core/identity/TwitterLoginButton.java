// Stand-in for Twitter Kit's TwitterLoginButton: there is no Twitter here, a click answers "cancelled" (see README).
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {
    private Callback<TwitterSession> mCallback;

    public TwitterLoginButton(Context context) {
        super(context);
        // Clicks fail at once without authorizing; with no callback set a click does nothing here,
        // where Twitter Kit throws.
        setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.failure(new TwitterException("Authorization failed, request was canceled."));
            }
        });
    }

    public void setCallback(Callback<TwitterSession> callback) {
        mCallback = callback;
    }

    // Nothing was started for a result.
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
