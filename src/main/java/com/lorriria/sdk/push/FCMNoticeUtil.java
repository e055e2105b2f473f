/*
 * Checks and opens the app's notification permission, and routes a tapped notification either to
 * an in-app page through EventBus or to a browser. Both routes read the same two values, and the
 * page type takes precedence. Every start of another screen catches its failure instead of
 * throwing.
 */
package com.lorriria.sdk.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import org.greenrobot.eventbus.EventBus;

/**
 * Notification permission state and the opening of a notification's target page.
 */
public class FCMNoticeUtil {
    private static final String TAG = "FCMNoticeUtil";

    public static boolean isPermissionOpen(Context context) {
        // Reads the app-level notification switch through the AndroidX compat layer.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the app's notification settings; true if the screen was started.
     */
    public static boolean openPermissionSetting(Context context) {
        Intent intent;
        // Android 8.0 and later have a page for the app's notification settings; older versions
        // fall back to the app's general details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.i(TAG, "no notification settings: " + e);
            return false;
        }
    }

    /**
     * A tapped notification starts the app with its data as extras "toPageType" and "url".
     */
    public static void handleNotificationOpen(Context context, Intent intent) {
        handleNotificationOpen(context, intent.getStringExtra("toPageType"), intent.getStringExtra("url"));
    }

    /**
     * A page type opens that person-center page (EventBus what 33); otherwise a url opens in the
     * browser.
     */
    public static void handleNotificationOpen(Context context, String toPageType, String url) {
        // When both values are set, only the page type is used; when both are empty, nothing
        // happens.
        if (!TextUtils.isEmpty(toPageType)) {
            // Subscribers tell this message apart from others by its what value, and they find the
            // page type in obj.
            Message msg = Message.obtain();
            msg.what = 33;
            msg.obj = toPageType;
            EventBus.getDefault().post(msg);
        } else if (!TextUtils.isEmpty(url)) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                Log.i(TAG, "cannot open " + url + ": " + e);
            }
        }
    }
}
