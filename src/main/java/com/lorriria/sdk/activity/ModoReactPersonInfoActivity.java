/*
 * Shows the React Native "personalCenter" screen and links its events with the native side, mostly
 * by posting numbered EventBus messages and forwarding the numbered replies back to the script.
 * The open overloads fill static fields (app id, version, start page, close callback) that
 * getLanchBundle and onDestroy read later. Script events of type 7 go through eventRN to account
 * binding, cache clearing, ratings, push settings and order requests. Replies such as 39 (unpaid
 * orders), 9 and 18 (order redelivery) and 41 (red dot) return as "event" maps through
 * NativeToRNModule. isGettingData lets only one order query be in flight, from the request until
 * its reply.
 */
package com.lorriria.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lorriria.driverlibrary.preload.PreloadUtil;
import com.lorriria.sdk.R;
import com.lorriria.sdk.bean.RNBean;
import com.lorriria.sdk.bean.UpdateTaskBean;
import com.lorriria.sdk.callback.OpenCenterCallback;
import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.sdk.googlePay.PurchaseBean;
import com.lorriria.sdk.rn.NativeToRNModule;
import com.lorriria.sdk.util.SPUtil;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.utils.Logger;
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ModoReactPersonInfoActivity extends ModoRNBaseActivity {
    private static final boolean WANT_OPERATE_GAME = false;
    protected static OpenCenterCallback mOpenCenterCallback;
    /**
     * Set when a query message (38) is posted and cleared when its reply (39) arrives; volatile
     * because the two are written by different event paths.
     */
    private volatile boolean isGettingData;
    protected static String mAppId;
    protected static String mVersionName;
    protected static String mToPageType;
    @Override
    protected void onEvenMainThread(int type, final Object res) {
        if (type == 7) {
            eventRN(res);
        } else if (type == 39) {
            isGettingData = false;
            inquireOk(res);
        } else if (type == 9) {
            final WritableMap data = Arguments.createMap();
            data.putString("event", "orderRedelivery");
            data.putString("status", "success");
            NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), data);
        } else if (type == 18) {
            final WritableMap data = Arguments.createMap();
            data.putString("event", "orderRedelivery");
            // The failure status is the bill_fail text, with a non-empty string reason added in
            // brackets: a reason "timeout" gives "<bill_fail>(timeout)".
            String str = mActivity.getResources().getString(R.string.bill_fail);
            if (res instanceof String && !TextUtils.isEmpty((String) res)) {
                str = str + "(" + res + ")";
            }
            data.putString("status", str);
            NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), data);
        } else if (type == 41) {
            final WritableMap rootData = Arguments.createMap();
            rootData.putString("event", "modoPushRedDot");
            rootData.putString("status", "success");
            final WritableMap data = Arguments.createMap();
            data.putInt("redPoint", (int) res);
            rootData.putMap("data", data);
            NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), rootData);
        }else if (type == 100009) {
            loginWechatSuccess(res.toString());
        } else if (type == 100010) {
            loginWechatFailure(res.toString());

        }
    }

    /**
     * res must be a JSON object whose "event" member is a string; names not listed here are
     * ignored.
     */
    private void eventRN(final Object res) {
        final String event = new JsonParser().parse(res.toString()).getAsJsonObject().get("event").getAsString();
        switch (event) {
            case "showCustomerService":
                showCustomerService(res);
                break;
            case "logout":
                // isSwitchAccount "1" is stored before the screen closes and message 6 is posted,
                // so the handler of 6 already sees the switch flag.
                SPUtil.getInstance(mActivity).putString("isSwitchAccount", "1");
                finish();
                Message message = Message.obtain();
                message.what = 6;
                EventBus.getDefault().post(message);
                break;
            case "personalCenterClose":
            case "evaluationClose":
                finish();
                break;
            case "failOrder":
                queryInventoryAsync();
                break;
            case "toPushAuth":
                toPushAuth();
                break;
            case "modoPushRedDot":
                requestRedPoint();
                break;
            case "updateTaskData":
                updateTaskData(res);
                break;
            case "clearCache":
                // Clears the preload cache first and then lets clearCacheData answer the script
                // with the "clearCache" event.
                PreloadUtil.clearAllCache(mActivity);
                clearCacheData("clearCache",true);
                break;
            case "orderRedelivery":
                consumeOrder();
                break;
            case "toSetting":
                toSetting(mActivity);
                break;
            case "evaluationGo":
            case "strongUpGo":
                ScoreActivity.rateNow(mActivity);
                break;
            case "twitterBind":
                twitterLogin("twitterBind");
                break;
            case "fbBind":
                fbLogin("fbBind");
                break;
            case "googleBind":
                googleLogin("googleBind");
                break;
            case "lineBind":
                lineLogin("lineBind");
                break;
            case "wechatBind":
                wechatLogin("wechatBind");
                break;
            case "pickNativeImage":
                showPhoto();
                break;
            case "requestPushAuth":
                requestPushAuth();
                break;
        }
    }

    /**
     * Opens the rating page only when ModoUtil asks for the store, but always records the forced
     * update for mVersionName.
     */
    private void showUpdate() {
        if (ModoUtil.isJumpToGoogleStore()) {
            ScoreActivity.rateNow(mActivity);
        }
        ModoUtil.recordForceUpdate(mActivity, mVersionName);
    }

    /**
     * 处理消耗订单查询成功回调
     *
     * @param res
     */
    private void inquireOk(final Object res) {
        // res must be a List of PurchaseBean, as the reply to message 38; each purchase becomes
        // one map in the "failOrder" array.
        List<PurchaseBean> vector = (List<PurchaseBean>) res;
        try {
            final WritableArray failOrders = Arguments.createArray();
            for (PurchaseBean modoPurchase : vector) {
                WritableMap map = Arguments.createMap();
                // The account identifier of the purchase holds the game's order id, and the
                // profile identifier holds its timestamp.
                map.putString("cp_order_id", modoPurchase.getAccountIdentifiers().getObfuscatedAccountId());
                String time = modoPurchase.getAccountIdentifiers().getObfuscatedProfileId();
                if (TextUtils.isEmpty(time)) {
                    // With no stored timestamp, purchaseTime in milliseconds is converted to
                    // seconds: 5000 ms gives "5".
                    time = String.valueOf(modoPurchase.getPurchaseTime() / 1000);
                }
                map.putString("timestamp", time);
                // With a currency, the amount and order name are sent as well; without one, only
                // the SKU is sent as order_name.
                if (!TextUtils.isEmpty(modoPurchase.getCurrency())) {
                    map.putString("currency", modoPurchase.getCurrency());
                    map.putString("order_amount", modoPurchase.getOrder_amount());
                    map.putString("order_name", modoPurchase.getOrder_name());
                } else {
                    map.putString("order_name", modoPurchase.getSku());
                }
                failOrders.pushMap(map);
            }
            // One answer with every unpaid order, also when there is none.
            final WritableMap data = Arguments.createMap();
            data.putString("event", "failOrder");
            data.putArray("data", failOrders);
            NativeToRNModule.sendMsg(mReactInstanceManager.getCurrentReactContext(), data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The short overloads fill in the start page "userAccountCenter" and no close callback.
     */
    public static void open(Context mContext, String appId, String versionName) {
        open(mContext, appId, versionName, "userAccountCenter");
    }

    public static void open(Context mContext, String appId, String versionName, String toPageType) {
        open(mContext, appId, versionName, toPageType, null);
    }

    /**
     * All values go to static fields before start, so the newest call decides the page and
     * callback for whatever instance reads them.
     */
    public static void open(Context mContext, String appId, String versionName, String toPageType, OpenCenterCallback openCenterCallback) {
        mAppId = appId;
        mVersionName = versionName;
        mOpenCenterCallback = openCenterCallback;
        mToPageType = toPageType;
        Intent intent = new Intent(mContext, ModoReactPersonInfoActivity.class);
        safedk_ModoReactPersonInfoActivity_startActivity_9fa480c77c1dc394949487b6b27c8ca3(mContext, intent);
    }

    /**
     * 更新签到数据
     *
     * @param res
     */
    private void updateTaskData(final Object res) {
        // res is cast to String, not converted with toString, so a non-string payload fails here;
        // the parsed data is posted as message 48.
        Type type = new TypeToken<RNBean<UpdateTaskBean>>() {
        }.getType();
        RNBean<UpdateTaskBean> bean = new Gson().fromJson((String) res, type);
        Message message = Message.obtain();
        message.what = 48;
        message.obj = bean.data;
        EventBus.getDefault().post(message);
    }

    private void requestRedPoint() {
        Message message = Message.obtain();
        message.what = 40;
        EventBus.getDefault().post(message);
    }

    private void consumeOrder() {
        Message message = Message.obtain();
        message.what = 37;
        EventBus.getDefault().post(message);
    }

    /**
     * Posts the inventory query only when none is pending; repeated "failOrder" requests before
     * the 39 reply are dropped.
     */
    private void queryInventoryAsync() {
        if (!isGettingData) {
            Message message = Message.obtain();
            message.what = 38;
            EventBus.getDefault().post(message);
            isGettingData = true;
        }
    }

    @Override
    public Bundle getLanchBundle() {
        // Adds the page that open chose, so the script knows which section to show first.
        Bundle bundle = super.getLanchBundle();
        bundle.putString("toPageType", mToPageType);
        return bundle;
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Override
            protected Bundle getLaunchOptions() {
                return getLanchBundle();
            }

            // Filled by createRootView; onCreate reads its parent after the base class has built
            // the view.
            private RNGestureHandlerEnabledRootView gestureHandlerEnabledRootView;

            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Plays the enter animation, then makes a tap on the root view's parent close the
                // screen.
                overridePendingTransition(R.anim.modo_left_to_right_ani, 0);
                // Depends on super.onCreate having already created and attached the root view
                // through createRootView; otherwise the field or its parent would still be null.
                ViewGroup view = (ViewGroup) gestureHandlerEnabledRootView.getParent();
                view.setOnClickListener(v -> {
                    finish();
                });
            }

            @Override
            protected void onResume() {
                super.onResume();
            }

            @Override
            protected void onPause() {
                super.onPause();
            }

            @Override
            protected ReactRootView createRootView() {
                    return gestureHandlerEnabledRootView = new RNGestureHandlerEnabledRootView(ModoReactPersonInfoActivity.this);
            }
        };
    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish so it applies to this closing screen.
        super.finish();
        overridePendingTransition(0, R.anim.modo_right_to_left_ani);
    }

    @Override
    public String getMainComponentName() {
        return "personalCenter";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback hears of every destroy, whatever the reason the screen closed.
        if (mOpenCenterCallback != null) {
            mOpenCenterCallback.close();
        }
    }

    /**
     * Logs the call, ignores a null intent, passes the intent to BrandSafetyUtils.detectAdClick
     * and then calls startActivity with the given context.
     */
    public static void safedk_ModoReactPersonInfoActivity_startActivity_9fa480c77c1dc394949487b6b27c8ca3(Context p0, Intent p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/lorriria/sdk/activity/ModoReactPersonInfoActivity;->startActivity(Landroid/content/Context;Landroid/content/Intent;)V");
        if (p1 == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(p1, "com.facebook.react");
        startActivity(p0, p1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports each touch to DetectTouchUtils before normal dispatch, which still decides the
        // result.
        DetectTouchUtils.activityOnTouch("com.facebook.react", ev);
        return super.dispatchTouchEvent(ev);
    }
}
