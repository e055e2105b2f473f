/*
 * Drives a loading screen's progress bar, percent text and tip, positions a logo panel from the
 * screen size, and manages a debug overlay. Callers construct it with an activity, then pass in
 * views through setLoadingView, setDebugView and setBgLayout before calling the methods that read
 * them. showDebug starts a background thread that polls available memory and sends text to
 * mHandler, which writes it into the memory view. A network failure goes out either as an EventBus
 * message or, when isOpenRnErrorToast is false, as a dialog whose button ends the process.
 */
package com.lorriria.driverlibrary.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvevik.pyy.mododriverlibrary.R;
import com.lorriria.driverlibrary.activity.ConsoleActivity;
import com.lorriria.driverlibrary.util.CommonUtil;
import com.lorriria.driverlibrary.util.ConsoleLogUtil;
import com.lorriria.driverlibrary.util.DipUtils;
import com.lorriria.driverlibrary.util.SPUtil;
import com.lorriria.driverlibrary.widget.MyAlertDialog;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MainView {

    private Activity mActivity;

    /**
     * Kept between calls so setProgressSmooth can cancel a still-running animation before it
     * starts the next one.
     */
    private ObjectAnimator mObjectAnimator;
    private ProgressBar mProgressBar;
    private TextView mProgressTv;
    private TextView mTips_tv;

    /**
     * Message code shared by the memory poll thread and mHandler; showDebug also uses it to remove
     * queued updates.
     */
    private final int REFRESH_MEMORY = 0x05;
    /**
     * Available memory at the moment the debug overlay was switched on; the poll shows how far
     * available memory has dropped below this baseline.
     */
    private long initialMemory;
    private Thread mMemoryThread;
    private TextView tv_memory;
    private View mConsoleBtn;
    private String pkVersion;

    /**
     * 内存显示处理
     */
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == REFRESH_MEMORY) {
                if (msg.obj != null && tv_memory != null) {
                    tv_memory.setText(msg.obj.toString());
                }
            }
            // Returning false lets Handler.handleMessage run as well. Messages arrive on the
            // Looper of the thread that built this object, so the memory view is written there and
            // not on the poll thread.
            return false;
        }
    });
    /**
     * Optional background that is shown only once progress passes 99; while it is null,
     * setLoadingProgress leaves visibility alone.
     */
    private FrameLayout bgLayout = null;

    /**
     * Only showDebug reads these views; pkVersion goes into the log line written when debugging is
     * switched on.
     */
    public void setDebugView(TextView tv_memory, View consoleButton, String pkVersion) {
        this.tv_memory = tv_memory;
        this.pkVersion = pkVersion;
        this.mConsoleBtn = consoleButton;
    }

    /**
     * setLoadingProgress needs all three views set, while getLoadingProgress and setProgressSmooth
     * cope with a missing bar.
     */
    public void setLoadingView(ProgressBar bar, TextView progressTv, TextView progressTip) {
        this.mProgressBar = bar;
        this.mProgressTv = progressTv;
        this.mTips_tv = progressTip;
    }

    public void setLoadingProgress(int progress, int txtResource) {
        //当进度一致且进度条提示的语言也一致，那么久不执行了
        if (progress != mProgressBar.getProgress() || !mActivity.getResources().getString(txtResource).equals(mTips_tv.getText().toString())) {
            // The percent text and bar jump straight to the value with no animation. When the tip
            // is held back because the saved language differs from the system one, its text never
            // equals the resource, so every later call repeats the update even for the same
            // progress.
            mProgressTv.setText(progress + "%");
            mProgressBar.setProgress(progress);
            // 当要显示的语言只对应的语言跟本地系统一致的话进行显示
            String tipText = mActivity.getResources().getString(txtResource);
            if (isLocale()) {
                mTips_tv.setText(tipText);
            }
            if (bgLayout != null) {
                // Example: 99 hides the background and 100 shows it.
                if (progress <= 99) {
                    bgLayout.setVisibility(View.GONE);
                } else {
                    bgLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 判断显示语言和系统语言是否一致
     */
    private boolean isLocale() {
        // An empty or missing cached language means no preference, so the tip is shown.
        String lan = SPUtil.getInstance(mActivity).getString("LANGUAGE_CACHE");
        if (!TextUtils.isEmpty(lan)) {
            // Custom codes are mapped to Java locales below; any other code is used directly as
            // the language, so "en" becomes the locale en.
            Locale showLocale = new Locale(lan);
            if (lan.equals("cht")) {
                showLocale = new Locale("zh", "TW");
            } else if (TextUtils.equals(lan, "kor")) {
                showLocale = Locale.KOREA;
            } else if (TextUtils.equals(lan, "spa")) {
                showLocale = new Locale("es");
            } else if (TextUtils.equals(lan, "fra")) {
                showLocale = Locale.FRANCE;
            } else if (lan.equals("idn")) {
                showLocale = new Locale("in");
            }
            // The match is a case-insensitive substring test on the system locale string. Example:
            // "cht" gives zh_TW, which matches a zh_TW system; "fra" gives fr_FR, so fr_CA does
            // not match, while "spa" gives es and matches both es_ES and es_MX.
            String locale = mActivity.getResources().getConfiguration().locale.toString().toUpperCase();
            return locale.contains(showLocale.toString().toUpperCase());
        } else {
            return true;
        }
    }

    public MainView(Activity activity) {
        this.mActivity = activity;
    }

    public void setBgLayout(FrameLayout loadingBackground) {
        bgLayout = loadingBackground;
    }

    /**
     * 获取当前进度
     */
    public int getLoadingProgress() {
        // Returns 0 until setLoadingView has supplied a bar.
        if (mProgressBar != null) {
            return mProgressBar.getProgress();
        } else {
            return 0;
        }
    }

    /**
     * 设置进度条,为更改进度条添加动画
     */
    private void setProgressSmooth(int progress, int txtResource) {
        if (mProgressBar != null) {
            // Cancelling fires the old animation's onAnimationCancel, which sets its tip text
            // before the new animation takes over.
            if (mObjectAnimator != null && mObjectAnimator.isRunning()) {
                mObjectAnimator.cancel();
            }
            setProgressInternal(progress, txtResource);

        }
    }

    private void setProgressInternal(int progress, int txtResource) {
        // Animates from the bar's current value to progress over 500 ms, and mirrors each frame
        // into the percent text. A txtResource of 0 leaves the tip unchanged.
        mObjectAnimator = ObjectAnimator.ofInt(mProgressBar, "progress", progress);
        mObjectAnimator.setDuration(500);
        mObjectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mObjectAnimator.start();
        mObjectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgressTv.setText((int) animation.getAnimatedValue() + "%");

            }
        });
        mObjectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (txtResource != 0 && mTips_tv != null) {
                    mTips_tv.setText(mActivity.getResources().getString(txtResource));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (txtResource != 0 && mTips_tv != null) {
                    mTips_tv.setText(mActivity.getResources().getString(txtResource));
                }

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void setLogoView(RelativeLayout logPanel, ImageView logoView, boolean bulletin) {
        Integer screenHeight = CommonUtil.getScreenH(mActivity);
        Integer realScreenHeight = CommonUtil.getRectSize(mActivity);// 有些手机底下有虚拟按键区域
        Integer screenWidth = CommonUtil.getScreenW(mActivity);
        // Layout values come from a 640-pixel-wide design and are scaled by this ratio; a width of
        // 1080 gives 1.6875.
        double proportion = screenWidth.doubleValue() / 640;
        int marginTop;
        int margin = 42;
        if (!bulletin) {
            // Example on 1080 by 1920: 350 × 1.6875 + 960 = 1550.6, truncated to 1550. With a
            // bulletin the panel sits a further 150 dp lower.
            marginTop = (int) (350 * proportion + screenHeight * 0.5);
        } else {
            marginTop = (int) (350 * proportion + screenHeight * 0.5);
            marginTop = marginTop + DipUtils.dip2px(mActivity.getApplicationContext(), 150);
        }
        // When the real height exceeds the usable height, the panel is pushed down by the
        // difference, so a real height of 2040 against 1920 adds 120.
        if (realScreenHeight > screenHeight) {
            marginTop = marginTop + (realScreenHeight - screenHeight);
        }

        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        logoLayoutParams.setMargins(DipUtils.dip2px(mActivity, margin), marginTop, DipUtils.dip2px(mActivity, margin), 0);
        logPanel.setLayoutParams(logoLayoutParams);
        // Without a logo view only the panel margins are applied.
        if (logoView == null) {
            return;
        }
        int logIconMarginTop = DipUtils.dip2px(mActivity, 75); // 根据UI图logo距离上面那个容器75dp
        marginTop += logIconMarginTop;
        double sdkViewHeight = 79 * proportion; // 根据UI图sdk区域距离底部79px
        // The logo is shown only if the space from its top to the bottom of the usable height is
        // at least the scaled 79 px SDK area; at a scale of 1.6875 that is about 133 px.
        if (screenHeight - marginTop >= sdkViewHeight) {
            logoView.setVisibility(View.VISIBLE);
        } else {
            logoView.setVisibility(View.GONE);
        }
    }

    public void showDebug(boolean show) {
        // Console logging follows the flag even when the overlay views are missing.
        ConsoleLogUtil.setEnable(show);

        if (show) {
            ConsoleLogUtil.logI("包的版本号：" + pkVersion, "login", 10002);
            // A missing memory view skips the console button and the memory poll; a missing
            // console button skips only the poll.
            if (null == tv_memory) {
                return;
            }
            tv_memory.setVisibility(View.VISIBLE);

            if (null == mConsoleBtn) {
                return;
            }
            mConsoleBtn.setVisibility(View.VISIBLE);
            mConsoleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConsoleActivity.open(mActivity, 1);
                }
            });

            // The baseline is taken again each time debugging is switched on.
            initialMemory = CommonUtil.getAvailMemory(mActivity.getApplicationContext());
            // One poll at a time: a new one replaces the running one, and it ends with the activity.
            if (mMemoryThread != null) {
                mMemoryThread.interrupt();
            }
            mMemoryThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!mActivity.isFinishing()) {
                        try {
                            Thread.sleep(10 * 1000);
                            long cuMemory = CommonUtil.getAvailMemory(mActivity.getApplicationContext());
                            // The first update appears after ten seconds and shows the baseline
                            // minus the current available memory, formatted by CommonUtil.
                            String memory = "内存：" + CommonUtil.formatMemory(mActivity.getApplicationContext(), (initialMemory - cuMemory));
                            Message message = Message.obtain();
                            message.obj = memory;
                            message.what = REFRESH_MEMORY;
                            mHandler.sendMessage(message);
                        } catch (InterruptedException e) {
                            // showDebug stopped this poll
                            return;
                        }
                    }
                }
            });
            mMemoryThread.start();

        } else {
            if (null != mConsoleBtn) {
                mConsoleBtn.setVisibility(View.GONE);
            }
            if (null != tv_memory) {
                tv_memory.setVisibility(View.GONE);
            }
            if (mMemoryThread != null) {
                mMemoryThread.interrupt();
                mMemoryThread = null;
            }
            // Queued updates are dropped so that a message the poll already sent cannot change the
            // hidden memory text.
            mHandler.removeMessages(REFRESH_MEMORY);
        }
    }

    public void showNetFailDialog(final String code) {
        // isOpenRnErrorToast starts true, so by default the code reaches EventBus subscribers as a
        // Message with what EVENT_ERROR_TOAST and arg1 left unset.
        if (isOpenRnErrorToast) {
            Message message = Message.obtain();
            message.what = EVENT_ERROR_TOAST;
            message.obj = code;
            EventBus.getDefault().post(message);
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built on this new thread, which needs its own Looper; Looper.loop
                // keeps the thread running to serve the dialog.
                Looper.prepare();
                new MyAlertDialog(mActivity)
                        .builder()
                        .setTitle(mActivity.getResources().getString(R.string.tip_text))
                        .setMsg(code)
                        .setCancelable(false)
                        .setNegativeButton(mActivity.getResources().getString(R.string.define), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 退出应用程序
                                mActivity.finish();
                                // Pressing the button ends the whole process, not just this
                                // activity.
                                System.exit(0);
                            }
                        }).setCancelable(true).show();
                Looper.loop();

            }
        }).start();
    }

    public static final int EVENT_ERROR_TOAST = 0x24;
    /**
     * Read only by the one-argument showNetFailDialog; setting it to false shows the dialog
     * instead of posting the EventBus message.
     */
    public boolean isOpenRnErrorToast = true;

    /**
     * Always posts to EventBus whatever isOpenRnErrorToast holds; arg1 carries visible for
     * subscribers to interpret.
     */
    public void showNetFailDialog(String msg, int visible) {
        Message message = Message.obtain();
        message.what = EVENT_ERROR_TOAST;
        message.obj = msg;
        message.arg1 = visible;
        EventBus.getDefault().post(message);
    }


}
