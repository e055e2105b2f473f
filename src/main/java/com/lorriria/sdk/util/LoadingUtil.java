/*
 * Keeps at most one progress dialog in a static field, which these two calls replace or clear.
 */
package com.lorriria.sdk.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One modal progress dialog at a time.
 */
public class LoadingUtil {
    private static ProgressDialog mDialog;

    public static void showLoading(Activity activity) {
        dismiss(activity);
        // The dialog is indeterminate and not cancelable, so the back key cannot close it; only
        // dismiss does.
        mDialog = ProgressDialog.show(activity, null, null, true, false);
    }

    public static void dismiss(Activity activity) {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
