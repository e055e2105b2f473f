// Stand-in for Google Play services' AdvertisingIdClient: there is no advertising id here (null) (see README).
package com.google.android.gms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {
    /**
     * Answers at once, while Play services blocks and must not be called on the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info();
    }

    public static final class Info {
        public String getId() {
            return null;
        }
    }
}
