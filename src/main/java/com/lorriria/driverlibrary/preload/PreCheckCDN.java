/*
 * Checks the CDNs one after another on a pooled thread, then hands the ones that answered to the
 * caller on the UI thread and keeps them for getCdnResultList. Because the probes run in sequence,
 * each dead host adds its own timeout wait before the callback fires.
 */
package com.lorriria.driverlibrary.preload;

import android.app.Activity;
import android.util.Log;

import com.lorriria.driverlibrary.ExecutorMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Probes each CDN of the list with a one-byte GET of cdn + zipUrl off the main thread, and answers
 * on the main thread with the CDNs that answered, in list order.
 */
public class PreCheckCDN {

    private static final String TAG = "PreCheckCDN";

    /**
     * Shared by all instances. The 5-second connect and read limits bound how long one unreachable
     * CDN can hold up the whole check.
     */
    private static final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();

    private List<String> mCdnResultList;

    public interface CheckCallback {
        void onResult(List<String> cdnResultList);
    }

    public void checkCDNList(Activity activity, String[] cdnList, String zipUrl, CheckCallback callback) {
        ExecutorMgr.getInstance().runWithPool(() -> {
            List<String> result = new ArrayList<>();
            for (String cdn : cdnList) {
                // The CDN string is joined directly to zipUrl, so one of the two must carry the
                // separating slash.
                if (isReachable(cdn + zipUrl)) {
                    result.add(cdn);
                }
            }
            Log.i(TAG, "reachable cdn: " + result);
            activity.runOnUiThread(() -> {
                mCdnResultList = result;
                callback.onResult(result);
            });
        });
    }

    private boolean isReachable(String url) {
        try {
            // Asking for byte 0 only keeps the probe small while still showing the zip exists
            // there. Any 2xx reply counts, for example 206 or 200.
            Request request = new Request.Builder().url(url).header("Range", "bytes=0-0").build();
            try (Response response = mClient.newCall(request).execute()) {
                return response.isSuccessful();
            }
        } catch (Exception e) {
            Log.i(TAG, url + " " + e.getMessage());
            return false;
        }
    }

    /**
     * The reachable CDNs of the last check; null before one finished.
     */
    public List<String> getCdnResultList() {
        return mCdnResultList;
    }
}
