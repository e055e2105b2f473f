/*
 * Static helpers that each pass their arguments to one Android or library method or constructor
 * and return its result, so callers reach these calls through this class; the two no-argument void
 * methods have empty bodies. Most overloads share the name m and differ only in parameter types,
 * so the argument types decide which call runs.
 */
package com.lorriria.util;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.loader.ResourcesLoader;
import android.media.MediaCodecInfo;
import android.view.ViewStructure;
import android.view.autofill.AutofillId;
import android.view.inspector.InspectionCompanion;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.textfield.TextInputLayout;
import com.tencent.connect.common.AssistActivity;
import com.unity3d.services.ads.video.VideoPlayerView;

public final class PhoneUtil$$ExternalSyntheticApiModelOutline0 {
    /**
     * Passes i as the registration flags and returns what the registration returns, which may be
     * null when no sticky broadcast matches the filter.
     */
    public static Intent m(AssistActivity assistActivity, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int i) {
        return assistActivity.registerReceiver(broadcastReceiver, intentFilter, i);
    }

    public static ResourcesLoader m() {
        return new ResourcesLoader();
    }

    /**
     * Arguments are taken in order as width, height and frame rate, so m(1920, 1080, 30) builds a
     * 1920x1080 point at 30 frames per second.
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint m(int i, int i1, int i2) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(i, i1, i2);
    }

    public static AutofillId m(TextInputLayout textInputLayout) {
        return textInputLayout.getAutofillId();
    }

    public static InspectionCompanion.UninitializedPropertyMapException m_3() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    /**
     * Empty body; calling it has no effect.
     */
    public static void m_4() {}

    public static void m(AppBarLayout appBarLayout, boolean cluster) {
        appBarLayout.setKeyboardNavigationCluster(cluster);
    }

    public static void m(NavigationBarItemView navigationBarItemView, boolean enabled) {
        navigationBarItemView.setDefaultFocusHighlightEnabled(enabled);
    }

    public static void m(TextInputLayout textInputLayout, ViewStructure viewStructure, int i) {
        textInputLayout.onProvideAutofillStructure(viewStructure, i);
    }

    public static void m(VideoPlayerView videoPlayerView, int i) {
        videoPlayerView.setAudioFocusRequest(i);
    }

    public static void m$1() {}

    /**
     * Takes the same arguments as the three-argument m overload for TextInputLayout, but fills the
     * virtual autofill structure instead of the regular one.
     */
    public static void m$1(TextInputLayout textInputLayout, ViewStructure viewStructure, int i) {
        textInputLayout.onProvideAutofillVirtualStructure(viewStructure, i);
    }
}
