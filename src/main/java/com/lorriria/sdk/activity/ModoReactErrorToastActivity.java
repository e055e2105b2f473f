/*
 * Shows the React Native "errorToast" screen, built from the error text and repair flag carried in
 * the launching Intent. It reacts to four screen events: reload, close, customer service and
 * repair. Reload and repair go to a static callback when one is set. Restarting posts a Message
 * with what 6 on the default EventBus and then finishes this screen. The activity registers and
 * unregisters itself with AppManager, which the four-argument open consults so that only one such
 * screen is shown at a time. From ModoMainCallback, the login hooks do nothing, and dismissing the
 * loading view also closes the screen.
 */
package com.lorriria.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorriria.sdk.bean.ModoUserinfo;
import com.lorriria.sdk.presenter.ModoMainPresenter;
import com.lorriria.sdk.util.LoadingUtil;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import org.greenrobot.eventbus.EventBus;

public class ModoReactErrorToastActivity extends ModoRNBaseActivity implements ModoMainPresenter.ModoMainCallback {
    public static final String ERROR_MESSAGE = "error_message";
    /**
     * Filled from the "errorInfo" extra when launch options are built, and null if the extra is
     * missing.
     */
    private String mErrorInfo;
    private String needRepair;
    /**
     * Static and set only by the four-argument open. The two-argument open leaves any earlier
     * callback in place.
     */
    private static ReactErrorToastCallback mCallback;
    private String mErrorMessage;

    /**
     * Only "errorInfo" is added, so needRepair later reads as null. mCallback is not touched.
     */
    public static void open(Activity activity, String errorMessage) {
        Intent intent = new Intent(activity, ModoReactErrorToastActivity.class);

        intent.putExtra("errorInfo", errorMessage);
        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent);
    }

    /**
     * Returns when the current activity is already this screen, so a second error neither stacks
     * another toast nor replaces the callback. The needRepair argument is sent under the
     * "needRepair" key.
     */
    public static void open(Context activity,String errorInfo,String needRepair, ReactErrorToastCallback callback) {
        if (null != AppManager.currentActivity() && AppManager.currentActivity() instanceof ModoReactErrorToastActivity) {
            return;
        }
        // Stored before the activity starts, so the new instance can use it when events arrive.
        mCallback = callback;
        Intent intent = new Intent(activity, ModoReactErrorToastActivity.class);
        intent.putExtra("errorInfo",errorInfo);
        intent.putExtra("needRepair",needRepair);
        safedk_ModoReactErrorToastActivity_startActivity_0cc0bbcf88108035df66eda6098c733e(activity, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets AppManager.currentActivity() see this screen, which the four-argument
        // open checks.
        AppManager.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.removeActivity(this);
    }

    private void restartApp() {
        // The Message comes from the shared pool and is posted to the default EventBus for
        // whatever subscriber handles what 6. The screen finishes right after posting.
        Message event = Message.obtain();
        event.what = 6;
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A restart happens only for REQUEST_CODE_FOR_CONVERSATION_WEBVIEW with RESULT_OK. Any
        // other result is ignored.
        if (requestCode == ModoConversationWebviewActivity.REQUEST_CODE_FOR_CONVERSATION_WEBVIEW
                && resultCode == Activity.RESULT_OK) {
            restartApp();
        }
    }

    @Override
    public String getMainComponentName() {
        return "errorToast";
    }

    @Override
    protected void onEvenMainThread(int type, Object data) {
        // Only type 7 messages are handled. Their data must parse as a JSON object with a string
        // "event", and unknown events are ignored.
        if (type == 7) {
            JsonObject json = new JsonParser().parse(data.toString()).getAsJsonObject();
            String event = json.get("event").getAsString();
            switch (event) {
                case "reload":
                    // With a callback set, reloading is left to reloadApp and this activity does
                    // not finish itself. Without one, it falls back to restartApp.
                    AppManager.removeActivity(this);
                    if (mCallback != null) {
                        mCallback.reloadApp();
                    } else {
                        restartApp();
                    }
                    break;
                case "errorToastClose":
                    // Closing always restarts, whether or not a callback is set.
                    AppManager.removeActivity(this);
                    restartApp();
                    break;
                case "showCustomerService":
                    // Customer service opens over the toast, and this screen stays open.
                    showCustomerService(data);
                    break;
                case "repair":
                    // Without a callback, a repair event does nothing.
                    if (mCallback != null) {
                        mCallback.repair();
                    }
                    break;
            }
        }
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, this.getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                // Extras are copied into fields and then added to the base bundle. A missing
                // intent or extra leaves the fields unchanged, and a null value is sent.
                Intent intent = getIntent();
                if (intent != null) {
                    mErrorInfo = intent.getStringExtra("errorInfo");
                    needRepair = intent.getStringExtra("needRepair");
                }
                Bundle bundle = getLanchBundle();
                bundle.putString("errorInfo", mErrorInfo);
                bundle.putString("needRepair", needRepair);
                return bundle;
            }

            @Override
            protected ReactRootView createRootView() {
                return new RNGestureHandlerEnabledRootView(ModoReactErrorToastActivity.this);
            }

        };
    }

    @Override
    public void showLoading() {
        LoadingUtil.showLoading(this);
    }

    /**
     * Dismissing the loading view also finishes the activity, so any presenter flow that shows and
     * then dismisses loading ends this screen.
     */
    @Override
    public void dismissLoading() {
        LoadingUtil.dismiss(this);
        finish();
    }

    /**
     * A null intent is dropped. Otherwise the ad-click check runs with the "com.facebook.react"
     * tag before the given activity starts it.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity p0, Intent p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (p1 == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(p1, "com.facebook.react");
        p0.startActivity(p1);
    }

    /**
     * Same as the wrapper above, but for a Context rather than an Activity, used by the
     * four-argument open.
     */
    public static void safedk_ModoReactErrorToastActivity_startActivity_0cc0bbcf88108035df66eda6098c733e(Context p0,
            Intent p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/lorriria/sdk/activity/ModoReactErrorToastActivity;->startActivity(Landroid/content/Context;Landroid/content/Intent;)V");
        if (p1 == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(p1, "com.facebook.react");
        startActivity(p0, p1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        // Every touch is reported before the normal dispatch, and the result of the normal
        // dispatch is returned unchanged.
        DetectTouchUtils.activityOnTouch("com.facebook.react", me);
        return super.dispatchTouchEvent(me);
    }

    /**
     * Login results from ModoMainCallback are not acted on here; each of these bodies is empty.
     */
    @Override
    public void loginFail(String msg) {

    }

    @Override
    public void anonymousSuccess(ModoUserinfo modoUserinfo) {
    }

    @Override
    public void ggLoginSuccess(ModoUserinfo modoUserinfo) {
    }

    @Override
    public void fbLoginSuccess(ModoUserinfo modoUserinfo) {
    }

    @Override
    public void wxLoginSuccess(ModoUserinfo modoUserinfo) {
    }

    /**
     * reloadApp replaces the default restart when a reload event arrives, and repair is called
     * only from a repair event.
     */
    public interface ReactErrorToastCallback {
        void reloadApp();
        void repair();
    }

}
