/*
 * Base activity that hides the system bars and runs runtime permission requests for its
 * subclasses. requestPermissions drops what is already granted, may show a rationale dialog, and
 * stores the asked set in mAsked. onRequestPermissionsResult then folds the platform's
 * per-permission answers into a single call on the PremissionsCallback. That callback must be set
 * before requesting, because answers that arrive while it is null are dropped.
 */
package com.melleno.ysl.global;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of MainActivity: immersive mode and the runtime permission round. Each request round ends
 * with exactly one PremissionsCallback answer.
 */
public class CheckPermissionsActivity extends AppCompatActivity {
    /**
     * Only answers carrying this code are handled in onRequestPermissionsResult; answers to other
     * requests go to super only.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x101;
    private PremissionsCallback mPremissionsCallback;
    /**
     * Holds the last asked set, which is used when the platform returns empty arrays for an
     * interrupted request. It starts empty, so that case then finds nothing to report.
     */
    private String[] mAsked = new String[0];

    /**
     * success: everything asked was granted. deny: refused, but Android lets the app ask again.
     * failed: refused for good, or a permission Android never grants (storage on API 33+).
     */
    public interface PremissionsCallback {
        void premissionSuccess(String permission);

        void premissionDeny(String permission);

        void premissionFailed(String permission);
    }

    public void hideNavigationBar() {
        View decorView = getWindow().getDecorView();
        // The LAYOUT_ flags let content lie under the bars, so it does not jump when they appear.
        // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * True when every permission is granted.
     */
    public boolean checkPermission(String[] permissions) {
        // An empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void setPremissionsCallback(PremissionsCallback callback) {
        mPremissionsCallback = callback;
    }

    /**
     * Asks for the permissions not granted yet. When Android says the user should be told why,
     * the rationale is shown first and the request follows its OK button.
     */
    public void requestPermissions(String rationale, String[] permissions) {
        List<String> needs = new ArrayList<>();
        boolean showRationale = false;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needs.add(permission);
                // Becomes true if any missing permission wants a rationale, and one dialog then
                // covers them all.
                showRationale |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
            }
        }
        // Callers must pass at least one permission, because when everything is already granted
        // the platform is not asked and the answer names permissions[0].
        if (needs.isEmpty()) {
            if (mPremissionsCallback != null) {
                mPremissionsCallback.premissionSuccess(permissions[0]);
            }
            return;
        }
        String[] asked = needs.toArray(new String[0]);
        mAsked = asked;
        if (showRationale && !TextUtils.isEmpty(rationale)) {
            // The dialog is not cancelable, so the request always follows it. The lambda captures
            // asked rather than mAsked, so a later call cannot change what this dialog requests.
            new AlertDialog.Builder(this)
                    .setMessage(rationale)
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) ->
                            ActivityCompat.requestPermissions(this, asked, PERMISSION_REQUEST_CODE))
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, asked, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || mPremissionsCallback == null) {
            return;
        }
        // One answer for the round: deny wins over failed, so a permission that may be asked
        // again is asked again. An interrupted request (empty arrays) counts as not granted.
        if (permissions.length == 0) {
            permissions = mAsked;
        }
        String deny = null;
        String failed = null;
        for (int i = 0; i < permissions.length; i++) {
            // A missing grantResults entry counts as refused. If a rationale is still wanted, the
            // user can be asked again (deny); otherwise the permission is refused for good or
            // never grantable (failed). Example: asked CAMERA and STORAGE, results GRANTED and
            // DENIED, no rationale for STORAGE, so failed is STORAGE and premissionFailed(STORAGE)
            // runs.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                    if (deny == null) {
                        deny = permissions[i];
                    }
                } else if (failed == null) {
                    failed = permissions[i];
                }
            }
        }
        if (deny != null) {
            mPremissionsCallback.premissionDeny(deny);
        } else if (failed != null) {
            mPremissionsCallback.premissionFailed(failed);
        } else if (permissions.length > 0) {
            mPremissionsCallback.premissionSuccess(permissions[0]);
        }
    }
}
