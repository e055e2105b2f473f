/*
 * Wraps one Audience Network rewarded video ad and turns its lifecycle into status reports on a
 * JConnectN bridge. The static initPlayVideo sets up the SDK first. An instance builds its ad in
 * the constructor, adLoadFBVideo attaches a listener and requests an ad, and showFBVideo plays it
 * once isValidVideo holds, either when called directly or from the load listener when an immediate
 * show is asked for. Reports go through playVideoCallback with status "1" for a load or a
 * completed view, "-1" for a close, and "0" plus an error type for a failure. The mConnectionBean
 * field is shared by load, show and the listener, so reports go to whichever bean was passed last.
 */
package com.melleno.ysl.global.playvideo;

import android.app.Activity;
import android.util.Log;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.lorriria.driverlibrary.JConnectN;
import com.lorriria.driverlibrary.bean.ConnectionBean;

import java.util.Arrays;
import java.util.List;

public class FBVideo {
    private static final String TAG = "Egret_showInitFB";

    /**
     * Placement ID given to the RewardedVideoAd built in the constructor; it decides which ad unit
     * every load requests.
     */
    private static final String PLACEMENT_ID = "YOUR_FB_PLACEMENT_ID";
    private JConnectN mJConnectN;
    /**
     * Bean from the most recent load or show call; the listener reads this field when a callback
     * runs, not the value it had when the listener was built.
     */
    private ConnectionBean mConnectionBean;
    private RewardedVideoAd mRewardedVideoAd;

    public static void initPlayVideo(Activity activity) {
        initPlayVideo(activity, null);
    }

    //初始化 Facebook 广告
    public static void initPlayVideo(Activity activity, final AudienceNetworkAds.InitListener initListener) {
        // 在应用程序启动时进行初始化
        if (!AudienceNetworkAds.isInitialized(activity.getApplicationContext())) {
            // Initialisation runs only if the SDK is not yet initialised; when it already is, the
            // listener passed in is never called.
            AudienceNetworkAds.buildInitSettings(activity.getApplicationContext())
                    .withInitListener(new AudienceNetworkAds.InitListener() {
                        @Override
                        public void onInitialized(AudienceNetworkAds.InitResult result) {
                            if (initListener != null) {
                                initListener.onInitialized(result);
                            }
                        }
                    }).initialize();
        }
        // 测试设备的奖励视频广告的预览
        List<String> testDeviceIds = Arrays.asList(
                "335eb5a2-4424-4150-aa9e-b349b50ac7c1",
                "aff4d63a-72cb-435e-b875-3d8f3b11863e",
                "f5bee465-e0bc-443c-bf21-e3963f07e44b",
                "f620ad72-7c86-4ae8-949d-142103805979",
                "48eedd39-eeff-443a-85cf-12fb016cc5f2",
                "cd350368-e0d2-4ef7-970a-824daac87560");
        // The test devices and the integration error mode are set on every call, not only the
        // first, since they sit outside the isInitialized check.
        AdSettings.addTestDevices(testDeviceIds);
        //必须在广告加载之前添加测试设备
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CALLBACK_MODE);
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
    }

    /**
     * The ad object exists from construction until destroy, so isValidVideo and showFBVideo can
     * query it before any load has run.
     */
    public FBVideo(Activity activity, JConnectN mJConnectN) {
        this.mJConnectN = mJConnectN;
        mRewardedVideoAd = new RewardedVideoAd(activity, PLACEMENT_ID);
    }

    /**
     * Replaces the shared bean and builds a fresh listener on each call; isImmediatelyShow chains
     * the show into onAdLoaded, so the caller needs no second call.
     */
    public void adLoadFBVideo(final Activity activity, ConnectionBean mConnectionBean, final boolean isImmediatelyShow) {
        Log.d(TAG, "Loading");
        this.mConnectionBean = mConnectionBean;

        RewardedVideoAdListener mRewardedVideoAdListener = new RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                if (mJConnectN != null && FBVideo.this.mConnectionBean != null) {
                    // Maps the SDK error code to the bridge's error type: 1000 becomes 1001; 1001,
                    // 1002 and 9001 become 1002; any other code, e.g. 2000, stays 1003. The raw
                    // code and message are still passed as "code:message".
                    int errorType = 1003;
                    switch (error.getErrorCode()) {
                        case 1000:
                            errorType = 1001;
                            break;
                        case 1001:
                        case 1002:
                            errorType = 1002;
                            break;
                        case 9001:
                            errorType = 1002;
                            break;
                        default:
                            errorType = 1003;
                            break;
                    }
                    mJConnectN.playVideoCallback(FBVideo.this.mConnectionBean, "0", String.valueOf(errorType), error.getErrorCode() + ":" + error.getErrorMessage());
                }

                Log.d(TAG, "err=" + error.getErrorCode() + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video  ad加载完成。现在可以调用Show了。
                Log.d(TAG, "onAdLoaded");
                // A successful load is reported with status "1" and no error fields, the same
                // status later sent for a completed view.
                if (mJConnectN != null && FBVideo.this.mConnectionBean != null) {
                    mJConnectN.playVideoCallback(FBVideo.this.mConnectionBean, "1", null, null);
                }

                if (isImmediatelyShow) {
                    // Passes the bean given to this load call, so showFBVideo sets the shared
                    // field back to it even if another call changed it in the meantime.
                    showFBVideo(activity, mConnectionBean);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad 点击。记录点击。
                Log.d(TAG, "onAdClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad 展示。记录印象。
                Log.d(TAG, "onLoggingImpression");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // 奖励视频播放完毕。授予奖励
                if (mJConnectN != null && FBVideo.this.mConnectionBean != null) {
                    mJConnectN.playVideoCallback(FBVideo.this.mConnectionBean, "1", null, null);
                }
                Log.d(TAG, "Completed");
            }

            @Override
            public void onRewardedVideoClosed() {
                // The Rewarded Video is closed.
                if (mJConnectN != null && FBVideo.this.mConnectionBean != null) {
                    // A close is reported as "-1" whether or not onRewardedVideoCompleted ran
                    // before it.
                    mJConnectN.playVideoCallback(FBVideo.this.mConnectionBean, "-1", null, null);
                }
                Log.d(TAG, "Closed");
            }
        };

        try {
            mRewardedVideoAd.loadAd(
                    mRewardedVideoAd.buildLoadAdConfig()
                            .withAdListener(mRewardedVideoAdListener)
                            .build());
        } catch (Exception e) {
            // Exceptions thrown synchronously by loadAd are reported as error type 1001, the same
            // type the listener uses for SDK code 1000.
            if (mJConnectN != null)
                mJConnectN.playVideoCallback(mConnectionBean, "0", String.valueOf(1001), e.getMessage());
            Log.d(TAG, e.getMessage() + "");
        }
    }

    public boolean isValidVideo() {
        // True only while an ad is loaded and not yet invalidated; after destroy the null check
        // makes it false.
        return (mRewardedVideoAd != null && mRewardedVideoAd.isAdLoaded() && !mRewardedVideoAd.isAdInvalidated());
    }


    public void showFBVideo(Activity activity, ConnectionBean mConnectionBean) {
        Log.d(TAG, "showing, valid=" + isValidVideo());
        // The bean is stored before the validity check, so listener callbacks during this show
        // report to it.
        this.mConnectionBean = mConnectionBean;
        if (isValidVideo()) {
            try {
                mRewardedVideoAd.show();
            } catch (Exception e) {
                if (mJConnectN != null)
                    mJConnectN.playVideoCallback(mConnectionBean, "0", String.valueOf(1003), e.getMessage());
                Log.d(TAG, e.getMessage() + "");
            }
        } else {
            if (mJConnectN != null) {
                if (mRewardedVideoAd != null) {
                    // An ad that cannot be played is reported as type 1003 with both flags in the
                    // message, e.g. "Loaded=true, valid=false" for an invalidated ad.
                    mJConnectN.playVideoCallback(mConnectionBean, "0", String.valueOf(1003), "Video is not valid or loaded, Loaded=" + mRewardedVideoAd.isAdLoaded() + ", valid=" + !mRewardedVideoAd.isAdInvalidated());
                } else {
                    mJConnectN.playVideoCallback(mConnectionBean, "0", String.valueOf(1003), "Video is not valid or loaded");
                }
            }
        }
    }

    public void destroy() {
        // Releases the SDK ad and drops the reference; later shows then fail the validity check
        // and report 1003.
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy();
            mRewardedVideoAd = null;
        }
    }
}
