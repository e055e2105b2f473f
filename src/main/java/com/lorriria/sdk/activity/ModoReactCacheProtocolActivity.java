/*
 * Shows the React Native "cacheProtocol" screen, where the user answers a protocol prompt for one
 * area, and passes the answer back to a caller-supplied listener. open must run first: it stores
 * the listener and area in static fields, and the activity reads them later when it builds its
 * launch options and handles events. Launch options add the app name and the area, as a JSON array
 * string, to the base bundle. Events from the screen arrive through onEvenMainThread. A
 * "protocolContiune" event becomes a listener callback, and a "protocolClose" event becomes a
 * listener finish.
 */
package com.lorriria.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorriria.sdk.R;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import java.util.ArrayList;
import java.util.List;

public class ModoReactCacheProtocolActivity extends ModoRNBaseActivity {

    /**
     * Static because the system builds the activity from a plain Intent with no extras. This is
     * how the instance reaches the listener that open stored, and each later open call replaces
     * it.
     */
    protected static ModoRNCacheProtocolListener mListener;
    /**
     * Read by getLanchBundle when the screen starts. Any value that differs from AREA_OTHER is
     * sent as a one-element area list.
     */
    protected static String mArea = "";
    public static final String AREA_EU = "EU";
    public static final String AREA_CALIFORNIA = "California";
    public static final String AREA_OTHER = "";
    private static final String AREA_NAME = "area_name";

    /**
     * A null listener stops open before it changes any state or starts anything. The area is
     * stored exactly as given.
     */
    public static void open(Context context, String area, ModoRNCacheProtocolListener listener) {
        if (listener == null) {
            return;
        }
        mListener = listener;
        mArea = area;
        Intent intent = new Intent(context, ModoReactCacheProtocolActivity.class);
        // Goes through the wrapper below, which drops a null intent and runs the brand-safety
        // ad-click check before starting the activity.
        safedk_ModoReactCacheProtocolActivity_startActivity_dedd46511e0d24596a45a6d373698b2d(context, intent);
    }

    @Override
    public String getMainComponentName() {
        return "cacheProtocol";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // Launch options come from getLanchBundle, and the root view is a gesture-handler-enabled
        // one.
        return new ReactActivityDelegate(this, this.getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                return getLanchBundle();
            }

            @Override
            protected ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(ModoReactCacheProtocolActivity.this);
            }

        };
    }

    @Override
    protected void onEvenMainThread(int type, Object data) {
        // Only type 7 messages are handled. Their string form must parse as a JSON object with a
        // string "event" key, and events other than the two listed are ignored.
        if (type == 7) {
            JsonObject json = new JsonParser().parse(data.toString()).getAsJsonObject();
            String event = json.get("event").getAsString();
            switch (event) {
                case "protocolContiune":
                    JsonObject result = json.get("data").getAsJsonObject();
                    // EU is checked before California, so if both keys are present only EU is
                    // reported. For example, data {"EU":true,"California":false} gives
                    // callback(..., "EU", true), and data {} gives callback(..., AREA_OTHER,
                    // false).
                    if (result.get(AREA_EU) != null) {
                        boolean isAgree = result.get(AREA_EU).getAsBoolean();
                        // The listener receives mActivity as its context and this activity as its
                        // second argument.
                        mListener.callback(mActivity, ModoReactCacheProtocolActivity.this, AREA_EU, isAgree);
                    } else if (result.get(AREA_CALIFORNIA) != null) {
                        boolean isAgree = result.get(AREA_CALIFORNIA).getAsBoolean();
                        mListener.callback(mActivity, ModoReactCacheProtocolActivity.this, AREA_CALIFORNIA, isAgree);
                    } else {
                        mListener.callback(mActivity, ModoReactCacheProtocolActivity.this, AREA_OTHER, false);
                    }
                    break;
                case "protocolClose":
                    // The activity does not call finish itself here. Closing is left entirely to
                    // the listener.
                    mListener.finish(mActivity, ModoReactCacheProtocolActivity.this);
                    break;
            }
        }
    }

    @Override
    public Bundle getLanchBundle() {
        // The base bundle gets "gameName" from the app_name resource and "areaTypes" as a JSON
        // array string. For example, mArea "California" gives ["California"], while AREA_OTHER
        // gives "[]".
        Bundle bundle = super.getLanchBundle();
        bundle.putString("gameName", mActivity.getResources().getString(R.string.app_name));
        if (!TextUtils.equals(mArea, AREA_OTHER)) {
            List<String> areaArray = new ArrayList<>();
            areaArray.add(mArea);
            bundle.putString("areaTypes", new Gson().toJson(areaArray));
        } else {
            bundle.putString("areaTypes", "[]");
        }
        Log.d("TAG", "getLaunchOptions: " + bundle.toString());
        return bundle;
    }

    /**
     * A null intent is dropped silently. Otherwise the ad-click check runs with the
     * "com.facebook.react" tag, and then the activity starts.
     */
    public static void safedk_ModoReactCacheProtocolActivity_startActivity_dedd46511e0d24596a45a6d373698b2d(Context p0,
            Intent p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/lorriria/sdk/activity/ModoReactCacheProtocolActivity;->startActivity(Landroid/content/Context;Landroid/content/Intent;)V");
        if (p1 == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(p1, "com.facebook.react");
        startActivity(p0, p1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Every touch goes to DetectTouchUtils first, and the result of the normal dispatch is
        // returned unchanged.
        DetectTouchUtils.activityOnTouch("com.facebook.react", me);
        return super.dispatchTouchEvent(me);
    }

    /**
     * open requires a listener. callback carries the area and whether the user agreed, and finish
     * is invoked when the screen asks to close.
     */
    public interface ModoRNCacheProtocolListener {
        void callback(Context context, Object that, String area, boolean isAgree);

        void finish(Context context, Object that);
    }

}
