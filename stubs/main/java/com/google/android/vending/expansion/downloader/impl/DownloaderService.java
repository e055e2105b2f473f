// Replacement for APK-expansion DownloaderService base: there is no store, so it never downloads (see README).
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class DownloaderService extends Service {

    /**
     * Binding gives null here, while the library's service returns its messenger's binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
