/*
 * Static front for showing and closing React screens. Each method passes its arguments unchanged
 * to DialogReact, and the React screens in this package close through its dismiss.
 */
package com.melleno.ysl.global.flow;

import android.app.Activity;

import com.facebook.react.ReactInstanceManager;
import com.lorriria.sdk.activity.ModoRNBaseActivity;

public class ShowReact {

    public static final int CURRENT_MODE = 1;

    /**
     *
     * @param activity 游戏主Activity
     * @param reactInstanceManager DialogReact只使用reactInstanceManager内容
     * @param destroyedReact 启动的React页面重新加载
     * @param canceledOnTouchOutside true 点击外部取消显示
     * @param screen ReactPayActivity,ModoReactLoginActivity,ModoReactPersonInfoActivity,....
     */
    public static void show(Activity activity, ReactInstanceManager reactInstanceManager, boolean destroyedReact, boolean canceledOnTouchOutside, ModoRNBaseActivity screen, DialogReact.OnShowCallback onShowCallback) {
        // onShowCallback is passed on unchanged.
        DialogReact.show(activity, reactInstanceManager, destroyedReact, canceledOnTouchOutside, screen, onShowCallback);
    }

    /**
     * Forwards only the activity and the screen, without the reload, outside-touch and callback
     * options that show takes.
     */
    public static void showReactImmediately(Activity activity, ModoRNBaseActivity screen) {
        DialogReact.showReactImmediately(activity, screen);
    }


    /**
     * 结束ReactActivity显示
     */
    public static void dismiss() {
        // Closing is left entirely to DialogReact, and the finish overrides of the React screens
        // end up here.
        DialogReact.dismiss();
    }
}
