/*
 * Cancels the expansion-download notification by its fixed NOTIFY_ID.
 */
package com.lorriria.driverlibrary.obb;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

/**
 * The expansion-file download notification.
 */
public class ObbNotifyUtil {

    /**
     * String.hashCode is defined by the language, so this id is the same on every run and every
     * device.
     */
    public static final int NOTIFY_ID = ObbDownloaderService.class.getName().hashCode();

    public static void clearNotify(Activity activity) {
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(NOTIFY_ID);
        }
    }
}
