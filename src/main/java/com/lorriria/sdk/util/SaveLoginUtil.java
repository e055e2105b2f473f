/*
 * Reads and rewrites the whole saved-login list as one Gson JSON string under a single preference
 * key. savePwd reads through getUserData, edits the list and writes it back.
 */
package com.lorriria.sdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorriria.sdk.bean.SaveLoginBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved logins (newest first), kept as JSON in the app preferences.
 */
public class SaveLoginUtil {
    private static final String SAVE_LOGIN = "save_login";

    public static List<SaveLoginBean> getUserData(Context context) {
        String json = SPUtil.getInstance(context).getString(SAVE_LOGIN);
        // A missing or empty value, or JSON that parses to null, yields a new empty list, so
        // callers never get null.
        List<SaveLoginBean> list = TextUtils.isEmpty(json) ? null
                : new Gson().fromJson(json, new TypeToken<List<SaveLoginBean>>() {
                }.getType());
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Replaces the saved login of the same username; a login without username is not kept.
     */
    public static void savePwd(Context context, String username, String password, String loginType) {
        if (TextUtils.isEmpty(username)) {
            return;
        }
        List<SaveLoginBean> list = getUserData(context);
        // Walking backwards lets removal by index go on without skipping entries, and it removes
        // every entry with that username.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(list.get(i).getUsername(), username)) {
                list.remove(i);
            }
        }
        // Inserting at index 0 puts the latest login first.
        list.add(0, new SaveLoginBean(username, password, loginType));
        SPUtil.getInstance(context).putString(SAVE_LOGIN, new Gson().toJson(list));
    }
}
