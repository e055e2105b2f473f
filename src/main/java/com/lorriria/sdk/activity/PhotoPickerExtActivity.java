/*
 * Opens the system content picker for one image and returns its copied file path. The result is a
 * single-element string list under SELECTED_PHOTOS with RESULT_OK. A cancelled pick, empty data or
 * a failed copy finishes without setResult, so the caller gets RESULT_CANCELED. The copy goes to
 * the cache directory with a name based on the current time and an extension taken from the MIME
 * type.
 */
package com.lorriria.sdk.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.MimeTypeMap;

import com.lorriria.driverlibrary.util.FileUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks one image with the system picker and returns its file path under SELECTED_PHOTOS
 * (RESULT_OK). The picked content is copied to the cache dir, since a content Uri has no path.
 * The caller's SHOW_CAMERA/SHOW_GIF/PREVIEW_ENABLED/MAX_COUNT(1) have no equivalent there.
 */
public class PhotoPickerExtActivity extends ModoBasicActivity {
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    private static final int REQUEST_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation. After a recreation the pending pick result still arrives, and
        // the picker is not opened a second time.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome falls through to finish without a result.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                ArrayList<String> photos = new ArrayList<>();
                photos.add(copyToCache(data.getData()));
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_SELECTED_PHOTOS, photos));
            } catch (Exception e) {
                // The exception is only printed; no result is set.
                e.printStackTrace();
            }
        }
        finish();
    }

    private String copyToCache(Uri uri) throws Exception {
        // The MIME type comes from the content resolver; an unknown type gives a null extension.
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        // With a PNG the name is pick_ followed by the current milliseconds and ".png"; with no
        // extension the name has no suffix.
        File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + (ext == null ? "" : "." + ext));
        FileUtil.copy(getContentResolver().openInputStream(uri), file);
        // The absolute path under getCacheDir, returned to the caller as the picked photo.
        return file.getPath();
    }
}
