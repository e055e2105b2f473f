/*
 * Extracts a zip archive into a directory, reporting percent progress and a final result through a
 * PreloadUtil.UpZipCallback. unzip first sums the entry sizes with getZipSize. It then checks each
 * entry's path with checkEntryPath, creates directories, and streams file data in 1024-byte
 * chunks. Only after every entry succeeds is the zip URL saved as the unzipped version through
 * SPUtil. The version accessors read the application context from mActivity, which is set by the
 * one-argument constructor or by unzip.
 */
package com.lorriria.driverlibrary;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.lorriria.driverlibrary.preload.PreloadUtil;
import com.lorriria.driverlibrary.util.FileUtil;
import com.lorriria.driverlibrary.util.SPUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UnZipUtil {
    private static final String TAG = UnZipUtil.class.getSimpleName();

    private static final String ZIP_VERSION = "zipVersion";
    private static final String UN_ZIP_VERSION = "unZipVersion";

    /**
     * Left null by the no-argument constructor; unzip replaces it on each call.
     */
    private Activity mActivity;

    public UnZipUtil() {
    }

    public UnZipUtil(Activity activity) {
        mActivity = activity;
    }

    public void unzip(Activity activity, File inputFile, String outputDirectory, boolean useExternal, PreloadUtil.UpZipCallback callback, String zipUrl) {
        mActivity = activity;
        Log.i(TAG, "unzip: zipUrl=" + zipUrl);
        // Resolved before the try so both the failure and the success callback can report it.
        String egretRoot = FileUtil.getEgretMainPath(mActivity, useExternal);
        try (ZipFile zipFile = new ZipFile(inputFile)) {
            Enumeration<?> enumeration = zipFile.entries();
            long totalSize = getZipSize(inputFile.getPath()); //统计解压文件总大小
            long currentSize = 0;
            ZipEntry zipEntry;
            long progress;
            File file;
            while (enumeration.hasMoreElements()) {
                zipEntry = (ZipEntry) enumeration.nextElement();
                // Runs before anything is written for this entry, so an escaping path aborts the
                // whole extraction through the catch; entries extracted earlier stay on disk.
                checkEntryPath(outputDirectory, zipEntry.getName());
                if (zipEntry.isDirectory()) {//判断是否是文件夹
                    // Paths are joined by plain concatenation, so outputDirectory must end with a
                    // separator; mkdir creates only the last level.
                    file = new File(outputDirectory + zipEntry.getName());
                    file.mkdir();
                    continue;
                }
                file = getRealFileName(outputDirectory, zipEntry.getName());
                File parent = new File(file.getParent());
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                if (file.exists()) {
                    file.delete();
                }
                try (OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
                     InputStream is = new BufferedInputStream(zipFile.getInputStream(zipEntry))) {

                    int readLen = 0;
                    byte[] buffer = new byte[1024];
                    while ((readLen = is.read(buffer, 0, 1024)) != -1) {
                        currentSize += readLen;
                        // Cumulative over all entries: with 2048 bytes in total, the first
                        // 1024-byte read gives 1024*100/2048 = 50.
                        progress = currentSize * 100 / totalSize;
                        if (callback != null) {
                            callback.progress((int) progress);
                        }
                        os.write(buffer, 0, readLen);
                    }
                }
            }
            // Reached only if every entry was written, so a failed run records no version.
            if (!TextUtils.isEmpty(zipUrl)) {
                saveUnZipVersion(zipUrl);
            }
        } catch (Exception e) {
            Log.d(TAG, "unzip: " + e.getMessage());
            if (callback != null) {
                callback.finish(false, egretRoot, e.getMessage());
            }
            return;
        }
        if (callback != null) {
            callback.finish(true, egretRoot, "");
        }
    }

    /**
     * Opens the archive a second time; an IOException is swallowed, returning the sum so far, or 0
     * if opening failed.
     */
    private static long getZipSize(String path) {
        long unzipSize = 0;

        try (ZipFile f = new ZipFile(path)) {
            for (Enumeration em = f.entries(); em.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) em.nextElement();
                unzipSize += entry.getSize();
            }
        } catch (IOException e) {
        }

        return unzipSize;
    }

    /**
     * Compares canonical paths so '..' and links are resolved first; the trailing separator on the
     * prefix keeps /data/out2 from matching /data/out, and /data/out/ plus ../x resolves to
     * /data/x and throws.
     */
    private static void checkEntryPath(String baseDir, String entryName) throws IOException {
        String basePath = new File(baseDir).getCanonicalPath();
        String entryPath = new File(baseDir + entryName).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!entryPath.equals(basePath) && !entryPath.startsWith(prefix)) {
            throw new IOException("Zip entry outside target directory: " + entryName);
        }
    }

    /**
     * Creates each missing intermediate directory and returns the file under the deepest one; base
     * /out/ with a/b/c.js makes /out/a/ and /out/a/b/ and returns /out/a/b/c.js.
     */
    private static File getRealFileName(String baseDir, String fileName) {
        String[] dirs = fileName.split("/");
        File ret;
        String substr;
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                substr = dirs[i];
                baseDir = baseDir + substr + "/";
                File file = new File(baseDir);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
            ret = new File(baseDir, dirs[dirs.length - 1]);
            return ret;
        } else {
            ret = new File(baseDir, fileName);
        }
        return ret;
    }


    public void saveZipVersion(String version) {
        SPUtil.getInstance(mActivity.getApplicationContext()).putString(ZIP_VERSION, version);
    }

    public String getZipVersion() {
        return SPUtil.getInstance(mActivity.getApplicationContext()).getString(ZIP_VERSION);
    }


    public void saveUnZipVersion(String version) {
        SPUtil.getInstance(mActivity.getApplicationContext()).putString(UN_ZIP_VERSION, version);
    }

    public String getUnZipVersion() {
        return SPUtil.getInstance(mActivity.getApplicationContext()).getString(UN_ZIP_VERSION);
    }
}
