// Stand-in for SafeDK's ReactNativeNetworkBridge: enqueues the call it is given (see README).
package com.safedk.android.internal.partials;

public class ReactNativeNetworkBridge {
    public static <T> void retrofitCall_enqueue(retrofit2.Call<T> call, retrofit2.Callback<T> callback) {
        call.enqueue(callback);
    }

    public static void okhttp3CallEnqueue(okhttp3.Call call, okhttp3.Callback callback) {
        call.enqueue(callback);
    }
}
