/*
 * Immutable payloads for the activity-result and permission-result events. Each class pairs its
 * EVENT name with the values of the matching Activity callback, so a listener registered under
 * that name can cast the data to that class.
 */
package com.lorriria.event.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * Activity results handed to the plugins through Core.emitter.
 */
public class ActivityEvent {

    public static class Data_onActivityResult {
        /**
         * The key passed to Emitter.on and emit for this payload.
         */
        public static final String EVENT = "onActivityResult";
        public final Activity activity;
        public final int requestCode;
        public final int resultCode;
        public final Intent data;

        public Data_onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }

    public static class Data_onRequestPermissionsResult {
        public static final String EVENT = "onRequestPermissionsResult";
        public final Activity activity;
        public final int requestCode;
        /**
         * The arrays are stored as given, not copied, and permissions[i] matches grantResults[i].
         */
        public final String[] permissions;
        public final int[] grantResults;

        public Data_onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            this.activity = activity;
            this.requestCode = requestCode;
            this.permissions = permissions;
            this.grantResults = grantResults;
        }
    }
}
