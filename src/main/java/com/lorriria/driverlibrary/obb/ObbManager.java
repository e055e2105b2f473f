/*
 * Prepares a resource folder from the app's Android expansion (OBB) files and reports the outcome
 * to an IObbListener. init stores the activity, listener and target paths and registers for
 * EventBus messages. When OBB mode is on, it then mounts files already present, starts a download,
 * or reports a copy made earlier. Mounting goes through StorageManager, and each mounted folder is
 * copied on its own HandlerThread; a shared counter finishes the job once every file in xAPKS is
 * done, and a one-minute main-thread timer reports an error otherwise. Download states arrive as
 * EventBus messages on the main thread, and mIsCallback blocks listener calls after a final
 * answer.
 */
package com.lorriria.driverlibrary.obb;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.storage.OnObbStateChangeListener;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.lorriria.driverlibrary.util.FileUtil;
import com.lorriria.driverlibrary.util.SPUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ObbManager {
    private static final String TAG = "ObbManager";

    /**
     * Message.what value acted on by onEvenMainThread; the message's obj must then be an Integer
     * download state.
     */
    public static final int EVENT_DOWNLOAD_OBB = 51;// Notice to Download Obb File

    private static final int OBB_MOUNT = 0x1a;// mount obb
    private static final int OBB_MOUNT_COMPLETE = 0x1c;// obb mount complete
    /**
     * Used both to look up the expansion files and, joined with PATCH_VERSION as "24_0", as the
     * marker saved after a finished copy; changing it makes isHaveMounted treat older copies as
     * absent.
     */
    private static final int MAIN_VERSION = 24;// obb version
    private static final int PATCH_VERSION = 0;
    /**
     * Key of the version marker in this activity's private preferences.
     */
    private static final String OBB_VERSION = "obbVersion";
    // unzip_obb_time_out
    private static final String UNZIP_OBB_TIME_OUT = "unzip_obb_timeout";
    private StorageManager mStorageManager;
    private Handler mHandler;
    private Activity mActivity;
    private String mPreloadMainPath;
    private String mPreloadPath;
    /**
     * Receives every progress, completion and error call, always on the UI thread.
     */
    private IObbListener mIObbComplete;
    /**
     * Counts finished per-file jobs running on separate HandlerThreads, hence atomic; the job is
     * done when it equals xAPKS.length, and it is reset to 0 before each batch.
     */
    private AtomicInteger mMountCount = new AtomicInteger(0);
    /**
     * Written on the UI thread after a final answer and read from worker threads, so it is
     * volatile.
     */
    private volatile boolean mIsCallback;
    /**
     * One-minute watchdog posted on mHandler by mountObbFiles and removed on completion or error;
     * when it fires it stores the timeout flag so the next init deletes the expansion files.
     */
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // Nothing is stored or reported once the activity is gone or closing.
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }

            SPUtil.getInstance(mActivity.getApplicationContext()).putBoolean(UNZIP_OBB_TIME_OUT, true);

            //callback time out
            onCallbackError("start obb mode time out");
        }
    };
    /**
     * Compile-time switch; while false, init stops right after setting up paths and EventBus
     * registration.
     */
    private final static boolean ENABLE_OBB_MODE = false;
    /**
     * Expected expansion files; the array length is both the count getAPKExpansionFiles must
     * return and the number of copies that end the job, and each entry's size is checked by
     * expansionFilesDelivered.
     */
    private static final XAPKFile[] xAPKS = {
            new XAPKFile(
                    true, // true signifies a main file
                    MAIN_VERSION, // the version of the APK that the file was uploaded
                    307224632L // the length of the file in bytes
            )
    };

    /**
     * Create a ObbManager
     *
     * @param activity       Activity instance
     * @param useExternal    Use the external files dir when available
     * @param needDownloadObb Whether Need Download Obb File, can use {@see expansionFilesDelivered} to confirm
     * @param iObbComplete   iObbComplete Listener
     */
    public void init(Activity activity, boolean useExternal, String url, Boolean needDownloadObb, IObbListener iObbComplete) {
        mIObbComplete = iObbComplete;
        mActivity = activity;
        // Cleared so each init can deliver its own final answer, even after an earlier one.
        mIsCallback = false;
        // Must be balanced by onDestory, since EventBus rejects registering the same subscriber
        // twice.
        EventBus.getDefault().register(this);
        // Main-looper handler, so the timeout runs on the UI thread.
        mHandler = new Handler(activity.getMainLooper());
        mStorageManager = (StorageManager) activity.getSystemService(Context.STORAGE_SERVICE);
        mPreloadMainPath = FileUtil.getEgretMainPath(activity, useExternal);
        mPreloadPath = FileUtil.getEgretPath(activity, useExternal, url);
        // Looked up before the mode check so the timeout cleanup below can delete these files.
        String[] apkFilenames = APKExpansionSupport.getAPKExpansionFiles(activity, MAIN_VERSION, PATCH_VERSION);
        // With OBB mode off the error is the one answer, and nothing is mounted or deleted.
        if (!ENABLE_OBB_MODE) {
            onCallbackError("no start obb mode");
            return;
        }
        // True means the last mount timed out; the expansion files are deleted so they have to be
        // fetched again, and the flag is then written as false rather than removed.
        boolean isUnzipFailTimeOut = SPUtil.getInstance(activity).getBoolean(UNZIP_OBB_TIME_OUT);
        if (isUnzipFailTimeOut) {
            //File unzip error timeout. empty cache
            if (apkFilenames != null && apkFilenames.length > 0) {
                for (String item : apkFilenames) {
                    FileUtil.deleteFileIfExists(item);
                }
            }
            SPUtil.getInstance(activity).putBoolean(UNZIP_OBB_TIME_OUT, false);
        }
        // Files present and of the right size are mounted; otherwise a download is started or an
        // existing copy is reported.
        boolean expansionFilesDelivered = expansionFilesDelivered(activity);
        if (expansionFilesDelivered) {
            mountObbFiles(activity);
        } else {
            // Once the timeout key exists at all, even holding false, no download is started again
            // and init falls through to reporting an existing copy.
            if (needDownloadObb && !SPUtil.getInstance(activity).containsKey(UNZIP_OBB_TIME_OUT)) {
                downloadObb(activity);
            } else {
                // A matching marker plus files on disk yields the main path; otherwise an empty
                // path tells the listener there is no data.
                if (isHaveMounted(activity)) {
                    onCallbackComplete(false, mPreloadMainPath);
                } else {
                    onCallbackComplete(false, "");
                }
            }
        }
    }

    /**
     * Needs exactly xAPKS.length files. Before mounting it starts the timeout, deletes the old
     * main folder and the version marker so a half-done copy is never taken as complete, and
     * resets the counter.
     */
    private void mountObbFiles(Activity activity) {
        try {
            String[] obbFiles = APKExpansionSupport.getAPKExpansionFiles(activity, MAIN_VERSION, PATCH_VERSION);
            if (obbFiles != null && obbFiles.length == xAPKS.length) {
                if (isHaveMounted(activity)) {
                    onCallbackComplete(false, mPreloadMainPath);
                } else {
                    onCallbackMountObb(OBB_MOUNT);
                    // Posted before any mount so mount failures, copy failures and successful
                    // completion can all cancel it.
                    mHandler.postDelayed(mRunnable, 60 * 1000);//1 minute timeout
                    FileUtil.deleteDirectoryIfExists(mPreloadMainPath);
                    clearObbversion(activity);
                    mMountCount.set(0);
                    for (int i = 0; i < obbFiles.length; i++) {
                        mountOneFile(activity, true, obbFiles[i]);
                    }
                }
            } else {
                onCallbackError("no obbFile");
            }
        } catch (Exception e) {
            e.printStackTrace();
            onCallbackError(e.getMessage());
        }
    }

    /**
     * An already mounted file is copied straight from its mount path; otherwise the copy starts
     * from the mount listener, and any state other than MOUNTED ends the flow with an error naming
     * that state and cancels the timeout.
     */
    private void mountOneFile(Activity activity, boolean clearCache, String obbFileName) {
        boolean hasMount = isObbMounted(obbFileName);
        if (hasMount) {// has mounted
            String mountedObbPath = getMountedObbPath(obbFileName);
            copyFilesInThread(activity, clearCache, mountedObbPath);
        } else {// mount obb
            OnObbStateChangeListener onObbStateChangeListener = new OnObbStateChangeListener() {
                @Override
                public void onObbStateChange(String path, int state) {
                    super.onObbStateChange(path, state);
                    if (state == OnObbStateChangeListener.MOUNTED) {// mount success
                        String mountedObbPath = getMountedObbPath(path);
                        copyFilesInThread(activity, clearCache, mountedObbPath);
                    } else {// mount error
                        removeRunnableAndCallbackError("obb mount error:" + state);
                    }
                }
            };
            mountObb(obbFileName, onObbStateChangeListener);
        }
    }

    private boolean isObbMounted(String obbFileName) {
        boolean hasMount = false;
        try {
            // An exception counts as not mounted, so a mount is attempted.
            hasMount = mStorageManager.isObbMounted(obbFileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasMount;
    }

    private void mountObb(String obbFileName, OnObbStateChangeListener onObbStateChangeListener) {
        try {
            // Null key means the file is mounted without a password; if this call throws, no
            // listener call follows and only the timeout ends the wait.
            mStorageManager.mountObb(obbFileName, null, onObbStateChangeListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getMountedObbPath(String obbFileName) {
        String mountedObbPath = "";
        try {
            // On failure the empty string is returned, which copyFilesInThread turns into an
            // error.
            mountedObbPath = mStorageManager.getMountedObbPath(obbFileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mountedObbPath;
    }

    // copy files
    private void copyFilesInThread(final Activity activity, final boolean clearCache, final String mountedObbPath) {
        // An empty mount path stops here and cancels the timeout, so no thread is started.
        if (TextUtils.isEmpty(mountedObbPath)) {
            removeRunnableAndCallbackError("copy files Path empty");
            return;
        }
        // Weak reference so the worker does not keep a closed activity alive; completion is
        // skipped if it has been collected.
        final WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        // A fresh thread per file, so several files copy in parallel; each is quit in the finally
        // block after its single job.
        HandlerThread handlerThread = new HandlerThread("ObbManager");
        handlerThread.start();
        Handler threadHandler = new Handler(handlerThread.getLooper());
        threadHandler.post(() -> {
            try {
                FileUtil.copyFolder(mountedObbPath, mPreloadPath);

                // Counted only after a successful copy; with one xAPKS entry the first copy takes
                // the counter from 0 to 1, which equals the length and triggers completion.
                mMountCount.getAndIncrement();
                if (activityWeakReference.get() != null && mMountCount.get() == xAPKS.length) {
                    // The marker is saved before the callbacks so a later isHaveMounted call finds
                    // "24_0".
                    saveObbversion(activityWeakReference.get());
                    removeRunnable();
                    onCallbackMountObb(OBB_MOUNT_COMPLETE);
                    onCallbackComplete(clearCache, mPreloadMainPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
                removeRunnableAndCallbackError("copy fail :" + e.getMessage());
            } catch (Error e) {
                e.printStackTrace();
                removeRunnableAndCallbackError("copy fail :" + e.getMessage());
            } finally {
                quitHandlerThread(handlerThread);
            }
        });
    }

    //quit the thread
    private void quitHandlerThread(HandlerThread handlerThread) {
        try {
            handlerThread.quit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // remove overtime window
    private void removeRunnable() {
        // Both guards let this run safely before init.
        if (mHandler == null) {
            return;
        }
        if (mRunnable == null) {
            return;
        }
        mHandler.removeCallbacks(mRunnable);
    }

    // remove overtime window
    private void removeRunnableAndCallbackError(String errMsg) {
        // The timeout is cancelled first so it cannot report a second error later.
        removeRunnable();
        onCallbackError(errMsg);
    }

    // unmount Obb Files
    private void unmountObbFiles(Activity activity) {
        try {
            String[] obbFiles = APKExpansionSupport.getAPKExpansionFiles(activity, MAIN_VERSION, PATCH_VERSION);
            if (obbFiles != null && obbFiles.length > 0) {
                int len = obbFiles.length;
                for (int i = 0; i < len; i++) {
                    String strPath = obbFiles[i];
                    boolean isObbMount = mStorageManager.isObbMounted(strPath);
                    if (isObbMount) {
                        // unmount obb
                        mStorageManager.unmountObb(strPath, true, new OnObbStateChangeListener() {
                            @Override
                            public void onObbStateChange(String strPath, int state) {
                                super.onObbStateChange(strPath, state);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * delete all cache
     */
    public void deleteAllCache(Activity activity) {
        // Deleting the marker makes isHaveMounted return false until a new copy completes.
        FileUtil.deleteDirectoryIfExists(mPreloadMainPath);
        clearObbversion(activity);
    }

    // destory
    public void onDestory(Activity activity) {
        EventBus.getDefault().unregister(this);
    }

    /**
     * confirm Obb file is exist.
     *
     * @param context context
     * @return true: exist. false: not exist.
     */
    private boolean expansionFilesDelivered(Context context) {
        // Every expected file must exist with exactly its listed size; the first mismatch returns
        // false.
        for (XAPKFile xf : xAPKS) {
            String fileName = Helpers.getExpansionAPKFileName(context, xf.isBase, xf.fileVersion);
            if (!Helpers.doesFileExist(context, fileName, xf.fileSize, false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * confirm whether already mount obb file
     *
     * @param activity context
     * @return true: have data. false: no data.
     */
    public boolean isHaveMounted(Activity activity) {
        // True only when the saved marker equals the current "MAIN_PATCH" string and the preload
        // directory holds files; a missing marker reads as "" and fails.
        String obbVersion = getObbversion(activity);
        String currentObbVersion = MAIN_VERSION + "_" + PATCH_VERSION;
        if (currentObbVersion.equals(obbVersion)) {
            boolean haveFile = FileUtil.hasFilesIndirectory(mPreloadPath);
            if (haveFile) {
                return true;
            }
        }
        return false;
    }

    /**
     * save obb file version
     *
     * @param activity context
     */
    private void saveObbversion(Activity activity) {
        // getPreferences uses a file tied to this activity class, and commit writes synchronously
        // before the callbacks that follow.
        SharedPreferences preferences = activity.getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(OBB_VERSION, MAIN_VERSION + "_" + PATCH_VERSION);
        editor.commit();
    }

    /**
     * get obb file version
     *
     * @param activity context
     */
    private String getObbversion(Activity activity) {
        SharedPreferences preferences = activity.getPreferences(Activity.MODE_PRIVATE);
        return preferences.getString(OBB_VERSION, "");
    }

    /**
     * delete obb file version
     *
     * @param activity context
     */
    private void clearObbversion(Activity activity) {
        SharedPreferences preferences = activity.getPreferences(Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(OBB_VERSION);
        editor.commit();
    }

    /**
     * download obb
     *
     * @param activity context
     */
    private void downloadObb(Activity activity) {
        // The notification reopens this same activity class, bringing an existing instance to the
        // top.
        Intent notifierIntent = new Intent(activity, activity.getClass());
        notifierIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android 12 (S) and later require a PendingIntent to state its mutability, so
        // FLAG_IMMUTABLE is added there.
        int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT :
                PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, notifierIntent, flags);
        try {
            // NO_DOWNLOAD_REQUIRED mounts at once; otherwise the listener is told a download is
            // running and completion arrives later as EventBus state 5. A NameNotFoundException is
            // only printed, so the listener gets no answer.
            int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(
                    activity, pendingIntent, ObbDownloaderService.class);
            if (startResult == DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {// Download completed or not required
                mountObbFiles(activity);
            } else {// Downloading
                onCallbackDownloadObb(OBB_MOUNT);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * All four callback helpers share these gates: no listener, an answer already given, or a
     * closing activity drops the call; delivery is always on the UI thread.
     */
    private void onCallbackDownloadObb(int id) {
        if (null == mIObbComplete || mIsCallback) {
            return;
        }
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }
        mActivity.runOnUiThread(() -> mIObbComplete.onDownloadObb(id));
    }

    private void onCallbackMountObb(int id) {
        if (null == mIObbComplete || mIsCallback) {
            return;
        }
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }
        mActivity.runOnUiThread(() -> mIObbComplete.onMountObb(id));
    }

    private void onCallbackComplete(boolean clearCache, String path) {
        if (null == mIObbComplete || mIsCallback) {
            return;
        }
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }
        // The flag is set after the listener runs, on the UI thread, which ends all further
        // callbacks.
        mActivity.runOnUiThread(() -> {
            mIObbComplete.onComplete(clearCache, path);
            mIsCallback = true;
        });
    }

    private void onCallbackError(String errMsg) {
        if (null == mIObbComplete || mIsCallback) {
            return;
        }
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }
        mActivity.runOnUiThread(() -> {
            mIObbComplete.onError(errMsg);
            mIsCallback = true;
        });
    }

    /**
     * event bus callback
     *
     * @param message message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvenMainThread(Message message) {
        // Only EVENT_DOWNLOAD_OBB is handled, and its obj is cast to Integer, so any other obj
        // type throws ClassCastException.
        switch (message.what) {
            case EVENT_DOWNLOAD_OBB:
                int state = (Integer) (message.obj);
                downLoad(state);
                break;
        }
    }

    /**
     * The listed states report failure, state 5 clears the download notification and mounts, and
     * every other state is ignored.
     */
    private void downLoad(int state) {
        switch (state) {
            case 18:
            case 19:
            case 14:
            case 17:
            case 15:
            case 16:
                onCallbackError("Download ObbFile failure, state=" + state);
                break;
            case 5://download successfully
                ObbNotifyUtil.clearNotify(mActivity);
                mountObbFiles(mActivity);
                break;
        }
    }

    /**
     * unzip Obb Files
     *
     * @param activity   activity
     * @param clearCache: Whether delete files after the game exits，true ：delete
     */
    private void unzipObbFiles(Activity activity, boolean clearCache) {
        // Unpacks each expansion file straight into the preload path instead of mounting it;
        // unlike mountObbFiles, no timeout is posted here.
        try {
            String[] obbFiles = APKExpansionSupport.getAPKExpansionFiles(activity, MAIN_VERSION, PATCH_VERSION);
            if (obbFiles != null && obbFiles.length > 0) {// 有obb文件
                if (isHaveMounted(activity)) {// 已经有解压好的文件
                    onCallbackComplete(false, mPreloadMainPath);
                } else {// 开始解压文件
                    FileUtil.deleteDirectoryIfExists(mPreloadMainPath);
                    clearObbversion(activity);
                    mMountCount.set(0);
                    for (int i = 0, n = obbFiles.length; i < n; i++) {
                        unZipFilesInThread(activity, clearCache, obbFiles[i]);
                    }
                }
            } else {
                onCallbackError("no ObbFile");
            }
        } catch (Exception e) {
            e.printStackTrace();
            onCallbackError(e.getMessage());
        }
    }

    // unzip files in thread
    private void unZipFilesInThread(final Activity activity, final boolean clearCache, final String obbFileName) {
        // An empty name or a file missing from disk starts no job and is not counted.
        if (!TextUtils.isEmpty(obbFileName) && new File(obbFileName).exists()) {
            final WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
            HandlerThread handlerThread = new HandlerThread("ObbManager");
            handlerThread.start();
            Handler threadHandler = new Handler(handlerThread.getLooper());
            threadHandler.post(() -> {
                final boolean unZipResult = FileUtil.unZip(obbFileName, mPreloadPath);
                // Unlike the copy path, the counter rises whether or not unzip succeeded, and the
                // result of the job that reaches the count decides between complete and error.
                mMountCount.getAndIncrement();
                if (activityWeakReference.get() != null && mMountCount.get() == xAPKS.length) {
                    saveObbversion(activityWeakReference.get());
                    activityWeakReference.get().runOnUiThread(() -> {
                        if (unZipResult) {//decompression success
                            onCallbackComplete(clearCache, mPreloadMainPath);
                        } else {//Decompression failure
                            onCallbackError("copy fail");
                        }
                    });
                }
                // Quit once the single job is done, so each thread ends after one file.
                handlerThread.quit();
            });
        }
    }
}
