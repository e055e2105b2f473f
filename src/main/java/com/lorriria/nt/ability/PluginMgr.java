package com.lorriria.nt.ability;

import android.app.Activity;
import android.util.Log;

import com.google.gson.JsonObject;
import com.lorriria.core.Callback;
import com.lorriria.core.Msg;
import com.lorriria.nt.ability.plugin.storage.Plugin_storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the native plugins by name.
 */
public class PluginMgr {
    private static final String TAG = "PluginMgr";
    private static PluginMgr mInstance;
    private final Map<String, Plugin> mPlugins = new HashMap<>();

    /**
     * Set by a channel build to answer its package name; null when there is none.
     */
    public OnChannelPackNameCallback onChannelPackNameCallback;

    public interface OnChannelPackNameCallback {
        String result();
    }

    /**
     * A native plugin; answers through the callback.
     */
    public interface Plugin {
        void run(Activity activity, String instance, String method, JsonObject opt, Callback callback);
    }

    public static PluginMgr getInstance() {
        if (mInstance == null) {
            mInstance = new PluginMgr();
        }
        return mInstance;
    }

    /**
     * Boots the plugins afresh for this start.
     */
    public void initBootStatus() {
        mPlugins.clear();
        mPlugins.put("storage", new Plugin_storage());
    }

    public void run(Activity activity, String plugin, String instance, String method, JsonObject opt, Callback callback) {
        Log.i(TAG, "run " + plugin + "." + method + " " + opt);
        Plugin p = mPlugins.get(plugin);
        if (p == null) {
            callback.handle(new Msg(Msg.FAIL, "no plugin " + plugin), null);
            return;
        }
        p.run(activity, instance, method, opt, callback);
    }
}
