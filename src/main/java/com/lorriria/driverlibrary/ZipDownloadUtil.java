/*
 * Runs an asynchronous OkHttp GET and streams the body into a temporary file next to the target.
 * It then renames that file into place and reports progress, success or failure on the main
 * thread. download handles the network call and sends results to the listener; the static save
 * does the file work and can be used with any response. A partly written file never sits under the
 * final name, because the rename happens only after every byte is written.
 */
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

    /**
     * One static client is shared by all instances, so they reuse its connection pool. A gap of
     * more than 30 seconds between reads fails the call.
     */
    private static final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Posting through this handler is what makes every listener call run on the main thread.
     */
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
        // enqueue runs the call on OkHttp's own threads, so both callbacks below run off the main
        // thread.
        mClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mMainHandler.post(() -> listener.onFailed(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    File file = new File(dir, fileName);
                    // A one-element array lets the lambda keep the last percent it reported.
                    // onProgress is posted only when the whole-number percent changes, not once
                    // for every 8 KB buffer.
                    int[] last = {-1};
                    save(response, file, (read, total) -> {
                        // Example: 4096 of 10000 bytes gives 4096*100/10000 = 40. When the length
                        // is unknown (-1) or 0 the result is always -1, which equals the starting
                        // value, so onProgress is never posted.
                        int progress = total > 0 ? (int) (read * 100 / total) : -1;
                        if (progress != last[0]) {
                            last[0] = progress;
                            mMainHandler.post(() -> listener.onProgress(progress));
                        }
                    });
                    // Posted only after save returns, so the file already has its final name when
                    // onSuccess runs.
                    mMainHandler.post(() -> listener.onSuccess(file));
                } catch (IOException e) {
                    mMainHandler.post(() -> listener.onFailed(e));
                } finally {
                    // Closes the response on every path, including when save throws.
                    response.close();
                }
            }
        });
    }

    public interface SaveProgress {
        /**
         * Bytes written so far and the total; -1 when the size is unknown.
         */
        void onBytes(long read, long total);
    }

    /**
     * Saves the body of a successful response as file, through file.tmp; also used for the RN
     * bundle (RnCodePush).
     */
    public static void save(Response response, File file, SaveProgress progress) throws IOException {
        ResponseBody body = response.body();
        // A non-2xx status or a missing body becomes an IOException that carries the status code;
        // download passes it to onFailed.
        if (!response.isSuccessful() || body == null) {
            throw new IOException("HTTP " + response.code());
        }
        file.getParentFile().mkdirs();
        File tmp = new File(file.getPath() + ".tmp");
        // -1 when the server sends no length, and that value reaches onBytes unchanged.
        long total = body.contentLength();
        long read = 0;
        try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(tmp)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                read += len;
                // Runs on the calling thread once per buffer, so the callback holds up the copy
                // while it runs.
                progress.onBytes(read, total);
            }
        }
        // Runs only after both streams are closed by try-with-resources, so all data is flushed
        // before the rename.
        if (!tmp.renameTo(file)) {
            throw new IOException("rename failed: " + file);
        }
    }
}
