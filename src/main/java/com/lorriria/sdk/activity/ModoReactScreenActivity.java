/*
 * Base for the React-hosted sdk screens. Subclasses supply the component name and getLanchBundle,
 * and the delegate built here passes that bundle as the React launch options. The root view is
 * RNGestureHandlerEnabledRootView so that gesture-handler components work in these screens.
 */
package com.lorriria.sdk.activity;

import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

/**
 * Base of the policy, popup, push-auth and update screens: the React screen gets getLanchBundle()
 * as its launch options, in a gesture-handler root view.
 */
public abstract class ModoReactScreenActivity extends ModoRNBaseActivity {

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                // Read when the React app starts, so anything a subclass's bundle needs, such as
                // static fields set in open, must be set before the activity starts.
                return getLanchBundle();
            }

            @Override
            protected ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(ModoReactScreenActivity.this);
            }
        };
    }
}
