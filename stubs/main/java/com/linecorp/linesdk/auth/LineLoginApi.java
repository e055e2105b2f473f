// Stand-in for the LINE SDK's LineLoginApi: nothing answers the login screen, results read "cancelled" (see README).
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

public final class LineLoginApi {
    // Start it for result; the result the activity gets back is read with getLoginResultFromIntent.
    public static Intent getLoginIntent(Context context, String channelId) {
        return new Intent("com.linecorp.linesdk.auth.LOGIN").putExtra("channelId", channelId);
    }

    /**
     * The intent is ignored, whereas the LINE SDK reads the result from it.
     */
    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        return new LineLoginResult();
    }
}
