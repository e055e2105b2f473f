/*
 * Shows a fixed maintenance message in a dialog the user cannot close.
 */
package com.melleno.ysl.global.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.melleno.ysl.global.R;

/**
 * Server maintenance notice. It stays until the package config answers again (MainActivity
 * dismisses it then).
 */
public class SdkMaintenanceDialog extends AlertDialog {

    public SdkMaintenanceDialog(Activity activity) {
        super(activity);
        setMessage(activity.getString(R.string.sdk_maintenance));
        // Without this, back or an outside touch would dismiss the notice; only dismiss from code
        // removes it.
        setCancelable(false);
    }
}
