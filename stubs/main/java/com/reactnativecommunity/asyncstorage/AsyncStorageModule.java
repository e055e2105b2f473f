// Stand-in for react-native-async-storage's AsyncStorageModule: values kept in SharedPreferences "AsyncStorage" (see README).
package com.reactnativecommunity.asyncstorage;

import android.content.SharedPreferences;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableArray;

public class AsyncStorageModule {
    private final ReactApplicationContext mReactContext;

    public AsyncStorageModule(ReactApplicationContext reactContext) {
        mReactContext = reactContext;
    }

    /**
     * Answers (null, [[key, value], ...]); a missing key has a null value.
     */
    public void multiGet(WritableArray keys, Callback callback) {
        // The library reads an SQLite database off the calling thread; this stub reads
        // SharedPreferences and answers before returning.
        SharedPreferences prefs = mReactContext.getSharedPreferences("AsyncStorage", 0);
        WritableArray data = Arguments.createArray();
        for (Object key : keys.toArrayList()) {
            WritableArray pair = Arguments.createArray();
            pair.pushString((String) key);
            pair.pushString(prefs.getString((String) key, null));
            data.pushArray(pair);
        }
        callback.invoke(null, data);
    }
}
