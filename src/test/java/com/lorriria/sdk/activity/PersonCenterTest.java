/*
 * Opens the person center the three ways MainActivity does, from the floating ball, from the
 * game's modoBind and from a notification intent, and answers its RN events. The checks cover the
 * badge count, unpaid orders, logout, cache clearing, the settings and store links, the
 * third-party binds and image picking. Each activity is created through Screens.start from the
 * intent the app started. RN answers are read back through AppRun.rnEvent, and the game's answers
 * through AppRun.n2j.
 */
package com.lorriria.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.imuxuan.floatingview.FloatingMagnetView;
import com.imuxuan.floatingview.FloatingView;
import com.lorriria.driverlibrary.util.FileUtil;
import com.lorriria.sdk.R;
import com.melleno.ysl.global.AppRun;
import com.melleno.ysl.global.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;

/** The person center, opened the ways MainActivity opens it, answered as its JS answers. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest extends Screens {

    /**
     * The ball exists only after the game logged in, hence inGame(true); clicking it starts the
     * person center, which is then created.
     */
    private ModoReactPersonInfoActivity fromTheBall() {
        inGame(true);
        AppRun.find(run.activity.findViewById(android.R.id.content), FloatingMagnetView.class).performClick();
        return start(ModoReactPersonInfoActivity.class, started(run.activity));
    }

    /** Task data sets the ball's badge, the red dot reads it back; unpaid billing: no orders. */
    @Test
    public void redDotAndOrdersAreAnsweredByTheGameShell() {
        fromTheBall();
        run.rn("{\"event\":\"updateTaskData\",\"data\":{\"redPoint\":7}}");
        // The redPoint of the task data becomes the ball's message count.
        assertEquals(7, FloatingView.get().getMsgCount());
        run.rn("{\"event\":\"modoPushRedDot\",\"data\":{}}");
        // modoPushRedDot then answers RN with the same 7.
        assertTrue(AppRun.rnEvent("modoPushRedDot").contains("\"data\":{\"redPoint\":7}"));
        run.rn("{\"event\":\"failOrder\",\"data\":{}}");
        // The unpaid-order answer arrives later, so it is polled for; with no billing purchases it
        // is an empty list.
        run.until("the unpaid orders", () -> AppRun.rnEvent("\"failOrder\"") != null);
        assertTrue(AppRun.rnEvent("\"failOrder\"").contains("\"data\":[]"));
        run.rn("{\"event\":\"orderRedelivery\",\"data\":{}}");
        run.until("the redelivery", () -> AppRun.rnEvent("orderRedelivery") != null);
        assertTrue(AppRun.rnEvent("orderRedelivery").contains("\"status\":\"success\""));
    }

    /** Logout restarts the app, which shows the login again with the saved account. */
    @Test
    public void logoutRestartsToTheLogin() {
        ModoReactPersonInfoActivity person = fromTheBall();
        run.rn("{\"event\":\"logout\",\"data\":{}}");
        // Logout finishes both the person center and the main activity and removes the floating
        // ball.
        assertTrue(person.isFinishing());
        assertTrue(run.activity.isFinishing());
        assertNull(AppRun.find(run.activity.findViewById(android.R.id.content), FloatingMagnetView.class));
        Intent restart = started(run.activity);
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The log is cleared so that the login entry found next comes from the restarted activity
        // and not from the first start.
        ShadowLog.clear();
        // The restart intent is brought up as Android would, giving a fresh MainActivity.
        MainActivity main = start(MainActivity.class, restart);
        run.until("the login again", () -> AppRun.shown("login") != null);
        // The history now holds the guest account the first start logged in with.
        assertTrue(AppRun.shown("login").contains("accountHistory=[{\"loginType\":\"DEVICE\",\"username\":\"guest1\"}]"));
    }

    /** The game's modoBind: cache, settings and store; closing answers the game. */
    @Test
    public void fromModoBindEachRequestIsDone() {
        inGame(false);
        run.game("{\"event\":\"modoBind\"}");
        ModoReactPersonInfoActivity person = start(ModoReactPersonInfoActivity.class, started(run.activity));
        // modoBind opens the person center at the account center page.
        assertTrue(AppRun.shown("personalCenter").contains("toPageType=userAccountCenter"));
        // The game's cache folder exists once the game ran; clearCache deletes it and answers
        // success.
        File cache = new File(FileUtil.getEgretRoot(person, true));
        assertTrue(cache.exists());
        run.rn("{\"event\":\"clearCache\",\"data\":{}}");
        assertFalse(cache.exists());
        assertTrue(AppRun.rnEvent("clearCache").contains("\"status\":\"success\""));

        run.rn("{\"event\":\"toSetting\",\"data\":{}}");
        Intent settings = started(person);
        // toSetting opens this package's app-details settings page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + person.getPackageName(), settings.getDataString());
        run.rn("{\"event\":\"evaluationGo\",\"data\":{}}");
        // evaluationGo opens the store page of the package.
        assertEquals("market://details?id=" + person.getPackageName(), started(person).getDataString());

        run.rn("{\"event\":\"personalCenterClose\",\"data\":{}}");
        assertTrue(person.isFinishing());
        // The game gets no answer when the screen only finishes; it comes with status "1" once the
        // screen is destroyed.
        assertNull(AppRun.n2j("modoBind"));
        destroy(person);
        assertTrue(AppRun.n2j("modoBind").contains("\"status\":\"1\""));
    }

    /** Opened from a notification (EventBus 33): the binds answer RN, and the image pick after them. */
    @Test
    public void fromANotificationBindsAndImagePickAnswer() {
        toLogin();
        // A new intent carrying toPageType taskCenter arrives while the app is at the login, as
        // from a notification, and opens the person center at that page.
        run.controller.newIntent(new Intent(run.activity, MainActivity.class).putExtra("toPageType", "taskCenter"));
        ModoReactPersonInfoActivity person = start(ModoReactPersonInfoActivity.class, started(run.activity));
        assertTrue(AppRun.shown("personalCenter").contains("toPageType=taskCenter"));
        AppRun.install(person, "com.facebook.katana");
        AppRun.install(person, "jp.naver.line.android");
        run.rn("{\"event\":\"fbBind\",\"data\":{}}");
        // The first bind is answered with that sign-in's error text.
        assertTrue(AppRun.rnEvent("fbBind").contains(person.getString(R.string.facebook_error)));

        run.rn("{\"event\":\"lineBind\",\"data\":{}}");
        ShadowActivity.IntentForResult line = shadowOf(person).getNextStartedActivityForResult();
        // The line bind's activity result is cancelled, and RN hears the line error text.
        shadowOf(person).receiveResult(line.intent, Activity.RESULT_CANCELED, new Intent());
        assertTrue(AppRun.rnEvent("lineBind").contains(person.getString(R.string.line_error)));

        AppRun.install(person, "com.twitter.android");
        run.rn("{\"event\":\"twitterBind\",\"data\":{}}");
        assertTrue(AppRun.rnEvent("twitterBind").contains(person.getString(R.string.twitter_error)));

        run.rn("{\"event\":\"pickNativeImage\",\"data\":{}}");
        ShadowActivity.IntentForResult pick = shadowOf(person).getNextStartedActivityForResult();
        // The image pick starts the photo picker for a result with the request code the test
        // expects.
        assertEquals(233, pick.requestCode);
        assertEquals(PhotoPickerExtActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<String> photos = new ArrayList<>();
        photos.add("/data/pick_1.png");
        // The picked path is returned in the picker's selected-photos extra and reaches RN as
        // data.image.
        shadowOf(person).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPickerExtActivity.KEY_SELECTED_PHOTOS, photos));
        assertTrue(AppRun.rnEvent("pickNativeImage").contains("\"data\":{\"image\":\"/data/pick_1.png\"}"));
    }
}
