/*
 * Fetches an image over HTTP on a new thread, decodes it into a Bitmap and reports the result
 * through BitmapCallBack on the main looper. The last successful decode is kept so recycleBitmap
 * can release it.
 */
package com.melleno.ysl.global.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an image off the main thread; the callback runs on the main thread.
 */
public class BitMapUtil {
    /**
     * Holds only the most recent successful decode; a failed download leaves the earlier bitmap in
     * place.
     */
    private Bitmap mBitmap;

    public interface BitmapCallBack {
        void success(Bitmap bitmap);

        void fail(String msg);
    }

    public void returnBitMap(Context context, String url, BitmapCallBack callBack) {
        // Created on the caller's thread but bound to the main looper, so every callback posted
        // from the worker runs on the main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                Bitmap bitmap;
                try (InputStream input = conn.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(input);
                }
                // decodeStream returns null when the bytes are not a decodable image, which is
                // reported as a failure rather than passing null to success.
                if (bitmap == null) {
                    handler.post(() -> callBack.fail("not an image: " + url));
                    return;
                }
                mBitmap = bitmap;
                handler.post(() -> callBack.success(bitmap));
            } catch (Exception e) {
                handler.post(() -> callBack.fail(e.toString()));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
    }

    /**
     * Clears the field even when the bitmap was already recycled, so a second call does nothing.
     */
    public void recycleBitmap() {
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
        }
        mBitmap = null;
    }
}
