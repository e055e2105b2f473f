// Stand-in for Twitter Kit's TwitterCore: gives the API client (see README).
package com.twitter.sdk.android.core;

public class TwitterCore {
    /**
     * No Twitter.initialize needed here; Twitter Kit throws without it.
     */
    private static final TwitterCore sInstance = new TwitterCore();
    private TwitterApiClient mApiClient;

    public static TwitterCore getInstance() {
        return sInstance;
    }

    public synchronized TwitterApiClient getApiClient() {
        if (mApiClient == null) {
            mApiClient = new TwitterApiClient();
        }
        return mApiClient;
    }
}
