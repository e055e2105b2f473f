/*
 * Wraps one BillingClient that every public method reaches through executeServiceRequest, which
 * connects first when needed. A purchase goes from launchBillingFlow to onPurchasesUpdated, then
 * deliver confirms it with the server and only after that consumes it. The query methods walk the
 * same owned in-app purchases to list them, deliver them again or upload them. Results go either
 * to the GooglePayCallBack or as android Message objects on the default EventBus, whose what
 * carries the event number and obj the payload.
 */
package com.melleno.ysl.global.utils;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.sdk.googlePay.PurchaseBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Google Play billing for the game's orders. A paid purchase is confirmed with the server
 * (ModoUtil.googlePayBillSuccess) and then consumed; a purchase left unconsumed is a failed
 * order the person center can list (EventBus 39) and deliver again (EventBus 9 / 18).
 */
public class GooglePayUtil implements PurchasesUpdatedListener {
    private static final String TAG = "GooglePayUtil";
    /**
     * Posted with a null obj when a purchase is consumed, or when consumeAllAsync finds nothing to
     * deliver.
     */
    private static final int EVENT_CONSUME_OK = 9;
    /**
     * Posted with the failure text as obj.
     */
    private static final int EVENT_CONSUME_FAIL = 18;
    /**
     * Posted with a List of PurchaseBean, which is empty when the client could not connect.
     */
    private static final int EVENT_PURCHASES = 39;
    private final Activity mActivity;
    private final GooglePayCallBack mCallBack;
    private final BillingClient mBillingClient;

    /**
     * Receives billing response codes and debug text. It serves both the purchase flow and the
     * connection-failure handler of executeServiceRequest.
     */
    public interface GooglePayCallBack {
        void onError(int code, String msg);
    }

    public GooglePayUtil(Activity activity, GooglePayCallBack callBack) {
        mActivity = activity;
        mCallBack = callBack;
        // Registers this object as the purchases listener, so every finished billing flow arrives
        // in onPurchasesUpdated. Pending payments can be reported but are skipped below until they
        // become PURCHASED.
        mBillingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
    }

    /**
     * Buys productId for the order made by the server: the order id and its timestamp ride on the
     * purchase as its obfuscated account and profile ids, so a failed order can be matched later.
     */
    public void querySkuDetailsAndPurchaseAsync(String productId, String orderId, String time) {
        executeServiceRequest(() -> {
            // Looks up the one product as an in-app item; its SkuDetails are needed to build the
            // billing flow.
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setSkusList(Collections.singletonList(productId))
                    .setType(BillingClient.SkuType.INAPP)
                    .build();
            // The answer arrives asynchronously, and launching the flow inside it keeps the lookup
            // and the launch in order.
            mBillingClient.querySkuDetailsAsync(params, (result, skuDetailsList) -> {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    mCallBack.onError(result.getResponseCode(), result.getDebugMessage());
                    return;
                }
                // An OK answer with no details means the store does not know productId, which is
                // reported as ITEM_UNAVAILABLE.
                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                    mCallBack.onError(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "no product " + productId);
                    return;
                }
                BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetailsList.get(0))
                        .setObfuscatedAccountId(orderId)
                        .setObfuscatedProfileId(time)
                        .build();
                // Only a failed launch is reported here; the outcome of the purchase itself
                // arrives later in onPurchasesUpdated.
                BillingResult launch = mBillingClient.launchBillingFlow(mActivity, flowParams);
                if (launch.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    mCallBack.onError(launch.getResponseCode(), launch.getDebugMessage());
                }
            });
        }, mCallBack);
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // Any non-OK code, such as a cancelled purchase, or a missing list goes to onError with
        // the library's code.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            mCallBack.onError(result.getResponseCode(), result.getDebugMessage());
            return;
        }
        for (Purchase purchase : purchases) {
            // Pending purchases are left alone. PURCHASED ones are confirmed and consumed with
            // isNotify false, so a failure reaches mCallBack instead of EventBus.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                deliver(purchase, false);
            }
        }
    }

    /**
     * Lists the purchases not consumed yet (failed orders) as EventBus 39.
     */
    public void queryAllPurchases() {
        // The response code is not checked here: a failed query with no list still posts an empty
        // list, and a connection failure posts one too.
        executeServiceRequest(() -> queryPurchases((result, purchases) -> {
            List<PurchaseBean> list = new ArrayList<>();
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        list.add(new PurchaseBean(purchase.getOriginalJson(), purchase.getSignature()));
                    }
                }
            }
            post(EVENT_PURCHASES, list);
        }), (code, msg) -> post(EVENT_PURCHASES, new ArrayList<PurchaseBean>()));
    }

    /**
     * Delivers every paid purchase not consumed yet: server confirmation, then consume. With
     * isNotify each result is posted (9 delivered, 18 with the error); nothing left to deliver
     * counts as delivered.
     */
    public void consumeAllAsync(Activity activity, boolean isNotify) {
        executeServiceRequest(() -> queryPurchases((result, purchases) -> {
            // A failed query is posted as 18 only when notifying; otherwise it is dropped.
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                if (isNotify) {
                    post(EVENT_CONSUME_FAIL, result.getDebugMessage());
                }
                return;
            }
            boolean delivered = false;
            // Each paid purchase starts its own confirmation and the results arrive separately.
            // For example, two owned purchases with isNotify give two events, each 9 or 18.
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    deliver(purchase, isNotify);
                    delivered = true;
                }
            }
            // When no paid purchase is owned, a single 9 tells the caller there is nothing left to
            // deliver.
            if (!delivered && isNotify) {
                post(EVENT_CONSUME_OK, null);
            }
        }), (code, msg) -> {
            if (isNotify) {
                post(EVENT_CONSUME_FAIL, msg);
            }
        });
    }

    /**
     * Uploads every paid purchase still owned to the server before a new order. The present
     * upload call carries none of the four values; they are logged.
     */
    public void queryAllPurchaseList(String packageName, String token, String deviceId, String timestamp) {
        // The four arguments appear only in this log line.
        Log.i(TAG, "queryAllPurchaseList " + packageName + " " + token + " " + deviceId + " " + timestamp);
        executeServiceRequest(() -> queryPurchases((result, purchases) -> {
            // With no list there is nothing to upload, and nothing is reported.
            if (purchases == null) {
                return;
            }
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    PurchaseBean bean = new PurchaseBean(purchase.getOriginalJson(), purchase.getSignature());
                    ModoUtil.uploadGooglePayOrder(bean.getSku(), bean.getAccountIdentifiers().getObfuscatedAccountId(),
                            purchase.getSignature(), purchase.getOriginalJson(), new ArrayList<>());
                }
            }
        }), (code, msg) -> Log.e(TAG, "queryAllPurchaseList " + code + " " + msg));
    }

    /**
     * Call when the owner goes away so the billing service connection is released.
     */
    public void destroy() {
        mBillingClient.endConnection();
    }

    /**
     * Server confirmation first, then consume, so an unconfirmed purchase stays a failed order.
     */
    private void deliver(Purchase purchase, boolean isNotify) {
        // The bean is built from the raw JSON and the signature, the form the server confirmation
        // takes.
        PurchaseBean bean = new PurchaseBean(purchase.getOriginalJson(), purchase.getSignature());
        ModoUtil.googlePayBillSuccess(bean, new ModoUtil.GooglePayBillCallback() {
            @Override
            public void success(PurchaseBean obj) {
                // Consumption happens only after the server succeeds. A purchase the server
                // rejects stays owned and shows up again in queryAllPurchases and consumeAllAsync.
                ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                mBillingClient.consumeAsync(params, (result, purchaseToken) -> {
                    boolean ok = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
                    Log.i(TAG, "consume " + purchaseToken + " -> " + result.getResponseCode());
                    if (isNotify) {
                        // A successful consume posts 9 with a null obj, and any other code posts
                        // 18 with the debug message. Without isNotify the result is only logged.
                        post(ok ? EVENT_CONSUME_OK : EVENT_CONSUME_FAIL, ok ? null : result.getDebugMessage());
                    }
                });
            }

            @Override
            public void failed(String msg) {
                Log.e(TAG, "googlePayBillSuccess failed " + msg);
                // The notifying path, from consumeAllAsync, reports on EventBus. The purchase-flow
                // path reports to mCallBack with ERROR.
                if (isNotify) {
                    post(EVENT_CONSUME_FAIL, msg);
                } else {
                    mCallBack.onError(BillingClient.BillingResponseCode.ERROR, msg);
                }
            }
        });
    }

    /**
     * Asks only for in-app products the signed-in account owns.
     */
    private void queryPurchases(PurchasesResponseListener listener) {
        mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build(), listener);
    }

    /**
     * Runs task once the client is connected; a failed connection goes to fail.
     */
    private void executeServiceRequest(Runnable task, GooglePayCallBack fail) {
        // When already connected, the task runs at once on the caller's thread.
        if (mBillingClient.isReady()) {
            task.run();
            return;
        }
        // Each request made while not ready starts a connection, and the task runs only after
        // setup finishes with OK.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    task.run();
                } else {
                    fail.onError(result.getResponseCode(), result.getDebugMessage());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Message.obtain takes a pooled message, and subscribers tell events apart by what.
     */
    private static void post(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        EventBus.getDefault().post(message);
    }
}
