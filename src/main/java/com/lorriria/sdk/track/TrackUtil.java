/*
 * Records app lifecycle analytics through ModoUtil.track, keeping flags and timestamps in SPUtil
 * so each event is sent once and at the right moment. trackAppExit stores a start timestamp and
 * page. trackAppEnd later reads and clears them, reports app_end if at least 30 seconds passed or
 * a forced exit was flagged, and then sets app_end_count so the next trackAppStart reports
 * app_start. Version tracking compares the current version name with the one saved by
 * trackCurrentVersionName, so that method must run after trackAppInstall. All times are in
 * seconds.
 */
package com.lorriria.sdk.track;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.lorriria.sdk.bean.ModoUserinfo;
import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.sdk.util.ConsoleLogUtil;
import com.lorriria.sdk.util.PhoneUtils;
import com.lorriria.sdk.util.SPUtil;

public class TrackUtil {

    /**
     * 应用激活时间
     * @param context
     */
    public static void trackAppActivation(Context context){
        boolean appActivationTrack = SPUtil.getInstance(context).getBoolean("app_activation_time");
        // Sent at most once, guarded by the stored flag, and never when the install is an update,
        // so only a fresh install reports activation.
        if (!appActivationTrack && !PhoneUtils.getAppIsUpdate(context)) {
            JsonObject context_json = new JsonObject();
            context_json.addProperty("app_activation_time",PhoneUtils.getAppFirstInstallTime(context));
            ModoUtil.track("app_activation",context_json.toString());
            SPUtil.getInstance(context).putBoolean("app_activation_time",true);
        }
    }

    /**
     * 应用安装/更新
     */
    public static void trackAppInstall(Context context) {
        String currentVersion = PhoneUtils.getAppVersionName(context);
        String lastVersion = getLastVersionName(context);
        // The flag key embeds the version name, so each version is reported once; moving from 1.0
        // to 1.1 checks "app_install1.1" and compares against the saved "cur_version" 1.0.
        boolean appInstallTrack = SPUtil.getInstance(context).getBoolean("app_install"+currentVersion);
        if (!appInstallTrack && !currentVersion.equals(lastVersion)) {  //是否是新版本上报
            JsonObject context_json = new JsonObject();
            context_json.addProperty("app_install_time",PhoneUtils.getAppInstallTime(context));
            context_json.addProperty("app_version_before",lastVersion);
            context_json.addProperty("app_version_after",currentVersion);
            context_json.addProperty("is_update",PhoneUtils.getAppIsUpdate(context));
            ModoUtil.track("app_install",context_json.toString());
            SPUtil.getInstance(context).putBoolean("app_install"+currentVersion,true);
        }
    }

    /**
     * 显示游戏选服页
     */
    public static void trackshowConversation() {
        JsonObject context_json = new JsonObject();
        context_json.addProperty("event_time",currentTimeMillis());
        context_json.addProperty("service_entrance","游戏选服页");
        ModoUtil.track("click_service_entrance",context_json.toString());
    }
    /**
     * 保存当前版本号
     */
    public static void trackCurrentVersionName(Context context) {
        String currentVersion = PhoneUtils.getAppVersionName(context);
        SPUtil.getInstance(context).putString("cur_version",currentVersion );
    }
    /**
     * 获取上次保存的版本号
     */
    public static String getLastVersionName(Context context) {
        // Returns whatever trackCurrentVersionName last stored; on the first run nothing has been
        // stored, so trackAppInstall sees a value that differs from the current version and
        // reports.
        return SPUtil.getInstance(context).getString("cur_version");
    }
    /**
     * APP启动
     * @param context
     */
    public static void trackAppStart(Context context) {
        try{
            boolean app_end_count = SPUtil.getInstance(context).getBoolean("app_end_count");
            if(app_end_count){
                ConsoleLogUtil.logI("trackAppStart");
                // The flag is removed before tracking, so an exception later in this block does
                // not cause the same start event to be sent again.
                SPUtil.getInstance(context).removeKey("app_end_count");
                ModoUserinfo userinfo = ModoUtil.loginUser(context);
                // When no user is logged in, the event is sent with an empty token.
                String modoToken = userinfo != null ? userinfo.getToken():"";
                JsonObject context_json = new JsonObject();
                context_json.addProperty("app_start_time", currentTimeMillis());
                ModoUtil.track("app_start",context_json.toString(),modoToken);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * APP关闭
     * @param context
     */
    public static void trackAppEnd(Context context) {
        try {
            long app_start_count = SPUtil.getInstance(context).getLong("app_start_count",-1);
            String app_start_page = SPUtil.getInstance(context).getString("app_start_page");
            boolean app_force_exit = SPUtil.getInstance(context).getBoolean("app_force_exit");
            //app_start_count为-1表示没有记录,则不需要上报
            SPUtil.getInstance(context).removeKey("app_start_count");
            SPUtil.getInstance(context).removeKey("app_start_page");
            SPUtil.getInstance(context).removeKey("app_force_exit");
            if(app_start_count != -1 && !TextUtils.isEmpty(app_start_page)){
                long stopTime = currentTimeMillis();
                //退出大于30s自动上传
                if(stopTime - app_start_count >= 30 || app_force_exit){
                    ConsoleLogUtil.logI("trackAppEnd:app_start_count="+app_start_count+",appStartPage="+app_start_page);
                    ModoUserinfo userinfo = ModoUtil.loginUser(context);
                    String modoToken = userinfo != null?userinfo.getToken():"";
                    JsonObject context_json = new JsonObject();
                    // The end time is the stored timestamp plus 30 seconds rather than the current
                    // time, so with 1000 stored the event reports 1030.
                    context_json.addProperty("app_end_time",app_start_count + 30);
                    context_json.addProperty("app_end_page",app_start_page);
                    ModoUtil.track("app_end",context_json.toString(),modoToken);
                    SPUtil.getInstance(context).putBoolean("app_end_count",true);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * APP创建
     * @param context
     */
    public static void trackAppCreate(Context context){
        //重置计时
        SPUtil.getInstance(context).putBoolean("app_end_count",true);
        // Marks the new process so the next trackAppStart reports and the next trackAppEnd ignores
        // the 30-second threshold.
        SPUtil.getInstance(context).putBoolean("app_force_exit",true);
    }
    /**
     * APP销毁
     * @param context
     */
    public static void trackAppExit(Context context){
        SPUtil.getInstance(context).putLong("app_start_count",currentTimeMillis());
        // The page is always recorded as floatingball_page here, and trackAppEnd reports it as the
        // end page.
        SPUtil.getInstance(context).putString("app_start_page","floatingball_page");
        SPUtil.getInstance(context).putBoolean("app_force_exit",true);
    }
    public static long currentTimeMillis(){
        // Integer division truncates to whole seconds, so 1500 ms becomes 1.
        return System.currentTimeMillis()/1000;
    }
}
