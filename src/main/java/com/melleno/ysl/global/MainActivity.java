/*
 * Hosts a native game engine in one full-screen activity and links it to account login, payments,
 * rewarded ads, sharing, push and reporting. Start-up is a chain of callbacks: onCreate starts the
 * ad SDK on a worker thread, permissionCheckExt shows a consent screen or requests permissions,
 * init fetches the package configuration, updateRn applies a bundle update, loginRN shows the
 * React login, and loginByAppId checks the token before JConnectN receives the configuration. Game
 * requests then arrive through the callback set in setJCNCallback, and other screens post EventBus
 * Message codes to onEventMainThread. Preferences, two Handlers and static restart flags carry
 * state across steps and restarts.
 */
package com.melleno.ysl.global;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnDeviceIdsRead;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.imuxuan.floatingview.MagnetViewListener;
import com.lorriria.driverlibrary.ExecutorMgr;
import com.lorriria.driverlibrary.JConnectN;
import com.lorriria.driverlibrary.bean.ConnectionBean;
import com.lorriria.driverlibrary.bean.EvaluateScoreBean;
import com.lorriria.driverlibrary.bean.FirebaseBean;
import com.lorriria.driverlibrary.bean.ModoEnterFanPageBean;
import com.lorriria.driverlibrary.bean.ModoEquipmentInfoBean;
import com.lorriria.driverlibrary.bean.ModoPlayGameVideoBean;
import com.lorriria.driverlibrary.bean.ModoSetAdjustBean;
import com.lorriria.driverlibrary.bean.NativeConfigBean;
import com.lorriria.driverlibrary.bean.PushRedDotBean;
import com.lorriria.driverlibrary.bean.QueryPackageBean;
import com.lorriria.driverlibrary.bean.Userinfo;
import com.lorriria.driverlibrary.preload.PreloadUtil;
import com.lorriria.driverlibrary.util.CommonUtil;
import com.lorriria.driverlibrary.util.ConsoleLogUtil;
import com.lorriria.driverlibrary.util.DeviceUtil;
import com.lorriria.driverlibrary.util.FileUtil;
import com.lorriria.driverlibrary.util.LogUtil;
import com.lorriria.driverlibrary.util.SPUtil;
import com.lorriria.driverlibrary.util.ToastUtil;
import com.lorriria.driverlibrary.view.MainView;
import com.lorriria.sdk.AndroidBug5497Workaround;
import com.lorriria.sdk.activity.ModoAuthActivity;
import com.lorriria.sdk.activity.ModoMainActivity;
import com.lorriria.sdk.activity.ModoReactCacheProtocolActivity;
import com.lorriria.sdk.activity.ModoReactErrorToastActivity;
import com.lorriria.sdk.activity.ModoReactPersonInfoActivity;
import com.lorriria.sdk.activity.ModoReactPolicyActivity;
import com.lorriria.sdk.activity.ModoReactPopupActivity;
import com.lorriria.sdk.activity.ModoReactPushAuthActivity;
import com.lorriria.sdk.activity.ModoReactUpdateActivity;
import com.lorriria.sdk.activity.PolicyActivity;
import com.lorriria.sdk.activity.ScoreActivity;
import com.lorriria.sdk.bean.ConversationBean;
import com.lorriria.sdk.bean.EvaluateBean;
import com.lorriria.sdk.bean.ExtraBean;
import com.lorriria.sdk.bean.ModoBaseJson;
import com.lorriria.sdk.bean.ModoUserinfo;
import com.lorriria.sdk.bean.SaveLoginBean;
import com.lorriria.sdk.bean.TokenCheckModel;
import com.lorriria.sdk.bean.UpdateTaskBean;
import com.lorriria.sdk.birepost.BiReport;
import com.lorriria.sdk.codepush.RnCodePush;
import com.lorriria.sdk.codepush.bean.UpdateBundleBean;
import com.lorriria.sdk.codepush.core.Msg;
import com.lorriria.sdk.codepush.other.ProgressInfo;
import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.sdk.http.ModoLoginHttp;
import com.lorriria.sdk.postLog.OtherMessageBean;
import com.lorriria.sdk.postLog.PostLogUtil;
import com.lorriria.sdk.presenter.FbBindPresenter;
import com.lorriria.sdk.push.FCMBadgeUtil;
import com.lorriria.sdk.push.FCMNoticeUtil;
import com.lorriria.sdk.push.FCMPushManager;
import com.lorriria.sdk.track.TrackUtil;
import com.lorriria.sdk.util.LoadingUtil;
import com.lorriria.sdk.util.Md5Util;
import com.lorriria.sdk.util.PhoneUtils;
import com.lorriria.sdk.util.SaveLoginUtil;
import com.melleno.ysl.global.adjust.AdjustUtil;
import com.melleno.ysl.global.flow.DialogReact;
import com.melleno.ysl.global.flow.FlowMgr;
import com.melleno.ysl.global.flow.ReactCacheProtocol;
import com.melleno.ysl.global.http.PackInitHttp;
import com.melleno.ysl.global.playvideo.FBVideo;
import com.melleno.ysl.global.playvideo.GoogleVideo;
import com.melleno.ysl.global.playvideo.MaxAd;
import com.melleno.ysl.global.utils.BitMapUtil;
import com.melleno.ysl.global.utils.GooglePayUtil;
import com.melleno.ysl.global.utils.SdkMaintenanceDialog;
import com.melleno.ysl.global.utils.ViewUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends CheckPermissionsActivity, whose checkPermission, setPremissionsCallback and
 * requestPermissions(String, String[]) drive the storage and notification permission step; the two
 * React interfaces let React screens route back presses and runtime permission requests through
 * this activity.
 */
public class MainActivity extends CheckPermissionsActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {

    private final String TAG = "ysl_" + MainActivity.class.getSimpleName();
    /**
     * SHOW, DISMISS, FINISH_APP, MODO_LOGIN and REPORT_DELAY_TIME are message codes for mHandler
     * only, so they must stay distinct from each other; the EventBus codes in onEventMainThread
     * are a separate numbering.
     */
    private final int SHOW = 8;
    private final int DISMISS = 9;
    private final int FINISH_APP = 4;
    /**
     * Serves purely as the message code of the loading-timeout message; the delay itself comes
     * from startReportDelay, which posts it 60 000 ms later.
     */
    private final int REPORT_DELAY_TIME = 40 * 1024 + 1;
    private final int DELAY_TIME = 6;
    /**
     * Milliseconds before a queued MODO_LOGIN message runs modoLogin; used for every login after
     * the first one and for reLogin and onNewIntent.
     */
    private final long DELAY_LOGIN_TIME = 200;
    private final int MODO_LOGIN = 7;
    /**
     * When the 50th distinct message has been added and posted, mEgretErrorList is emptied, so any
     * of those 50 messages can be posted again afterwards.
     */
    private static final int MAX_ERROR_CACHE_COUNT = 50;
    /**
     * Overwritten in init with CommonUtil.getLocale; the initial 1 only holds until then.
     */
    int locale = 1;
    private BitMapUtil bitMapUtil;
    private ScrollView scrollView;
    private RelativeLayout rl_content;
    private MainView mMainView;
    /**
     * Filled from the Adjust ad-id callback in init and passed to ModoUtil.pay; it stays null
     * until that callback has delivered a non-null id.
     */
    private String googleId;
    /**
     * Chosen in onCreate by API level and reused by permissionCheckExt and requesPermission.
     */
    private String[] mNeedPermissions;

    /**
     * Refreshed from preferences in onJSError; accountCreate and roleLogin write the stored
     * values.
     */
    private String mGameId, mAccountId, mOpenId, mRoleId, mChannelId;

    private Vibrator vibrator;
    //分享
    private ShareDialog shareDialog;
    /**
     * Pending share request; the share callbacks in registerFb and the system-share branches
     * answer whichever bean was stored last, so a second share started before the first one
     * finishes receives the first one's result.
     */
    private ConnectionBean mShareConnnectionBean;
    /**
     * These four fields are set by moreShare only; oneShare works from its own parameters.
     */
    private String mShareContent;
    private int mContentType;
    private String mShareTitle;
    private String mShareDes;
    /**
     * onActivityResult forwards results here so ShareDialog outcomes reach the callback registered
     * in registerFb.
     */
    private CallbackManager callbackManager;
    //推送
    private ConnectionBean mNoticeConnnectionBean;
    //支付
    private ConnectionBean mPayConnectionBean;
    //登录
    private ConnectionBean mLoginConnnectionBean;
    /**
     * Bean of the latest game-video request, answered in onActivityResult when
     * PlayGameVideoActivity returns.
     */
    private ConnectionBean mPlayGameVideoConnectionBean;
    private RelativeLayout loading_pb;
    /**
     * Game URL from the package configuration, stored in loginByAppId and handed back to the game
     * in the init callback; null until the token check succeeds.
     */
    private String mUrl;
    /**
     * Guard for modoLogin: set once a login has been processed, and cleared by loginRN's success,
     * reLogin and onNewIntent so the next MODO_LOGIN message is not ignored.
     */
    private boolean mIsLogin;
    private Context mContext;
    private final String LOCAL_USER = "local_user";
    private final String QUERY_MESSAGE_SWITCH = "query_message_switch";
    /**
     * Scheme and authority of the loaded game address, set in initEgret and prefixed to video
     * paths in modoLoadGameVideo and downloadVideoFile; empty before the engine is built.
     */
    public static String mGameDomain = "";
    /**
     * State of the last game-video request: beanPath is its relative path, and the three flags
     * below record whether it was found in assets, on the server and in local storage;
     * modoPlayGameVideo passes all of them to PlayGameVideoActivity.
     */
    private String beanPath = "";
    private boolean isResExists = true;
    private boolean isNetworkExists = true;
    private boolean isSdExists = false;
    /**
     * Lets only the first login success per start continue to loginByAppId; requestSdk sets it
     * back to true for a retry.
     */
    private boolean reQueryGameInfo = true;
    /**
     * Starts true and is cleared when a storage permission fails; the value is passed to JConnectN
     * just before getSdkDataSuc.
     */
    private boolean isHaveWriteExtPermisson = true;
    private GooglePayUtil mGooglePayUtil;
    private JConnectN mJConnectN;
    private Userinfo mUserinfo;
    private QueryPackageBean mQueryPackageBean;
    private FBVideo mFBVideo;
    private MaxAd mMaxAd;
    private ModoUserinfo mModoUserinfo;
    /**
     * isFirstLogin picks a direct modoLogin for the game's login call; isCheckPermission holds
     * back requestSdk retries until the permission step has finished; isAndroidBtnBack, set when
     * the configuration has a native section, sends back presses to the game; mIsOnCreate lets
     * only the first closeLoading after onCreate handle a pending notification.
     */
    private boolean isFirstLogin = true, isCheckPermission = false, isAndroidBtnBack = false, mIsOnCreate = false;
    /**
     * Set when the 60-second loading timer fires before closeLoading; closeLoading then reports
     * "2.1" instead of "1".
     */
    private boolean isLoadingFail = false;
    /**
     * Blocks a second rewarded-ad load while one is running; every load outcome clears it.
     */
    private boolean mIsLoadVideo;
    private AdjustUtil mAdjustUtil;
    private EgretNativeAndroid nativeAndroid;
    private BiReport biReport;
    com.melleno.ysl.global.utils.BiReport mBiReport;
    private GoogleVideo mGoogleVideo;
    SdkMaintenanceDialog sdkMaintenanceDialog;
    /**
     * Messages already posted by onError, created on first use, so a repeated engine error is sent
     * once until the list is cleared.
     */
    private ArrayList<String> mEgretErrorList;
    //权限
    private PermissionListener mReactPermissionListener;
    private int mRequestPermissionCount;

    /**
     * Created with the looper of the thread that constructs the activity, the main thread, and
     * used for delayed work: the back-press window reset, the loading timeout, deferred logins and
     * the loading overlay. Returning false lets Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case FINISH_APP:
                    // Ends the 2000 ms window opened by the first back press in onKeyDown, so the
                    // next press shows the exit tip again instead of exiting.
                    isExit = false;
                    break;
                case REPORT_DELAY_TIME:
                    // Arrives only if closeLoading did not call stopReportDelay within 60 seconds
                    // of the first runProgress; the flag later turns the closeLoading report into
                    // "2.1".
                    isLoadingFail = true;
                    Log.e("EgretNative", "runPrograss开始30s了，SDK还没回调closeLoading");
                    if (mBiReport != null) {
                        mBiReport.AppThirdLoadingReport(MainActivity.this, "2");
                    }
                    break;
                case MODO_LOGIN:
                    // msg.obj is the ConnectionBean queued by login, reLogin or onNewIntent;
                    // modoLogin drops it if mIsLogin is already set.
                    modoLogin((ConnectionBean) msg.obj);
                    break;
                case SHOW:
                    LoadingUtil.showLoading(MainActivity.this);
                    break;
                case DISMISS:
                    LoadingUtil.dismiss(MainActivity.this);
                    break;
            }
            return false;
        }
    });


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launcher start on top of an existing task finishes this duplicate instance
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            if (intent != null) {
                final String action = intent.getAction();
                if (intent.hasCategory("android.intent.category.LAUNCHER") && "android.intent.action.MAIN".equals(action)) {
                    finish(); // Prevent multiple instances
                    return;
                }
            }
        }
        // API 33 and above split media access into separate permissions and add a runtime
        // notification permission, so both are requested there along with the two storage
        // permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mNeedPermissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        } else {
            mNeedPermissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        ModoUtil.setTrackPage("floatingball_page");
        // Pairs with the unregister in onDestroy; once registered, onEventMainThread receives
        // Message events posted from other screens.
        EventBus.getDefault().register(this);
        // Runs before setContentView so the layout inflates with the cached language's resources.
        initLang();
        this.isFirstLogin = true;
        mContext = this;
        setContentView(R.layout.activity_main);
        hideNavigationBar();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕常亮
        this.vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
        mAdjustUtil = new AdjustUtil();
        // Must run before any share, because it creates the CallbackManager that onActivityResult
        // forwards to.
        registerFb();
        findView();
        // Starts the chain that leads to the permission step and then init; nothing in onCreate
        // calls init directly.
        initMAXSdk(this);
        // The guide drawable is sized once to 35 dp square, converted to pixels, and shared by
        // every guide and welcome card.
        mShowGuideDrawble = getResources().getDrawable(R.drawable.floatview);
        int dimension = PhoneUtils.dip2px(this, 35);
        mShowGuideDrawble.setBounds(0, 0, dimension, dimension);
        // All four switch-callback methods are empty, so account switches report nothing back to
        // this activity.
        ModoUtil.setSwitchCallback(new ModoMainActivity.ModoLoginCallback() {
            @Override
            public void success(ModoUserinfo modoUserinfo) {

            }

            @Override
            public void fail() {

            }

            @Override
            public void initFail() {

            }

            @Override
            public void loginInitFail() {

            }
        });
        // Only notched screens get the translucent hidden-bar setup; other screens rely on
        // hideNavigationBar and the full-screen flag set above.
        if (ImmersionBar.hasNotchScreen(this)) {
            ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_BAR)
                    .statusBarColor(R.color.translucent_background)
                    .navigationBarEnable(true)
                    .navigationBarColor(R.color.translucent_background)
                    .navigationBarWithKitkatEnable(true)
                    .navigationBarWithEMUI3Enable(true)
                    .init();
        }
        // Consumed by the first closeLoading so notification handling runs once per creation.
        mIsOnCreate = true;
        // A fresh creation clears the static restart marker and the new-intent flag; onPause and
        // onDestroy read them later to decide how no_first is written.
        isRestartApp = false;
        SPUtil.getInstance(this).putBoolean(IS_NEW_INTENT, false);
        // On API 30 and above the layout workaround is installed here, and initEgret places the
        // engine view in the ScrollView to match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            AndroidBug5497Workaround.assistActivity(this);
        }
        showSplashVideo();
    }

    /**
     * Acts only when the launching intent carries showSplashVideo=true: the loading view is hidden
     * and the content turns white for 100 ms, then both are restored while FlowMgr plays the
     * splash video.
     */
    private void showSplashVideo() {
        Intent intent = getIntent();
        boolean isFirstSplash = intent.getBooleanExtra("showSplashVideo", false);
        if (isFirstSplash) {
            View loadingView = findViewById(R.id.loading_view);
            loadingView.setVisibility(View.INVISIBLE);
            rl_content.setBackgroundColor(getResources().getColor(R.color.modo_white));
            loadingView.postDelayed(() -> {
                loadingView.setVisibility(View.VISIBLE);
                rl_content.setBackgroundColor(getResources().getColor(R.color.translucent_background));
            }, 100);
            FlowMgr.getInstance().showSplashVideo(this, null);
        }
    }

    /**
     * Maps the cached language code to a Locale and pushes it into the resource configuration:
     * "cht" becomes zh_TW, "jp" becomes ja and "idn" becomes in, while an unlisted code such as
     * "en" is used as given. With no cached code the device default locale is applied.
     */
    private void initLang() {
        String userLang = com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).getString("LANGUAGE_CACHE");
        Log.i("ModoRNBaseAA", "userLang == " + userLang);
        if (!TextUtils.isEmpty(userLang)) {
            Locale appLocale = new Locale(userLang);
            if (userLang.equals("cht")) {
                appLocale = new Locale("zh", "TW");
            } else if (TextUtils.equals(userLang, "kor")) {
                appLocale = Locale.KOREA;
            } else if (TextUtils.equals(userLang, "spa")) {
                appLocale = new Locale("es");
            } else if (TextUtils.equals(userLang, "fra")) {
                appLocale = Locale.FRANCE;
            } else if (userLang.equals("idn")) {
                appLocale = new Locale("in");
            } else if (TextUtils.equals(userLang, "jp")) {
                appLocale = new Locale("ja");
            } else if (TextUtils.equals(userLang, "vie")) {
                appLocale = new Locale("vi");
            }
            //应用内多语言
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            config.locale = appLocale;
            // updateConfiguration changes this Resources object in place, so later getString calls
            // in the activity return the chosen language.
            resources.updateConfiguration(config, dm);
        }else {
            //应用内多语言
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            config.locale = Locale.getDefault();
            resources.updateConfiguration(config, dm);
        }
    }
    /**
     * Creates the CallbackManager and ShareDialog and maps each share outcome to shareCallback on
     * the pending bean; any Error or Exception from the Facebook SDK here is caught so the
     * activity still starts.
     */
    private void registerFb(){
        try {
            this.callbackManager = CallbackManager.Factory.create();
            shareDialog = new ShareDialog(this);
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                @Override
                public void onSuccess(Sharer.Result result) {
                    if (mShareConnnectionBean != null && mJConnectN != null) {
                        mJConnectN.shareCallback(mShareConnnectionBean, "success", "", "");
                    }
                }

                @Override
                public void onCancel() {
                    if (mShareConnnectionBean != null && mJConnectN != null) {
                        mJConnectN.shareCallback(mShareConnnectionBean, "cancel", "", "");
                    }
                }

                @Override
                public void onError(FacebookException exception) {
                    if (mShareConnnectionBean != null && mJConnectN != null) {

                        // Error code by case: Facebook app package not installed gives "1003";
                        // installed gives "1000" for the one recognised message and "1100"
                        // otherwise, with "unkonwn" as message when the exception has none.
                        boolean isFBInstalled = PhoneUtils.checkApkExist(MainActivity.this, "com.facebook.katana");
                        String errorCode = "1100";
                        String errorMsg = "unkonwn";
                        if (isFBInstalled) {
                            if (exception == null || TextUtils.isEmpty(exception.getMessage())) {
                            } else {
                                errorMsg = exception.getMessage();
                                if (errorMsg.contains("Unable to show the provided content via the web or the installed version of the Facebook app. Some dialogs are only supported starting API 14.")) {
                                    errorCode = "1000";
                                }
                            }
                        } else {
                            errorCode = "1003";
                            errorMsg = "Facebook is not installed on the current device";
                        }
                        mJConnectN.shareCallback(mShareConnnectionBean, "fail", errorCode, errorMsg);
                        // Each share error is also recorded through recordFbBind with status 2,
                        // after the game has been answered.
                        ModoLoginHttp.getInstance().recordFbBind(mContext, "", "", exception.getMessage(), 2, FbBindPresenter.fbcallback);
                    }
                }
            });
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dispatches integer Message codes posted on the default EventBus, always on the main thread.
     * The codes are shared with the posting screens, so a new case needs a number no poster
     * already uses for another meaning; unknown codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Message msg) {
        switch (msg.what) {
            case 4:
                exit();
                break;
            case 6:
                // Code 6: msg.obj may carry a delay in seconds; see reload.
                reload(msg);

                break;
            case 32:
                reLogin(msg);

                break;
            case 16:
                showUpdate((ConnectionBean) msg.obj);
                break;
            case 17:
                showHideBall();
                break;
            case 38:
                if (mGooglePayUtil != null) {
                    // Codes 38 and 37 query and consume purchases; both do nothing until mLogin
                    // has created mGooglePayUtil.
                    mGooglePayUtil.queryAllPurchases();
                }
                break;
            case 37:
                if (mGooglePayUtil != null) {
                    mGooglePayUtil.consumeAllAsync(this, true);
                }
                break;
            case 35:
                successPush(msg);
                break;
            case 49:
                // Code 49 replays onResume directly, which resumes the engine and answers a
                // pending notification-permission request.
                onResume();
                break;
            case 33:

                // Code 33 opens the person centre on the page named by msg.obj.
                ModoReactPersonInfoActivity.open(this, "com.melleno.ysl.global", "2.6.1", (String) msg.obj);
                break;
            case 48:

                updateRedPoint((UpdateTaskBean) msg.obj);
                break;
            case 40:

                requestRedPoint();
                break;
            case 36:
                // arg1 of 1 passes type "1" to the error screen; any other value passes "0".
                String type = msg.arg1 == 1 ? "1" : "0";
                ModoReactErrorToastActivity.open(this, (String) msg.obj, type, new ModoReactErrorToastActivity.ReactErrorToastCallback() {
                    @Override
                    public void reloadApp() {
                        DialogReact.dismiss();
                        MainActivity.this.finish();
                        // reloadApp restarts through restartApp; repair wipes the game cache and
                        // restarts with the clearcache extra instead.
                        MainActivity.restartApp(MainActivity.this);
                    }

                    @Override
                    public void repair() {
                        mJConnectN.doClearGameCache();
                        clearCacheReload();
                    }
                });
                break;
            case 50:
                if (nativeAndroid != null) {
                    nativeAndroid.pause();
                }
                break;
            case 34:
                startActivity(new Intent(this, MainActivity.class));
                break;
        }
    }

    /**
     * Answers a code-40 query by posting code 41 with the floating ball's current message count as
     * obj.
     */
    private void requestRedPoint() {
        Message message = Message.obtain();
        message.what = 41;
        message.obj = FloatingView.get().getMsgCount();
        EventBus.getDefault().post(message);
    }

    /**
     * setMsgCount returns the count the ball ends up showing, and that value, not bean.redPoint
     * directly, becomes the launcher badge.
     */
    private void updateRedPoint(UpdateTaskBean bean) {
        int pointNum = FloatingView.get().setMsgCount(bean.redPoint);
        FCMBadgeUtil.applyBadgeCount(this, pointNum);
    }

    /**
     * Acts only while mLoginConnnectionBean is still set, between the game's login call and mLogin
     * clearing it; the marks make gotoPersonCenter open the page named by msg.obj after the
     * delayed modoLogin completes.
     */
    private void reLogin(Message msg) {
        if (mLoginConnnectionBean != null) {
            mIsLogin = false;
            Message message = Message.obtain();
            message.what = MODO_LOGIN;
            message.obj = mLoginConnnectionBean;
            mLoginConnnectionBean.gotoPersonCenter = true;
            mLoginConnnectionBean.toPageType = (String) msg.obj;
            mHandler.sendMessageDelayed(message, DELAY_LOGIN_TIME);
        }
    }

    /**
     * A positive Integer in msg.obj delays the restart by that many seconds, e.g. 3 waits 3000 ms;
     * zero, a negative value or a non-Integer restarts at once. The floating ball is refreshed
     * first in every case.
     */
    private void reload(Message msg) {
        showHideBall();
        if (msg.obj instanceof Integer) {
            int time = (int) msg.obj;
            if (time > 0) {
                new Handler().postDelayed(() -> {
                    finish();
                    restartApp(MainActivity.this);
                }, time * 1000);
                return;
            }
        }
        finish();
        restartApp(MainActivity.this);
    }

    /**
     * Completes the device info sent to the game: doJsReady stored extraData in FCMPushManager,
     * and here its "equipmentInfo" entry receives the push device id from msg.obj before the whole
     * map is sent as "updateAppInfo". Nothing is sent before doJsReady has run or when the entry
     * is missing.
     */
    private void successPush(Message msg) {
        if (mJConnectN != null) {
            Map<String, Object> extraData = FCMPushManager.getIntance().getExtraData();
            if (extraData != null && extraData.containsKey("equipmentInfo")) {
                ModoEquipmentInfoBean modoEquipmentInfoBean = (ModoEquipmentInfoBean) extraData.get("equipmentInfo");
                if (modoEquipmentInfoBean != null) {
                    modoEquipmentInfoBean.setPushDeviceId((String) msg.obj);
                    mJConnectN.sdkOnEvent("updateAppInfo", extraData);
                }
            }
        }
    }

    /**
     * The ball is attached only when isSwitchAccount is exactly "0"; an empty or any other stored
     * value detaches it.
     */
    private void showHideBall() {
        if ("0".equals(com.lorriria.sdk.util.SPUtil.getInstance(this).getString("isSwitchAccount"))) {
            FloatingView.get().attach(this);
        } else {
            FloatingView.get().detach(this);
        }
    }

    /**
     * The store rating screen opens only when ModoUtil asks for a store jump; the forced-update
     * record with version 2.6.1 is written in every case.
     */
    private void showUpdate(ConnectionBean connnectionBean) {
        if (ModoUtil.isJumpToGoogleStore()) {
            ScoreActivity.rateNow(this);
        }
        ModoUtil.recordForceUpdate(this, "2.6.1");
    }


    //1.找到控件
    private void findView() {
        // Binds the layout views to a MainView and a new JConnectN, then sets the game callback;
        // every later use of mJConnectN depends on this running in onCreate before initMAXSdk.
        boolean hasNotch = CommonUtil.hasNotchScreen(this);
        scrollView = findViewById(R.id.scrollView);
        rl_content = findViewById(R.id.content);
        RelativeLayout loading_view = findViewById(R.id.loading_view);
        ProgressBar progress_pb = findViewById(R.id.progress_pb);
        TextView progress_tv = findViewById(R.id.progress_tv);
        TextView tips_tv = findViewById(R.id.tips_tv);
        loading_pb = findViewById(R.id.loading_pb);
        TextView tv_memory = findViewById(R.id.tv_memory);
        Button console_btn = findViewById(R.id.console_btn);
        Button btn_clear_cache = findViewById(R.id.btn_clear_cache);
        mMainView = new MainView(this);
        mMainView.setLoadingView(progress_pb, progress_tv, tips_tv);
        mMainView.setDebugView(tv_memory, console_btn, "2.6.1");
        mMainView.setLogoView(loading_pb, null, hasNotch);
        // JConnectN is created once per activity instance, and setJCNCallback follows so game
        // calls have a receiver.
        mJConnectN = new JConnectN(this, mMainView);
        setJCNCallback();
        mJConnectN.setLoadingView(loading_view);
        // The clear-cache button opens the cache popup; confirming wipes the game cache and
        // restarts with the clearcache extra, closing does nothing.
        btn_clear_cache.setOnClickListener(view -> {
            ModoReactPopupActivity.open(this, "cache", new ModoReactPopupActivity.PopupCallBack() {
                @Override
                public void reload() {
                    mJConnectN.doClearGameCache();
                    clearCacheReload();
                }

                @Override
                public void close() {

                }
            });
        });
    }

    /**
     * -------------------------游戏外壳---------------------------
     */

    private void init() {

        // Runs after the permission step, from permissionCheckExt or the permission callbacks. It
        // marks JConnectN as initialised, starts attribution, reads the advertising id two ways
        // and starts the configuration request.
        mJConnectN.setInit(true);
        locale = CommonUtil.getLocale(this);
        ConsoleLogUtil.logI("系统语言：" + locale, "login", 10000);
        LogUtil.e(TAG, "系统语言：" + locale);
        mAdjustUtil.activate();
        // The Adjust callback fills googleId for payments, while the worker below stores the
        // advertising id, prefixed with ModoUtil.MODO_FLAG, in ModoUtil; the two reads are
        // independent of each other.
        Adjust.getGoogleAdId(this, new OnDeviceIdsRead() {
            @Override
            public void onGoogleAdIdRead(String googleAdId) {
                if (googleAdId != null) {
                    LogUtil.e("googleId", googleAdId);
                    googleId = googleAdId;
                }
            }
        });
        // getAdvertisingIdInfo blocks and may not run on the main thread, so it is moved to a
        // worker of a new cached pool.
        ExecutorService executorService = Executors.newCachedThreadPool();
        executorService.execute(() -> {
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(this);
                String advertisingId = info.getId();
                if (!TextUtils.isEmpty(advertisingId)) {
                    ModoUtil.setGoogleAd(ModoUtil.MODO_FLAG + advertisingId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Loading continues from here through queryPackageConfig's callback chain.
        requestData();
        //打印fbkey
        logFbKey();
        mMaxAd = new MaxAd(this);
    }

    /**
     * Logs the Base64 SHA digest of each signing certificate of the package, the key-hash form the
     * Facebook SDK uses; a missing package or algorithm is ignored.
     */
    private void logFbKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo("com.melleno.ysl.global", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

        }
    }


    /**
     * Builds the request hints: a cached language becomes a path segment such as
     * "/userLanguage/kor", or stays empty, and the area falls back to lastTimeGameId when
     * AREA_CACHE is empty. The loading logo and JConnectN's app-info loading start before the
     * request.
     */
    private void requestData() {
        String language = com.lorriria.sdk.util.SPUtil.getInstance(this).getString("LANGUAGE_CACHE");
        if (!language.equals("")) {
            language = "/userLanguage/" + language;
        }
        String systemLanguage = CommonUtil.getSysLanguage(mContext);
        String areaCache = com.lorriria.sdk.util.SPUtil.getInstance(mContext).getString("AREA_CACHE");
        String gameId = com.lorriria.sdk.util.SPUtil.getInstance(mContext).getString("lastTimeGameId");
        if (TextUtils.isEmpty(areaCache)) {
            areaCache = gameId;
        }
        loading_pb.setVisibility(View.VISIBLE);
        mJConnectN.startLoadingAppInfo();
        queryPackageConfig(areaCache, language);
    }

    /**
     * Reports a loading phase ("25", "50", "100") once mBiReport exists; nothing is sent before
     * queryPackageConfig has created it.
     */
    public void appFirstLoadingReport(String phase) {
        if (mBiReport != null) {
            mBiReport.AppFirstLoadingReport(this, phase);
        }
    }

    /**
     * Fetches the package configuration and branches on the parsed body: success with data
     * configures ModoUtil and reporting and moves on to updateRn; code 20000 means maintenance and
     * schedules a retry; any other answer, or a transport failure, switches ModoUtil to its
     * standby base URL and reports a failure code to JConnectN.
     */
    private void queryPackageConfig(String areaCache, String language) {
        // Both reporters share the session0 value and are created before the request, so every
        // later branch already has them.
        String session0 = ModoUtil.getSession0();
        biReport = BiReport.getInstance(this, session0);
        mBiReport = com.melleno.ysl.global.utils.BiReport.getInstance(session0);
        PackInitHttp.getInstance().queryPackageConfig(mContext, CommonUtil.getSysLanguage(mContext), ModoUtil.getDeviceId(mContext), areaCache, language, session0, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response != null) {
                    Gson gson = new Gson();
                    String responseString = "";
                    QueryPackageBean bean = new QueryPackageBean();
                    // If reading or parsing throws, or the body is empty, bean stays the freshly
                    // built QueryPackageBean instead of null, and the status check below decides
                    // the branch.
                    try {
                        responseString = response.body().string();
                        Log.e(TAG, "queryPackageConfig  body - >" + responseString);
                        QueryPackageBean parsed = gson.fromJson(responseString, QueryPackageBean.class);
                        if (parsed != null) {
                            bean = parsed;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.e(TAG, "queryPackageConfig - >" + gson.toJson(bean));
                    // Both status "success" and non-null data are needed; the nested configs are
                    // read directly from here on, so a success answer is expected to carry the
                    // objects behind getRnConfig, getAgreementConfig, getCustomerConfig,
                    // getGameConfig and getReportSwitchesConfig.
                    if ("success".equals(bean.getStatus()) && bean.getData() != null) {
                        // A successful answer closes the maintenance dialog left by an earlier
                        // retry.
                        if (sdkMaintenanceDialog != null) {
                            sdkMaintenanceDialog.dismiss();
                        }
                        mQueryPackageBean = bean;
                        ModoUtil.setRnLang(bean.getData().getRnConfig().getRnLang());
                        ModoUtil.setUserAgreementUrl(bean.getData().getAgreementConfig().getJsonConfig().getAgreementUrl());
                        ModoUtil.setUserInitAgreementUrl(bean.getData().getAgreementConfig().getJsonConfig().getAgreementUrl());
                        ModoUtil.setSdkLanguage(bean.getData().getCustomerConfig().getCustomerLang());
                        ModoUtil.setAppConfig(responseString);
                        ModoUtil.setQueryAppBean(gson.toJson(bean.getData()));
                        if (bean.getData().getAppConfig() != null) {
                            ModoUtil.initGameConfig(bean.getData().getGfsdkConfig().getOfficialConfig());
                        }
                        if (bean.getData().getGameConfig().getClid() != null) {
                            ModoUtil.setSdkclId(bean.getData().getGameConfig().getClid());
                        }
                        if (bean.getData().getGameConfig().getGameId() != null) {
                            ModoUtil.setGameId(bean.getData().getGameConfig().getGameId());
                        }
                        // A nativeReportForbidden of 1 turns BiReport off and any other value
                        // turns it on; commonReport runs either way, so the flag decides whether
                        // it sends.
                        if (bean.getData().getReportSwitchesConfig().getNativeReportForbidden() == 1) {
                            biReport.setCanReport(false);
                            Log.e("report", "上报未开启");
                        } else {
                            biReport.setCanReport(true);
                            Log.e("report", "上报开启");
                        }
                        biReport.commonReport(MainActivity.this);
                        // Progress 25 marks the configuration step; loginRN later sets 50 and
                        // loginByAppId 100.
                        mJConnectN.setLoadingAppInfo(25);
                        appFirstLoadingReport("25");
                        updateRn(bean);
                    } else if (bean.getCode() != null && bean.getCode().equals(20000)) {
                        Log.i("EgretNative", "服务器维护中...1分钟后断线重连 -> 重连次数：" + dialogShowTime + ",第十次时结束");
                        // While dialogShowTime is below 10 the dialog is shown once and a new
                        // request is scheduled 60 seconds later on the pool thread, raising
                        // dialogShowTime by one; so at most ten retries follow, about ten minutes,
                        // after which a maintenance answer schedules nothing more.
                        if (dialogShowTime < 10) {
                            runOnUiThread(() -> {
                                if (sdkMaintenanceDialog == null) {
                                    sdkMaintenanceDialog = new SdkMaintenanceDialog(MainActivity.this);
                                    sdkMaintenanceDialog.show();
                                }
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialogShowTime += 1;
                                        // areaCache and language are captured from the first call,
                                        // so every retry repeats the same request.
                                        ExecutorMgr.getInstance().runWithPool(() -> queryPackageConfig(areaCache, language));
                                    }
                                }, 1000 * 60);
                            });
                        }
                    } else {
                        // Answers other than success or maintenance report "-1-2"; onFailure
                        // reports "-1-1" for a transport error.
                        ModoUtil.setUseStandbyBaseUrl();
                        mJConnectN.getSdkDataFail("-1-2");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (t != null) {
                    ModoUtil.setUseStandbyBaseUrl();
                    mJConnectN.getSdkDataFail("-1-1");
                }
            }
        });
    }

    /**
     * Shows an empty React base view and then the React login. A failed login opens the login
     * again; an init failure reports "-2" to JConnectN, and a login-init failure offers reload or
     * cache repair.
     */
    private void loginRN(QueryPackageBean queryPackageBean) {
        FlowMgr.getInstance().initReactEmpty(this);//打底View
        FlowMgr.getInstance().showReactLogin(MainActivity.this, new ModoMainActivity.ModoLoginCallback() {
            @Override
            public void success(ModoUserinfo modoUserinfo) {
                // Only the first success per start continues; later successes return here until
                // requestSdk sets the flag again.
                if (!reQueryGameInfo) {
                    return;
                }
                reQueryGameInfo = false;
                isFirstLogin = false;
                mModoUserinfo = modoUserinfo;
                mIsLogin = false;

                // The SDK user is copied field by field into the game's Userinfo; bind and app-id
                // lists are stored in their toString form, and the token fields are added after
                // the token check.
                mUserinfo = new Userinfo();
                mUserinfo.setUserId(modoUserinfo.getUserId());
                mUserinfo.setUserDeviceId(ModoUtil.getDeviceId(mContext));
                mUserinfo.setUsername(modoUserinfo.getUsername());
                mUserinfo.setBirthday(modoUserinfo.getBirthday());
                mUserinfo.setCountry(modoUserinfo.getCountry());
                mUserinfo.setGender(modoUserinfo.getGender());
                mUserinfo.setRegisterTime(modoUserinfo.getRegisterTime());
                mUserinfo.setNickName(modoUserinfo.getNickName());
                mUserinfo.setHeadImage(modoUserinfo.getHeadImage());
                mUserinfo.setUpdateTime(modoUserinfo.getUpdateTime());
                if (modoUserinfo.getUserBind() != null) {
                    mUserinfo.setUserBind(modoUserinfo.getUserBind().toString());
                }
                if (modoUserinfo.getAppIdList() != null) {
                    mUserinfo.setAppIdList(modoUserinfo.getAppIdList().toString());
                }
                mUserinfo.setUserValue(modoUserinfo.getUserValue());
                // A role-less login record is sent only when both user id and union id are
                // non-empty.
                if (!TextUtils.isEmpty(mModoUserinfo.getUserId()) && !TextUtils.isEmpty(mModoUserinfo.getUnionId())) {
                    ModoUtil.addRoleLogin(MainActivity.this, ModoUtil.getDeviceId(mContext), mModoUserinfo.getUserId(), null, mModoUserinfo.getUnionId(), null, mModoUserinfo.getLoginType(), "com.melleno.ysl.global");
                }
                //存储UserInfo
                com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).putString(LOCAL_USER, new Gson().toJson(mUserinfo));
                //加载进度
                mJConnectN.setLoadingAppInfo(50);
                appFirstLoadingReport("50");
                // mUserinfo is set before this call because loginByAppId's callback writes the
                // token fields into it.
                loginByAppId(modoUserinfo, queryPackageBean);
            }

            @Override
            public void fail() {
                // mIsLogin is cleared and the login reopens with the same configuration, repeating
                // through the React flow until a login succeeds.
                mIsLogin = false;
                loginRN(queryPackageBean);
            }

            @Override
            public void initFail() {
                mJConnectN.getSdkDataFail("-2");
            }

            @Override
            public void loginInitFail() {
                Log.d(TAG, "success: 第三步 RN登录初始化失败");
                String result = getResources().getString(R.string.init_fail) + "-2-0";
                ModoReactErrorToastActivity.open(MainActivity.this, result, "0", new ModoReactErrorToastActivity.ReactErrorToastCallback() {
                    @Override
                    public void reloadApp() {
                        MainActivity.this.finish();
                        MainActivity.restartApp(MainActivity.this);
                    }

                    @Override
                    public void repair() {
                        mJConnectN.doClearGameCache();
                        clearCacheReload();
                    }
                });
            }
        });
    }

    /**
     * Verifies the login token for the configured app id. Any response sets progress to 100;
     * status 0 fills the token fields of mUserinfo, registers the device for push and, when the
     * configuration has a game URL, initialises ModoUtil, remembers the ids and hands the
     * configuration to JConnectN. A non-zero status, a missing URL or a transport failure reports
     * "-4".
     */
    private void loginByAppId(ModoUserinfo modoUserinfo, QueryPackageBean queryPackageBean) {
        ModoUtil.loginByAppId(this, queryPackageBean.getData().getGfsdkConfig().getAppId(), modoUserinfo.getPlatform(), ModoUtil.getClid(), "v2.6.1", ModoUtil.getDeviceId(mContext), modoUserinfo.getToken(), new Callback<TokenCheckModel>() {
            @Override
            public void onResponse(Call<TokenCheckModel> call, Response<TokenCheckModel> response) {
                // The result is handled on the UI thread, where JConnectN and the loading view are
                // updated.
                runOnUiThread(() -> {
                    TokenCheckModel tokenCheckModel = response.body();
                    mJConnectN.setLoadingAppInfo(100);
                    appFirstLoadingReport("100");
                    if (tokenCheckModel != null && tokenCheckModel.getStatus() == 0) {
                        ModoUserinfo tokenUserinfo = tokenCheckModel.getData();
                        mUserinfo.setUnionId(tokenUserinfo.unionId);
                        mUserinfo.setHeadImgUrl(tokenUserinfo.getHeadImgUrl());
                        mUserinfo.setSignature(tokenUserinfo.getSignature());
                        mUserinfo.setOpenId(tokenUserinfo.getOpenId());
                        mUserinfo.setIsNameAuth(tokenUserinfo.getIsNameAuth());
                        mUserinfo.setTimestamp(tokenUserinfo.getTimestamp());
                        mUserinfo.setToken(tokenUserinfo.getToken());
                        mUserinfo.setPlatform(tokenUserinfo.getPlatform());
                        String device_token = ModoUtil.getDevice_token(MainActivity.this);
                        String device_Id = ModoMainActivity.getDeviceId(MainActivity.this);
                        postDevice(queryPackageBean.getData().getGfsdkConfig().getAppId(), tokenUserinfo.getToken(), ModoUtil.getClid(),
                                device_Id, device_token);
                        // A non-empty game URL is required; without it "-4" is reported even after
                        // a valid token.
                        if (queryPackageBean != null && "success".equals(queryPackageBean.getStatus()) && !TextUtils.isEmpty(queryPackageBean.getUrl())) {
                            ModoUtil.setGameVersion(queryPackageBean.getData().getGameConfig().getGameVersion());
                            if (queryPackageBean.getData().getNativeConfig() != null) {
                                // Any native config switches onKeyDown to forward the back key to
                                // the game.
                                isAndroidBtnBack = true;
                            }
                            mUrl = queryPackageBean.getUrl();
                            ModoUtil.init(mContext.getApplicationContext(), queryPackageBean.getData().getGfsdkConfig().getAppId(), 2, new ModoUtil.ModoInitCallback() {
                                @Override
                                public void success(String msg) {
                                    LogUtil.i("TAG", msg);
                                }

                                @Override
                                public void failed(String msg) {
                                    LogUtil.e("TAG", msg);
                                }
                            });
                            // initAppidComplete on the application runs after ModoUtil.init has
                            // been started and the device activation posted.
                            ModoUtil.postDeviceActive(ModoUtil.getDeviceId(MainActivity.this));
                            ((MyApplication) getApplication()).initAppidComplete(MainActivity.this);
                            // lastAppId is the fallback app id for mLogin. AREA_CACHE and
                            // lastTimeGameId are emptied after getSdkDataSuc, so the next
                            // requestData sends an empty area unless those keys are written again
                            // in between.
                            com.lorriria.sdk.util.SPUtil.getInstance(mContext).putString("lastAppId", String.valueOf(queryPackageBean.getData().getGfsdkConfig().getAppId()));
                            com.lorriria.sdk.util.SPUtil.getInstance(mContext).putString("lastTimeGameId", String.valueOf(queryPackageBean.getData().getGameConfig().getGameId()));
                            com.lorriria.sdk.util.SPUtil.getInstance(mContext).putString("CUS_GAME_ID", String.valueOf(queryPackageBean.getData().getGameConfig().getGameId()));
                            // The permission result is passed before getSdkDataSuc so it is in
                            // place when JConnectN receives the configuration.
                            mJConnectN.setHaveWriteExtPermisson(isHaveWriteExtPermisson);
                            mJConnectN.getSdkDataSuc(queryPackageBean);
                            com.lorriria.sdk.util.SPUtil.getInstance(mContext).putString("AREA_CACHE", "");
                            com.lorriria.sdk.util.SPUtil.getInstance(mContext).putString("lastTimeGameId", "");
                        } else {
                            mJConnectN.getSdkDataFail("-4");
                        }
                    } else {
                        mJConnectN.getSdkDataFail("-4");
                    }
                });
            }

            @Override
            public void onFailure(Call<TokenCheckModel> call, Throwable t) {
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mJConnectN.getSdkDataFail("-4");
                    }
                });
            }
        });
    }

    /**
     * 向服务器post游戏推送信息 token,deviceId,deviceType
     *
     * @param deviceToken
     */
    public void postDevice(String appId, String token, int clid, String deviceId,
                           String deviceToken) {
        // Fire-and-forget: a failure only prints its stack trace and the response body is not
        // inspected.
        ModoLoginHttp.getInstance().postDeviceRN(mContext, appId, token, clid, deviceId,
                deviceToken, new Callback<ModoBaseJson>() {
                    @Override
                    public void onFailure(Call<ModoBaseJson> call, Throwable t) {
                        if (t != null) {
                            t.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                    }
                });
    }


    /**
     * A new launch intent while running queues a fresh modoLogin for a pending login bean after
     * 200 ms and lets FCMNoticeUtil open the page a tapped notification points to. getIntent still
     * returns the creating intent, so the new one is handled here rather than in closeLoading.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (mLoginConnnectionBean != null) {
            mIsLogin = false;
            Message message = Message.obtain();
            message.what = MODO_LOGIN;
            message.obj = mLoginConnnectionBean;
            mHandler.sendMessageDelayed(message, DELAY_LOGIN_TIME);
        }
        ModoUtil.setTrackPage("floatingball_page");
        FCMNoticeUtil.handleNotificationOpen(this, intent);
    }


    /**
     * Builds the engine, passes it to JConnectN, applies the server's native config and attaches
     * its root view. It returns early with a message, leaving no view attached, when OpenGL ES 2.0
     * is unsupported or initialize fails; JConnectN already holds the engine in both cases.
     */
    private void initEgret(NativeConfigBean nativeConfigBean, String gamePath, String preloadPath) {
        nativeAndroid = new EgretNativeAndroid(this);
        mJConnectN.setExternalInterface(nativeAndroid);
        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }
        nativeAndroid.config.useCutout = true;
        nativeAndroid.config.immersiveMode = true;
        if (nativeConfigBean != null) {
            nativeAndroid.config.showFPS = nativeConfigBean.showFPS;
            nativeAndroid.config.fpsLogTime = nativeConfigBean.fpsLogTime;
            nativeAndroid.config.disableNativeRender = nativeConfigBean.disableNativeRender;
            nativeAndroid.config.clearCache = nativeConfigBean.clearCache;
            // The clearcache extra from clearCacheReload can only turn clearing on; it never turns
            // a server true into false.
            Intent intent = getIntent();
            boolean clearCache = intent.getBooleanExtra("clearcache", false);
            if (clearCache) {
                nativeAndroid.config.clearCache = clearCache;
            }
            nativeAndroid.config.loadingTimeout = nativeConfigBean.loadingTimeout;
            // The preload path is applied only inside this block, so it needs a non-null native
            // config.
            if (!TextUtils.isEmpty(preloadPath)) {
                Log.i("MainActivitt", "preloadPath:" + preloadPath);
                nativeAndroid.config.preloadPath = preloadPath;
            }
        }
        ConsoleLogUtil.logI("加载的地址：" + gamePath + "," + preloadPath, "login", 2);
        // The domain is taken from the game address before initialize, so video requests can build
        // their URLs even if initialization then fails.
        mGameDomain = getDomain(gamePath);
        if (!nativeAndroid.initialize(gamePath)) {
            ConsoleLogUtil.logE("原生引擎加载失败：" + gamePath, "login", 2);
            ToastUtil.showMsg(this, "Failed to initialize game");
            return;
        }
        // On API 30 and above the engine goes into the ScrollView prepared by the layout
        // workaround in onCreate; below that it goes to index 0 of rl_content so views already in
        // rl_content are drawn above it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            scrollView.addView(nativeAndroid.getRootFrameLayout(), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            scrollView.setVisibility(View.VISIBLE);
        } else {
            final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            FrameLayout rootFrameLayout = nativeAndroid.getRootFrameLayout();
            rootFrameLayout.setLayoutParams(params);
            rl_content.addView(rootFrameLayout, 0);
        }
    }

    /**
     * Runs one login per mIsLogin cycle. When a force or weak update is flagged and the server
     * version differs from 2.6.1, the update screen opens and mLogin runs from its callback, or at
     * once if the screen did not open; otherwise mLogin runs directly. mIsLogin is set even while
     * mLogin waits on the update screen, so further MODO_LOGIN messages are ignored meanwhile.
     */
    private void modoLogin(ConnectionBean connectionBean) {
        if (mIsLogin) {
            return;
        }
        boolean isAgreePolicy = com.lorriria.sdk.util.SPUtil.getInstance(mContext).getBoolean("isAgreePolicy");
        if (ModoUtil.isForceUpdate() || ModoUtil.isWeakUpdate()) {
            if (isLocalDifferentServer()) {//server版本不一致
                // Rn更新提示弹窗
                connectionBean.isAgree = isAgreePolicy;
                // The stored policy agreement travels with the bean so the update screen can see
                // it.
                boolean isUpdate = ModoReactUpdateActivity.open(MainActivity.this, connectionBean, () -> mLogin(connectionBean, isAgreePolicy));
                if (!isUpdate) {
                    mLogin(connectionBean, isAgreePolicy);
                }
            } else {
                mLogin(connectionBean, isAgreePolicy);
            }
        } else {
            mLogin(connectionBean, isAgreePolicy);
        }
        mIsLogin = true;
    }

    /**
     * local的版本号和server的版本号是否不一致
     *
     * @return
     */
    private boolean isLocalDifferentServer() {
        // True only for a non-empty server version that differs from "2.6.1", e.g. "2.7.0"; an
        // empty value counts as equal.
        if (!"2.6.1".equals(ModoUtil.getGoogleVersion()) && !TextUtils.isEmpty(ModoUtil.getGoogleVersion())) {
            return true;
        }
        return false;
    }

    /**
     * Completes a game login: the app id comes from the live configuration or, without one, the
     * saved lastAppId, and mUserinfo must already exist from loginRN's success. After loginSuccess
     * the pending bean is cleared, a new GooglePayUtil replaces any earlier one, the floating ball
     * is shown, and the account state picks the card whose end may open the person centre.
     */
    private void mLogin(ConnectionBean connectionBean, boolean isAgreePolicy) {
        if (mQueryPackageBean != null && mQueryPackageBean.getData() != null) {
            mUserinfo.setAppId(mQueryPackageBean.getData().getGfsdkConfig().getAppId());
        } else {
            String lastAppId = com.lorriria.sdk.util.SPUtil.getInstance(this).getString("lastAppId");
            mUserinfo.setAppId(lastAppId);
        }
        com.lorriria.sdk.util.SPUtil.getInstance(this).putString(LOCAL_USER, new Gson().toJson(mUserinfo));
        //登录成功
        mJConnectN.loginSuccess(connectionBean, mUserinfo);
        mLoginConnnectionBean = null;
        //google
        mGooglePayUtil = new GooglePayUtil(this, new GooglePayUtil.GooglePayCallBack() {
            @Override
            public void onError(int code, String msg) {
                // A billing error is reported only once the game's JS is ready and only for a
                // pending pay request, which is then cleared so it is answered once.
                if (mJConnectN != null && mJConnectN.mIsJsReady && mPayConnectionBean != null) {
                    mJConnectN.onPayErrorCallback(mPayConnectionBean, code, msg);
                    mPayConnectionBean = null;
                }
            }
        });

        ModoUtil.trackForceUpdate(this, "2.6.1");
        showWindow();
        showHideBall();
        // Each flag picks a card whose animation end opens the person centre if reLogin asked for
        // it; a flag other than 0, 1 or 2 shows nothing and never calls gotoPersonCenter.
        ModoUtil.getAccount(this, (flag, msg) -> {
            switch (flag) {
                case 0:
                    showGuide(() -> {
                        gotoPersonCenter(connectionBean);
                    });
                    break;
                case 1:
                    showGuideSetPassword(() -> {
                        gotoPersonCenter(connectionBean);
                    });
                    break;
                case 2:
                    showWelcome(msg, () -> {
                        gotoPersonCenter(connectionBean);
                    });
                    break;
            }
        });
    }

    /**
     * Opens only for beans marked by reLogin with a non-empty page type; a plain game login does
     * nothing here.
     */
    private void gotoPersonCenter(ConnectionBean connectionBean) {
        if (connectionBean.gotoPersonCenter && !TextUtils.isEmpty(connectionBean.toPageType)) {
            ModoReactPersonInfoActivity.open(this, "com.melleno.ysl.global", "2.6.1", connectionBean.toPageType);
        }
    }

    /**
     * Static so it outlives the instance: restartApp sets it, onCreate clears it, and onPause and
     * onDestroy read it to decide whether no_first is written.
     */
    private static boolean isRestartApp;
    private static final String IS_NEW_INTENT = "isNewIntent";

    /**
     * Restarts through a CLEAR_TOP intent to MainActivity after letting FlowMgr tear down its
     * views for an activity context; every caller in this class finishes the current activity
     * first. Nothing happens when getPackageManager returns null.
     */
    public static void restartApp(Context context) {
        if (context.getPackageManager() == null) {
            return;
        }
        if (context instanceof Activity) {
            FlowMgr.getInstance().onHostDestroy((Activity) context);
        }
        Intent i = new Intent(context, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
        isRestartApp = true;
        // no_first is written here through the driver library's SPUtil, while onPause writes the
        // same key through the sdk SPUtil.
        SPUtil.getInstance(context).putBoolean("no_first", true);
    }

    /**
     * Adds the floating ball; a click reports the account-centre click, opens the person centre
     * and tracks it. biReport is needed, and queryPackageConfig creates it before any login.
     */
    private void showWindow() {
        FloatingView.get().add();
        FloatingView.get().listener(new MagnetViewListener() {
            @Override
            public void onRemove(FloatingMagnetView magnetView) {
            }

            @Override
            public void onClick(FloatingMagnetView magnetView) {
                biReport.accountCenterClick(MainActivity.this);
                ModoReactPersonInfoActivity.open(MainActivity.this, "com.melleno.ysl.global", "2.6.1");
                ModoUtil.track("click_floatingball");
            }
        });
    }

    /**
     * Each link opens the person centre, is drawn in guide_color without underline, and needs
     * LinkMovementMethod on its TextView to receive clicks.
     */
    private ClickableSpan getClickableSpan() {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ModoReactPersonInfoActivity.open(MainActivity.this, "com.melleno.ysl.global", "2.6.1");
                ModoUtil.track("click_succeedlogin_popups");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.guide_color));
                ds.setUnderlineText(false);
            }
        };
    }

    /**
     * 新注册账号
     */
    private void showGuide(AnimCallBack callBack) {
        // The guide text marks two links with "#@" pairs; the markers are stripped, so indices
        // from the raw string shift left by 2 for each marker before them. For "a#@bc#@d#@e#@" the
        // first span is 1 to 5-2=3, "bc" in "abcde", and the second is 8-4=4 to 11-6=5, "e". A
        // string without markers gets no links.
        try {
            LayoutInflater inflater = getLayoutInflater();
            @SuppressLint("InflateParams") View toastView = inflater.inflate(R.layout.view_guide, null);
            CardView cardView = toastView.findViewById(R.id.cardView);
            TextView textView = toastView.findViewById(R.id.tv_guide);
            textView.setCompoundDrawables(mShowGuideDrawble, null, null, null);
            String str = getResources().getString(R.string.guide);
            SpannableString spanText = new SpannableString(str.replaceAll("#@", ""));
            int firstIndex = str.indexOf("#@");
            int secondIndex = str.indexOf("#@", firstIndex + 1);
            int thirdIndex = str.indexOf("#@", secondIndex + 1);
            int fourthIndex = str.indexOf("#@", thirdIndex + 1);
            if (firstIndex > -1) {
                ClickableSpan clickableSpan = getClickableSpan();
                spanText.setSpan(clickableSpan, firstIndex, secondIndex - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ClickableSpan clickableSpan2 = getClickableSpan();
                spanText.setSpan(clickableSpan2, thirdIndex - 4, fourthIndex - 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setHighlightColor(getResources().getColor(R.color.list_transparent));
            }
            textView.setText(spanText);
            // The card stays for 5000 ms before sliding out; the welcome card uses 3000 ms.
            animCardView(cardView, 5000, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 已注册账号未设置密码新注册的账号
     */
    private void showGuideSetPassword(AnimCallBack callBack) {
        // Same layout and marker handling as showGuide, with a single link running from the first
        // marker to the second marker minus 2.
        try {
            LayoutInflater inflater = getLayoutInflater();
            @SuppressLint("InflateParams") View toastView = inflater.inflate(R.layout.view_guide, null);
            CardView cardView = toastView.findViewById(R.id.cardView);
            TextView textView = toastView.findViewById(R.id.tv_guide);
            textView.setCompoundDrawables(mShowGuideDrawble, null, null, null);
            String str = getResources().getString(R.string.guide_1);
            SpannableString spanText = new SpannableString(str.replaceAll("#@", ""));
            int firstIndex = str.indexOf("#@");
            int secondIndex = str.indexOf("#@", firstIndex + 1);
            if (firstIndex > -1) {
                ClickableSpan clickableSpan = getClickableSpan();
                spanText.setSpan(clickableSpan, firstIndex, secondIndex - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setHighlightColor(getResources().getColor(R.color.list_transparent));
            }
            textView.setText(spanText);
            animCardView(cardView, 5000, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 已绑定或设置密码用户
     *
     * @param account
     */
    private void showWelcome(String account, AnimCallBack callBack) {
        // The account name is inserted with String.format before the markers are stripped, and
        // names over 20 characters are cut to 19 plus "...", so a 25-character name becomes 22
        // characters. The highlight is colour only, not clickable. Without two "#@" markers
        // setSpan throws and the catch only prints the exception.
        try {
            LayoutInflater inflater = getLayoutInflater();
            @SuppressLint("InflateParams") View toastView = inflater.inflate(R.layout.view_guide, null);
            CardView cardView = toastView.findViewById(R.id.cardView);
            TextView textView = toastView.findViewById(R.id.tv_guide);
            textView.setCompoundDrawables(mShowGuideDrawble, null, null, null);
            if (TextUtils.isEmpty(account)) {
                account = "";
            } else {
                if (account.length() > 20) {
                    account = account.substring(0, 19) + "...";
                }
            }
            String str = String.format(getResources().getString(R.string.guide_2), account);
            SpannableString spanText = new SpannableString(str.replaceAll("#@", ""));
            int firstIndex = str.indexOf("#@");
            int secondIndex = str.indexOf("#@", firstIndex + 1);
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.guide_color)), firstIndex, secondIndex - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spanText);
            animCardView(cardView, 3000, callBack);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Drawable mShowGuideDrawble;

    /**
     * Called on the main thread after the card has been detached.
     */
    private interface AnimCallBack {
        void animEnd();
    }

    /**
     * Attaches the card only if no view with id cardView is attached yet, so a second card while
     * one is showing is dropped and its callback never runs. The card slides in, stays for time
     * ms, slides out, and is detached in a posted task after the out animation ends, followed by
     * the callback.
     */
    private void animCardView(View view, int time, AnimCallBack callBack) {
        if (!ViewUtil.isHasAttach(this, R.id.cardView)) {
            ViewUtil.attach(this, view);
            try {
                view.clearAnimation();
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
                view.setAnimation(animation);
                view.postDelayed(() -> {
                    view.clearAnimation();
                    Animation animationOut = AnimationUtils.loadAnimation(this, R.anim.push_up_out);
                    animationOut.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Detaching is posted rather than done inside onAnimationEnd, so the
                            // view tree is not changed while the animation callback is running.
                            new Handler().post(() -> {
                                ViewUtil.detach(MainActivity.this, view);
                                if (callBack != null) {
                                    callBack.animEnd();
                                }
                            });
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    view.setAnimation(animationOut);
                }, time);
            } catch (Exception e) {
                new Handler().post(() -> {
                    ViewUtil.detach(this, view);
                });
                e.printStackTrace();
            }
        }
    }


    /**
     * Left-pads a version part with zeros to three characters: "6" becomes "006", "12" becomes
     * "012", and longer parts stay as they are. The one-character case continues into default,
     * which only breaks.
     */
    private String getVersionNum(String str) {
        switch (str.length()) {
            case 2:
                str = "0" + str;
                break;
            case 1:
                str = "00" + str;
            default:
                break;
        }
        return str;
    }

    /**
     * ----------------------------数据上报-------------------------------
     */

    public void startReportDelay() {
        // Arms the loading timer once: the first runProgress clears isStartReported and posts
        // REPORT_DELAY_TIME for 60 000 ms later; further progress calls do nothing until
        // stopReportDelay rearms it.
        if (isStartReported) {
            isStartReported = false;
            mHandler.sendEmptyMessageDelayed(REPORT_DELAY_TIME, 60 * 1000);
        }
    }

    /**
     * Called from closeLoading: cancels a pending timeout and lets the next runProgress start a
     * new one.
     */
    public void stopReportDelay() {
        mHandler.removeMessages(REPORT_DELAY_TIME);
        isStartReported = true;
    }

    private boolean isStartReported = true;


    /**
     * ---------------------------------JCNCallback----------------------
     */

    private void setJCNCallback() {

        // Every call from the game arrives here; most handlers do the native work and answer
        // through the matching JConnectN callback with the same ConnectionBean, so a handler that
        // never answers leaves that game request open.
        mJConnectN.setJCNCallback(new JConnectN.JConnectNCallback() {
            @Override
            public void init(ConnectionBean connectionBean) {
                // mUrl is null until loginByAppId has accepted the token.
                mJConnectN.initCallback(connectionBean, mUrl);
            }

            @SuppressLint("HardwareIds")
            @Override
            public void onError(String msg) {
                // Posts each distinct engine error once as a log with app id, game URL, device and
                // loading details; without a loaded configuration with an app id, or with an empty
                // message, nothing is sent or remembered.
                Log.d(TAG, "onError: ");
                //内容过滤
                if (mQueryPackageBean == null || mQueryPackageBean.getData() == null
                        || TextUtils.isEmpty(mQueryPackageBean.getData().getGfsdkConfig().getAppId()) || TextUtils.isEmpty(msg)) {
                    return;
                }
                if (mEgretErrorList == null) {
                    mEgretErrorList = new ArrayList<>();
                }
                if (!mEgretErrorList.contains(msg)) {
                    mEgretErrorList.add(msg);
                    //过滤条件：内容一致
                    PostLogUtil.postLog(MainActivity.this, mQueryPackageBean.getData().getGfsdkConfig().getAppId(), mQueryPackageBean.getUrl(), "Android", DeviceUtil.getDeviceNetworkType(MainActivity.this), "v2.6.1", DeviceUtil.getBuildVersion(), CommonUtil.getSysLanguage(MainActivity.this), DeviceUtil.getPhoneBrandModel(), DeviceUtil.getDeviceRam(MainActivity.this), getOtherMessage(), ModoUtil.getDeviceId(MainActivity.this), msg);
                }
                //内存溢出处理
                if (mEgretErrorList.size() >= MAX_ERROR_CACHE_COUNT) {
                    mEgretErrorList.clear();
                }
            }

            // Packs the load mode, JConnectN's zip, unzip and run-mode states, the closeLoading
            // state and the preload file list into JSON; any exception, for example a missing app
            // config, yields an empty string.
            private String getOtherMessage() {
                try {
                    OtherMessageBean messageBean = new OtherMessageBean(mQueryPackageBean.getData().getAppConfig().getLoadModeIs(), mJConnectN.loadZip, mJConnectN.unzip, mJConnectN.runModels, mJConnectN.getCloseLoading(), getPreLoadFiles());
                    return new Gson().toJson(messageBean);
                } catch (Exception e) {
                }
                return "";
            }

            // Lists preload files only in zip mode with a preload path set; an exception adds its
            // message to the list so the report still shows why the list is short.
            private List<String> getPreLoadFiles() {
                List<String> stringList = new ArrayList<>();
                try {
                    if ("zip".equals(mQueryPackageBean.getData().getAppConfig().getLoadModeIs())) {
                        if (nativeAndroid != null && nativeAndroid.config != null && !TextUtils.isEmpty(nativeAndroid.config.preloadPath)) {
                            stringList.addAll(FileUtil.loopDir(nativeAndroid.config.preloadPath));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stringList.add(e.getMessage());
                }
                return stringList;
            }

            @Override
            public void onJSError(String msg) {
                Log.d(TAG, "onJSError: ");
                if (TextUtils.equals("106TypeError: r.receivedPluginInfo is not a function\n" +
                        "    at Object.r.invokeCallback (egret://native/WebGame.js:1:102339)\n", msg) ||
                        TextUtils.equals("106TypeError: r.receivedPluginInfo is not a function\n" +
                                "    at Object.r.invokeCallback (egret://native/WebGame.js:1:84690)\n", msg)) {
                    //接口更新不需处理的asm.js报错
                } else {
                    // Any other message is shown as a toast, the stored account, role and game ids
                    // are reloaded with the configuration's game id as fallback, and the message
                    // goes to onError.
                    ToastUtil.showMsg(mContext, msg);
                    mAccountId = com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).getString("mAccountId");
                    mOpenId = com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).getString("mOpenId");
                    mRoleId = com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).getString("mRoleId");
                    mChannelId = com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).getString("mChannelId");
                    mGameId = com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).getString("mGameId");
                    if (TextUtils.isEmpty(mGameId) && mQueryPackageBean != null && mQueryPackageBean.getData() != null) {
                        mGameId = String.valueOf(mQueryPackageBean.getData().getGameConfig().getGameId());
                    }
                    onError(msg);
                }

            }

            @Override
            public void login(ConnectionBean connectionBean) {
                // The bean is kept so reLogin and onNewIntent can rerun the login. While
                // isFirstLogin is true modoLogin runs at once; once loginRN's success has cleared
                // it, the login goes through a MODO_LOGIN message 200 ms later.
                mLoginConnnectionBean = connectionBean;
                if (isFirstLogin) {
                    modoLogin(connectionBean);
                } else {
                    Message message = Message.obtain();
                    message.what = MODO_LOGIN;
                    message.obj = connectionBean;
                    mHandler.sendMessageDelayed(message, DELAY_LOGIN_TIME);
                }
            }

            @Override
            public void loginSuc() {
                LogUtil.i(TAG, "调用loginSuc");
            }

            @Override
            public void loginFail(String error) {
                LogUtil.i(TAG, "mainactivity 登录失败:" + error);
            }

            @Override
            public void pay(ConnectionBean pConnectionBean, String orderSign, String oid, String money, String productId,
                            String cid, String gameSign, String productName, String productDes, String paramSign,
                            String nickname) {
                // Creates the order through ModoUtil.pay, whose success starts the store purchase
                // for the returned product, and keeps the pay bean for error callbacks. It then
                // queries earlier purchases with a signature: the MD5 of package name, device id
                // and timestamp, uppercased, hashed with MD5 again. mGooglePayUtil is used
                // directly, so mLogin must have run first.
                LogUtil.i(TAG, "游戏调用支付");
                ModoUtil.pay(MainActivity.this, MainActivity.this, nickname, money, oid, orderSign, cid,
                        gameSign, paramSign, productName, productId, productDes, ModoUtil.getToken(),
                        "2.6.1", ModoUtil.getmArea(), "Android", (long) ModoUtil.getClid(),
                        ModoUtil.getDeviceId(MainActivity.this), CommonUtil.getDeviceId(MainActivity.this),
                        googleId, CommonUtil.getIPAddress(MainActivity.this), CommonUtil.getSystemVersion(),
                        CommonUtil.getPhoneModel(), new ModoUtil.OrderInitCallback() {
                            @Override
                            public void success(String productId, String productName, String productDesc) {
                                if (mGooglePayUtil != null) {
                                    mGooglePayUtil.querySkuDetailsAndPurchaseAsync(productId, productName, productDesc);
                                }
                            }

                            @Override
                            public void failed(String msg) {
                                ToastUtil.showMsg(MainActivity.this, msg);
                            }
                        });
                mPayConnectionBean = pConnectionBean;
                String deviceid = ModoUtil.getDeviceId(MainActivity.this);
                long timestamp = System.currentTimeMillis();
                String deviceToken = Md5Util.encrypt("com.melleno.ysl.global" + deviceid + timestamp).toUpperCase(Locale.ROOT);
                mGooglePayUtil.queryAllPurchaseList("com.melleno.ysl.global", Md5Util.encrypt(deviceToken), deviceid, timestamp + "");
            }

            @Override
            public void doJsReady(ConnectionBean connectionBean) {
                LogUtil.i(TAG, "调用doJsReady");
                // Builds the numeric version from "2.6.1": parts "6" and "1" become "006" and
                // "001", giving "2006001" and then 2006001; 1001001 remains only if parsing fails.
                String[] versionArr = "2.6.1".split("\\.");
                String versionNo = versionArr[0] + getVersionNum(versionArr[1]) + getVersionNum(versionArr[2]);
                int versionNoInt = 1001001;
                try {
                    versionNoInt = Integer.parseInt(versionNo);
                } catch (Exception e) {
                }
                String systemLanguage = CommonUtil.getSysLanguage(MainActivity.this);
                String userLanguage = com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).getString("LANGUAGE_CACHE");
                String releaseDate = "20191205.01";
                int appVersionCode = 94;
                String[] rnNames = {"share", "evaluate", "custService", "bindPhone", "androidBtnBack", "invite", "screenShot", "appAgreement", "bindAccount", "setLang", "enterFanPage", "setGameArea",
                        "playVideo", "loadVideo",
                        "sdkOnEvent",
                        "enterQuestion", "clearResCache", "setVolume", "gameVideo"
                        , "notifyAuth", "canModoPayCall"};
                List<String> rnNamesList = Arrays.asList(rnNames);
                ModoEquipmentInfoBean equipmentInfo = new ModoEquipmentInfoBean();
                equipmentInfo.setEquipmentModel(DeviceUtil.getPhoneModel());
                equipmentInfo.setEquipmentBrand(DeviceUtil.getPhoneBrand());
                equipmentInfo.setDeviceId(ModoUtil.getDeviceId(MainActivity.this));
                equipmentInfo.setOs("android");
                equipmentInfo.setOsVersion(DeviceUtil.getBuildVersion());
                equipmentInfo.setCpuType(DeviceUtil.getDeviceCpu());
                equipmentInfo.setRam(DeviceUtil.getDeviceRam(MainActivity.this));
                equipmentInfo.setScreenHeight(String.valueOf(DeviceUtil.deviceHeight(MainActivity.this)));
                equipmentInfo.setScreenWidth(String.valueOf(DeviceUtil.deviceWidth(MainActivity.this)));
                equipmentInfo.setNetWorkType(DeviceUtil.getDeviceNetworkType(MainActivity.this));
                String storeCountryCode = PhoneUtils.getGooglePlayStoreCountry(mContext);
                // The returned map is stored in FCMPushManager so successPush can later add the
                // push device id and resend it.
                Map<String, Object> extraData = mJConnectN.doJsReadyCallback(connectionBean, "2.6.1", appVersionCode, versionNoInt, systemLanguage, userLanguage, releaseDate, rnNamesList, equipmentInfo, storeCountryCode);
                FCMPushManager.getIntance().setExtraData(extraData);
            }

            @Override
            public void runProgress(int total, int cur, String proText, String tipText) {
                LogUtil.i(TAG, "调用runProgress");
                // Progress values are not used here; the call only arms the loading timer.
                startReportDelay();
            }

            @Override
            public void closeLoading() {
                // Stops the timer and reports "1" for a normal finish or "2.1" when it fired
                // first. On the first call after onCreate, a notification target saved in
                // preferences (toPageType and url) is opened and cleared, otherwise the launch
                // intent is checked; the push-switch query runs after.
                LogUtil.i(TAG, "调用closeLoading");
                stopReportDelay();
                if (mBiReport != null) {
                    mBiReport.AppThirdLoadingReport(MainActivity.this, isLoadingFail ? "2.1" : "1");
                }
                if (mIsOnCreate) {
                    mIsOnCreate = false;
                    String toPageType = com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).getString("toPageType");
                    if (toPageType != null && !TextUtils.isEmpty(toPageType)) {
                        String url = com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).getString("url");
                        FCMNoticeUtil.handleNotificationOpen(mContext, toPageType, url);
                        com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).putString("toPageType", null);
                        com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).putString("url", null);
                    } else {
                        FCMNoticeUtil.handleNotificationOpen(mContext, getIntent());
                    }
                }
                queryMessageSwitch();
            }

            @Override
            public void reloadGame() {
                finish();
                MainActivity.restartApp(MainActivity.this);
            }

            @Override
            public void exitGame() {
                LogUtil.i(TAG, "调用exitGame");
                exit();
            }

            @Override
            public void modoExitApp() {
                LogUtil.i(TAG, "调用modoExitApp");
                exit();
            }

            @Override
            public void requestSdk() {
                // Ignored until the permission step has set isCheckPermission; then the
                // configuration is requested again from the start.
                if (isCheckPermission) {
                    // A retried start (e.g. after a failed token check, "-4") logs in again, and
                    // that login must go on to the token check.
                    reQueryGameInfo = true;
                    requestData();
                }
            }

            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void initEngine(NativeConfigBean bean, String domainUrl, String preloadPath) {
                // runModels is "zip" only when the zip both downloaded and unzipped with "success"
                // and a preload path exists, otherwise "html"; getOtherMessage reports it.
                if (mJConnectN != null) {
                    mJConnectN.runModels = "html";
                    if (TextUtils.equals(mJConnectN.loadZip, "success") && TextUtils.equals(mJConnectN.unzip, "success") && !TextUtils.isEmpty(preloadPath)) {
                        mJConnectN.runModels = "zip";
                    }
                }
                initEgret(bean, domainUrl, preloadPath);
            }


            @Override
            public void showConversation(String userInfo) {
                // Adds package, version and device details to the user info from the game, then
                // URL-encodes the JSON as UTF-8; an encoding failure sends an empty string.
                String transformUserInfo = "";
                try {
                    ConversationBean conversationBean = new Gson().fromJson(userInfo, ConversationBean.class);
                    ExtraBean extraBean = new ExtraBean();
                    extraBean.setPackageId("com.melleno.ysl.global");
                    extraBean.setPackageVersion("v2.6.1");
                    extraBean.setDeviceId(ModoMainActivity.getDeviceId(MainActivity.this));
                    extraBean.setDeviceName(DeviceUtil.getPhoneBrandModel());
                    extraBean.setMemoryState(DeviceUtil.getDeviceRam(MainActivity.this));
                    extraBean.setNetworkType(DeviceUtil.getDeviceNetworkType(MainActivity.this));
                    extraBean.setPhoneSystemLang(CommonUtil.getSysLanguage(MainActivity.this));
                    extraBean.setPhoneSystemVersion(DeviceUtil.getBuildVersion());
                    conversationBean.setExtra(extraBean);
                    transformUserInfo = new Gson().toJson(conversationBean);
                    transformUserInfo = URLEncoder.encode(transformUserInfo, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    transformUserInfo = "";
                }
                ModoUtil.showConversation(MainActivity.this, transformUserInfo);
                TrackUtil.trackshowConversation();
            }

            @Override
            public void accountCreate(String accountId) {
                LogUtil.i(TAG, "调用accountCreate");
                // The account id saved here is read back in onJSError.
                com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).putString("mAccountId", accountId);
                if (mAdjustUtil != null) {
                    mAdjustUtil.register();
                }
            }

            @Override
            public void roleCreate(Long roleId, String roleName, String roleServer, Long roleLevel) {
                LogUtil.i(TAG, "调用roleCreate");
                if (mAdjustUtil != null) {
                    mAdjustUtil.createRole();
                }
            }

            @Override
            public void roleLogin(Long roleId, String roleName, String roleServer, Long roleLevel, String roleCreateTime, Long serverId, String gameId, String channelId, String openId, String serverIndex, String vipLevel) {
                // Saves role details for onJSError, builds the game-info query string, e.g.
                // "&roleId=7&roleName=...", with the values joined as given, and records the role
                // login. mModoUserinfo must have been set by loginRN first.
                com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).putString("mOpenId", openId);
                com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).putString("mRoleId", String.valueOf(roleId));
                com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).putString("mChannelId", channelId);
                com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).putString("mGameId", gameId);
                com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).putString("mRoleName", roleName);
                com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).putString("mRoleServer", roleServer);
                com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).putString("mVipLevel", vipLevel);
                String params = "&roleId=" + roleId + "&roleName=" + roleName + "&roleServer=" + roleServer + "&roleLevel=" + roleLevel + "&createTime=" + roleCreateTime + "&serverId=" + serverId + "&sdkGameId=" + gameId + "&channelId=" + channelId + "&sdkOpenId=" + openId + "&serverIndex=" + serverIndex + "&vipLevel=" + vipLevel;
                ModoUtil.setmGameInfo(params);
                ModoUtil.addRole(roleId + "", roleCreateTime);
                if (mAdjustUtil != null) {
                    mAdjustUtil.roleLogin();
                }
                if (mModoUserinfo.getLoginType() == null) {
                    //兼容老版本，若未进行过编辑，则loginType为空，则根据本地内容再通知一遍
                    List<SaveLoginBean> accountList = SaveLoginUtil.getUserData(MainActivity.this);
                    for (SaveLoginBean item : accountList) {
                        if (item.getUsername().equals(mModoUserinfo.getUsername())) {
                            mModoUserinfo.setLoginType(item.getLoginType());
                            break;
                        }
                    }
                    if (mModoUserinfo.getLoginType() != null) {
                        ModoUtil.addRoleLogin(MainActivity.this, ModoUtil.getDeviceId(MainActivity.this), mModoUserinfo.getUserId(), roleName, mModoUserinfo.unionId, roleServer, mModoUserinfo.getLoginType(), "com.melleno.ysl.global");
                    }
                } else {
                    ModoUtil.addRoleLogin(MainActivity.this, ModoUtil.getDeviceId(MainActivity.this), mModoUserinfo.getUserId(), roleName, mModoUserinfo.unionId, roleServer, mModoUserinfo.getLoginType(), "com.melleno.ysl.global");
                }
            }

            @Override
            public void certification(ConnectionBean connectionBean) {
                // Runs the identity check for the current user and answers the game with true or
                // false.
                ModoUtil.authen(MainActivity.this, mModoUserinfo, "", new ModoAuthActivity.ModoAuthCallback() {
                    @Override
                    public void authSuc() {
                        mJConnectN.certificationResult(connectionBean, true);
                    }

                    @Override
                    public void authFail() {
                        mJConnectN.certificationResult(connectionBean, false);
                    }
                });
            }

            @Override
            public void loadVideo(ConnectionBean pConnectionBean, int adpCode) {
                // Ignores a load while another is in flight. Ad errors map to game codes: -1009,
                // -1001 and -1000 give 1001, 204 gives 1002 and anything else 1003, sent with the
                // raw code and message joined by ":"; an exception thrown at the call gives 1003.
                if (mIsLoadVideo) {
                    return;
                }
                mIsLoadVideo = true;

                try {
                    mMaxAd.loadRewardedAd(new MaxAd.LoadRewardAdListener() {
                        @Override
                        public void onSuccess() {
                            mIsLoadVideo = false;
                            mJConnectN.playVideoCallback(pConnectionBean, "1", null, null);
                        }

                        @Override
                        public void onFail(MaxError error) {
                            mIsLoadVideo = false;
                            int errorCode = 1003;
                            switch (error.getCode()) {
                                case -1009:
                                    errorCode = 1001;
                                    break;
                                case -1001:
                                    errorCode = 1001;
                                    break;
                                case -1000:
                                    errorCode = 1001;
                                    break;
                                case 204:
                                    errorCode = 1002;
                                    break;
                                default:
                                    errorCode = 1003;
                                    break;
                            }
                            Log.i(TAG, "loadRewardedAd onFail -- > error.getCode() " + error.getCode() + " message+ " + error.getMessage());
                            mJConnectN.playVideoCallback(pConnectionBean, "0", String.valueOf(errorCode), error.getCode() + ":" + error.getMessage());
                        }
                    });

                } catch (Exception e) {
                    mIsLoadVideo = false;
                    mJConnectN.playVideoCallback(pConnectionBean, "0", String.valueOf(1003), 1003 + ":" + e.getMessage());
                }
            }

            @Override
            public void playVideoErr(ConnectionBean pConnectionBean, Integer code, String message) {

            }

            @Override
            public void playVideo(ConnectionBean pConnectionBean, int adpCode) {
                // Answers "1" when the viewer earned the reward and "-1" when the ad closed
                // without it; failures use the same code mapping as loadVideo.
                try {
                    mMaxAd.playRewardedAd(new MaxAd.PlayRewardAdListener() {
                        @Override
                        public void onSuccess(boolean isRewarded) {
                            mJConnectN.playVideoCallback(pConnectionBean, isRewarded ? "1" : "-1", null, null);
                        }

                        @Override
                        public void onFail(MaxError error) {
                            int errorCode = 1003;
                            switch (error.getCode()) {
                                case -1009:
                                    errorCode = 1001;
                                    break;
                                case -1001:
                                    errorCode = 1001;
                                    break;
                                case -1000:
                                    errorCode = 1001;
                                    break;
                                case 204:
                                    errorCode = 1002;
                                    break;
                                default:
                                    errorCode = 1003;
                                    break;
                            }
                            mJConnectN.playVideoCallback(pConnectionBean, "0", String.valueOf(errorCode), error.getCode() + ":" + error.getMessage());
                        }
                    });
                } catch (Exception e) {
                    mJConnectN.playVideoCallback(pConnectionBean, "0", String.valueOf(1003), 1003 + ":" + e.getMessage());
                }
            }

            @Override
            public void moreShare(ConnectionBean connectionBean, List platform, int contentType, String content, String title, String shareDes, String extraData) {
                // Only stores the request; no sharing starts and no answer is sent from here.
                mShareConnnectionBean = connectionBean;
                mShareContent = content;
                mContentType = contentType;
                mShareTitle = title;
                mShareDes = shareDes;
            }

            @Override
            public void oneShare(ConnectionBean shareConnnectionBean, String platform, int contentType, String content, String title, String shareDes, String extraData) {
                // contentType 1 downloads an image, 2 shares content as text or a link; other
                // types only track the click. SYSTEM opens the Android chooser and reports success
                // right after opening it, FACEBOOK uses ShareDialog whose result comes back
                // through registerFb, and any other platform fails with "1002".
                biReport.shareClick(MainActivity.this, content);
                mShareConnnectionBean = shareConnnectionBean;

                if (contentType == 1) {
                    if (mHandler != null) {
                        // The loading overlay is shown through mHandler and dismissed the same way
                        // in both bitmap outcomes.
                        mHandler.sendEmptyMessage(SHOW);
                    }
                    bitMapUtil = new BitMapUtil();
                    bitMapUtil.returnBitMap(MainActivity.this, content, new BitMapUtil.BitmapCallBack() {
                        @Override
                        public void success(Bitmap bitmap) {

                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(DISMISS);
                            }
                            if (platform.equals("SYSTEM")) {
                                // insertImage stores the bitmap in the shared image collection so
                                // the chooser target receives a content Uri; success is reported
                                // before the user picks a target.
                                Uri bmpUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(),
                                        bitmap, null, null));
                                Intent share = new Intent();
                                share.setAction(Intent.ACTION_SEND);
                                share.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                share.setType("image/*");
                                Intent shareIntent = Intent.createChooser(share, "");
                                startActivity(shareIntent);
                                if (mShareConnnectionBean != null && mJConnectN != null) {
                                    mJConnectN.shareCallback(mShareConnnectionBean, "success", "", "");
                                }
                            } else {
                                SharePhoto photo = new SharePhoto.Builder()
                                        .setBitmap(bitmap)
                                        .build();
                                SharePhotoContent contentPhoto = new SharePhotoContent.Builder()
                                        .addPhoto(photo)
                                        .build();
                                if (platform.equals("FACEBOOK")) {
                                    try {
                                        // show may throw; the catch answers the game with "1100".
                                        shareDialog.show(contentPhoto);
                                    } catch (Exception e) {
                                        mJConnectN.shareCallback(mShareConnnectionBean, "fail", "1100", "exception1:" + e.getMessage());
                                        e.printStackTrace();
                                    }
                                } else {
                                    if (mShareConnnectionBean != null && mJConnectN != null) {
                                        mJConnectN.shareCallback(mShareConnnectionBean, "fail", "1002", "shareType is not FACEBOOK");
                                    }
                                    ModoLoginHttp.getInstance().recordFbBind(mContext, "", "", MainActivity.this.getResources().getString(R.string.share_tip), 2, FbBindPresenter.fbcallback);
                                    ToastUtil.show(mContext, getResources().getString(R.string.share_tip));
                                }
                            }
                        }

                        @Override
                        public void fail(String msg) {

                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(DISMISS);
                            }
                            if (mShareConnnectionBean != null && mJConnectN != null) {
                                mJConnectN.shareCallback(mShareConnnectionBean, "fail", "1001", "share pic download failure:" + msg);
                            }
                        }
                    });
                } else if (contentType == 2) {
                    if (platform.equals("SYSTEM")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, content);
                        Intent sendIntent = Intent.createChooser(intent, title);
                        startActivity(sendIntent);
                        if (mShareConnnectionBean != null && mJConnectN != null) {
                            mJConnectN.shareCallback(mShareConnnectionBean, "success", "", "");
                        }
                    } else {
                        // For FACEBOOK the content is parsed as a URL and the title becomes the
                        // quote.
                        ShareLinkContent shareContent = new ShareLinkContent.Builder()
                                .setContentUrl(Uri.parse(content))
                                .setQuote(title)
                                .build();
                        if (platform.equals("FACEBOOK")) {
                            try {
                                shareDialog.show(shareContent);
                            } catch (Exception e) {
                                mJConnectN.shareCallback(mShareConnnectionBean, "fail", "1100", "exception2:" + e.getMessage());
                                e.printStackTrace();
                            }
                        } else {
                            if (mShareConnnectionBean != null && mJConnectN != null) {
                                mJConnectN.shareCallback(mShareConnnectionBean, "fail", "1002", "shareType is not FACEBOOK");
                            }
                            ToastUtil.showMsg(mContext, getResources().getString(R.string.share_tip));
                        }
                    }
                }
                ModoUtil.track("click_share");
            }

            @Override
            public void modoScore(EvaluateScoreBean evaluateScoreBean) {
                // Type 2 copies button, text and image for a custom rating prompt; types 1 and 2
                // open the rating flow, and any other type does nothing and sends no answer.
                EvaluateBean evaluateBean = new EvaluateBean();
                int evaluateType = evaluateScoreBean.getEvaluateType();
                evaluateBean.setEvaluateType(evaluateType);
                if (evaluateType == 2) {
                    EvaluateBean.BtnConfig btnConfig = new EvaluateBean.BtnConfig();
                    btnConfig.setBtnColor(evaluateScoreBean.getBtnConfig().getBtnColor());
                    btnConfig.setBtnText(evaluateScoreBean.getBtnConfig().getBtnText());
                    evaluateBean.setBtnConfig(btnConfig);
                    evaluateBean.setCopywriting(evaluateScoreBean.getCopywriting());
                    evaluateBean.setImgUrl(evaluateScoreBean.getImgUrl());
                }
                if (evaluateType == 1 || evaluateType == 2) {
                    ModoUtil.rateNow(mContext, evaluateBean, getResources().getString(R.string.app_name));
                }
            }

            @Override
            public void showLoadingMsg(String title, String msg) {
                ToastUtil.showMsg(MainActivity.this, msg);
            }

            @Override
            public void modoVibrateLong(ConnectionBean connectionBean) {
                // Pattern {500, 3000}: wait 500 ms, then vibrate 3000 ms; -1 means no repeat.
                // onStop cancels any vibration still running.
                vibrator.vibrate(new long[]{500, 3000}, -1);
                if (mJConnectN != null) {
                    mJConnectN.vibratorCallback(connectionBean, "1");
                }
            }

            @Override
            public void modoVibrateShort(ConnectionBean connectionBean) {
                // Wait 100 ms, then vibrate 500 ms, once.
                vibrator.vibrate(new long[]{100, 500}, -1);
                if (mJConnectN != null) {
                    mJConnectN.vibratorCallback(connectionBean, "1");
                }
            }

            @Override
            public void modoQueryAppAgreement(ConnectionBean connectionBean) {
                // initLang runs first so agree_text comes in the cached language; the answer is
                // "1" if isAgreePolicy is stored true, else "-1".
                initLang();
                if (com.lorriria.sdk.util.SPUtil.getInstance(mContext).getBoolean("isAgreePolicy") && mJConnectN != null) {
                    mJConnectN.modoQueryCallback(connectionBean, "1", MainActivity.this.getResources().getString(R.string.agree_text));
                } else {
                    if (mJConnectN != null) {
                        mJConnectN.modoQueryCallback(connectionBean, "-1", MainActivity.this.getResources().getString(R.string.agree_text));
                    }
                }
            }

            @Override
            public void modoShowAppAgreement(ConnectionBean connectionBean) {
                // Confirm answers "1", look "0" and cancel "-1"; the isAgree arguments are not
                // passed on.
                ModoReactPolicyActivity.open(MainActivity.this, new PolicyActivity.PolicyCallBack() {
                    @Override
                    public void comfirm(boolean isAgree) {
                        if (mJConnectN != null) {
                            mJConnectN.modoShowCallback(connectionBean, "1");
                        }
                    }

                    @Override
                    public void look(boolean isAgree) {
                        if (mJConnectN != null) {
                            mJConnectN.modoShowCallback(connectionBean, "0");
                        }
                    }

                    @Override
                    public void cancel(boolean isAgree) {
                        if (mJConnectN != null) {
                            mJConnectN.modoShowCallback(connectionBean, "-1");
                        }
                    }
                });
            }

            @Override
            public void modoAgreeAppAgreement(ConnectionBean connectionBean, Integer status) {
                // Status 1 stores agreement, 0 stores refusal, and other values leave the flag as
                // it is; the game always gets "1". modoLogin reads this flag later.
                if (status == 1) {
                    com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this.mContext).putBoolean("isAgreePolicy", true);
                } else if (status == 0) {
                    com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this.mContext).putBoolean("isAgreePolicy", false);
                }
                if (mJConnectN != null) {
                    mJConnectN.modoAgreeCallback(connectionBean, "1");
                }
            }

            @Override
            public void modoBind(ConnectionBean connectionBean) {
                ModoReactPersonInfoActivity.open(MainActivity.this, "com.melleno.ysl.global", "2.6.1", "userAccountCenter", () -> {
                    if (mJConnectN != null) {
                        mJConnectN.bindCallback(connectionBean, "1");
                    }
                });
            }

            @Override
            public void modoQueryBound(ConnectionBean connectionBean) {
                // The first query goes to the server and caches "1" or "0" under isFBBind; later
                // queries answer from the cache without a request.
                String fbBind = com.lorriria.sdk.util.SPUtil.getInstance(mContext).getString("isFBBind");
                if (TextUtils.isEmpty(fbBind)) {
                    ModoUtil.queryBindRN(mContext, isBind -> {
                        if (isBind) {
                            if (mJConnectN != null) {
                                mJConnectN.queryBindCallback(connectionBean, "1");
                                com.lorriria.sdk.util.SPUtil.getInstance(mContext).putString("isFBBind", "1");
                            }
                        } else {
                            if (mJConnectN != null) {
                                mJConnectN.queryBindCallback(connectionBean, "0");
                                com.lorriria.sdk.util.SPUtil.getInstance(mContext).putString("isFBBind", "0");
                            }
                        }
                    });
                } else {
                    if (mJConnectN != null) {
                        mJConnectN.queryBindCallback(connectionBean, fbBind);
                    }
                }
            }

            @Override
            public void sdkOnEventInit(ConnectionBean connectionBean) {
                FCMPushManager.getIntance().init(mContext, "modo");
            }

            @Override
            public void sdk2Adjust(String data) {
                if (mAdjustUtil != null) {
                    ConsoleLogUtil.logI("测试调用Adjust的方法：" + data);
                    mAdjustUtil.sdk2Adjust(data);
                }
            }

            @Override
            public void sdk2Firebase(ConnectionBean connectionBean, FirebaseBean firebaseBean) {
                // Only named events meant for Android are logged. A map parameter becomes a Bundle
                // of its String keys with String, Integer, Double or Boolean values; other values
                // and non-String keys are dropped, and a non-map parameter logs the event without
                // parameters.
                if (TextUtils.isEmpty(firebaseBean.evenCode) || !"Android".equals(firebaseBean.platform)) {
                    return;
                }
                if (firebaseBean.param instanceof LinkedTreeMap) {
                    Bundle b = new Bundle();
                    for (Object key : ((LinkedTreeMap) firebaseBean.param).keySet()) {
                        if (key instanceof String) {
                            Object value = ((LinkedTreeMap) firebaseBean.param).get(key);
                            if (value instanceof String) {
                                b.putString((String) key, (String) value);
                            } else if (value instanceof Integer) {
                                b.putInt((String) key, (Integer) value);
                            } else if (value instanceof Double) {
                                b.putDouble((String) key, (Double) value);
                            } else if (value instanceof Boolean) {
                                b.putBoolean((String) key, (Boolean) value);
                            }
                        }
                    }
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent(firebaseBean.evenCode, b);
                } else {
                    FirebaseAnalytics.getInstance(getApplicationContext()).logEvent(firebaseBean.evenCode, null);
                }
            }

            @Override
            public void roleLevelUp(String roleName, String roleServer, Long roleLevel) {
                LogUtil.i(TAG, "调用roleLevelUp");
            }

            @Override
            public void modoEnterFanPage(ConnectionBean connectionBean, ModoEnterFanPageBean modoEnterFanPageBean) {
                // The URL is opened with a VIEW intent, so the system picks the handling app;
                // success is reported right after starting it.
                launchFacebookApp(modoEnterFanPageBean.getUrl());
                if (mJConnectN != null) {
                    mJConnectN.enterFanPageCallback(connectionBean, "1");
                }
            }

            @Override
            public void modoPushRedDot(ConnectionBean connectionBean, PushRedDotBean pushRedDotBean) {
                // Saves the red-dot data, shows the count on the ball, uses the count the ball
                // accepts as launcher badge, and answers "1".
                com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).putString("modoPushRedDot", new Gson().toJson(pushRedDotBean));
                int pointNum = FloatingView.get().setMsgCount(pushRedDotBean.redPoint);
                FCMBadgeUtil.applyBadgeCount(MainActivity.this, pointNum);
                if (mJConnectN != null) {
                    mJConnectN.pushRedDotCallback(connectionBean, "1");
                }
            }

            @Override
            public void modoEnterQuestion(String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }

            @Override
            public void clearCache(ConnectionBean connectionBean) {
                // Confirm wipes the game cache, restarts with the clearcache extra and answers 1;
                // close answers 0.
                ModoReactPopupActivity.open(MainActivity.this, "cache", new ModoReactPopupActivity.PopupCallBack() {
                    @Override
                    public void reload() {
                        mJConnectN.doClearGameCache();
                        clearCacheReload();
                        mJConnectN.popupCallback(connectionBean, 1);
                    }

                    @Override
                    public void close() {
                        mJConnectN.popupCallback(connectionBean, 0);
                    }
                });
            }

            @Override
            public void modoLoadGameVideo(ConnectionBean connectionBean, ModoPlayGameVideoBean modoPlayGameVideoBean) {
                // Checks the bundled assets under "game" plus the path; when the file is not
                // bundled, probes the game server for it, and a reachable file is then downloaded
                // through handler and downloadVideoFile.
                mPlayGameVideoConnectionBean = connectionBean;
                beanPath = modoPlayGameVideoBean.path;
                isResExists = isAssetsFileExists("game" + beanPath);
                Log.d("TAG", mGameDomain + beanPath);
                isNetworkFileExists(connectionBean, mGameDomain + beanPath);
            }

            @Override
            public void zipDownloadSuccess() {
                // The two second-stage loading reports use fixed labels for the download and the
                // unzip step.
                if (mBiReport != null) {
                    mBiReport.AppSecLoadingReport(MainActivity.this, "下载游戏");
                }
            }

            @Override
            public void unZipSuccess() {
                if (mBiReport != null) {
                    mBiReport.AppSecLoadingReport(MainActivity.this, "解压游戏");
                }
            }

            @Override
            public void modoPlayGameVideo(ConnectionBean connectionBean, ModoPlayGameVideoBean modoPlayGameVideoBean) {
                // Opens the player with the three availability flags left by the latest
                // modoLoadGameVideo; its result returns through onActivityResult.
                mPlayGameVideoConnectionBean = connectionBean;
                beanPath = modoPlayGameVideoBean.path;
                PlayGameVideoActivity.open(MainActivity.this, isResExists, isNetworkExists, isSdExists, beanPath);
            }

            @Override
            public void modoQueryAuthStatus(ConnectionBean connectionBean) {
                if (mJConnectN != null) {
                    mJConnectN.modoQueryAuthStatusCallback(connectionBean, FCMNoticeUtil.isPermissionOpen(mContext) ? "1" : "0");
                }
            }

            @Override
            public void modoShowNotifyAuth(ConnectionBean connectionBean) {
                // The bean is kept so either the screen's listener or the next onResume, whichever
                // comes first, answers the game; both clear it.
                mNoticeConnnectionBean = connectionBean;
                if (mJConnectN != null) {
                    ModoReactPushAuthActivity.open(MainActivity.this, new ModoReactPushAuthActivity.PushAuthListener() {
                        @Override
                        public void onCallback(String result) {
                            mJConnectN.modoShowNotifyAuthCallback(mNoticeConnnectionBean, result);
                            mNoticeConnnectionBean = null;
                        }
                    });
                }
            }

            @Override
            public void accountLogin() {

            }

            @Override
            public void modoSetAdjustParam(ConnectionBean connectionBean, ModoSetAdjustBean modoSetAdjustBean) {

            }
        });
    }

    /**
     * Opens and closes the asset to test for it; any IOException, a missing file included, gives
     * false.
     */
    private boolean isAssetsFileExists(String fileName) {
        try {
            InputStream inputStream = getAssets().open(fileName);
            inputStream.close();
            return true;
        } catch (IOException e) {

        }
        return false;
    }

    /**
     * Runs only when the file is not bundled. A background GET that returns 200 posts message 1 to
     * handler, which starts the download from the main thread; any other status or an exception
     * answers the game with "0".
     */
    private void isNetworkFileExists(ConnectionBean connectionBean, String address) {
        if (!isResExists) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    OkHttpClient client = new OkHttpClient();
                    try {
                        Request request = new Request.Builder().url(address).get().build();
                        okhttp3.Response response = client.newCall(request).execute();
                        isNetworkExists = response.code() == HttpURLConnection.HTTP_OK;
                        response.close();
                        if (isNetworkExists) {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = connectionBean;
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isNetworkExists = false;
                    }
                    if (!isNetworkExists) {
                        if (mJConnectN != null) {
                            mJConnectN.modoLoadGameVideoCallback(connectionBean, "0");
                        }
                    }
                    Log.d("TAG", "isLocalExists3=" + isNetworkExists);

                }
            }).start();
        }
    }


    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    ConnectionBean connectionBean = (ConnectionBean) msg.obj;
                    if (isNetworkExists) {
                        Log.d("TAG", "isLocalExists4=" + isNetworkExists);
                        downloadVideoFile(connectionBean, beanPath);
                    }
                    break;
            }
            return false;
        }
    });

    private void downloadVideoFile(ConnectionBean connectionBean, String path) {
        String fileUrl = mGameDomain + path;

        String fileDomain = mGameDomain.replace("://", "/");
        String downloadPath = PreloadUtil.getPreloadPath(this) + fileDomain + path;
        downloadPath.replace(getFileName(downloadPath), "");
        File saveFile = new File(downloadPath);
        if (saveFile.exists()) {
            isSdExists = true;
            if (mJConnectN != null) {
                mJConnectN.modoLoadGameVideoCallback(connectionBean, "1");
            }
        } else {
            isSdExists = false;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean isSuccess = false;
                    InputStream input = null;
                    HttpURLConnection conn = null;
                    FileOutputStream output = null;
                    try {
                        // Data goes to a ".tmp" file first and only reaches the final name through
                        // renameTo after the read loop ends. A status other than 200, or an
                        // exception while reading, skips the rename and reports "0".
                        File tmpFile = FileUtil.recreateFile(saveFile.getPath() + ".tmp");//缓存文件
                        FileUtil.deleteFileIfExists(saveFile.getPath());//原文件
                        URL url = new URL(fileUrl);
                        conn = (HttpURLConnection) url.openConnection();
                        long contentLength = conn.getContentLength();
                        int responseCode = conn.getResponseCode();
                        // Only a 200 response is read; the loop appends 4096-byte chunks to the
                        // temporary file, which recreateFile created empty before.
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            input = conn.getInputStream();
                            output = new FileOutputStream(tmpFile, true);
                            byte[] buffer = new byte[4096];
                            int length = -1;
                            long readLength = 0;
                            while ((length = input.read(buffer)) != -1) {
                                readLength += length;
                                long progress = (100 * readLength) / contentLength;
                                output.write(buffer, 0, length);
                            }
                            //下载完成
                            long tmpLength = saveFile.length();
                            isSuccess = tmpFile.renameTo(saveFile);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (output != null) {
                                output.close();
                            }
                            if (input != null) {
                                input.close();
                            }
                            if (conn != null) {
                                conn.disconnect();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // isSdExists is set only after a successful rename, so a later
                    // modoPlayGameVideo sees the stored file.
                    if (isSuccess) {
                        isSdExists = true;
                        LogUtil.e(TAG, "下载完成");
                        FileUtil.copyFile(downloadPath + ".tmp", downloadPath);
                        FileUtil.deleteFileIfExists(downloadPath + ".tmp");
                        if (mJConnectN != null) {
                            mJConnectN.modoLoadGameVideoCallback(connectionBean, "1");
                        }
                    } else {
                        if (mJConnectN != null) {
                            mJConnectN.modoLoadGameVideoCallback(connectionBean, "0");
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Returns the text after the last "/", or the whole string when there is none.
     */
    private String getFileName(String filepath) {
        return filepath.substring(filepath.lastIndexOf("/") + 1);
    }

    /**
     * 得到url的host和协议部分
     *
     * @param strURL 通知行中的url
     * @return 主机号
     */
    public static String getDomain(String strURL) {
        try {
            URL url = new URL(strURL);
            return url.getProtocol() + "://" + url.getAuthority();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return "";
        }

    }

    /**
     * Opens any URL with a VIEW intent; nothing here targets a specific app.
     */
    private void launchFacebookApp(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }


    /**
     * True during the 2000 ms after the first back press.
     */
    private boolean isExit;

    /**
     * Tracks the exit, lets the engine exit, drops the pending back-press reset, finishes the
     * activity and then ends the process with System.exit(0).
     */
    private void exit() {
        TrackUtil.trackAppExit(this.getApplicationContext());
        if (nativeAndroid != null) {
            nativeAndroid.exitGame();
        }
        mHandler.removeMessages(FINISH_APP);
        finish();
        System.exit(0);
    }

    @Override
    protected void onStart() {
        // onStart and onResume both resume the engine; onPause pauses it, and EventBus code 50 can
        // pause it too.
        super.onStart();
        if (nativeAndroid != null) {
            nativeAndroid.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any vibration started by modoVibrateLong or modoVibrateShort.
        vibrator.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nativeAndroid != null) {
            nativeAndroid.resume();
        }
        // A pending notification-permission request from modoShowNotifyAuth is answered with the
        // current permission state on the next resume.
        if (mJConnectN != null && mNoticeConnnectionBean != null) {
            mJConnectN.modoShowNotifyAuthCallback(mNoticeConnnectionBean, FCMNoticeUtil.isPermissionOpen(mContext) ? "1" : "0");
            mNoticeConnnectionBean = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nativeAndroid != null) {
            nativeAndroid.pause();
        }
        // no_first is written through the sdk SPUtil only when no restart is under way and
        // IS_NEW_INTENT has been set true by an onDestroy since this instance's onCreate cleared
        // it.
        if (!isRestartApp && SPUtil.getInstance(this).getBoolean(IS_NEW_INTENT)) {
            com.lorriria.sdk.util.SPUtil.getInstance(this).putBoolean("no_first", true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back handling order: FlowMgr's screens first; then, with a native config, the game
        // receives it through modoOnEvent once its JS is ready and the key is consumed either way;
        // otherwise a first press shows the exit tip and opens a 2000 ms window in which a second
        // press exits. Repeated key events go to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (FlowMgr.getInstance().onBackPressed()) {
                return true;
            }
            if (isAndroidBtnBack && mJConnectN != null) {
                if (mJConnectN.mIsJsReady) {
                    mJConnectN.modoOnEvent();
                }
                return true;
            }
            if (!isExit) {
                isExit = true;
                ToastUtil.showMsg(getApplicationContext(), getResources().getString(R.string.tips_exit));
                mHandler.sendEmptyMessageDelayed(FINISH_APP, 2000);
            } else {
                exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // JConnectN is released before super.onDestroy; the steps after drop the EventBus
        // registration, billing, queued messages and the share bitmap. The static restart flag
        // decides the preference written: no_first when restartApp ran, IS_NEW_INTENT otherwise.
        if (mJConnectN != null) {
            mJConnectN.destoryObb();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mGooglePayUtil != null) {
            mGooglePayUtil.destroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (bitMapUtil != null) {
            bitMapUtil.recycleBitmap();
        }
        if (isRestartApp) {
            SPUtil.getInstance(this).putBoolean("no_first", true);
        } else {
            SPUtil.getInstance(this).putBoolean(IS_NEW_INTENT, true);
        }
    }

    /**
     * 重启activity
     */
    public void clearCacheReload() {
        // Restarts like restartApp but with the clearcache extra, which initEgret turns into a
        // cache-clearing engine config; unlike restartApp it neither notifies FlowMgr nor sets
        // isRestartApp.
        showHideBall();
        finish();
        if (getPackageManager() == null) {
            return;
        }
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("clearcache", true);
        startActivity(i);
    }


    /**
     * 查询卡片推送开关
     */
    public void queryMessageSwitch() {
        // Skipped when notifications are already enabled. The server is asked once: the flag is
        // stored after any response with a body, while a failure or empty body leaves it unset so
        // the next closeLoading asks again. A message of "open" shows the push-permission screen,
        // whose result is not used.
        if (FCMNoticeUtil.isPermissionOpen(this)) {
            return;
        }
        if (!com.lorriria.sdk.util.SPUtil.getInstance(this).getBoolean(QUERY_MESSAGE_SWITCH)) {
            ModoLoginHttp.getInstance().queryMessageSwitch(mContext, "v2.6.1", new Callback<ModoBaseJson>() {
                @Override
                public void onResponse(Call<ModoBaseJson> call, Response<ModoBaseJson> response) {
                    ModoBaseJson result = response.body();
                    if (result == null){
                        return;
                    }
                    boolean open = TextUtils.equals(result.getMsg(), "open");
                    if (open) {
                        ModoReactPushAuthActivity.open(MainActivity.this, new ModoReactPushAuthActivity.PushAuthListener() {
                            @Override
                            public void onCallback(String result) {

                            }
                        });
                    }
                    com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).putBoolean(QUERY_MESSAGE_SWITCH, true);
                }

                @Override
                public void onFailure(Call<ModoBaseJson> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Sets the mediation provider and initialises the ad SDK on a new thread; its completion, or
     * an exception at the call, continues on the UI thread with permissionCheckExt, with a null
     * configuration in the exception case.
     */
    private void initMAXSdk(Context context) {
        new Thread(() -> {
            try {
                AppLovinSdk.getInstance(this).setMediationProvider("max");
                AppLovinSdk.initializeSdk(this, configuration -> runOnUiThread(() -> {
                    permissionCheckExt(this, configuration);
                }));
            } catch (Exception e) {
                runOnUiThread(() -> {
                    permissionCheckExt(this, null);
                });
            }
        }).start();
    }

    /**
     * With a bundle config, the bundle update runs with the server's CDN list and path, a 10 000
     * ms connect timeout and immediate mode, trying the server's tryCount times or 2 when that is
     * 0 or less; its completion handler moves to loginRN whatever the result. Without one, loginRN
     * starts at once. Both paths switch to the UI thread.
     */
    private void updateRn(QueryPackageBean queryPackageBean) {
        if (queryPackageBean.getData().getBundleConfig() != null) {
            QueryPackageBean.BundleConfigBean bundleConfig = queryPackageBean.getData().getBundleConfig();
            UpdateBundleBean updateBundleBean = new UpdateBundleBean();
            updateBundleBean.cdnList = bundleConfig.getCdnList();
            updateBundleBean.path = bundleConfig.getPath();
            updateBundleBean.tryCount = bundleConfig.getTryCount() > 0 ? bundleConfig.getTryCount() : 2;
            updateBundleBean.connectTimeout = 10000;
            updateBundleBean.updateMode = "immediate";
            RnCodePush.getInstance().updateBundle(this, updateBundleBean, new com.lorriria.sdk.codepush.core.Callback<UpdateBundleBean.Result_updateBundle>() {
                @Override
                protected void onHandler(Msg msg, UpdateBundleBean.Result_updateBundle result) {
                    Log.d(TAG, "热更流程结束，开始loginRN");
                    MainActivity.this.runOnUiThread(() -> loginRN(queryPackageBean));
                }
            }, new RnCodePush.OnProgressListener() {
                @Override
                public void onHandler(ProgressInfo progressInfo) {

                }
            });
        } else {
            Log.d(TAG, "没有热更，开始loginRN");
            runOnUiThread(() -> loginRN(queryPackageBean));
        }
    }

    /**
     * Below API 23 or with all permissions granted, init runs at once. Otherwise the first run
     * shows the cache-protocol screen for a region and remembers that it was shown, and later runs
     * request permissions directly. Region: "EU" when the consent dialog applies, "California"
     * when it does not apply and the country is US, and empty otherwise, a null configuration
     * included.
     */
    private void permissionCheckExt(Activity activity, AppLovinSdkConfiguration configuration) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkPermission(mNeedPermissions)) {
                isCheckPermission = true;
                init();
            } else {
                boolean isFirstPermission = com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).getBoolean("firstPermission");
                if (!isFirstPermission) {
                    if (configuration == null) {
                        FlowMgr.getInstance().showCacheProtocol(activity, "", modoRNCacheProtocolListener);
                    } else if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.APPLIES) {
                        //隐私协议
                        FlowMgr.getInstance().showCacheProtocol(activity, "EU", modoRNCacheProtocolListener);
                    } else if (configuration.getConsentDialogState() == AppLovinSdkConfiguration.ConsentDialogState.DOES_NOT_APPLY) {
                        if (TextUtils.equals(AppLovinSdk.getInstance(activity).getConfiguration().getCountryCode().toUpperCase(), "US")) {
                            //CCPA协议
                            FlowMgr.getInstance().showCacheProtocol(activity, "California", modoRNCacheProtocolListener);
                        } else {
                            FlowMgr.getInstance().showCacheProtocol(activity, "", modoRNCacheProtocolListener);
                        }
                    } else {
                        FlowMgr.getInstance().showCacheProtocol(activity, "", modoRNCacheProtocolListener);
                    }
                    com.lorriria.sdk.util.SPUtil.getInstance(MainActivity.this).putBoolean("firstPermission", true);
                } else {
                    isCheckPermission = true;
                    requesPermission();
                }
            }
        } else {
            isCheckPermission = true;
            init();
        }
    }

    /**
     * callback applies consent for "EU" and do-not-sell for "California" with the checkbox state,
     * closes the protocol screen and requests permissions; finish closes it and requests
     * permissions too, but only when it can close it.
     */
    private ModoReactCacheProtocolActivity.ModoRNCacheProtocolListener modoRNCacheProtocolListener = new ModoReactCacheProtocolActivity.ModoRNCacheProtocolListener() {
        @Override
        public void callback(Context context, Object obj, String type, boolean checked) {
            if (type.contains("EU")) {
                AppLovinPrivacySettings.setHasUserConsent(checked, context);
            }
            if (type.contains("California")) {
                AppLovinPrivacySettings.setDoNotSell(checked, context);
            }
            if (obj instanceof ReactCacheProtocol) {
                ((ReactCacheProtocol) obj).finish();
            } else {
                ((Activity) context).finish();
            }
            requesPermission();
        }

        @Override
        public void finish(Context context, Object obj) {
            if (obj instanceof ReactCacheProtocol) {
                ((ReactCacheProtocol) obj).finish();
                requesPermission();
            } else {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                    requesPermission();
                }
            }
        }
    };

    /**
     * Registers the outcome handlers, then requests mNeedPermissions with the rationale text. A
     * granted or failed storage permission sets isHaveWriteExtPermisson and goes on to init; a
     * deny finishes and restarts the app, which runs the permission step again.
     */
    private void requesPermission() {
        Log.i("PermissionCheck", "mNeedPermissions.length == " + mNeedPermissions.length);
        ConsoleLogUtil.logI("验证授权：checkPermission");
        setPremissionsCallback(new PremissionsCallback() {
            @Override
            public void premissionSuccess(String permission) {
                isCheckPermission = true;
                ConsoleLogUtil.logI("授权成功：" + permission + ",requestPermissionCount:" + mRequestPermissionCount + ",needPermissionsLength:" + mNeedPermissions.length);
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                    isHaveWriteExtPermisson = true;
                }
                init();
            }

            @Override
            public void premissionDeny(String permission) {
                Log.e("dd", "restart");
                MainActivity.this.finish();
                MainActivity.restartApp(MainActivity.this);
            }

            @Override
            public void premissionFailed(String permission) {
                isCheckPermission = true;
                ConsoleLogUtil.logI("授权失败：" + permission + ",requestPermissionCount:" + mRequestPermissionCount + ",needPermissionsLength:" + mNeedPermissions.length);
                if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
                    isHaveWriteExtPermisson = false;
                }
                init();
            }
        });
        requestPermissions(getResources().getString(R.string.permissions), mNeedPermissions);
    }

    /**
     * Counts maintenance retries for queryPackageConfig; it is only ever increased during the life
     * of this instance.
     */
    int dialogShowTime = 0;

    /**
     * React's default back action becomes EventBus code 55 for other listeners; onEventMainThread
     * here has no case for it.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        Message message = Message.obtain();
        message.what = 55;
        EventBus.getDefault().post(message);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mReactPermissionListener = listener;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mReactPermissionListener != null) {
            mReactPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            mReactPermissionListener = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG,"onActivityResult("+requestCode+","+resultCode+","+data);
        // PlayGameVideoActivity.REQUEST_CODE is the result of the game-video screen and its result
        // code goes back to the game as text. Every other result goes to the Facebook
        // CallbackManager so share results reach the dialog callback.
        if (requestCode == PlayGameVideoActivity.REQUEST_CODE){
            playGameVideoStatus = resultCode;
            if (mPlayGameVideoConnectionBean != null && mJConnectN != null) {
                mJConnectN.modoPlayGameVideoCallback(mPlayGameVideoConnectionBean, String.valueOf(resultCode));
            }
        }else{
            if(null != callbackManager){
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }

        // FlowMgr receives every result, including the ones handled above.
        FlowMgr.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Last result code returned by PlayGameVideoActivity.
     */
    private int playGameVideoStatus = 0;
}
