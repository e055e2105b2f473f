/*
 * Looks up a string resource by its name at runtime, so a build without that resource still runs.
 */
package com.jaldetix.util;

import android.content.Context;

public class ConventionUtil {

    /**
     * Game name of the context's language (string "lang_game_name"), "" when there is none.
     */
    public static String getLangGameName(Context context) {
        // getIdentifier returns 0 when no such resource exists, and that chooses the empty result.
        int id = context.getResources().getIdentifier("lang_game_name", "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
