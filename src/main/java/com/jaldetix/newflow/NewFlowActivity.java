/*
 * Runs the app's React Native game shell screen. On create it asks the storage plugin for the
 * user's language, resolves a game id, then builds a RootView from a launch Bundle of device and
 * app details. That view becomes the content once the opening video ends or fails, and the RN
 * channel is registered once query params are posted. Lifecycle, back, new-intent, focus,
 * activity-result and permission callbacks are passed to Core or its emitter. Deep links with host
 * "authorizedlogin" store their raw data under "sp_autoweb" and emit a Data_AppAuthWeb event.
 * mUserLang and mGameId are filled by the language callback before getBundle reads them.
 */
package com.jaldetix.newflow;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.OnGoogleAdIdReadListener;
import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.jaldetix.BuildConfig;
import com.jaldetix.MainApplication;
import com.jaldetix.R;
import com.jaldetix.interfaces.OnLanguageGetListener;
import com.jaldetix.util.ConventionUtil;
import com.lorriria.core.Callback;
import com.lorriria.core.Core;
import com.lorriria.core.Msg;
import com.lorriria.event.activity.ActivityEvent;
import com.lorriria.nt.ability.JsWrapper;
import com.lorriria.nt.ability.PluginMgr;
import com.lorriria.nt.ability.communication.Channel_rn;
import com.lorriria.nt.ability.plugin.game.BestCDNUtil;
import com.lorriria.nt.ability.plugin.game.EquipmentInfoBean;
import com.lorriria.nt.ability.plugin.storage.Plugin_storage;
import com.lorriria.util.Android5497ViewUtil;
import com.lorriria.util.PhoneUtil;
import com.lorriria.util.SPUtil;
import com.lorriria.view.LoadingView;
import com.lorriria.view.RootView;
import com.reactnativecommunity.asyncstorage.AsyncStorageModule;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewFlowActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity {
    private static final String TAG = "NewFlowActivity";
    private static final Logger log = LoggerFactory.getLogger(NewFlowActivity.class);
    /**
     * Set in onCreate before initContent, so getBundle can read it; it is null before onCreate
     * runs.
     */
    private Context context;
    /**
     * Stays null until the language callback runs; it is built on the UI thread and only becomes
     * the content view after the opening video completes or errors.
     */
    private RootView rootView;
    /**
     * Holds the listener of the latest RN permission request; a second request before the result
     * arrives replaces the first, and the field is cleared after one delivery.
     */
    private PermissionListener mReactPermissionListener;
    /**
     * True only while Core.backPress is executing inside handleBackPressed.
     */
    private boolean handlingBackPress = false;
    private Button btnOpen;
    private EditText etAddress;
    /**
     * Filled by the language callback; it is an empty string, not null, when neither storage
     * source has a language.
     */
    private String mUserLang;
    /**
     * Filled by the language callback; it is never null because getUserLanguage falls back to an
     * empty string.
     */
    private String mGameId;
    private static final boolean DEBUG_GAME = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fetches the decor view before super.onCreate so the window's decor exists first; any
        // Exception or Error is printed and ignored.
        getDefaultWindowView();
        // Passing null means no saved instance state is restored, so a recreated activity always
        // starts from a fresh setup.
        super.onCreate(null);
        this.context = this;

        // Route every back action (including gestures) to the RN layer
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Every dispatcher back event funnels into the same re-entry-guarded handler as
                // the key and RN paths.
                handleBackPressed();
            }
        });

        initContent();
    }

    private void initContent() {
        try {
            // Plugin boot status and JsWrapper are set up before getUserLanguage issues its
            // PluginMgr.run call.
            PluginMgr.getInstance().initBootStatus();
            JsWrapper.getInstance().init(this);
            getUserLanguage(new OnLanguageGetListener() {
                @Override
                public void onLanguageGet(String language, String gameId) {
                    // These fields are assigned before the runOnUiThread block calls getBundle, so
                    // the bundle carries the resolved game id and language.
                    mGameId = gameId;
                    mUserLang = language;
                    Log.i(TAG, "mUserLang ---> " + mUserLang);
                    // The loading title is set up from the language before RootView exists.
                    LoadingView.setupGameTitle(NewFlowActivity.this, language);
                    LoadingView.shouldShowGameTitle(true);
                    // Views must be created on the UI thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            rootView = new RootView(NewFlowActivity.this);
                            rootView.setOnOPVideoPlayListener(new RootView.OnOPVideoPlayListener() {
                                @Override
                                public void onPlayComplete() {
                                    // Content is only set here or in onPlayError, so the RootView
                                    // is shown either way once the video stops.
                                    setContentView(rootView);
                                }

                                @Override
                                public void onPlayError() {
                                    Log.e(TAG, "\u5f00\u573a\u89c6\u9891\u64ad\u653e\u5931\u8d25");
                                    setContentView(rootView);
                                }
                            });

                            // getBundle runs here, after mGameId and mUserLang have been assigned
                            // above.
                            rootView.doInit(NewFlowActivity.this, getBundle());
                            Android5497ViewUtil.assistView(NewFlowActivity.this, rootView.findViewWithTag("rn"));
                            // The RN channel is registered only in the completion callback, so it
                            // is never registered before this async post finishes.
                            rootView.setQueryParamsPostAsync(NewFlowActivity.this, "https://api.backend.example", BuildConfig.OVERRIDE_SDK_URL, gameId, language, () -> {
                                regRnChannel();
                            });
                        }
                    });
                }
            });


        } catch (Exception e) {
            // A failure anywhere in the setup above is only printed; the preference clear, deep
            // link handling and logging below still run.
            e.printStackTrace();
        }
        // Cleared on every launch so a previous web authorization is not reused
        SPUtil.getInstance(this).putString("sp_autoweb", "");
        // Runs after the clear above, so a login deep link in the launch intent leaves its fresh
        // data in "sp_autoweb" instead of being wiped.
        handleDeepLinkIntent(getIntent());
        logFbKey();
        getAdid();
    }

    private void getDefaultWindowView() {
        try {
            getWindow().getDecorView();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }//end of try
    }

    private Bundle getBundle() {
        Bundle bundle = new Bundle();
        // "channelPackName" is added only when a callback is registered; otherwise the key is
        // absent from the bundle.
        if (PluginMgr.getInstance().onChannelPackNameCallback != null) {
            bundle.putString("channelPackName", PluginMgr.getInstance().onChannelPackNameCallback.result());
        }//end of if
        bundle.putString("componentName", "jaldetix");
        // Uses the localized game name when it is non-empty; when it is "" the app_name resource
        // is used instead.
        bundle.putString("gameName", ConventionUtil.getLangGameName(context).isEmpty() ? getResources().getString(R.string.app_name) : ConventionUtil.getLangGameName(context));
        bundle.putString("countryCode", PhoneUtil.getCountryCode(this));
        bundle.putString("isSimulator", PhoneUtil.isSimulator(this) ? "1" : "0");
        bundle.putString("sysLanguage", PhoneUtil.getSystemLanguage(this));
        bundle.putString("equipment", EquipmentInfoBean.getEuipmentInfo(this));
        bundle.putString("simCountryCode", PhoneUtil.getSimCountryIso(this));
        bundle.putString("networkCountryCode", PhoneUtil.getNetworkCountryIso(this));
        bundle.putInt("systemOSVersion", Build.VERSION.SDK_INT);
        if (getIntent() != null) {
            // Defaults to true when the launching intent has no "showSplash" extra or there is no
            // intent.
            bundle.putBoolean("showSplash", getIntent().getBooleanExtra("showSplash", true));
        } else {
            bundle.putBoolean("showSplash", true);
        }

        bundle.putBoolean("isCustomFloatIcon", true); // custom floating icon

        // The debug URL key is added only when the address field exists.
        if (etAddress != null) {
            bundle.putString("debugGameUrl", "");
        }
        bundle.putInt("loadingPGType", 108);
        bundle.putBoolean("showConversation", true);
        // Both values come from the language callback, which must have run before this method is
        // called.
        bundle.putString("gameId", mGameId);
        bundle.putString("userLanguage", mUserLang);
        bundle.putString("versionName", "2.7.8");
        bundle.putString("appName", getResources().getString(R.string.app_name));
        bundle.putString("isp", PhoneUtil.getSimOperatorName(this)); // carrier
        bundle.putInt("appVersionCode", 101);
        bundle.putString("sdkApiFastestRspUrl", BestCDNUtil.getBestCDNByFullDomain(context)); // fastest CDN url
        return bundle;
    }

    /**
     * Reads the user's preferred language from storage
     */
    private void getUserLanguage(OnLanguageGetListener listener) {
        // Builds the plugin argument {"key":"userLanguage"} for the storage plugin's getItem call.
        JsonObject optObj = new JsonObject();
        optObj.addProperty("key", "userLanguage");

        PluginMgr.getInstance().run(this,
                "storage", "default", "getItem", optObj,
                new Callback<Plugin_storage.Result_getItem>() {
                    @Override
                    protected void onHandler(Msg msg, Plugin_storage.Result_getItem data) {
                        // Game id precedence: a non-empty "gameId" intent extra wins over the
                        // stored "storage_modoGameArea" value, and an empty string is used when
                        // neither is set.
                        String gameIdSp = SPUtil.getInstance(NewFlowActivity.this).getString("storage_modoGameArea");
                        if (TextUtils.isEmpty(gameIdSp)) {
                            gameIdSp = "";
                        }// end of if
                        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("gameId"))) {
                            gameIdSp = getIntent().getStringExtra("gameId");
                        }
                        String storedLang = "";
                        // Language precedence: the storage plugin's value first, then the RN async
                        // storage key "user_language", then an empty string; each path ends in a
                        // listener call.
                        if (data != null && data.data != null) {
                            storedLang = data.data.value;
                            if (TextUtils.isEmpty(storedLang)) {
                                storedLang = "";
                            }// end of if
                        }// end of if

                        if (TextUtils.isEmpty(storedLang)) { // fall back to the value kept in RN async storage
                            try {
                                WritableArray keysArray = Arguments.createArray();
                                keysArray.pushString("user_language");
                                String finalGameIdSp = gameIdSp;
                                // The AsyncStorage module is built on the application's React
                                // context; failing to build it or to call multiGet lands in the
                                // outer catch below.
                                new AsyncStorageModule(MainApplication.getInstance().getReactAppContext()).multiGet(keysArray, (values) -> {
                                    String userLanguage = "";
                                    try {
                                        // values[1] holds the key/value pairs, so the first pair's
                                        // second entry is the stored text; it is kept as JSON, so
                                        // for example "\"en\"" becomes en once the quotes are
                                        // removed.
                                        userLanguage = ((WritableNativeArray) values[1])
                                                .getArray(0)
                                                .getString(1)
                                                .replaceAll("\"", "");
                                    } catch (Exception | Error e) {
                                        // On any parse failure userLanguage stays "", and the
                                        // listener is still called.
                                        e.printStackTrace();
                                    } // end of try
                                    listener.onLanguageGet(userLanguage, finalGameIdSp);
                                });
                            } catch (Exception | Error e) {
                                // If the async storage lookup cannot be started, the listener
                                // still gets an empty language with the resolved game id.
                                listener.onLanguageGet("", gameIdSp);
                            } // end of try
                        } else
                            listener.onLanguageGet(storedLang, gameIdSp);
                    }
                }
        );
    }

    private void regRnChannel() {
        // Wraps the application's ReactNativeHost in a Channel_rn and adds it to JsWrapper's
        // channel manager.
        JsWrapper.getInstance().channelMgr.register(new Channel_rn(MainApplication.getInstance().getReactNativeHost()));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The screen is kept awake only while the activity is resumed; onPause clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Core.resume(this);
    }


    @Override
    protected void onPause() {
        try {
            // Pause handling is wrapped so an Exception or Error from super or Core is printed
            // rather than crashing the pause.
            super.onPause();

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            Core.pause(this);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }//end of try
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Core is told about destruction after the framework's own onDestroy.
        Core.destroy(this);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // RN's default back fallback is routed back into the same guarded handler, which hands
        // control to Core.backPress.
        handleBackPressed();
    }

    private void handleBackPressed() {
        // Guard against re-entry (e.g. gesture and key event arriving together)
        if (handlingBackPress) {
            return;
        }

        // The flag is reset in finally, so an exception thrown by Core.backPress cannot leave back
        // handling blocked.
        handlingBackPress = true;
        try {
            Core.backPress(this);
        } finally {
            handlingBackPress = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held back key is handled here; repeats go to super, and
        // returning true marks the first press as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            handleBackPressed();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Core takes the intent only when the React host already has an instance; otherwise the
        // framework handles it.
        if (getApplication() instanceof ReactApplication &&
                ((ReactApplication) getApplication()).getReactNativeHost().hasInstance()) {
            Core.onNewIntent(this, intent);
        } else {
            super.onNewIntent(intent);
        }

        // Deep links are checked on every new intent, whichever branch handled it above.
        handleDeepLinkIntent(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Bars are hidden again on each focus change because a swipe shows them only temporarily.
        hideNavigationBar();
        Core.setOnWindowFocus(this, hasFocus);
    }

    private void hideNavigationBar() {
        // Drawing behind the system bars lets the content fill the area the hidden bars leave.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        final WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.systemBars());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is broadcast on Core's emitter before the request-specific handling below.
        Core.emitter.emit(ActivityEvent.Data_onActivityResult.EVENT, new ActivityEvent.Data_onActivityResult(this, requestCode, resultCode, data));
        // For request 10000 with RESULT_OK, the "code" extra fills the address field and the open
        // button is clicked, each only if that view exists.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            if (etAddress != null) {
                etAddress.setText(data.getStringExtra("code"));
            } // end of if
            if (btnOpen != null) {
                btnOpen.performClick();
            } // end of if
        }// end of if
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // The listener is stored before the request so onRequestPermissionsResult can hand the
        // result back to RN.
        mReactPermissionListener = listener;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A pending RN listener gets the result once and is then cleared; with none pending, the
        // result is broadcast as an ActivityEvent instead.
        if (mReactPermissionListener != null) {
            mReactPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
            mReactPermissionListener = null;
        } else {
            Core.emitter.emit(
                    ActivityEvent.Data_onRequestPermissionsResult.EVENT,
                    new ActivityEvent.Data_onRequestPermissionsResult(this, requestCode, permissions, grantResults)
            );
        }
    }

    // Logs the signing key hash
    private void logFbKey() {
        PackageInfo info;
        try {
            // Reads the signing certificates of the named package; if it is not installed,
            // NameNotFoundException is ignored and nothing is logged.
            info = getPackageManager().getPackageInfo("com.melleno.ysl.global", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // Each certificate is hashed with a SHA digest and Base64-encoded; Base64.DEFAULT
                // appends a newline to the logged value.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String sign = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.i("KeyHash:", sign);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException ignored) {

        }
    }

    /**
     * Reads the Google advertising id
     */
    private void getAdid() {
        Adjust.getGoogleAdId(this, new OnGoogleAdIdReadListener() {
            @Override
            public void onGoogleAdIdRead(String adid) {
                // The Adjust callback may deliver null, and in that case nothing is logged.
                if (adid != null) {
                    Log.e("google adid-->", adid);
                }
            }
        });
    }

    /**
     * Handles deep link intents
     */
    private void handleDeepLinkIntent(Intent intent) {
        // Only ACTION_VIEW intents that carry a data URI are treated as deep links.
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            return;
        }

        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        String host = uri.getHost();
        Log.i(TAG, "DeepLink: " + uri.toString());

        // Callback from the web authorization page
        boolean authLogin = "authorizedlogin".equals(host);
        // Reads the "data" query parameter, which is null when the link has none.
        String authWebData = uri.getQueryParameter("data");

        if (authLogin) {
            Log.i(TAG, "authLogin --> " + authLogin);
            Log.i("PluginAdapter_game", "\u6388\u6743\u5b98\u7f51\u767b\u5f55\u6570\u636e --> " + authWebData);
            if (authWebData != null) {
                // The raw data is stored only when present, so a link without data leaves the
                // value cleared at launch.
                SPUtil.getInstance(NewFlowActivity.this).putString("sp_autoweb", authWebData);
            }// end of if
            Gson gson = new Gson();
            // Data that is not JSON gives no login info, as missing data does.
            RootView.Data_AppAuthWeb.AutoUrlInfo autoUrlInfo = null;
            try {
                autoUrlInfo = gson.fromJson(authWebData, RootView.Data_AppAuthWeb.AutoUrlInfo.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            // The event fires for every "authorizedlogin" link, even when autoUrlInfo is null
            // because the data was missing or not JSON.
            RootView.emitter.emit(RootView.Data_AppAuthWeb.EVENT, new RootView.Data_AppAuthWeb(autoUrlInfo));
        }
    }
}
