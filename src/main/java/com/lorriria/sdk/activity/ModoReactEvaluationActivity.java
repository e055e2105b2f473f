/*
 * Shows the React Native "evaluation" rating prompt, configured by an EvaluateBean and a game
 * name. open stores both in static fields, starts the activity and records a
 * "show_customize_popups" tracking event. The activity then reads those statics when it builds its
 * launch options. The screen's go, close and customer-service events each end by finishing this
 * activity; go first starts the rating flow.
 */
package com.lorriria.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorriria.sdk.bean.EvaluateBean;
import com.lorriria.sdk.contents.ModoUtil;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

public class ModoReactEvaluationActivity extends ModoRNBaseActivity {
    /**
     * Static so the instance started from a plain Intent can read the values from open. Each open
     * call overwrites both fields.
     */
    private static EvaluateBean evaluateBean;
    private static String gameName;

    public static void open(Context activity, EvaluateBean bean, String game) {
        Intent modoEvaluationIntent = new Intent(activity, ModoReactEvaluationActivity.class);
        evaluateBean = bean;
        gameName = game;
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(activity, modoEvaluationIntent);
        // Tracked on every open call, right after the start request.
        ModoUtil.track("show_customize_popups");
    }

    @Override
    public String getMainComponentName() {
        return "evaluation";
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, this.getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                Bundle bundle = getLanchBundle();
                // The bean fields are sent only when both the bean and its button config are
                // non-null. Otherwise the screen gets only the base bundle and "game". For
                // example, a bean with a null btnConfig sends no evaluateType, btnConfig,
                // copywriting or imgUrl.
                if (evaluateBean != null && evaluateBean.getBtnConfig() != null) {
                    bundle.putInt("evaluateType", evaluateBean.getEvaluateType());
                    Bundle btnBundle = new Bundle();
                    btnBundle.putString("btnText", evaluateBean.getBtnConfig().getBtnText());
                    btnBundle.putString("btnColor", evaluateBean.getBtnConfig().getBtnColor());
                    // The button text and color go into a nested bundle under "btnConfig".
                    bundle.putBundle("btnConfig", btnBundle);
                    bundle.putStringArrayList("copywriting", evaluateBean.getCopywriting());
                    bundle.putString("imgUrl", evaluateBean.getImgUrl());
                }
                // Always set, and null if open was given no game name.
                bundle.putString("game", gameName);
                return bundle;
            }

            @Override
            protected ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(ModoReactEvaluationActivity.this);
            }

        };
    }

    @Override
    protected void onEvenMainThread(int type, Object data) {
        // Only type 7 messages are handled. Their data must parse as a JSON object with a string
        // "event", and other events leave the screen open.
        if (type == 7) {
            JsonObject json = new JsonParser().parse(data.toString()).getAsJsonObject();
            String event = json.get("event").getAsString();
            switch (event) {
                case "evaluationGo":
                    // The rating flow is started with this activity as its context before the
                    // screen finishes.
                    ScoreActivity.rateNow(this);
                    finish();
                    break;
                case "evaluationClose":
                    finish();
                    break;
                case "showCustomerService":
                    // Customer service is opened first, and then the prompt closes.
                    showCustomerService(data);
                    finish();
                    break;
            }
        }
    }

    /**
     * A null intent is dropped. Otherwise the ad-click check runs with the "com.facebook.react"
     * tag before the context starts the activity.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context p0, Intent p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (p1 == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(p1, "com.facebook.react");
        p0.startActivity(p1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Every touch is reported before the normal dispatch, and the result of the normal
        // dispatch is returned unchanged.
        DetectTouchUtils.activityOnTouch("com.facebook.react", me);
        return super.dispatchTouchEvent(me);
    }
}
