/*
 * Connects an Egret native engine page with the Android host while a game starts and while it
 * runs. Startup begins at getSdkDataSuc, or at getSdkDataFail, which asks the host to request
 * again. It then goes through ObbManager and startModels, which either downloads a zip from a
 * pre-checked CDN list and unzips it through the `handler` message loop, or goes straight to html
 * mode. Either way it ends by calling initEngine on the host callback when one is set. Loading
 * progress is one shared 0–100 counter, mProgress, which timed mHandler messages and engine events
 * advance and MainView paints. After setExternalInterface, each J2N message is parsed into
 * mConnectionBean and either dispatched by event name to a JConnectNCallback method or answered
 * directly, and the public reply methods send results back through N2J.
 */
package com.lorriria.driverlibrary;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelvevik.pyy.mododriverlibrary.R;
import com.lzy.okgo.OkGo;
import com.lorriria.driverlibrary.activity.ModoGameWebviewActivity;
import com.lorriria.driverlibrary.bean.AccountBean;
import com.lorriria.driverlibrary.bean.AgreeBean;
import com.lorriria.driverlibrary.bean.AreaBean;
import com.lorriria.driverlibrary.bean.AuthBean;
import com.lorriria.driverlibrary.bean.ConnectionBean;
import com.lorriria.driverlibrary.bean.ConsoleBean;
import com.lorriria.driverlibrary.bean.CopyContent;
import com.lorriria.driverlibrary.bean.EnterQuestionBean;
import com.lorriria.driverlibrary.bean.EvaluateScoreBean;
import com.lorriria.driverlibrary.bean.FirebaseBean;
import com.lorriria.driverlibrary.bean.LangBean;
import com.lorriria.driverlibrary.bean.LoadingBean;
import com.lorriria.driverlibrary.bean.LoadingMsgBean;
import com.lorriria.driverlibrary.bean.LogBean;
import com.lorriria.driverlibrary.bean.ModoEnterFanPageBean;
import com.lorriria.driverlibrary.bean.ModoEquipmentInfoBean;
import com.lorriria.driverlibrary.bean.ModoPlayGameVideoBean;
import com.lorriria.driverlibrary.bean.ModoSetAdjustBean;
import com.lorriria.driverlibrary.bean.ModoShareBean;
import com.lorriria.driverlibrary.bean.NativeConfigBean;
import com.lorriria.driverlibrary.bean.OneShareBean;
import com.lorriria.driverlibrary.bean.PackZipSuccessBean;
import com.lorriria.driverlibrary.bean.PayBean;
import com.lorriria.driverlibrary.bean.PayConnectionBean;
import com.lorriria.driverlibrary.bean.PlayVideoBean;
import com.lorriria.driverlibrary.bean.PopupVolumeBean;
import com.lorriria.driverlibrary.bean.PushRedDotBean;
import com.lorriria.driverlibrary.bean.QueryPackageBean;
import com.lorriria.driverlibrary.bean.RoleLevelUpBean;
import com.lorriria.driverlibrary.bean.TagLayerBean;
import com.lorriria.driverlibrary.bean.TagModuleBean;
import com.lorriria.driverlibrary.bean.Userinfo;
import com.lorriria.driverlibrary.obb.IObbListener;
import com.lorriria.driverlibrary.obb.ObbManager;
import com.lorriria.driverlibrary.preload.PreCheckCDN;
import com.lorriria.driverlibrary.preload.PreloadUtil;
import com.lorriria.driverlibrary.util.AudioUtil;
import com.lorriria.driverlibrary.util.ConsoleLogUtil;
import com.lorriria.driverlibrary.util.FileUtil;
import com.lorriria.driverlibrary.util.LogUtil;
import com.lorriria.driverlibrary.util.SPUtil;
import com.lorriria.driverlibrary.util.ToastUtil;
import com.lorriria.driverlibrary.view.MainView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves one Activity and one MainView. Its state is touched from Handler callbacks,
 * engine interface lambdas and the unzip worker thread, so UI changes go through mHandler, handler
 * or runOnUiThread.
 */
public class JConnectN {

    private final String TAG = "JConnectN";

    /**
     * Set by setExternalInterface. Until then N2J sends nothing, so every reply method is a silent
     * no-op.
     */
    private EgretNativeAndroid mNativeAndroid;
    /**
     * Shared Gson instance for parsing every J2N payload and for serializing every N2J reply.
     */
    private Gson mGson = new Gson();

    private Activity mActivity;

    /**
     * Bean of the most recent J2N message. Each new message overwrites it, and direct replies
     * reuse it so the page gets its own event name back.
     */
    private ConnectionBean mConnectionBean;

    private TagModuleBean mTagModuleBean;

    /**
     * Last tagLayerList payload. It is logged alongside tagModule when a JS error arrives.
     */
    private TagLayerBean mTagLayerBean;

    /**
     * Last video status passed to playVideoCallback other than "-1". It is null until the first
     * such call, and modoLoadVideoStatus replies with it.
     */
    private String mLoadVideoStatus;

    /**
     * May be null. Every progress and dialog call checks it before use.
     */
    private MainView mMainView;

    /**
     * Host implementation that receives the dispatched events. Most call sites check it for null,
     * so a missing callback usually drops the event.
     */
    private JConnectNCallback mCallback;

    /**
     * Created in getSdkDataSuc. modoSetLang and destoryObb use it only when it is non-null.
     */
    private ObbManager mObbManager;

    /**
     * Shown by doInit and hidden on LOAIDNG_FINISH. doInit dereferences it without a check, so
     * setLoadingView must run first.
     */
    private View mLoadingView;

    /**
     * CDN index used only by changeCDNList. downLoad and the `handler` loop carry their own pingId
     * through message arguments, which hides this field.
     */
    private int pingId = 0;

    /**
     * Top of the progress scale, and also the tick limit for the connect-network loop.
     */
    private final int MAX_CONNECT_PROGRESS = 100;
    /**
     * The LOAIDNG_JS_FINISH loop stops once mProgress passes this value, so timed ticks alone end
     * at 50.
     */
    private final int LOADING_SUCCESS = 50 - 1;
    //最大js就绪进度
    private final int MAX_JS_READY = 50;

    /**
     * Init data from the server. startModels, startHtmlModel, the init event and unZip all read
     * it, so getSdkDataSuc must have stored a non-null value first.
     */
    private QueryPackageBean mQueryPackageBean;

    /**
     * Created per startZipModel run. It supplies the zip and unzip directories and owns the cache
     * that modoSetLang clears.
     */
    private PreloadUtil mPreloadUtil;
    /**
     * Directory that initEngine receives when the unzip step is skipped as already done.
     */
    private String mUnZipMainPath;
    private String mUnZipPath;
    /**
     * Download directory. A cached zip is looked up here under the file name taken from its URL.
     */
    private String mZipPath;

    private final int DOWNLOAD_ZIP = 29;
    private final int UN_ZIP = 39;

    /**
     * Kept after the check so that doJsReadyCallback can send the surviving CDN list to the page.
     */
    private PreCheckCDN mPreCheckCDN;

    /**
     * Progress value 1, the starting point of the connect and pack-init phases, not a message
     * code.
     */
    private final int PACK_INIT_SUCCESS = 1;

    /**
     * Upper end of the 50–100 range that runProgress maps engine resource loading into.
     */
    private final int MAX_LOAD_RESOURCE_PROGRESS = 100;

    /**
     * Moving cap for the QUERY_APP_INFO loop. startLoadingAppInfo sets it to 25, and
     * setLoadingAppInfo raises it to any value.
     */
    private int MAX_APP_INFO = 1;

    /**
     * Tick interval in milliseconds for the timed progress loops.
     */
    private final int DELAY_TIME_STEP = 100;
    /**
     * Message codes handled by mHandler. Their values must stay distinct from each other and from
     * 272, 273, 274, 6 and 4097 below.
     */
    private final int LOAIDNG_CONNECT_NETWORK = 3;
    private final int LOAIDNG_DOWNLOADING_RESOURCE = 7;
    private final int LOAIDNG_FINISH = 8;
    private final int LOAIDNG_LOGIN = 9;
    private final int LOAIDNG_JS_FINISH = 16;

    /**
     * Message code 272, sent 200 ms after init data arrives.
     */
    private final int PACK_INIT_FINISH = 256 + 16;

    /**
     * Message codes that only repaint the current mProgress with an OBB text, so the ObbManager
     * listener can update the UI from any thread.
     */
    private final int OBB_MOUNT_ING = 273;
    private final int OBB_DOWNLOAD_ING = 274;

    /**
     * Message code 6. It only logs; getSdkDataSuc and getSdkDataFail cancel it.
     */
    private final int DELAY_TIME = 3 * 2;
    /**
     * Message code 4097 for the 20 ms app-info progress loop.
     */
    private final int QUERY_APP_INFO = 256 * 16 + 1;

    //重新请求SDK init次数
    private int mReloadInitTimes = 0;
    //重新请求zip地址的json次数
    private int mReloadJsonTimes = 0;
    //重新请求加载zip次数
    private int mReloadZipTimes = 0;
    //重新请求SDK init最大次数
    private final int MAX_RELOAD_INIT_TIMES = 4;

    //是否已经初始化
    private boolean isInit = false;
    //是否有读写SD卡的权限
    private boolean isHaveWriteExtPermisson = false;

    //js是否加载完成
    public boolean mIsJsReady = false;

    //引擎是否已经加载成功
    private int mCloseLoading = 0;

    /**
     * Single progress value shared by every loading phase. Each phase either increments it or
     * overwrites it, so phases must not overlap.
     */
    private int mProgress;

    /**
     * Bound to the looper of the thread that builds this object. It runs the timed progress loops
     * and moves listener events onto that thread.
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each loop case re-sends its own message to keep ticking and stops by returning
            // without re-sending or by removeMessages.
            switch (msg.what) {
                // Connect loop started by doInit. Each 100 ms tick adds 1, so it gives up after
                // about 100 ticks, roughly 10 seconds.
                case LOAIDNG_CONNECT_NETWORK:
                    mProgress++;
                    // Once past 100, the loop ends here whether or not a retry is made, because
                    // nothing is re-sent.
                    if (mProgress > MAX_CONNECT_PROGRESS) {
                        ConsoleLogUtil.logE("连接SDK错误，连接不上", "login", 0);
                        // Retries only while fewer than 4 init requests have been counted and
                        // setInit(true) has not been called.
                        if (mReloadInitTimes < MAX_RELOAD_INIT_TIMES && !isInit) {
                            ConsoleLogUtil.logI("重新请求SDK了");
                            if (mCallback != null) {
                                mCallback.requestSdk();
                            }
                            // Clears any queued connect tick so that the retry's doInit starts a
                            // single loop.
                            mHandler.removeMessages(LOAIDNG_CONNECT_NETWORK);
                        }
                        // Returning here skips the re-send below, which ends this loop.
                        return false;
                    }
                    //显示连接SDK
                    if (mMainView != null && mProgress <= PACK_INIT_SUCCESS) {
                        mMainView.setLoadingProgress(mProgress, R.string.loaidng_connect_network);
                    }
                    // Re-arms the loop. PACK_INIT_FINISH, LOAIDNG_JS_FINISH and the loginFail
                    // event all cancel it.
                    mHandler.sendEmptyMessageDelayed(LOAIDNG_CONNECT_NETWORK, DELAY_TIME_STEP);
                    break;
                // App-info loop started by startLoadingAppInfo. It ticks every 20 ms and repaints
                // even when the cap stops the counter.
                case QUERY_APP_INFO:
                    // Climbs by 1 toward MAX_APP_INFO and never above 100. With a cap of 25 and a
                    // start of 0, it reaches 25 in about 0.5 seconds and then holds until
                    // setLoadingAppInfo raises the cap.
                    if (mProgress < MAX_APP_INFO && mProgress <= MAX_CONNECT_PROGRESS) {
                        mProgress++;
                    }
                    showLoadingProgress(mProgress, R.string.loaidng_connect_network);
                    // Keeps running until setLoadingAppInfo(100) removes it.
                    mHandler.sendEmptyMessageDelayed(QUERY_APP_INFO, 20);
                    break;
                // One-shot step after init data arrives. It stops the connect loop, so the counter
                // does not keep climbing under the zip text.
                case PACK_INIT_FINISH:
                    mHandler.removeMessages(LOAIDNG_CONNECT_NETWORK);
                    // Single +1 step, for example from 1 to 2, shown with the zip-running text.
                    mProgress++;
                    if (mMainView != null) {
                        mMainView.setLoadingProgress(mProgress, R.string.zip_running);
                    }
                    break;
                // ObbManager listener methods have already written mProgress, so only the text
                // differs between these two cases.
                case OBB_MOUNT_ING:
                    if (mMainView != null) {
                        mMainView.setLoadingProgress(mProgress, R.string.un_obb);
                    }
                    break;
                case OBB_DOWNLOAD_ING:
                    if (mMainView != null) {
                        mMainView.setLoadingProgress(mProgress, R.string.download_zip);
                    }
                    break;
                // JS-finish loop started by startHtmlModel. It cancels the connect loop and climbs
                // 1 per 100 ms.
                case LOAIDNG_JS_FINISH:
                    mHandler.removeMessages(LOAIDNG_CONNECT_NETWORK);
                    mProgress++;
                    // Stops once the counter passes 49. From 2, that takes about 48 ticks, nearly
                    // 5 seconds.
                    if (mProgress > LOADING_SUCCESS) {
                        return false;
                    }
                    if (mMainView != null) {
                        mMainView.setLoadingProgress(mProgress, R.string.zip_running);
                    }
                    // Re-arms the loop until the bound above is reached or a doJsReady event sets
                    // progress to 50.
                    mHandler.sendEmptyMessageDelayed(LOAIDNG_JS_FINISH, DELAY_TIME_STEP);
                    break;
                // Diagnostic only: logs that the init request has gone unanswered.
                case DELAY_TIME:
                    ConsoleLogUtil.logE("请求SDK20秒了，还没有返回", "login", 0);
                    break;
                // Sent when the page reports closeLoading. It hides the loading overlay.
                case LOAIDNG_FINISH://引擎加载完成
                    // Code 9 is cleared here, though no case above handles it.
                    mHandler.removeMessages(LOAIDNG_LOGIN);
                    if (mLoadingView != null) {
                        Log.d("TAG", "--->" + mLoadingView.getVisibility());
                        // Hides the whole loading view first. The nested child is hidden
                        // separately below.
                        mLoadingView.setVisibility(View.GONE);
                        // When the view is a RelativeLayout whose first child is also a
                        // RelativeLayout, that inner layout's own first child is hidden too.
                        if (mLoadingView instanceof RelativeLayout) {
                            if (((RelativeLayout) mLoadingView).getChildAt(0) instanceof RelativeLayout) {
                                RelativeLayout relativeLayout = (RelativeLayout) ((RelativeLayout) mLoadingView).getChildAt(0);
                                relativeLayout.getChildAt(0).setVisibility(View.GONE);
                            }
                        }

                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Returns 0 until a closeLoading event arrives, then 1.
     */
    public int getCloseLoading() {
        return mCloseLoading;
    }

    /**
     * Null-safe wrapper that paints a progress value with a string resource.
     */
    private void showLoadingProgress(int progress, int contentText) {
        if (mMainView != null) {
            mMainView.setLoadingProgress(progress, contentText);
        }
    }

    /**
     * Starts the app-info loop from 0 with a cap of 25. Later calls to setLoadingAppInfo move the
     * cap.
     */
    public void startLoadingAppInfo() {
        mProgress = PACK_INIT_SUCCESS - 1;
        MAX_APP_INFO = 25;
        mHandler.sendEmptyMessage(QUERY_APP_INFO);
    }

    /**
     * Lets the host push the app-info cap upward. A value of exactly 100 paints full progress and
     * stops the loop; other values only move the cap the loop climbs to.
     */
    public void setLoadingAppInfo(int progress) {
        MAX_APP_INFO = progress;
        if (progress == MAX_CONNECT_PROGRESS) {
            showLoadingProgress(progress, R.string.loaidng_connect_network);
            mHandler.removeMessages(QUERY_APP_INFO);
        }
    }

    /**
     * Resets progress to 1, shows the loading view and starts the connect loop. The view must
     * already be set, or this throws.
     */
    public void doInit() {
        mProgress = PACK_INIT_SUCCESS;
        mLoadingView.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessage(LOAIDNG_CONNECT_NETWORK);
    }

    /**
     * Host side of the bridge. The J2N dispatcher calls these methods, and methods given a
     * ConnectionBean expect the host to answer later through the matching reply method of
     * JConnectN, which reuses that bean.
     */
    public interface JConnectNCallback {

        void modoShowNotifyAuth(ConnectionBean connectionBean);

        void modoQueryAuthStatus(ConnectionBean connectionBean);

        void accountLogin();

        void doJsReady(ConnectionBean connectionBean);

        /**
         * Receives the raw counts from a runProgress event. JConnectN maps the same counts onto
         * its own 50–100 bar separately.
         */
        void runProgress(int total, int cur, String proText, String tipText);

        /**
         * Called before mCloseLoading is set and before the overlay is hidden.
         */
        void closeLoading();

        void showConversation(String data);

        void certification(ConnectionBean connectionBean);

        void login(ConnectionBean connectionBean);

        void loginSuc();

        void loginFail(String message);

        void modoExitApp();

        void playVideo(ConnectionBean connectionBean, int type);

        void loadVideo(ConnectionBean connectionBean, int type);

        /**
         * Called once the content location is known: the unzipped main path in zip mode, or the
         * OBB main path in html mode.
         */
        void initEngine(final NativeConfigBean nativeConfig, final String url, final String unzipPath);

        /**
         * Called for the page's init event, before JConnectN sends its own success reply carrying
         * the init URL.
         */
        void init(ConnectionBean connectionBean);

        /**
         * The arguments follow PayBean fields in this order: order id, openid, appid, order name,
         * amount, currency, notify URL, signature, timestamp and product id.
         */
        void pay(ConnectionBean connectionBean, String orderId, String openId, String appId, String orderName, String orderAmount, String currency, String notifyUrl, String signature, String timestamp, String productId);

        void playVideoErr(ConnectionBean connectionBean, Integer errcode, String message);

        void modoVibrateShort(ConnectionBean connectionBean);

        void modoVibrateLong(ConnectionBean connectionBean);

        void clearCache(ConnectionBean connectionBean);

        void modoScore(EvaluateScoreBean bean);

        void exitGame();

        void reloadGame();

        void onJSError(String error);

        void onError(String error);

        /**
         * Called before the automatic status "1" reply for sdkOnEventInit.
         */
        void sdkOnEventInit(ConnectionBean connectionBean);
        /**
         * Called when init data is missing or fails. The host is expected to issue a new request
         * that ends in getSdkDataSuc or getSdkDataFail.
         */
        void requestSdk();
        void roleCreate(Long roleId, String roleName, String roleServer, Long roleLevel);
        void roleLogin(Long roleId, String roleName,
                       String roleServer, Long roleLevel, String createTime,
                       Long serverId, String gameId, String channelId, String sdkOpenId,
                       String serverIndex, String vipLevel);
        void roleLevelUp(String roleName, String roleServer, Long roleLevel);
        void accountCreate(String accountId);
        /**
         * Receives both the raw bean and the data parsed as FirebaseBean.
         */
        void sdk2Firebase(ConnectionBean connectionBean,FirebaseBean firebaseBean);
        void sdk2Adjust(String content);
        void modoQueryAppAgreement(ConnectionBean connectionBean);

        void modoShowAppAgreement(ConnectionBean connectionBean);

        void modoAgreeAppAgreement(ConnectionBean connectionBean, Integer info);

        /**
         * shareType is a raw List parsed from ModoShareBean, so its element type is not checked.
         */
        void moreShare(ConnectionBean connectionBean, List shareType, int contentType, String shareContent, String shareTitle, String shareDes, String systemContent);
        void oneShare(ConnectionBean connectionBean, String shareType, int contentType, String shareContent, String shareTitle, String shareDes, String systemContent);

        void showLoadingMsg(String title, String data);



        /**
         * zip下载成功回调
         * */
        void zipDownloadSuccess();

        /**
         * 解压zip回调
         * */
        void unZipSuccess();

        /**
         * 绑定回调
         * modoBind
         */
        void modoBind(ConnectionBean connectionBean);

        /**
         * 查询绑定
         * modoQueryBound
         */
        void modoQueryBound(ConnectionBean connectionBean);

        /**
         * 设置SDK的adjust相关参数
         * modoSetAdjustParam
         */
        void modoSetAdjustParam(ConnectionBean connectionBean, ModoSetAdjustBean adjustBean);


        /**魔豆进入粉丝页
         * @param bean
         */
        void modoEnterFanPage(ConnectionBean connectionBean,ModoEnterFanPageBean bean);

        /**开启关闭红点
         * @param bean
         */
        void modoPushRedDot(ConnectionBean connectionBean,PushRedDotBean bean);


        /**进入游戏问题
         */
        void modoEnterQuestion(String bean);


        /**
         * The bean may be null when the message has no data. Both video methods are called without
         * a null check on the callback.
         */
        void modoLoadGameVideo(ConnectionBean connectionBean, ModoPlayGameVideoBean bean);
        void modoPlayGameVideo(ConnectionBean connectionBean, ModoPlayGameVideoBean bean);
    }

    /**
     * Runs on a worker thread started by the `handler` loop. Progress and the result are posted
     * back to the UI thread.
     */
    private void unZip(File downloadFile,String unZipPath) {

        File unZipPathFile = new File(unZipPath);
        if (!unZipPathFile.exists()) {
            unZipPathFile.mkdirs();
        }
        // A null file falls back to the last downloaded name in the zip directory, which downLoad
        // records in saveFileName.
        if (downloadFile == null) {
            downloadFile = new File(mZipPath, saveFileName);
        }
        // Records failure up front, so the status stays "fail" unless the finish callback reports
        // otherwise.
        unzip = "fail";

        // mZipUrl is passed along with the paths and the write-permission flag.
        unZipUtil.unzip(mActivity, downloadFile, unZipPath, isHaveWriteExtPermisson, new PreloadUtil.UpZipCallback() {
            @Override
            public void progress(int i) {
                // Each unzip progress value is painted with the unzip text on the UI thread.
                mActivity.runOnUiThread(() ->
                        showLoadingProgress(i, R.string.un_zip)
                );
            }

            @Override
            public void finish(boolean isSuccess, String unzipMainPath, String error) {
                // A failure keeps the error text in the status. For example, an error "x" gives
                // "fail(x)".
                if (isSuccess) {
                    unzip = "success";
                } else {
                    unzip = "fail" + "(" + error + ")";
                }
                // On success, the connect loop restarts, then the host is told about the unzip and
                // the engine starts from the unzipped main path. Without a callback nothing
                // happens. On failure the OBB path is loaded in html mode.
                mActivity.runOnUiThread(() -> {
                    if (isSuccess) {
                        if (mCallback != null) {
                            doInit();
                            mCallback.unZipSuccess();
                            mCallback.initEngine(mQueryPackageBean.getData().getNativeConfig(), mQueryPackageBean.getUrl(), unzipMainPath);
                        }
                    } else {
                        //解压失败时改用html模式
                        startHtmlModel(mObbPath);
                    }
                });
            }
        },mZipUrl);
    }

    /**
     * Once true, the connect loop no longer re-requests init data when it times out.
     */
    public void setInit(boolean init) {
        isInit = init;
    }

    public void setJCNCallback(JConnectNCallback callback) {
        mCallback = callback;
    }

    /**
     * The Activity is used for resources, file paths and UI-thread posts. OkGo is initialized with
     * its Application before any download starts.
     */
    public JConnectN(Activity activity, MainView mainView) {
        mActivity = activity;
        mMainView = mainView;
        // Progress starts at 1 rather than 0.
        mProgress = 1;
        LogUtil.i(TAG,"版本号：1.0.3");
        OkGo.getInstance().init(mActivity.getApplication());
    }

    /**
     * Must be called before doInit, which shows this view without a null check.
     */
    public void setLoadingView(final View loadingView) {
        mLoadingView = loadingView;
    }

    /**
     * Clears preload caches through the static PreloadUtil helper and needs only the Activity.
     */
    public void doClearGameCache() {
        if (mActivity != null) {
            PreloadUtil.clearAllCache(mActivity);
        }
    }

    /**
     * Passed to ObbManager, PreloadUtil and the unzip step. Set it before getSdkDataSuc, because
     * those read it at creation.
     */
    public void setHaveWriteExtPermisson(boolean have) {
        isHaveWriteExtPermisson = have;
    }

    /**
     * Entry point when the init request returns. It records the attempt, then either retries or
     * hands the package to ObbManager, whose listener moves the flow on to startModels.
     */
    public void getSdkDataSuc(QueryPackageBean queryPackageBean) {
        this.mQueryPackageBean = queryPackageBean;
        //开始请求，设置进度为1
        ConsoleLogUtil.logI("请求到SDK的init数据", "login", 1);
        // Resets progress to 1 for the pack-init phase.
        mProgress = PACK_INIT_SUCCESS;
        // PACK_INIT_FINISH fires 200 ms later and stops the connect loop. It is scheduled before
        // the null check below.
        mHandler.sendEmptyMessageDelayed(PACK_INIT_FINISH, DELAY_TIME_STEP * 2);

        // Counts this attempt even when it succeeds. The counter is shared with getSdkDataFail and
        // the connect-loop timeout.
        mReloadInitTimes++;
        // The reply has arrived, so the pending diagnostic log is dropped.
        mHandler.removeMessages(DELAY_TIME);

        // Null data retries up to the limit of 4. After counts 1, 2 and 3 the host is asked again;
        // at 4 the network-failure dialog appears.
        if (mQueryPackageBean == null) {
            ConsoleLogUtil.logE("服务器发生错误,initBean返回为空", "login", 0);

            if (mReloadInitTimes < MAX_RELOAD_INIT_TIMES) {
                LogUtil.e("TAG", "重新加載的次數;" + mReloadInitTimes);
                if (mCallback != null) {
                    mCallback.requestSdk();
                }
            } else {
                if (mMainView != null) {
                    mMainView.showNetFailDialog(mActivity.getResources().getString(R.string.app_name));
                }
            }

            return;
        }
        // A new ObbManager on every successful call. Its listener runs on ObbManager's thread, so
        // progress is routed through mHandler.
        mObbManager = new ObbManager();
        // isSubPack from the app config and the init URL decide how ObbManager prepares content.
        mObbManager.init(mActivity, isHaveWriteExtPermisson, mQueryPackageBean.getUrl(), mQueryPackageBean.getData().getAppConfig().isSubPack(), new IObbListener() {
            @Override
            public void onDownloadObb(int progress) {
                // Writes progress directly, then asks mHandler to repaint it with the download
                // text.
                mProgress = progress;
                mHandler.sendEmptyMessage(OBB_DOWNLOAD_ING);
            }

            @Override
            public void onMountObb(int progress) {
                mProgress = progress;
                mHandler.sendEmptyMessage(OBB_MOUNT_ING);
            }

            // isUnzipAssets is passed on, and later makes startZipModel clear the preload cache.
            @Override
            public void onComplete(boolean isUnzipAssets, String mainPath) {
                startModels(isUnzipAssets, mainPath);
            }

            // An OBB error does not stop startup: it goes on with no asset unzip and an empty main
            // path.
            @Override
            public void onError(String error) {
                ConsoleLogUtil.logI("Load obb 出错(" + error + ")");
                startModels(false, "");
            }
        });
    }

    /**
     * Counts the failure against the same limit of 4 as null data. The first three failures ask
     * the host to retry; the fourth shows the failure dialog with the error text appended.
     */
    public void getSdkDataFail(String error) {
        mReloadInitTimes = mReloadInitTimes + 1;
        if (mReloadInitTimes < MAX_RELOAD_INIT_TIMES) {
            LogUtil.e("TAG", "重新加載的次數;" + mReloadInitTimes);
            if (mCallback != null) {
                mCallback.requestSdk();
            }
        } else {
            // The diagnostic timeout is cancelled only when retries are exhausted.
            mHandler.removeMessages(DELAY_TIME);
            ConsoleLogUtil.logE("服务器发生错误：" + error, "login", 0);
            if (mMainView != null) {
                mMainView.showNetFailDialog(mActivity.getResources().getString(R.string.init_fail) + error);
            }
        }
    }

    /**
     * Public status strings for the zip download, unzip and model steps. loadZip and unzip move
     * between "success", "fail" and forms with an error suffix in parentheses.
     */
    public String loadZip = null;
    public String unzip = null;
    public String runModels = null;
    /**
     * File name of the last zip download target. unZip falls back to it when given no file.
     */
    private String saveFileName = "";

    /**
     * Download starts go through the failure path with attempt 0 and CDN 0. onDownloadHandler
     * turns the attempt into 1, and the `handler` loop then starts the first download.
     */
    private void onDownloadStart(PackZipBean packZipBean) {
        onDownloadHandler(0, 0, packZipBean);
    }

    private void onDownloadFailed(int num, int pingId, PackZipBean packZipBean) {
        onDownloadHandler(num, pingId, packZipBean);
    }

    /**
     * Every start or failure becomes a DOWNLOAD_FAILED message. arg1 is the next attempt number
     * and arg2 is the CDN index, and the loop decides whether to retry, switch CDN or give up.
     */
    private void onDownloadHandler(int num, int pingId, PackZipBean packZipBean) {
        Message msg = new Message();
        msg.what = DOWNLOAD_FAILED;
        msg.arg1 = num + 1;
        msg.arg2 = pingId;
        msg.obj = packZipBean;
        // Posting to `handler` moves download callbacks onto its looper, whatever thread the
        // download library calls from.
        handler.sendMessage(msg);
    }

    /**
     * Carries the downloaded file and its PackZipBean to the DOWNLOAD_SUCCESS case.
     */
    private void onDownloadSuccess(PackZipSuccessBean packZipSuccessBean) {
        Message msg = new Message();
        msg.what = DOWNLOAD_SUCCESS;
        msg.obj = packZipSuccessBean;
        handler.sendMessage(msg);
    }

    /**
     * Picks the load model. Only a load mode of exactly "zip" with a CDN list and a zip path goes
     * to zip mode; every other case loads mainPath in html mode.
     */
    private void startModels(boolean isUnzipAssets, String mainPath) {
        String loadModeIs = mQueryPackageBean.getData().getAppConfig().getLoadModeIs();
        if ("zip".equals(loadModeIs)) {
            // Each link is checked in order. A missing zip config, an empty CDN array or a null
            // path falls through to html mode.
            if (mQueryPackageBean.getData() != null &&
                    mQueryPackageBean.getData().getZipConfig() != null &&
                    mQueryPackageBean.getData().getZipConfig().getCdnList() != null &&
                    mQueryPackageBean.getData().getZipConfig().getCdnList().length > 0 &&
                    mQueryPackageBean.getData().getZipConfig().getPath() != null) {
                //start load zip
                startZipModel(isUnzipAssets, mainPath);
            } else {
                //error or no found zip url
                startHtmlModel(mainPath);
            }
        } else {
            startHtmlModel(mainPath);
        }
    }

    /**
     * Sets up preload and unzip helpers for this run, then checks the CDN list before any
     * download.
     */
    private void startZipModel(boolean isUnzipAssets, String mainPath) {

        ConsoleLogUtil.logI("启动model zip model");

        mPreloadUtil = new PreloadUtil(mActivity, isHaveWriteExtPermisson, mQueryPackageBean.getUrl());

        // Fresh assets from the OBB step clear the old preload cache, so a stale unzipped copy is
        // not reused.
        if (isUnzipAssets) {
            mPreloadUtil.deleteAllCache();
        }

        // UnZipUtil stores both the downloaded-zip version and the unzipped version that the cache
        // checks compare against.
        unZipUtil = new UnZipUtil(mActivity);

        // These directories come from PreloadUtil and must be set before the CDN check finishes,
        // because downLoad and the success case read them.
        mZipPath = mPreloadUtil.getZipPath();
        mUnZipMainPath = mPreloadUtil.getUnZipMainPath();
        mUnZipPath = mPreloadUtil.getUnZipPath();
        // Kept so that an unzip failure can still fall back to html mode on the OBB path.
        mObbPath = mainPath;

        // Replaced on each run, so doJsReadyCallback reports the most recent check.
        mPreCheckCDN = new PreCheckCDN();

        String zipUrl = mQueryPackageBean.getData().getZipConfig().getPath();
        String[] cdnList = mQueryPackageBean.getData().getZipConfig().getCdnList();

        // The check's result list holds the CDN bases that survived. Downloads index into it, not
        // into the original array.
        mPreCheckCDN.checkCDNList(mActivity, cdnList, zipUrl, cdnResultList -> {
            PackZipBean packZipBean = new PackZipBean(cdnResultList, zipUrl, mainPath);
            // With no surviving CDN, html mode starts immediately on the OBB path.
            if (cdnResultList.size() > 0) {
                onDownloadStart(packZipBean);
            } else {
                startHtmlModel(mainPath);
            }
        });
    }

    /**
     * Starts the JS-finish progress loop and asks the host to start the engine on mainPath. Init
     * data must already be stored.
     */
    private void startHtmlModel(String mainPath) {
        mHandler.sendEmptyMessage(LOAIDNG_JS_FINISH);
        ConsoleLogUtil.logI("启动model html model");

        if (mCallback != null) {
            mCallback.initEngine(mQueryPackageBean.getData().getNativeConfig(), mQueryPackageBean.getUrl(), mainPath);
        }
    }

    /**
     * Advances the field pingId to the next configured CDN and restarts zip mode. After the last
     * entry, html mode runs.
     */
    private void changeCDNList(boolean isUnzipAssets, String mainPath) {
        //可以更换CDN列表
        if (pingId < mQueryPackageBean.getData().getZipConfig().getCdnList().length - 1) {
            pingId++;
            // The json retry counter restarts for the new CDN.
            mReloadJsonTimes = 0;
            startZipModel(isUnzipAssets, mainPath);
        } else {
            startHtmlModel(mainPath);
        }
    }

    /**
     * Codes for the `handler` loop. They may equal mHandler codes, because the two handlers are
     * separate.
     */
    private static final int DOWNLOAD_FAILED = -1;
    private static final int DOWNLOAD_SUCCESS = 1;
    /**
     * A CDN is abandoned when the attempt number passes 3.
     */
    private static final int DOWNLOAD_MAX_TIMES = 3;

    /**
     * Full URL of the current download. Both saved version markers are compared with it.
     */
    private String mZipUrl;
    private ZipDownloadUtil zipDownloadUtil = new ZipDownloadUtil();

    /**
     * Builds the zip URL from the chosen CDN base and the zip path, then reuses a cached file when
     * the stored zip version matches, or downloads it otherwise.
     */
    private void downLoad(int num, int pingId, PackZipBean packZipBean) {
        // Plain concatenation, so the CDN base must end where the path begins. For example,
        // "cdnA/" plus "pkg/game.zip" gives "cdnA/pkg/game.zip".
        String allUrl = packZipBean.getCdnList().get(pingId) + packZipBean.getPackZipUr();
        // The file name is the text after the last "/", so the example saves as "game.zip". A URL
        // ending in "/" would give an empty name.
        String[] split = allUrl.split("/");
        String fileName = split[split.length - 1];
        saveFileName = fileName;
        mZipUrl = allUrl;
        File file = new File(mZipPath, fileName);
        // A cache hit needs both the same full URL saved as the zip version and the file still on
        // disk.
        if (unZipUtil.getZipVersion().equals(mZipUrl) && file.exists()) {
            onDownloadSuccess(new PackZipSuccessBean(file, packZipBean));
        } else {
            // Downloads into the zip directory under the derived name. The listener below reports
            // back through `handler`.
            zipDownloadUtil.download(allUrl, mZipPath, fileName, new ZipDownloadUtil.ZipDownloadListener() {
                @Override
                public void onSuccess(File file) {
                    onDownloadSuccess(new PackZipSuccessBean(file, packZipBean));
                    // The version is saved after the success message is posted. The success case
                    // reads only the unzip version, so this order does not affect it.
                    unZipUtil.saveZipVersion(mZipUrl);
                }

                @Override
                public void onFailed(Throwable throwable) {

                    // Appends "url  message" to the bean's error list, which later shows in the
                    // loadZip status.
                    if (throwable != null) {
                        List<String> error = packZipBean.getError();
                        error.add(allUrl + "  " + throwable.getMessage());
                        packZipBean.setError(error);
                    }

                    // Passes on the same attempt number. onDownloadHandler adds 1 before the retry
                    // decision.
                    onDownloadFailed(num, pingId, packZipBean);
                }

                @Override
                public void onProgress(int progress) {
                    // Zero progress is not painted, so the bar does not jump back to empty at
                    // download start.
                    if (progress > 0) {
                        showLoadingProgress(progress, R.string.download_zip);
                    }
                }
            });
        }
    }

    /**
     * Second Handler, on the same looper as mHandler, that runs the download state machine.
     */
    Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // After a download or a cache hit, the host is notified and loadZip is recorded.
                // Then the engine starts at once or unzips first.
                case DOWNLOAD_SUCCESS:
                    PackZipSuccessBean packZipSuccessBean = (PackZipSuccessBean) msg.obj;

                    mCallback.zipDownloadSuccess();

                    //zip下载结果记录
                    if (packZipSuccessBean.getPackZipBean().getError().size() == 0) {
                        // Earlier failed attempts remain in the status. For example, one failed
                        // URL gives "success([url  message])".
                        loadZip = "success";
                    } else {
                        loadZip = "success" + "(" + packZipSuccessBean.getPackZipBean().getError() + ")";
                    }

                    // && binds tighter than ||. Unzipping is skipped when the stored unzip version
                    // equals this zip URL and FileUtil.isUnZipped(mUnZipPath) holds, or when the
                    // downloaded file does not exist. In both cases the engine starts on
                    // mUnZipMainPath.
                    if (unZipUtil.getUnZipVersion().equals(mZipUrl) && FileUtil.isUnZipped(mUnZipPath) || !packZipSuccessBean.getDownloadFile().exists()) {
                        //zip解压结果
                        unzip = "success";
                        // The skip-unzip path restarts the connect loop and starts the engine on
                        // the main unzip directory.
                        doInit();
                        mCallback.initEngine(mQueryPackageBean.getData().getNativeConfig(),mQueryPackageBean.getUrl(),mUnZipMainPath);
                    } else {
                        // Unzipping runs off the looper thread. unZip posts its own results back
                        // to the UI thread.
                        new Thread() {
                            @Override
                            public void run() {
                                unZip(packZipSuccessBean.getDownloadFile(),mUnZipPath);
                            }
                        }.start();
                    }

                    break;
                // Handles both the first start and each failure. Because the start also arrives
                // here, loadZip reads "fail" until a success overwrites it.
                case DOWNLOAD_FAILED:
                    // Attempt number after onDownloadHandler has added 1.
                    int num = msg.arg1;
                    int pingId = msg.arg2;
                    PackZipBean packZipBean = (PackZipBean) msg.obj;

                    //zip下载结果记录
                    if (packZipBean.getError().size() == 0) {
                        loadZip = "fail";
                    } else {
                        loadZip = "fail" + "(" + packZipBean.getError() + ")";
                    }

                    // Traced from the start: CDN 0 is tried with attempts 1, 2 and 3. At 4 the
                    // loop moves to CDN 1 with attempt 0, so each later CDN gets attempts 0
                    // through 3.
                    if (num > DOWNLOAD_MAX_TIMES) {
                        num = 0;
                        pingId = pingId + 1;
                    }
                    // The index is checked against the surviving CDN list from the pre-check.
                    if (pingId < packZipBean.getCdnList().size()) {
                        downLoad(num, pingId, packZipBean);
                    } else {//cdn下载全部失败后start HtmlModel
                        // With every CDN exhausted, html mode starts on the OBB path saved in the
                        // bean.
                        startHtmlModel(packZipBean.getObbPath());
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    //自定义的IO读写工具类
    private UnZipUtil unZipUtil;
    /**
     * OBB main path kept for the unzip-failure fallback.
     */
    private String mObbPath;

    /**
     * Registers the five engine interfaces. A null engine leaves everything unregistered and N2J
     * inactive.
     */
    public void setExternalInterface(EgretNativeAndroid mNativeAndroid) {
        if (mNativeAndroid == null) {
            return;
        }
        this.mNativeAndroid = mNativeAndroid;
        // State notices are only logged.
        mNativeAndroid.setExternalInterface("@onState", (message) -> {
            ConsoleLogUtil.logI("Native:@onState,message:" + message, "login", 10010);
            LogUtil.i(TAG,"Native:@onState,message:" + message);
        });

        // Engine errors are sorted by substring into a dialog and a numeric prefix before reaching
        // the host.
        mNativeAndroid.setExternalInterface("@onError", (message) -> {
            ConsoleLogUtil.logE("Native:@onError,message: " + message
                    + ",MainView =" + mMainView, "error", 10020);
//          有网络错误会在onError里回调，在这里展示提示框
            if (mMainView == null) {
                return;
            }
            // Unmatched messages reach the host unchanged. Matched ones get a prefix, for example
            // "102" plus the message for load errors.
            String errorType = message;
            if (message.contains("{\"error\":\"load\"")) {
                Log.d("JConnectN", "setExternalInterface: ");
                // The load-error dialog takes an extra argument of 1, unlike the other two.
                mMainView.showNetFailDialog(mActivity.getResources().getString(R.string.load_error), 1);
                errorType = "102" + message;
            } else if (message.contains("{\"error\":\"start\"")) {
                mMainView.showNetFailDialog(mActivity.getResources().getString(R.string.start_error));
                errorType = "103" + message;
            } else if (message.contains("{\"error\":\"stopRunning\"")) {
                mMainView.showNetFailDialog(mActivity.getResources().getString(R.string.stopRunning_error));
                errorType = "105" + message;
            }
            // The host is told even when no error pattern matched.
            if (mCallback != null) {
                mCallback.onError(errorType);
            }

        });
        // JS errors are echoed back to the page as an onJSError event, logged with the latest tag
        // data, and forwarded to the host.
        mNativeAndroid.setExternalInterface("@onJSError", (message) -> {
            ConsoleLogUtil.logE("Native:@onJSError,message: " + message, "jsError", 10030);
            // Uses a new bean, so mConnectionBean from the last J2N message is left untouched.
            ConnectionBean<Map> connectionBean = new ConnectionBean();
            connectionBean.event = "onJSError";
            Map error = new HashMap();
            error.put("msg", message);
            connectionBean.data = error;
            // Sends {msg: message} back to the page under the event name onJSError.
            N2J(connectionBean);

            // Builds one log line from whichever tag beans are set, followed by the error text.
            String jsErrorMessage = "";
            if (mTagModuleBean != null) {
                String tagModuleStr = "tagModule:" + mGson.toJson(mTagModuleBean);
                jsErrorMessage += tagModuleStr;
            }

            if (mTagLayerBean != null) {
                String tagLayerList = "tagLayerList:" + mGson.toJson(mTagLayerBean);
                jsErrorMessage += tagLayerList;
            }
            jsErrorMessage += "onJsError:" + message;
            ConsoleLogUtil.logE(jsErrorMessage, "tag", 10050);

            String errorType;
            // The prefix tells errors before and after doJsReady apart: 106 before, 107 after.
            if (mIsJsReady) {
                errorType = "107" + message;
            } else {
                errorType = "106" + message;
            }
            if (mCallback != null) {
                mCallback.onJSError(errorType);
            }


        });
        // J2N
        mNativeAndroid.setExternalInterface("J2N", (message) -> {
            // Raw message text is logged before parsing. A parse failure inside Gson is not caught
            // here.
            Log.i(TAG, "mssage === " + message);
            // The first pass reads only the event and a generic data. Events that need typed data
            // parse the same message text again with a TypeToken.
            mConnectionBean = mGson.fromJson(message, ConnectionBean.class);

            // The if-else chain compares the event name against fixed strings, and the first match
            // wins.
            if ("modoLogin".equals(mConnectionBean.event)) {
                if (mCallback != null) {
                    mCallback.login(mConnectionBean);
                }

            } else if ("modoPay".equals(mConnectionBean.event)) {
                // Pay data is parsed through a separate bean class, because the generic
                // ConnectionBean does not carry PayBean fields.
                PayConnectionBean payConnectionBean = mGson.fromJson(message, PayConnectionBean.class);
                PayBean payBean = payConnectionBean.data;
                if (mCallback != null) {
                    // A null data in the message would make payBean null and fail on the first
                    // field read.
                    mCallback.pay(mConnectionBean, payBean.cp_order_id,
                            payBean.openid, payBean.appid, payBean.order_name,
                            payBean.order_amount, payBean.currency, payBean.notify_url,
                            payBean.signature, payBean.timestamp, payBean.product_id);
                }
            } else if ("init".equals(mConnectionBean.event)) {
                // The host hears about init first, then the page gets the stored init URL with
                // status "success".
                if (mCallback != null) {
                    mCallback.init(mConnectionBean);
                }
                // The reply replaces data on the same bean, so the page sees event "init" with
                // {url, status}.
                Map<String, String> replyData = new HashMap<>();
                replyData.put("url", mQueryPackageBean.getUrl());
                replyData.put("status", "success");
                mConnectionBean.data = replyData;
                N2J(mConnectionBean);
                ConsoleLogUtil.logI("调用init", "login", 3);
            } else if ("doJsReady".equals(mConnectionBean.event)) {
                // JS ready jumps progress to 50, the start of the resource-loading range.
                mProgress = MAX_JS_READY;
                if (mMainView != null) {
                    mMainView.setLoadingProgress(mProgress, R.string.zip_running);
                }
                if (mCallback != null) {
                    mCallback.doJsReady(mConnectionBean);
                }
                // Set after the callback, so errors raised inside doJsReady are still prefixed
                // 106.
                mIsJsReady = true;
            } else if ("runProgress".equals(mConnectionBean.event)) {
                // Resource-load progress from the page is forwarded raw to the host and mapped
                // onto 50–100 here.
                Type connectionBeanType = new com.google.gson.reflect.TypeToken<ConnectionBean<LoadingBean>>() {
                }.getType();
                ConnectionBean<LoadingBean> connectionBean = mGson.fromJson(message, connectionBeanType);
                LoadingBean bean = connectionBean.data;
                if (mCallback != null) {
                    mCallback.runProgress(bean.total, bean.cur, bean.proText, bean.tipText);
                }
                // Integer mapping: cur 3 of total 10 gives 3*50/10+50 = 65, and cur equal to total
                // gives 100.
                mProgress = bean.cur * (MAX_LOAD_RESOURCE_PROGRESS - MAX_JS_READY) / bean.total + MAX_JS_READY;
                ConsoleLogUtil.logI("調用到runProgress(" + bean.cur + "/" + bean.total + ")", "login", 5);
                if (mMainView != null) {
                    mMainView.setLoadingProgress(mProgress, R.string.zip_load_game);
                }
            } else if ("closeLoading".equals(mConnectionBean.event)) {
                // Forces 100, records that loading closed, then hides the overlay through
                // LOAIDNG_FINISH.
                mProgress = MAX_LOAD_RESOURCE_PROGRESS;
                if (mCallback != null) {
                    mCallback.closeLoading();
                }
                // The value that getCloseLoading returns from now on.
                mCloseLoading = 1;
                ConsoleLogUtil.logI("調用到closeLoading()", "login", 7);
                if (mMainView != null) {
                    mMainView.setLoadingProgress(mProgress, R.string.loaidng_finish);
                }
                // Overlay hiding is queued on mHandler, so it runs after the progress paint above.
                mHandler.sendEmptyMessage(LOAIDNG_FINISH);
            } else if ("reloadGame".equals(mConnectionBean.event)) {
                if (mCallback != null) {
                    mCallback.reloadGame();
                }
            } else if ("exitGame".equals(mConnectionBean.event)) {
                if (mCallback != null) {
                    mCallback.exitGame();
                }
            } else if ("modoExitApp".equals(mConnectionBean.event)) {
                if (mCallback != null) {
                    mCallback.modoExitApp();
                }
            } else if ("openUrl".equals(mConnectionBean.event)) {
                try {
                    // Takes the text after the first "=" in data's string form and drops "}". For
                    // example, data printing as {url=abc} opens "abc"; a query string keeps its
                    // own "=". A parse error is logged instead of thrown.
                    String url = mConnectionBean.data.toString().split("=", 2)[1];
                    url.indexOf(-1, url.length() - 1);
                    url = url.replace("}", "");
                    ModoGameWebviewActivity.open(mActivity, url);
                } catch (Exception e) {
                    ConsoleLogUtil.logE(mConnectionBean.event + "数据格式异常", "normal", 3);
                }
            } else if ("openDebug".equals(mConnectionBean.event)) {
                // A debug toggle without data is ignored, and no reply is sent.
                if (mConnectionBean.data == null) {
                    return;
                }
                Type consoleType = new com.google.gson.reflect.TypeToken<ConnectionBean<ConsoleBean>>() {
                }.getType();
                ConnectionBean<ConsoleBean> consoleConnectionBean = mGson.fromJson(message, consoleType);
                ConsoleBean consoleBean = consoleConnectionBean.data;
                if (mMainView != null) {
                    mMainView.showDebug(consoleBean.isOpen);
                }
            } else if ("loginSuccess".equals(mConnectionBean.event)) {
                ConsoleLogUtil.logI("loginSuccess:");
                if (mCallback != null) {
                    mCallback.loginSuc();
                }
            } else if ("loginFail".equals(mConnectionBean.event)) {
                // Login failure stops the connect loop, passes data's string form (or "") to the
                // host and shows the login-failure dialog.
                ConsoleLogUtil.logE("loginFailed:" + mConnectionBean.data, "login", 10000);
                // Prevents the connect loop from re-requesting init data after the page has
                // already reported a login result.
                mHandler.removeMessages(LOAIDNG_CONNECT_NETWORK);
                if (mCallback != null) {
                    String data = "";
                    if (mConnectionBean.data != null) {
                        data = mConnectionBean.data.toString();
                    }
                    mCallback.loginFail(data);
                }

                if (mMainView != null) {
                    mMainView.showNetFailDialog(mActivity.getResources().getString(R.string.google_login_fail));
                }
            } else if ("showConversation".equals(mConnectionBean.event)) {
                // Uses org.json instead of Gson, so the nested data object reaches the host as its
                // JSON text.
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // getJSONObject throws when data is missing or is not an object. That is
                    // caught below, and nothing reaches the host.
                    JSONObject extraData = jsonObject.getJSONObject("data");
                    if (mCallback != null && extraData != null) {
                        mCallback.showConversation(extraData.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if ("modoAccountCreate".equals(mConnectionBean.event)) {
                // Account creation is forwarded only with non-null data and a parsed accountId
                // holder.
                if (mCallback != null && mConnectionBean.data != null) {
                    Type accountType = new com.google.gson.reflect.TypeToken<ConnectionBean<AccountBean>>() {
                    }.getType();
                    ConnectionBean<AccountBean> accountConnectionBean = mGson.fromJson(message, accountType);
                    AccountBean accountBean = accountConnectionBean.data;
                    if (accountBean == null) {
                        return;
                    }
                    mCallback.accountCreate(accountBean.accountId);
                }
            } else if ("modoAccountLogin".equals(mConnectionBean.event)) {
                if (mCallback != null) {
                    mCallback.accountLogin();
                }
            } else if ("modoRoleCreate".equals(mConnectionBean.event)) {
                // Role create, role login and role level-up all parse the same RoleLevelUpBean
                // shape, and each uses a different subset of its fields.
                if (mCallback != null) {
                    Type roleCreateType = new com.google.gson.reflect.TypeToken<ConnectionBean<RoleLevelUpBean>>() {
                    }.getType();
                    ConnectionBean<RoleLevelUpBean> roleLevelCreate = mGson.fromJson(message, roleCreateType);
                    RoleLevelUpBean roleLevelUpBean = roleLevelCreate.data;
                    if (roleLevelUpBean == null) {
                        return;
                    }
                    mCallback.roleCreate(roleLevelUpBean.roleId, roleLevelUpBean.roleName, roleLevelUpBean.roleServer, roleLevelUpBean.roleLevel);
                }
            } else if ("modoRoleLogin".equals(mConnectionBean.event)) {
                if (mCallback != null) {
                    Type roleLoginType = new com.google.gson.reflect.TypeToken<ConnectionBean<RoleLevelUpBean>>() {
                    }.getType();
                    ConnectionBean<RoleLevelUpBean> roleLogin = mGson.fromJson(message, roleLoginType);
                    RoleLevelUpBean roleLevelUpBean = roleLogin.data;
                    if (roleLevelUpBean == null) {
                        return;
                    }
                    mCallback.roleLogin(roleLevelUpBean.roleId, roleLevelUpBean.roleName, roleLevelUpBean.roleServer, roleLevelUpBean.roleLevel,roleLevelUpBean.createTime,roleLevelUpBean.serverId,roleLevelUpBean.gameId,roleLevelUpBean.channelId,roleLevelUpBean.sdkOpenId,roleLevelUpBean.serverIndex,roleLevelUpBean.vipLevel);
                }
            } else if ("sdk2Adjust".equals(mConnectionBean.event)) {
                if (mCallback != null) {
                    // data's string form is logged and passed to the host unparsed.
                    ConsoleLogUtil.logI("测试调用Adjust的方法："+mConnectionBean.data.toString());
                    mCallback.sdk2Adjust(mConnectionBean.data.toString());
                }
            } else if ("sdk2Firebase".equals(mConnectionBean.event)) {
                if (mCallback != null) {
                    Type firebaseBeanType = new com.google.gson.reflect.TypeToken<ConnectionBean<FirebaseBean>>() {
                    }.getType();
                    ConnectionBean<FirebaseBean> firebaseBean = mGson.fromJson(message, firebaseBeanType);
                    FirebaseBean bean = firebaseBean.data;
                    mCallback.sdk2Firebase(mConnectionBean,bean);
                }
            } else if ("tagModule".equals(mConnectionBean.event)) {

                // Tag payloads without data are ignored, so the previous tag bean stays.
                if (mConnectionBean.data == null) {
                    return;
                }
                // Parses the string form of the already-parsed data, and the result is kept for
                // JS-error logs.
                mTagModuleBean = mGson.fromJson(mConnectionBean.data.toString(), TagModuleBean.class);
            } else if ("tagLayerList".equals(mConnectionBean.event)) {

                if (mConnectionBean.data == null) {
                    return;
                }
                mTagLayerBean = mGson.fromJson(mConnectionBean.data.toString(), TagLayerBean.class);
            } else if ("modoSetRoleLevel".equals(mConnectionBean.event)) {

                // Level-up is parsed even without a callback, but nothing is sent to the page.
                Type roleLevelUpBeanType = new com.google.gson.reflect.TypeToken<ConnectionBean<RoleLevelUpBean>>() {
                }.getType();
                ConnectionBean<RoleLevelUpBean> roleLevelUpBeanBean = mGson.fromJson(message, roleLevelUpBeanType);
                RoleLevelUpBean roleLevelUpBean = roleLevelUpBeanBean.data;
                if (roleLevelUpBean == null) {
                    return;
                }
                if (mCallback != null) {
                    mCallback.roleLevelUp(roleLevelUpBean.roleName, roleLevelUpBean.roleServer, roleLevelUpBean.roleLevel);
                }

            } else if ("modoCertification".equals(mConnectionBean.event)) {

                if (mCallback != null) {
                    mCallback.certification(mConnectionBean);
                }

            } else if ("modoSetGameArea".equals(mConnectionBean.event)) {
                // Empty or missing area data clears the stored area and sends no reply.
                if (mConnectionBean.data == null || TextUtils.isEmpty(mConnectionBean.data.toString())) {
                    SPUtil.getInstance(mActivity).putString("AREA_CACHE", "");
                    return;
                }
                // Any non-empty area request also marks TYPE_CACHE as 1.
                SPUtil.getInstance(mActivity).putInt("TYPE_CACHE", 1);
                Type modoSetAreaType = new com.google.gson.reflect.TypeToken<ConnectionBean<AreaBean>>() {
                }.getType();
                ConnectionBean<AreaBean> modoSetAreaBean = mGson.fromJson(message, modoSetAreaType);
                AreaBean areaBean = modoSetAreaBean.data;
                // The area value from AreaBean is stored under AREA_CACHE.
                SPUtil.getInstance(mActivity).putString("AREA_CACHE", areaBean.getArea());
                // The page gets status "1" on the same event name.
                Map<String, String> replyData = new HashMap<>();
                replyData.put("status", "1");
                mConnectionBean.data = replyData;
                N2J(mConnectionBean);
            } else if ("modoSetLang".equals(mConnectionBean.event)) {
                // Empty language data clears the stored language and sends no reply.
                if (mConnectionBean.data == null || TextUtils.isEmpty(mConnectionBean.data.toString())) {
                    SPUtil.getInstance(mActivity).putString("LANGUAGE_CACHE", "");
                    return;
                }
                // The language is read by re-parsing data's string form as LangBean.
                LangBean langBean = mGson.fromJson(mConnectionBean.data.toString(), LangBean.class);
                SPUtil.getInstance(mActivity).putString("LANGUAGE_CACHE", langBean.getLanguage());
                // A language change clears the OBB and preload caches where those managers exist.
                // Both are created only during startup.
                if (mObbManager != null) {
                    mObbManager.deleteAllCache(mActivity);
                }
                if (mPreloadUtil != null) {
                    mPreloadUtil.deleteAllCache();
                }
                Map<String, String> replyData = new HashMap<>();
                replyData.put("status", "1");
                mConnectionBean.data = replyData;
                N2J(mConnectionBean);
            } else if ("modoLoadVideo".equals(mConnectionBean.event)) {
                // Video type defaults to 1. Any parse failure, including missing data, keeps that
                // default.
                int type = 1;
                try {
                    Type videoType = new com.google.gson.reflect.TypeToken<ConnectionBean<PlayVideoBean>>() {
                    }.getType();
                    ConnectionBean<PlayVideoBean> playVideoConnectionBean = mGson.fromJson(message, videoType);
                    PlayVideoBean playVideoBean = playVideoConnectionBean.data;
                    // Reads the type from the parsed PlayVideoBean.
                    type = playVideoBean.getType();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The host receives the original bean, not the typed one, so its reply reuses the
                // request's event.
                if (mCallback != null) {
                    mCallback.loadVideo(mConnectionBean, type);
                }

            } else if ("modoPlayVideo".equals(mConnectionBean.event)) {

                // Same parsing and default of 1 as modoLoadVideo.
                int type = 1;
                try {
                    Type videoType = new com.google.gson.reflect.TypeToken<ConnectionBean<PlayVideoBean>>() {
                    }.getType();
                    ConnectionBean<PlayVideoBean> playVideoConnectionBean = mGson.fromJson(message, videoType);
                    PlayVideoBean playVideoBean = playVideoConnectionBean.data;
                    type = playVideoBean.getType();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mCallback != null) {
                    mCallback.playVideo(mConnectionBean, type);
                }

            } else if ("modoLoadVideoStatus".equals(mConnectionBean.event)) {
                // Replies with the last video status recorded by playVideoCallback, which is null
                // before any call.
                Map<String, String> replyData = new HashMap<>();
                replyData.put("status", mLoadVideoStatus);
                mConnectionBean.data = replyData;
                N2J(mConnectionBean);
            } else if ("moreShare".equals(mConnectionBean.event)) {
                // Share requests go to the host only when the typed data parsed to a non-null
                // bean.
                Type moreShareType = new com.google.gson.reflect.TypeToken<ConnectionBean<ModoShareBean>>() {
                }.getType();
                ConnectionBean<ModoShareBean> moreShareBean = mGson.fromJson(message, moreShareType);
                ModoShareBean shareBean = moreShareBean.data;
                if (mCallback != null && shareBean != null) {
                    mCallback.moreShare(mConnectionBean, shareBean.getShareType(), shareBean.getContentType(), shareBean.getShareContent(), shareBean.getShareTitle(), shareBean.getShareDes(), shareBean.getSystemContent());
                }
            } else if ("oneShare".equals(mConnectionBean.event)) {
                Type oneShareType = new com.google.gson.reflect.TypeToken<ConnectionBean<OneShareBean>>() {
                }.getType();
                ConnectionBean<OneShareBean> oneShareBean = mGson.fromJson(message, oneShareType);
                OneShareBean shareBean = oneShareBean.data;
                if (mCallback != null && shareBean != null) {
                    mCallback.oneShare(mConnectionBean, shareBean.getShareType(), shareBean.getContentType(), shareBean.getShareContent(), shareBean.getShareTitle(), shareBean.getShareDes(), shareBean.getSystemContent());
                }
            } else if ("modoScore".equals(mConnectionBean.event)) {
                // A score request is forwarded even when its data is null.
                Type modoScoreType = new com.google.gson.reflect.TypeToken<ConnectionBean<EvaluateScoreBean>>() {
                }.getType();
                ConnectionBean<EvaluateScoreBean> scoreConnectionBean = mGson.fromJson(message, modoScoreType);
                if (mCallback != null) {
                    mCallback.modoScore(scoreConnectionBean.data);
                }
            } else if ("modoQueryAppAgreement".equals(mConnectionBean.event)) {//查询协议是否显示
                if (mCallback != null) {
                    mCallback.modoQueryAppAgreement(mConnectionBean);
                }
            } else if ("modoShowAppAgreement".equals(mConnectionBean.event)) {
                if (mCallback != null) {
                    mCallback.modoShowAppAgreement(mConnectionBean);
                }
            } else if ("modoAgreeAppAgreement".equals(mConnectionBean.event)) {
                // The agree flag comes from AgreeBean. A missing bean means no forward.
                Type agreeType = new com.google.gson.reflect.TypeToken<ConnectionBean<AgreeBean>>() {
                }.getType();
                ConnectionBean<AgreeBean> agreeBeanConnectionBean = mGson.fromJson(message, agreeType);
                AgreeBean agreeBean = agreeBeanConnectionBean.data;
                if (mCallback != null && agreeBean != null) {
                    mCallback.modoAgreeAppAgreement(mConnectionBean, agreeBean.getAgree());
                }
            } else if ("modoVibrateLong".equals(mConnectionBean.event)) {
                if (mCallback != null) {
                    mCallback.modoVibrateLong(mConnectionBean);
                }
            } else if ("modoVibrateShort".equals(mConnectionBean.event)) {
                if (mCallback != null) {
                    mCallback.modoVibrateShort(mConnectionBean);
                }
            } else if ("showLoadingMsg".equals(mConnectionBean.event)) {
                // Title and message are forwarded only when the bean is present.
                Type loadingMsgType = new com.google.gson.reflect.TypeToken<ConnectionBean<LoadingMsgBean>>() {
                }.getType();
                ConnectionBean<LoadingMsgBean> loadingMsgBean = mGson.fromJson(message, loadingMsgType);
                LoadingMsgBean msgBean = loadingMsgBean.data;
                if (mCallback != null && msgBean != null) {
                    mCallback.showLoadingMsg(msgBean.title, msgBean.msg);

                }
            } else if ("modoBind".equals(mConnectionBean.event)) {

                if (mCallback != null) {
                    mCallback.modoBind(mConnectionBean);
                }
            } else if ("modoQueryBound".equals(mConnectionBean.event)) {

                if (mCallback != null) {
                    mCallback.modoQueryBound(mConnectionBean);
                }
            } else if ("setClipboardData".equals(mConnectionBean.event)) {
                // Copies the content string to the system clipboard, then replies with integer
                // status 1.
                Type copyType = new com.google.gson.reflect.TypeToken<ConnectionBean<CopyContent>>() {
                }.getType();
                ConnectionBean<CopyContent> copyBean = mGson.fromJson(message, copyType);
                CopyContent content = copyBean.data;
                // Missing content sends no reply.
                if (content == null || content.content == null) {
                    return;
                }
                // Uses the application context, so the clipboard service does not keep the
                // Activity.
                Context application = mActivity.getApplicationContext();
                ClipboardManager clipService = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
                clipService.setText(content.content);
                Map<String, Object> mapData = new HashMap<>();
                mapData.put("status", 1);
                mConnectionBean.data = mapData;
                N2J(mConnectionBean);
            } else if ("sdkOnEventInit".equals(mConnectionBean.event)) {
                // The host is told first, then the page gets status "1" at once without waiting on
                // the host.
                if (mCallback != null) {
                    mCallback.sdkOnEventInit(mConnectionBean);
                }
                Map<String, String> replyData = new HashMap<>();
                replyData.put("status", "1");
                mConnectionBean.data = replyData;
                N2J(mConnectionBean);
            }else if ("modoEnterFanPage".equals(mConnectionBean.event)) {
                //进入粉丝页
                if (mCallback != null) {
                    // The fan-page bean is parsed only when a callback exists.
                    Type enterFanPageType = new com.google.gson.reflect.TypeToken<ConnectionBean<ModoEnterFanPageBean>>() {
                    }.getType();
                    ConnectionBean<ModoEnterFanPageBean> bean = mGson.fromJson(message, enterFanPageType);
                    mCallback.modoEnterFanPage(mConnectionBean,bean.data);
                }

            }else if ("modoPushRedDot".equals(mConnectionBean.event)){
                //消息红点开启
                if (mCallback != null) {
                    Type pushRedDotType = new com.google.gson.reflect.TypeToken<ConnectionBean<PushRedDotBean>>() {
                    }.getType();
                    PushRedDotBean bean = ((ConnectionBean<PushRedDotBean>) mGson.fromJson(message, pushRedDotType)).data;
                    // The red-dot settings are stored as JSON under the key modoPushRedDot before
                    // the host acts on them.
                    SPUtil.getInstance(mActivity).putString("modoPushRedDot",new Gson().toJson(bean));
                    mCallback.modoPushRedDot(mConnectionBean,bean);
                }

            }else if ("modoEnterQuestion".equals(mConnectionBean.event)){

                if (mCallback != null) {
                    // Only the url field of EnterQuestionBean reaches the host.
                    Type enterQuestionType = new com.google.gson.reflect.TypeToken<ConnectionBean<EnterQuestionBean>>() {
                    }.getType();
                    EnterQuestionBean bean = ((ConnectionBean<EnterQuestionBean>) mGson.fromJson(message, enterQuestionType)).data;

                    mCallback.modoEnterQuestion(bean.url);
                }
            }else if (TextUtils.equals(mConnectionBean.event, "modoLoadGameVideo") ){
                // Game-video load and play share ModoPlayGameVideoBean and skip the callback null
                // check used elsewhere.
                Type modoLoadGameVideoPayType = new com.google.gson.reflect.TypeToken<ConnectionBean<ModoPlayGameVideoBean>>() {
                }.getType();
                ModoPlayGameVideoBean bean = ((ConnectionBean<ModoPlayGameVideoBean>) mGson.fromJson(message, modoLoadGameVideoPayType)).data;

                mCallback.modoLoadGameVideo(mConnectionBean,bean);
            }else if (TextUtils.equals(mConnectionBean.event, "modoPlayGameVideo") ){
                Type modoPlayGameVideoPayType = new com.google.gson.reflect.TypeToken<ConnectionBean<ModoPlayGameVideoBean>>() {
                }.getType();
                ModoPlayGameVideoBean bean = ((ConnectionBean<ModoPlayGameVideoBean>) mGson.fromJson(message, modoPlayGameVideoPayType)).data;

                mCallback.modoPlayGameVideo(mConnectionBean,bean);

            }else if ("clearResCache".equals(mConnectionBean.event)) {
                // Cache clearing is left to the host, which replies on this bean.
                if (mCallback != null) {
                    mCallback.clearCache(mConnectionBean);
                }
            } else if ("setVolume".equals(mConnectionBean.event)) {
                // No data means no volume change and no reply.
                if (mConnectionBean.data == null) return;
                Type volumeType = new com.google.gson.reflect.TypeToken<ConnectionBean<PopupVolumeBean>>() {
                }.getType();
                ConnectionBean<PopupVolumeBean> popupVolumeBean = mGson.fromJson(message, volumeType);
                PopupVolumeBean popupBean = popupVolumeBean.data;
                Map<String, Object> mapData = new HashMap<>();
                // The reply status is whatever AudioUtil.setAudioVolume returns for the requested
                // volume.
                mapData.put("status", AudioUtil.setAudioVolume(mActivity,popupBean.getVolume()));
                mConnectionBean.data = mapData;
                N2J(mConnectionBean);
            }else if ("modoQueryAuthStatus".equals(mConnectionBean.event)) {
                if (mCallback != null) {
                    mCallback.modoQueryAuthStatus(mConnectionBean);
                }
            }else if ("modoShowNotifyAuth".equals(mConnectionBean.event)) {
                if (mCallback != null) {
                    mCallback.modoShowNotifyAuth(mConnectionBean);
                }
            }else if (!"modoSetAdjustParam".equals(mConnectionBean.event)) {
                //modoSetAdjustParam 不做处理，其余未知方法返回错误
                mConnectionBean.err = "调用方法不存在，方法名：" + mConnectionBean.event;
                // Every event not matched above, except modoSetAdjustParam, is echoed back with
                // err naming the event, and the error is logged.
                N2J(mConnectionBean);
                ConsoleLogUtil.logE("调用方法不存在，方法名：" + mConnectionBean.event, "normal", 10000);
            }
        });
        // Page-side log lines are forwarded to the console log with their level. Malformed entries
        // log a fixed error instead.
        mNativeAndroid.setExternalInterface("LOG", (message) -> {
            try {
                // Parse errors are caught here, unlike in J2N.
                LogBean bean = mGson.fromJson(message, LogBean.class);
                ConsoleLogUtil.logI("H5日志输出：" + bean.logLvl + ":" + bean.text, "normal", 10001);
            } catch (Exception e) {
                ConsoleLogUtil.logE("服务器打印log发生错误", "normal", 10000);
            }
        });
    }

    /**
     * Sends the same {url, status: "success"} reply that the init event sends automatically, for
     * hosts replying with their own URL.
     */
    public void initCallback(ConnectionBean connectionBean, String url) {
        Map<String, String> replyData = new HashMap<>();
        replyData.put("url", url);
        replyData.put("status", "success");
        connectionBean.data = replyData;
        N2J(connectionBean);
    }

    /**
     * Sends user info to the page only if every required field is present. The first missing one
     * is shown in a toast and nothing is sent.
     */
    public void loginSuccess(ConnectionBean connectionBean, Userinfo bean) {
        if (connectionBean == null || bean == null) {
            ToastUtil.showMsg(mActivity.getApplicationContext(), "connectionBean or userinfo is null");
            return;
        }
        // Checked in this order: appId, openId, signature, timestamp. Only the first gap is
        // reported.
        if (TextUtils.isEmpty(bean.getAppId())) {
            ToastUtil.showMsg(mActivity.getApplicationContext(), "appId is null");
            return;
        }
        if (TextUtils.isEmpty(bean.getOpenId())) {
            ToastUtil.showMsg(mActivity.getApplicationContext(), "openId is null");
            return;
        }
        if (TextUtils.isEmpty(bean.getSignature())) {
            ToastUtil.showMsg(mActivity.getApplicationContext(), "signature is null");
            return;
        }
        if (TextUtils.isEmpty(bean.getTimestamp())) {
            ToastUtil.showMsg(mActivity.getApplicationContext(), "timestamp is null");
            return;
        }
        // The Userinfo object itself becomes data, so Gson serializes its fields.
        connectionBean.data = bean;
        N2J(connectionBean);
    }

    /**
     * Replies with {status} on the caller's bean. Most of the reply methods below share this shape
     * and differ only in which request they answer.
     */
    public void vibratorCallback(ConnectionBean connectionBean, String status) {
        Map<String, String> s = new HashMap<>();
        s.put("status", status);
        connectionBean.data = s;
        N2J(connectionBean);
    }

    /**
     * Only marks err on the bean of the most recent J2N message. This method sends nothing itself.
     */
    public void loginFail() {
        Map<String, String> replyData = new HashMap<>();
        replyData.put("status", "error");
        mConnectionBean.err = "登录异常";
    }

    /**
     * 调用sdk@onEvent返回给H5的数据
     */
    public void modoOnEvent() {
        // Pushes an unsolicited btnBack event with status "1" under event modoOnEvent.
        ConnectionBean<Map> data2Js = new ConnectionBean();
        data2Js.event = "modoOnEvent";
        Map eventData = new HashMap();
        eventData.put("status", "1");
        eventData.put("event", "btnBack");
        data2Js.data = eventData;
        N2J(data2Js);
    }

    /**
     * Reply for modoQueryAuthStatus on the bean the host received.
     */
    public void modoQueryAuthStatusCallback(ConnectionBean connectionBean, String status) {
        Map<String, String> s = new HashMap<>();
        s.put("status", status);
        connectionBean.data = s;
        N2J(connectionBean);
    }

    /**
     * Reply for modoShowNotifyAuth on the bean the host received.
     */
    public void modoShowNotifyAuthCallback(ConnectionBean connectionBean, String status) {
        Map<String, String> s = new HashMap<>();
        s.put("status", status);
        connectionBean.data = s;
        N2J(connectionBean);
    }

    /**
     * Wraps a host event and its data as {status: "1", event, data} under event name sdkOnEvent.
     */
    public void sdkOnEvent(String event, Map<String, Object> data) {
        ConnectionBean<Map> data2Js = new ConnectionBean();
        data2Js.event = "sdkOnEvent";
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("status", "1");
        eventData.put("event", event);
        eventData.put("data", data);
        data2Js.data = eventData;
        N2J(data2Js);
    }

    /**
     * Adds code and message only when code is non-empty. For example, an empty code sends just
     * {status}.
     */
    public void shareCallback(ConnectionBean connectionBean, String status, String code, String message) {
        Map<String, String> s = new HashMap<>();
        s.put("status", status);
        if (!TextUtils.isEmpty(code)) {
            s.put("code", code);
            s.put("message", message);
        }
        connectionBean.data = s;
        N2J(connectionBean);
    }

    /**
     * Status reply for the agreement-show request.
     */
    public void modoShowCallback(ConnectionBean connectionBean, String status) {
        Map<String, String> s = new HashMap<>();
        s.put("status", status);
        connectionBean.data = s;
        N2J(connectionBean);
    }

    /**
     * Agreement query reply, which carries a title along with the status.
     */
    public void modoQueryCallback(ConnectionBean connectionBean, String status, String title) {
        Map<String, String> s = new HashMap<>();
        s.put("status", status);
        s.put("title", title);
        connectionBean.data = s;
        N2J(connectionBean);
    }

    /**
     * Status reply for modoPushRedDot.
     */
    public void pushRedDotCallback(ConnectionBean connectionBean, String status) {
        Map<String, String> s = new HashMap<>();
        s.put("status", status);
        connectionBean.data = s;
        N2J(connectionBean);
    }

    /**
     * Status reply for modoEnterFanPage.
     */
    public void enterFanPageCallback(ConnectionBean connectionBean, String status) {
        Map<String, String> s = new HashMap<>();
        s.put("status", status);
        connectionBean.data = s;
        N2J(connectionBean);
    }

    /**
     * Shared status reply used by the two game-video methods below.
     */
    public void modoStatusCallback(ConnectionBean connectionBean, String status) {
        Map<String, String> s = new HashMap<>();
        s.put("status", status);
        connectionBean.data = s;
        N2J(connectionBean);
    }

    /**
     * Delegates to modoStatusCallback with no extra fields.
     */
    public void modoLoadGameVideoCallback(ConnectionBean connectionBean, String status) {
        modoStatusCallback(connectionBean,status);
    }

    /**
     * Delegates to modoStatusCallback with no extra fields.
     */
    public void modoPlayGameVideoCallback(ConnectionBean connectionBean, String status) {
        modoStatusCallback(connectionBean,status);
    }

    /**
     * Status reply for modoAgreeAppAgreement.
     */
    public void modoAgreeCallback(ConnectionBean connectionBean, String status) {
        Map<String, String> s = new HashMap<>();
        s.put("status", status);
        connectionBean.data = s;
        N2J(connectionBean);
    }

    /**
     * Status reply for modoBind.
     */
    public void bindCallback(ConnectionBean connectionBean, String status) {
        Map<String, String> s = new HashMap<>();
        s.put("status", status);
        connectionBean.data = s;
        N2J(connectionBean);
    }

    /**
     * Status reply for modoQueryBound.
     */
    public void queryBindCallback(ConnectionBean connectionBean, String status) {
        Map<String, String> s = new HashMap<>();
        s.put("status", status);
        connectionBean.data = s;
        N2J(connectionBean);
    }

    /**
     * Status reply on the caller's bean, same shape as the others.
     */
    public void modoPushMsgCallback(ConnectionBean connectionBean, String status) {
        Map<String, String> s = new HashMap<>();
        s.put("status", status);
        connectionBean.data = s;
        N2J(connectionBean);
    }

    /**
     * Like the others but with an integer status, which Gson writes as a number.
     */
    public void popupCallback(ConnectionBean connectionBean, int status) {
        Map<String, Object> s = new HashMap<>();
        s.put("status", status);
        connectionBean.data = s;
        N2J(connectionBean);
    }

    /**
     * Sends app, language and device details to the page in one reply and returns the same map to
     * the caller.
     */
    public Map<String, Object> doJsReadyCallback(ConnectionBean connectionBean,
                                                 String appVersion,
                                                 Integer appVersionCode,
                                                 Integer appVersionNum,
                                                 String sysLanguage,
                                                 String userLanguage,
                                                 String releaseDate,
                                                 List<String> functionParameters,
                                                 ModoEquipmentInfoBean equipmentInfo,
                                                 String storeCountryCode) {
        Map<String, Object> replyData = new HashMap<>();
        replyData.put("appVersion", appVersion);
        replyData.put("appVersionCode", appVersionCode);
        replyData.put("appVersionNum", appVersionNum);
        replyData.put("sysLanguage", sysLanguage);
        replyData.put("userLanguage", userLanguage);
        replyData.put("releaseDate", releaseDate);
        replyData.put("functionParameters", functionParameters);
        replyData.put("equipmentInfo", equipmentInfo);
        replyData.put("storeCountryCode", storeCountryCode);
        // The CDN list is added only after a zip-mode pre-check, so html-only startups omit the
        // key.
        if (mPreCheckCDN != null && mPreCheckCDN.getCdnResultList() != null) {
            replyData.put("cdnList", mPreCheckCDN.getCdnResultList());
        }

        connectionBean.data = replyData;
        N2J(connectionBean);
        // The returned map is the object just sent, so changes made by the caller do not reach the
        // page.
        return replyData;
    }

    /**
     * Wraps the certification result in AuthBean as the reply data.
     */
    public void certificationResult(ConnectionBean connectionBean, boolean isAuth) {
        AuthBean authBean = new AuthBean();
        authBean.isAuth = isAuth;
        connectionBean.data = authBean;
        N2J(connectionBean);
    }

    /**
     * Pushes a netChanged event under modoOnEvent with the connection flag and network type.
     */
    public void onNetEventCallback(boolean isConnected, String networkType) {
        ConnectionBean connectionBean = new ConnectionBean<>();
        connectionBean.event = "modoOnEvent";
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("event", "netChanged");
        eventData.put("isConnected", isConnected);
        eventData.put("networkType", networkType);
        connectionBean.data = eventData;
        N2J(connectionBean);
    }

    /**
     * Pushes btnBack without the status field that modoOnEvent adds.
     */
    public void onBackEventCallback() {
        ConnectionBean connectionBean = new ConnectionBean<>();
        connectionBean.event = "modoOnEvent";
        Map<String, Object> eventData = new HashMap<>();
        eventData.put("event", "btnBack");
        connectionBean.data = eventData;
        N2J(connectionBean);
    }

    /**
     * Video reply. errcode and message are added only when non-empty, and statuses other than "-1"
     * are remembered for modoLoadVideoStatus.
     */
    public void playVideoCallback(ConnectionBean connectionBean, String status, String errcode, String errMessage) {

        Map<String, String> s = new HashMap<>();
        s.put("status", status);
        if (!TextUtils.isEmpty(errcode)) {
            s.put("errcode", errcode);
        }
        if (!TextUtils.isEmpty(errMessage)) {
            s.put("message", errMessage);
        }
        // For example, status "1" is stored and "-1" leaves the previous value.
        if (!status.equals("-1")) {
            this.mLoadVideoStatus = status;
        }
        connectionBean.data = s;
        N2J(connectionBean);
    }

    /**
     * Releases ObbManager resources when startup created one.
     */
    public void destoryObb() {
        if (mObbManager != null) {
            mObbManager.onDestory(mActivity);
        }
    }

    /**
     * The parameter shadows the field of the same name, so the reply goes on the passed bean, not
     * the last J2N bean.
     */
    public void onPayErrorCallback(ConnectionBean mConnectionBean, int errorCode, String error_message) {
        Map<String, String> replyData = new HashMap<>();
        // An empty or null message is replaced with a default failure text, and the code is sent
        // as a string.
        replyData.put("_error_message", TextUtils.isEmpty(error_message) || error_message == null ? "购买失败" : error_message);
        replyData.put("_error_code", String.valueOf(errorCode));
        mConnectionBean.data = replyData;
        N2J(mConnectionBean);
    }

    /**
     * Single outgoing path to the page. Gson serializes the bean and the engine delivers it
     * through the N2J interface; with no engine set, nothing happens.
     */
    private void N2J(ConnectionBean connectionBean) {

        // Serialization runs twice, once for the log line and once for the send.
        if (mNativeAndroid != null) {
            Log.i(TAG, "发送数据：" + mGson.toJson(connectionBean));
            mNativeAndroid.callExternalInterface("N2J", mGson.toJson(connectionBean));
        }
    }

}
