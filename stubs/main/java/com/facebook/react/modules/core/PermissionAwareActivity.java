// Stand-in for React Native's PermissionAwareActivity (no JS runs; see README).
package com.facebook.react.modules.core;

/**
 * All but the last are the Activity's own methods.
 */
public interface PermissionAwareActivity {
    int checkPermission(String permission, int pid, int uid);

    int checkSelfPermission(String permission);

    boolean shouldShowRequestPermissionRationale(String permission);

    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
