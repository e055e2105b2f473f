// Stand-in for React Native's ReactRootView (no JS runs; see README).
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows the name of the component it runs and keeps its launch options.
 */
public class ReactRootView extends FrameLayout {
    private String mJSModuleName;
    private Bundle mAppProperties;

    public ReactRootView(Context context) {
        super(context);
    }

    /**
     * The instance manager is not used, and no JS is attached.
     */
    public void startReactApplication(ReactInstanceManager reactInstanceManager, String moduleName, Bundle initialProperties) {
        mJSModuleName = moduleName;
        mAppProperties = initialProperties;
        Log.i("ReactNativeJS", "Running \"" + moduleName + "\" with " + initialProperties);
        TextView name = new TextView(getContext());
        name.setText(moduleName);
        addView(name);
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }

    public Bundle getAppProperties() {
        return mAppProperties;
    }

    public void unmountReactApplication() {
        removeAllViews();
    }
}
