/*
 * Builds the game cache paths and does the file work on them: recursive delete, size and listing,
 * copying and zip extraction. Every path getter is built from getEgretRoot, so all paths follow
 * its storage fallback. Most failures become false or a no-op; only copyFolder, copy and
 * recreateFile throw IOException to the caller.
 */
package com.lorriria.driverlibrary.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Files of the game cache. Layout: <base>/egret/preload/ is the Egret preload path (the game of a
 * URL lies under its URL directory there) and <base>/egret/zip/ holds the downloaded zips. The base
 * is the app's external files dir when useExternal and available, else its internal files dir.
 */
public class FileUtil {

    public static String getEgretRoot(Context context, boolean useExternal) {
        // getExternalFilesDir returns null when shared storage is not mounted, and the code then
        // falls through to internal storage.
        File base = useExternal ? context.getExternalFilesDir(null) : null;
        if (base == null) {
            base = context.getFilesDir();
        }
        return base.getAbsolutePath() + "/egret/";
    }

    /**
     * The Egret preload path; begins and ends with "/".
     */
    public static String getEgretMainPath(Context context, boolean useExternal) {
        return getEgretRoot(context, useExternal) + "preload/";
    }

    /**
     * Where Egret looks for the game of url: the preload path plus the URL's directory, with
     * "://" as "/" and ":" as "#0A". For example "http://h:8080/g/index.html" gives
     * "<preload>/http/h#0A8080/g/".
     */
    public static String getEgretPath(Context context, boolean useExternal, String url) {
        // Keeps everything up to and including the last "/", dropping the file name. A URL with no
        // "/" gives the bare preload path.
        String dir = url == null ? "" : url.substring(0, url.lastIndexOf('/') + 1);
        return getEgretMainPath(context, useExternal) + dir.replace("://", "/").replace(":", "#0A");
    }

    /**
     * True when path is a directory that holds files: the game is already unzipped there
     * (JConnectN then skips the unzip).
     */
    public static boolean isUnZipped(String path) {
        return hasFilesIndirectory(path);
    }

    public static boolean hasFilesIndirectory(String path) {
        // File.list returns null for a missing path or a plain file, so both count as holding no
        // files.
        String[] names = path == null ? null : new File(path).list();
        return names != null && names.length > 0;
    }

    public static void deleteFileIfExists(String path) {
        File file = new File(path);
        if (file.isFile()) {
            file.delete();
        }
    }

    public static void deleteDirectoryIfExists(String path) {
        if (path != null) {
            deleteRecursive(new File(path));
        }
    }

    private static void deleteRecursive(File file) {
        // listFiles is null for plain files and missing paths, which ends the recursion; a missing
        // path is then a no-op.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursive(child);
            }
        }
        // Runs after the children are gone so the directory is empty when deleted. Failed deletes
        // are ignored.
        file.delete();
    }

    public static long getSize(File file) {
        File[] children = file.listFiles();
        // A plain file contributes its length, and a missing path contributes 0.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getSize(child);
        }
        return size;
    }

    /**
     * Copies the contents of the src directory into dst, merging with what is there.
     */
    public static void copyFolder(String src, String dst) throws IOException {
        File[] children = new File(src).listFiles();
        if (children == null) {
            throw new IOException("not a directory: " + src);
        }
        // Creates dst and any parents. An existing dst keeps its other files, and files with the
        // same name are overwritten.
        new File(dst).mkdirs();
        for (File child : children) {
            File target = new File(dst, child.getName());
            if (child.isDirectory()) {
                copyFolder(child.getPath(), target.getPath());
            } else {
                copy(new FileInputStream(child), target);
            }
        }
    }

    /**
     * Copies src over dst. A missing src leaves dst untouched and returns false.
     */
    public static boolean copyFile(String src, String dst) {
        File file = new File(src);
        if (!file.isFile()) {
            return false;
        }
        try {
            copy(new FileInputStream(file), new File(dst));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes in to target and closes in.
     */
    public static void copy(InputStream in, File target) throws IOException {
        // try-with-resources closes the caller's stream too, even on failure, so callers must not
        // reuse it afterwards.
        try (InputStream is = in; OutputStream os = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        }
    }

    /**
     * Paths of all files under dir.
     */
    public static List<String> loopDir(String dir) {
        List<String> list = new ArrayList<>();
        File[] children = new File(dir).listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // The recursion flattens the tree: empty directories add nothing, and a
                    // missing dir gives an empty list.
                    list.addAll(loopDir(child.getPath()));
                } else {
                    list.add(child.getPath());
                }
            }
        }
        return list;
    }

    /**
     * Deletes path if present and creates it again, empty, with its parent directories.
     */
    public static File recreateFile(String path) throws IOException {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // The delete above is what makes the file empty, since createNewFile only creates when
        // nothing exists at the path.
        file.createNewFile();
        return file;
    }

    /**
     * Extracts zip into dir; false on any error or an entry leaving dir.
     */
    public static boolean unZip(String zip, String dir) {
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zip))) {
            // The canonical form resolves ".." and links. The trailing separator stops a sibling
            // such as dir2 from passing the prefix test for dir.
            String base = new File(dir).getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                // For example, an entry "../x" resolves outside dir and stops the extraction;
                // entries already written stay on disk.
                if (!file.getCanonicalPath().startsWith(base)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Needed because a zip may omit directory entries or list a file before its
                // folder.
                file.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int len;
                    // zis.read returns -1 at the end of the current entry, not at the end of the
                    // whole zip.
                    while ((len = zis.read(buffer)) != -1) {
                        os.write(buffer, 0, len);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
