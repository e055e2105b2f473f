/*
 * Saves and reads a user record as a JSON text file at a fixed path on shared external storage,
 * with helpers for writing, reading and creating paths. putUserinfo serializes the record without
 * token and password and writes it through writeFile, which creates missing directories via
 * checkPath. getUserinfo reads the file back with readFile2String and parses it with Gson. The
 * remaining helpers check external storage state and report file sizes.
 */
package com.lorriria.sdk.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.lorriria.sdk.bean.ModoUserinfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文件缓存管理
 */
public class FileCacheUtil {
    /**
     * 用户
     */
    public static final String userCachePath = "/sdcard/hsjx/anonymous/cache.txt";
    private static final String LINE_SEP = System.getProperty("line.separator");

    public static void putUserinfo(ModoUserinfo userinfo){
        Gson gson = new Gson();
        // The file is on shared storage, so the token and password stay out of it.
        JsonElement json = gson.toJsonTree(userinfo);
        if (json.isJsonObject()) {
            json.getAsJsonObject().remove("token");
            json.getAsJsonObject().remove("password");
        }
        // false means overwrite, so the file always holds exactly one record.
        FileCacheUtil.writeFile(json.toString(),userCachePath,false);
    }

    public static ModoUserinfo getUserinfo(){
        File file = new File(userCachePath);
        String s = FileCacheUtil.readFile2String(file);
        Gson gson = new Gson();
        // A missing or unreadable file gives null from readFile2String, and Gson returns null for
        // null input, so callers get null rather than an exception; the restored object has no
        // token or password.
        return gson.fromJson(s,ModoUserinfo.class);
    }

    public static boolean writeFile(final String content, final String filePath,
                                    final boolean append) {
        // Empty content or path, and any exception while creating or writing, yield false instead
        // of throwing.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(filePath)) return false;
        try {
            // Its result is not checked; if the directory could not be created, FileWriter below
            // fails and the method returns false.
            checkPath(filePath, true);
            try (FileWriter fw = new FileWriter(filePath, append)) {
                fw.write(content);
                fw.flush();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }



    public static String readFile2String(final File file) {
        if (!isFileExists(file)) return null;
        BufferedReader reader = null;
        try {
            StringBuilder sb = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
            String line;
            // Lines are joined with the platform separator and no trailing separator is added, so
            // an empty file gives "" and a final line break is lost.
            if ((line = reader.readLine()) != null) {
                sb.append(line);
                while ((line = reader.readLine()) != null) {
                    sb.append(LINE_SEP).append(line);
                }
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean checkPath(String path, boolean autoCreate) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        boolean result = file.exists();
        if (!result && autoCreate) {
            int lastPathIndex = path.lastIndexOf(File.separatorChar);
            String filePath = null;
            String dirPath;
            // A path ending in the separator, or with no separator after the first character, is
            // treated as a directory; for the cache path the directory is /sdcard/hsjx/anonymous
            // and cache.txt is created inside it.
            if (lastPathIndex == path.length() - 1 || lastPathIndex <= 0) {
                dirPath = path;
            } else {
                dirPath = path.substring(0, lastPathIndex);
                filePath = path;
            }
            File dirFile = new File(dirPath);
            // mkdirs returns false when the directory already exists, but for a file path this
            // result is replaced by createNewFile's unless that throws.
            result = dirFile.mkdirs();
            if (filePath != null) {
                file = new File(filePath);
                try {
                    result = file.createNewFile();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    private static boolean isFileExists(final File file) {
        return file != null && file.exists();
    }



    // 获取存储卡的根目录
    public static File getRootPath(Context context) {
        // Falls back to the app's internal files directory when external storage is not mounted or
        // not writable.
        if (sdCardIsAvailable()) {
            // 返回外部存储目录
            return Environment.getExternalStorageDirectory();
        } else {
            // 返回应用内部files目录
            return context.getFilesDir();
        }
    }

    public static boolean sdCardIsAvailable() {
        String sdStatus = Environment.getExternalStorageState();
        if (!sdStatus.equals(android.os.Environment.MEDIA_MOUNTED)) {
            return false;
        } else {
            File path = Environment.getExternalStorageDirectory();
            if (path.canWrite())
                return true;
            else
                return false;
        }
    }

    public static long getFileSize(File f) throws Exception {// 取得文件大小
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(f);
            try {
                // available on a freshly opened stream is used as the size; a missing file gives
                // 0.
                size = fis.available();
            } finally {
                fis.close();
            }
        }
        return size;
    }

}
