/*
 * Runs a LINE login round trip: login stores the listener and starts the LINE SDK's login screen.
 * The host activity must forward its onActivityResult here so the result reaches that listener.
 * The listener field is the only state, and it stays set after a result.
 */
package com.lorriria.sdk.line;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

/**
 * LINE login through the LINE SDK; the result comes back in onActivityResult (request 20000).
 */
public class LineManager {
    private static final String TAG = "LineManager";
    public static final int REQUEST_CODE = 20000;
    // The same channel id the RN login answer carries (ModoRNBaseActivity.lineLogin).
    private static final String CHANNEL_ID = "YOUR_LINE_CHANNEL_ID";
    private OnLineLoginSuccess mListener;

    public void login(Activity activity, OnLineLoginSuccess listener) {
        mListener = listener;
        activity.startActivityForResult(LineLoginApi.getLoginIntent(activity, CHANNEL_ID), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        // Results for other request codes are ignored, as is any result that arrives before login
        // has set a listener.
        if (requestCode != REQUEST_CODE || mListener == null) {
            return;
        }
        LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
        if (result.getResponseCode() == LineApiResponseCode.SUCCESS) {
            LineProfile profile = result.getLineProfile();
            Uri picture = profile.getPictureUrl();
            // A missing profile picture gives a null headUrl rather than an empty string.
            mListener.loginSuccess(profile.getUserId(), profile.getDisplayName(),
                    result.getLineCredential().getAccessToken().getTokenString(),
                    picture != null ? picture.toString() : null);
        } else {
            Log.i(TAG, "line login: " + result.getResponseCode());
            // The failure text is the response code's enum name, e.g. CANCEL or NETWORK_ERROR.
            mListener.loginFailure(String.valueOf(result.getResponseCode()));
        }
    }
}
