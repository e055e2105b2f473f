package com.lorriria.driverlibrary;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file over HTTP into dir/fileName (through dir/fileName.tmp). All listener calls
 * come on the main thread.
 */
public class ZipDownloadUtil {

    private static final String TAG = "ZipDownloadUtil";

    private static final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public interface ZipDownloadListener {
        void onSuccess(File file);

        void onFailed(Throwable throwable);

        /**
         * Percent done, 0..100; -1 when the size is unknown.
         */
        void onProgress(int progress);
    }

    public void download(String url, String dir, String fileName, ZipDownloadListener listener) {
        Log.i(TAG, "download " + url);
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mMainHandler.post(() -> listener.onFailed(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    File file = save(response, dir, fileName, listener);
                    mMainHandler.post(() -> listener.onSuccess(file));
                } catch (IOException e) {
                    mMainHandler.post(() -> listener.onFailed(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private File save(Response response, String dir, String fileName, ZipDownloadListener listener) throws IOException {
        ResponseBody body = response.body();
        if (!response.isSuccessful() || body == null) {
            throw new IOException("HTTP " + response.code());
        }
        new File(dir).mkdirs();
        File tmp = new File(dir, fileName + ".tmp");
        long total = body.contentLength();
        long read = 0;
        int last = -1;
        try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                read += len;
                int progress = total > 0 ? (int) (read * 100 / total) : -1;
                if (progress != last) {
                    last = progress;
                    mMainHandler.post(() -> listener.onProgress(progress));
                }
            }
        }
        File file = new File(dir, fileName);
        file.delete();
        if (!tmp.renameTo(file)) {
            throw new IOException("rename failed: " + file);
        }
        return file;
    }
}
