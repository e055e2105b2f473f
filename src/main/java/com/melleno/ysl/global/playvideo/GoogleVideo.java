/*
 * Sets up the Google Mobile Ads SDK for rewarded video and holds a JConnectN bridge for each
 * instance. The static initPlayVideo starts the SDK, forwards its completion to an optional
 * listener, and then installs a request configuration listing test devices. The constructor only
 * keeps the bridge reference.
 */
package com.melleno.ysl.global.playvideo;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lorriria.driverlibrary.JConnectN;
import com.lorriria.driverlibrary.bean.ConnectionBean;

import java.util.Arrays;
import java.util.List;

public class GoogleVideo {
    private static final String TAG = "Egret_showInitGoogle";
    public static final String GOOGLE_ID = "YOUR_ADMOB_AD_UNIT_ID";
    private JConnectN mJConnectN;
    private ConnectionBean mConnectionBean;
    private RewardedAd mRewardedAd;
    private long loadTime;

    public static void initPlayVideo(Activity activity) {
        initPlayVideo(activity, null);
    }

    //初始化 Google 广告
    public static void initPlayVideo(Activity activity, final OnInitializationCompleteListener listener) {
        // Initialisation is requested on every call with the application context; if the caller's
        // listener is not null, it receives the status once initialisation completes.
        MobileAds.initialize(activity.getApplicationContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                if (listener != null) {
                    listener.onInitializationComplete(initializationStatus);
                }
            }
        });

        List<String> testDeviceIds = Arrays.asList(
                "EADFC844ECA8F3BA97BDB82D299C55E3", "7CA0DF40E5BBFDE0863488025B89406A", "44B11879DDAD1FDA5BBB0252AEEC3C07", "40ABA94B94D55F8709AAE9B9BF510212");
        // The configuration carries only the test device IDs and is set globally, replacing
        // whatever request configuration was set before this call.
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
    }

    public GoogleVideo(Activity activity, JConnectN mJConnectN) {
        this.mJConnectN = mJConnectN;
    }

    public void adLoadGoogleVideo(final Activity activity, ConnectionBean mConnectionBean, final boolean isImmediatelyShow) {
    }

    public boolean isValidVideo() {
        return false;
    }


    public void showGoogleVideo(Activity activity, ConnectionBean mConnectionBean) {
    }

    /**
     * Only drops the reference; no SDK call is made.
     */
    public void destroy() {
        if (mRewardedAd != null) {
            mRewardedAd = null;
        }
    }
}
