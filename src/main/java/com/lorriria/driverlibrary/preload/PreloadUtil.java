/*
 * Computes the zip-mode cache paths for one game URL on the chosen storage, and clears or measures
 * that cache. Each instance fixes its storage and URL at construction. The static helpers either
 * follow the storage of the most recently built instance or cover both storages.
 */
package com.lorriria.driverlibrary.preload;

import android.app.Activity;
import android.content.Context;
import android.text.format.Formatter;

import com.lorriria.driverlibrary.util.FileUtil;

import java.io.File;

/**
 * Paths of the zip-mode game: the zip download dir, the Egret preload path (unzip main path) and
 * the game's directory under it (unzip path).
 */
public class PreloadUtil {

    // Storage choice of the last PreloadUtil, used by the static getPreloadPath.
    private static boolean mLastUseExternal = true;

    private Activity mActivity;
    private boolean mUseExternal;
    private String mUrl;

    public PreloadUtil(Activity activity, boolean useExternal, String gameUrl) {
        mActivity = activity;
        mUseExternal = useExternal;
        mUrl = gameUrl;
        // Overwrites the shared storage choice, so getPreloadPath follows whichever instance was
        // built last, even while an older one is still in use.
        mLastUseExternal = useExternal;
    }

    public interface UpZipCallback {
        void progress(int progress);

        void finish(boolean isSuccess, String unzipMainPath, String error);
    }

    /**
     * A sibling of the preload directory under the same egret root, for example <base>/egret/zip/.
     */
    public String getZipPath() {
        return FileUtil.getEgretRoot(mActivity, mUseExternal) + "zip/";
    }

    public String getUnZipMainPath() {
        return FileUtil.getEgretMainPath(mActivity, mUseExternal);
    }

    /**
     * Ends with "/": the unzip main path plus the game URL's directory.
     */
    public String getUnZipPath() {
        return FileUtil.getEgretPath(mActivity, mUseExternal, mUrl);
    }

    /**
     * Drops the unpacked games and downloaded zips of this storage.
     */
    public void deleteAllCache() {
        FileUtil.deleteDirectoryIfExists(getUnZipMainPath());
        FileUtil.deleteDirectoryIfExists(getZipPath());
    }

    /**
     * Before any instance has been built, this uses the external-storage default.
     */
    public static String getPreloadPath(Context context) {
        return FileUtil.getEgretMainPath(context, mLastUseExternal);
    }

    /**
     * Drops the game cache of both storages.
     */
    public static void clearAllCache(Context context) {
        FileUtil.deleteDirectoryIfExists(FileUtil.getEgretRoot(context, true));
        FileUtil.deleteDirectoryIfExists(FileUtil.getEgretRoot(context, false));
    }

    /**
     * Size of the game cache of both storages, formatted (e.g. "12 MB").
     */
    public static String getTotalCacheSize(Context context) {
        String external = FileUtil.getEgretRoot(context, true);
        String internal = FileUtil.getEgretRoot(context, false);
        long size = FileUtil.getSize(new File(external));
        // When external storage is unavailable, both roots fall back to the internal directory;
        // this check stops that one folder from being counted twice.
        if (!external.equals(internal)) {
            size += FileUtil.getSize(new File(internal));
        }
        return Formatter.formatFileSize(context, size);
    }
}
