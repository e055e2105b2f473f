// Stand-in for react-native-gesture-handler's RNGestureHandlerEnabledRootView (no JS runs; see README).
package com.swmansion.gesturehandler.react;

import android.content.Context;

import com.facebook.react.ReactRootView;

/**
 * Adds nothing to ReactRootView, whereas the library's view routes touches to gesture handlers.
 */
public class RNGestureHandlerEnabledRootView extends ReactRootView {
    public RNGestureHandlerEnabledRootView(Context context) {
        super(context);
    }
}
