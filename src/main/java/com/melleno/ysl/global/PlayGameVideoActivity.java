/*
 * Full-screen video player activity launched for a result. open packs the source flags and the
 * path into the intent. onCreate builds a black layout around a VideoView, installs the completion
 * and error handlers, then picks the first available source, copying a bundled asset to the cache
 * on a worker thread when needed. Only the completion handler sets a result, so every other exit
 * returns Activity's default result.
 */
package com.melleno.ysl.global;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.lorriria.driverlibrary.preload.PreloadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plays a game video full screen and answers MainActivity under REQUEST_CODE: result 1 when the
 * video played to its end, 0 when it could not play or was left with back.
 */
public class PlayGameVideoActivity extends Activity {
    private static final String TAG = "PlayGameVideoActivity";
    /**
     * open passes this request code to startActivityForResult, and the caller matches it in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 16385;
    private static final String RES_EXISTS = "isResExists";
    private static final String NETWORK_EXISTS = "isNetworkExists";
    private static final String SD_EXISTS = "isSdExists";
    private static final String PATH = "path";
    private VideoView mVideoView;

    /**
     * Sources in order: the bundled asset "game" + path, the downloaded copy in the preload
     * folder, then the game server.
     */
    public static void open(Activity activity, boolean isResExists, boolean isNetworkExists, boolean isSdExists, String path) {
        Intent intent = new Intent(activity, PlayGameVideoActivity.class);
        intent.putExtra(RES_EXISTS, isResExists);
        intent.putExtra(NETWORK_EXISTS, isNetworkExists);
        intent.putExtra(SD_EXISTS, isSdExists);
        intent.putExtra(PATH, path);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mVideoView = new VideoView(this);
        root.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setContentView(root);
        // Both listeners are set before any play call, so every source ends in one of these two
        // handlers.
        mVideoView.setOnCompletionListener(mp -> {
            setResult(1);
            finish();
        });
        // Returning true marks the error as handled, so VideoView shows no error dialog and the
        // completion handler does not run. The result stays RESULT_CANCELED (0).
        mVideoView.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "play error " + what + "," + extra);
            finish();
            return true;
        });

        Intent intent = getIntent();
        String path = intent.getStringExtra(PATH);
        // path must start with a slash: "game" + "/splash.mp4" gives the asset path
        // game/splash.mp4.
        if (intent.getBooleanExtra(RES_EXISTS, false)) {
            // VideoView cannot read assets, so the asset is copied to the cache first.
            new Thread(() -> {
                File file = copyAsset("game" + path);
                runOnUiThread(() -> {
                    if (file != null) {
                        play(Uri.fromFile(file));
                    } else {
                        finish();
                    }
                });
            }).start();
        } else if (intent.getBooleanExtra(SD_EXISTS, false)) {
            String domain = MainActivity.mGameDomain.replace("://", "/");
            play(Uri.fromFile(new File(PreloadUtil.getPreloadPath(this) + domain + path)));
        } else if (intent.getBooleanExtra(NETWORK_EXISTS, false)) {
            play(Uri.parse(MainActivity.mGameDomain + path));
        } else {
            // When no source flag is set, the activity closes at once with the default result.
            finish();
        }
    }

    private void play(Uri uri) {
        Log.i(TAG, "play " + uri);
        mVideoView.setVideoURI(uri);
        mVideoView.start();
    }

    private File copyAsset(String assetPath) {
        // Only the file name is kept, so two assets with the same name in different folders share
        // one cache file, and each copy overwrites the one before.
        File file = new File(getCacheDir(), new File(assetPath).getName());
        // Both streams close on every path. On failure a partly written file may remain, but null
        // is returned and the activity then finishes.
        try (InputStream in = getAssets().open(assetPath); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            return file;
        } catch (Exception e) {
            Log.e(TAG, "copy " + assetPath + " failed", e);
            return null;
        }
    }
}
