/*
 * Holds the loading title in static fields set by setupGameTitle and shouldShowGameTitle, and each
 * new LoadingView copies them once into a centered TextView. Both setters must run before the view
 * is created, because later changes do not reach existing views.
 */
package com.lorriria.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaldetix.R;
import com.jaldetix.util.ConventionUtil;

import java.util.Locale;

/**
 * The loading screen: shows the game title in the user's language.
 */
public class LoadingView extends FrameLayout {
    private static String mGameTitle = "";
    private static boolean mShowGameTitle;

    public LoadingView(Context context) {
        super(context);
        TextView title = new TextView(context);
        title.setText(mGameTitle);
        title.setVisibility(mShowGameTitle ? VISIBLE : GONE);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Picks the game title for the language (the system one when empty).
     */
    public static void setupGameTitle(Context context, String lang) {
        Context langContext = context;
        // A language tag such as "ja" builds a context with that locale, so the lookups below
        // resolve that language's resources; an empty tag keeps the caller's configuration.
        if (!TextUtils.isEmpty(lang)) {
            Configuration config = new Configuration(context.getResources().getConfiguration());
            config.setLocale(Locale.forLanguageTag(lang));
            langContext = context.createConfigurationContext(config);
        }
        String name = ConventionUtil.getLangGameName(langContext);
        // An empty localized name falls back to the app name from the same language's resources.
        mGameTitle = name.isEmpty() ? langContext.getString(R.string.app_name) : name;
    }

    public static void shouldShowGameTitle(boolean show) {
        mShowGameTitle = show;
    }
}
