/*
 * Answers the storage plugin's calls. Only getItem is served: it reads the string preference
 * stored under the prefix plus the requested key and answers SUCCESS with the value in data.value.
 * Any other method is answered with FAIL and a null result.
 */
package com.lorriria.nt.ability.plugin.storage;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.lorriria.core.Callback;
import com.lorriria.core.Msg;
import com.lorriria.util.SPUtil;

/**
 * Key-value storage kept in the app preferences under "storage_" + key.
 */
public class Plugin_storage {
    private static final String PREFIX = "storage_";

    /**
     * Nested so that the answer's value is reached as data.value.
     */
    public static class Result_getItem {
        public Data data;

        public static class Data {
            public String value;
        }
    }

    public void run(Activity activity, String instance, String method, JsonObject opt, Callback callback) {
        if (!"getItem".equals(method)) {
            callback.handle(new Msg(Msg.FAIL, "no method " + method), null);
            return;
        }
        Result_getItem result = new Result_getItem();
        result.data = new Result_getItem.Data();
        // For key "token" this reads preference "storage_token". opt must hold "key": Gson's get
        // returns null for a missing member, so getAsString then throws and the callback is not
        // called.
        result.data.value = SPUtil.getInstance(activity).getString(PREFIX + opt.get("key").getAsString());
        callback.handle(new Msg(Msg.SUCCESS, "ok"), result);
    }
}
