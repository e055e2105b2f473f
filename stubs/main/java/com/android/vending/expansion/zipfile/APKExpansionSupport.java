// Replacement for APK-expansion APKExpansionSupport: finds the expansion files in the obb folder (see README).
package com.android.vending.expansion.zipfile;

import android.content.Context;

import com.google.android.vending.expansion.downloader.Helpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class APKExpansionSupport {
    // Paths of the existing main and patch files of these versions (a version <= 0 is not looked for).
    public static String[] getAPKExpansionFiles(Context ctx, int mainVersion, int patchVersion) {
        // Unlike the library's version, this does not first check that external storage is
        // mounted.
        List<String> files = new ArrayList<>();
        int[] versions = {mainVersion, patchVersion};
        for (int i = 0; i < versions.length; i++) {
            if (versions[i] > 0) {
                String name = Helpers.getExpansionAPKFileName(ctx, i == 0, versions[i]);
                String path = Helpers.generateSaveFileName(ctx, name);
                if (new File(path).isFile()) {
                    files.add(path);
                }
            }
        }
        return files.toArray(new String[0]);
    }
}
