// Stand-in for the Facebook SDK's FacebookSdk: settings are accepted, nothing is collected (see README).
package com.facebook;

public final class FacebookSdk {
    /**
     * The flag is ignored here, while the SDK stores this setting.
     */
    public static void setAdvertiserIDCollectionEnabled(boolean flag) {
    }
}
