/*
 * Callbacks for the expansion-file flow: download progress, mount progress, the final result with
 * the main path, or an error text.
 */
package com.lorriria.driverlibrary.obb;

/**
 * Progress and result of ObbManager.init; called on the UI thread.
 */
public interface IObbListener {
    void onDownloadObb(int progress);

    void onMountObb(int progress);

    void onComplete(boolean isUnzipAssets, String mainPath);

    void onError(String error);
}
