// Stand-in for the Egret native engine (no game runs; see README).
package org.egret.egretnativeandroid;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.egret.runtime.launcherInterface.INativePlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the game url it was given, keeps the interfaces the app registers by name and logs under
 * "EgretNative" what the app sends to the game. A run acts as the game with getInstance() and
 * callFromGame().
 */
public class EgretNativeAndroid {
    private static EgretNativeAndroid sInstance;
    /**
     * Nothing in this stub reads these settings; the Egret engine applies them.
     */
    public Config config = new Config();
    private final FrameLayout mRootFrameLayout;
    private final Map<String, INativePlayer.INativeInterface> mInterfaces = new HashMap<>();

    public EgretNativeAndroid(Context context) {
        mRootFrameLayout = new FrameLayout(context);
        sInstance = this;
    }

    /**
     * The engine made last (host side, for runs and tests).
     */
    public static EgretNativeAndroid getInstance() {
        return sInstance;
    }

    public boolean checkGlEsVersion() {
        // Always true here; the Egret engine checks that the device supports OpenGL ES.
        return true;
    }

    public boolean initialize(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        TextView game = new TextView(mRootFrameLayout.getContext());
        game.setText(url);
        mRootFrameLayout.addView(game);
        return true;
    }

    public FrameLayout getRootFrameLayout() {
        return mRootFrameLayout;
    }

    public void setExternalInterface(String name, INativePlayer.INativeInterface callback) {
        mInterfaces.put(name, callback);
    }

    public void callExternalInterface(String name, String message) {
        Log.i("EgretNative", name + " " + message);
    }

    /**
     * The game calling the interface the app registered under name (host side).
     */
    public void callFromGame(String name, String message) {
        INativePlayer.INativeInterface callback = mInterfaces.get(name);
        if (callback != null) {
            callback.callback(message);
        }
    }

    // Pause and resume are logged under "EgretNative" too, for runs to see the engine's state.
    public void pause() {
        Log.i("EgretNative", "pause");
    }

    public void resume() {
        Log.i("EgretNative", "resume");
    }

    public void exitGame() {
    }

    public static class Config {
        public boolean useCutout;
        public boolean immersiveMode;
        public boolean showFPS;
        public boolean disableNativeRender;
        public boolean clearCache;
        public int fpsLogTime;
        public long loadingTimeout;
        public String preloadPath;
    }
}
