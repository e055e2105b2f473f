// Stand-in for Facebook Audience Network's AdSettings: settings are accepted, no ads are served (see README).
package com.facebook.ads;

import java.util.Collection;

public class AdSettings {
    /**
     * Both settings are dropped here, while Audience Network applies them.
     */
    public static void addTestDevices(Collection<String> deviceIdHashes) {
    }

    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }

    public enum IntegrationErrorMode {
        INTEGRATION_ERROR_CALLBACK_MODE
    }
}
