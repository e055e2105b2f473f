/*
 * Lazily created singleton with no state of its own: updateBundle works on a new thread, joins
 * each CDN base with the bundle path, and has download pass the response to ZipDownloadUtil.save,
 * which relays progress to the listener. The outcome reaches the caller only through the Callback.
 */
package com.lorriria.sdk.codepush;

import android.content.Context;
import android.util.Log;

import com.lorriria.driverlibrary.ZipDownloadUtil;
import com.lorriria.sdk.codepush.bean.UpdateBundleBean;
import com.lorriria.sdk.codepush.core.Callback;
import com.lorriria.sdk.codepush.core.Msg;
import com.lorriria.sdk.codepush.other.ProgressInfo;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the RN bundle into the app's files dir ("rnbundle/").
 */
public class RnCodePush {
    private static final String TAG = "RnCodePush";
    private static RnCodePush mInstance;

    public static RnCodePush getInstance() {
        if (mInstance == null) {
            mInstance = new RnCodePush();
        }
        return mInstance;
    }

    /**
     * Tries every CDN in turn, tryCount rounds, on a worker thread. The callback is always called
     * once at the end, with the saved file on success.
     */
    public void updateBundle(Context context, UpdateBundleBean bean, Callback<UpdateBundleBean.Result_updateBundle> callback,
                             OnProgressListener listener) {
        File dir = new File(context.getFilesDir(), "rnbundle");
        new Thread(() -> {
            Msg msg = new Msg(Msg.FAIL, "no bundle downloaded");
            UpdateBundleBean.Result_updateBundle result = null;
            try {
                OkHttpClient client = new OkHttpClient.Builder()
                        .connectTimeout(bean.connectTimeout, TimeUnit.MILLISECONDS).build();
                // Leading slashes go here and the CDN's trailing slashes below, so one slash joins
                // them: cdn a/ and path /b/c.zip give a/b/c.zip.
                String path = bean.path.replaceAll("^/+", "");
                // Only the last path segment names the file, so b/c.zip saves as rnbundle/c.zip
                // and two paths ending in the same name share one file.
                File file = new File(dir, path.substring(path.lastIndexOf('/') + 1));
                // result doubles as the stop flag: the inner break ends one round and this
                // condition ends the rest; tryCount 0 or an empty cdnList leaves the initial
                // failure Msg.
                for (int i = 0; i < bean.tryCount && result == null; i++) {
                    for (String cdn : bean.cdnList) {
                        String url = cdn.replaceAll("/+$", "") + "/" + path;
                        try {
                            download(client, url, file, listener);
                            result = new UpdateBundleBean.Result_updateBundle(file.getPath());
                            msg = new Msg(Msg.SUCCESS, url);
                            break;
                        } catch (IOException e) {
                            Log.i(TAG, "download failed " + url + ": " + e.getMessage());
                            msg = new Msg(Msg.FAIL, String.valueOf(e.getMessage()));
                        }
                    }
                }
            } catch (Exception e) {
                msg = new Msg(Msg.FAIL, String.valueOf(e));
            }
            // Runs on the worker thread, so a callback touching UI must switch threads itself.
            callback.handle(msg, result);
        }).start();
    }

    private void download(OkHttpClient client, String url, File file, OnProgressListener listener) throws IOException {
        // try-with-resources closes the response once save returns or throws, so save must finish
        // reading the body inside this block.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            ZipDownloadUtil.save(response, file, (current, total) -> listener.onHandler(new ProgressInfo(current, total)));
        }
    }

    public interface OnProgressListener {
        void onHandler(ProgressInfo progressInfo);
    }
}
