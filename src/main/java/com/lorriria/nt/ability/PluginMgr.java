/*
 * Routes plugin calls from the ability layer to the only plugin it holds, the storage plugin.
 * getInstance hands out one shared manager, and initBootStatus has to run before run. Until it
 * does, mStorage is null and every call is answered with a FAIL message. run chooses the plugin by
 * name and passes instance, method, options and callback to Plugin_storage unchanged, so that
 * plugin answers the caller directly.
 */
package com.lorriria.nt.ability;

import android.app.Activity;
import android.util.Log;

import com.google.gson.JsonObject;
import com.lorriria.core.Callback;
import com.lorriria.core.Msg;
import com.lorriria.nt.ability.plugin.storage.Plugin_storage;

/**
 * Runs the native plugins by name.
 */
public class PluginMgr {
    private static final String TAG = "PluginMgr";
    private static PluginMgr mInstance;
    private Plugin_storage mStorage;

    /**
     * Set by a channel build to answer its package name; null when there is none.
     */
    public OnChannelPackNameCallback onChannelPackNameCallback;

    public interface OnChannelPackNameCallback {
        String result();
    }

    /**
     * Created on the first call and the same object is returned afterwards.
     */
    public static PluginMgr getInstance() {
        if (mInstance == null) {
            mInstance = new PluginMgr();
        }
        return mInstance;
    }

    /**
     * Boots the plugins (storage, the only one) afresh for this start.
     */
    public void initBootStatus() {
        // Each call replaces the storage plugin with a new one, so a restart does not reuse the
        // previous instance.
        mStorage = new Plugin_storage();
    }

    public void run(Activity activity, String plugin, String instance, String method, JsonObject opt, Callback callback) {
        Log.i(TAG, "run " + plugin + "." + method + " " + opt);
        // A name other than "storage", or any call before initBootStatus, is answered here with a
        // FAIL message and null data. Plugin_storage is never reached in that case.
        if (!"storage".equals(plugin) || mStorage == null) {
            callback.handle(new Msg(Msg.FAIL, "no plugin " + plugin), null);
            return;
        }
        mStorage.run(activity, instance, method, opt, callback);
    }
}
