// Stand-in for Facebook Audience Network's AudienceNetworkAds: initialises at once and calls back (see README).
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    private static boolean sInitialized;

    public static boolean isInitialized(Context context) {
        return sInitialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    public static class InitSettingsBuilder {
        private InitListener mListener;

        public InitSettingsBuilder withInitListener(InitListener listener) {
            mListener = listener;
            return this;
        }

        // Calls back later on the main thread.
        public void initialize() {
            sInitialized = true;
            InitListener listener = mListener;
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(new InitResult() {
                }));
            }
        }
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    /**
     * It has no isSuccess or getMessage, unlike Audience Network's result.
     */
    public interface InitResult {
    }
}
