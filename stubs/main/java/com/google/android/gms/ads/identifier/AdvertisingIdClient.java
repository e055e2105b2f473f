// Stand-in for Google Play services' AdvertisingIdClient: there is no advertising id here (null) (see README).
package com.google.android.gms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(null, false);
    }

    public static final class Info {
        private final String mAdvertisingId;

        public Info(String advertisingId, boolean limitAdTrackingEnabled) {
            mAdvertisingId = advertisingId;
        }

        public String getId() {
            return mAdvertisingId;
        }
    }
}
