/*
 * Drives the SDK's web screens and the real-name form using the inGame, run, start, started and
 * destroy helpers from Screens. Each test reaches the game, triggers a screen from the game or
 * from ModoUtil, and builds the activity the app started. It then reads the WebView's last loaded
 * URL and its registered JavaScript interfaces. The real-name form is filled by child position and
 * submitted, and the test waits for a new /user/name/auth request on the server before it checks
 * toasts, finishing and the N2J answer to the game. Steps must stay in order, because each one
 * reads the latest started intent or logged message.
 */
package com.lorriria.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.lorriria.sdk.R;
import com.lorriria.sdk.contents.ModoUtil;
import com.lorriria.sdk.javascript.UserCenterJs;
import com.lorriria.server.ModoServer;
import com.melleno.ysl.global.AppRun;
import com.melleno.ysl.global.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

/** The WebView screens (customer service, user center) and the real-name check form. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest extends Screens {

    /**
     * Both web screens use the same view id, pay_wb, so this lookup serves the customer page and
     * the user-center page alike.
     */
    private static WebView web(Activity screen) {
        return screen.findViewById(R.id.pay_wb);
    }

    /** The game's showConversation: the customer page with the game's data; its JS or, offline, the toolbar closes it. */
    @Test
    public void customerServiceFromTheGame() {
        inGame(false);
        run.game("{\"event\":\"showConversation\",\"data\":{\"gameUser\":{\"gameId\":\"77\"},\"isH5\":1}}");
        // The intent the game activity launched is kept so the same page can be started a second
        // time below, offline.
        Intent open = started(run.activity);
        ModoConversationWebviewActivity page = start(ModoConversationWebviewActivity.class, open);
        // Robolectric's shadow records the URL the page loaded; the game's data follows data= in
        // URL-encoded form.
        String url = shadowOf(web(page)).getLastLoadedUrl();
        assertTrue(url.startsWith(AppRun.SERVER.url() + "customer?data="));
        // Decoding starts just past "data=" (its index plus 5 characters), giving the JSON the
        // page sent; it must carry both the game's gameId and this app's packageId.
        String data = URLDecoder.decode(url.substring(url.indexOf("data=") + 5), StandardCharsets.UTF_8);
        assertTrue(data.contains("\"gameId\":\"77\"") && data.contains("\"packageId\":\"" + page.getPackageName() + "\""));
        ((ModoConversationWebviewActivity.AndroidJs) shadowOf(web(page)).getJavascriptInterface("customerJs")).close();
        // The customerJs close call alone must finish the page.
        assertTrue(page.isFinishing());

        // With no active network, the next start begins with the toolbar hidden; it becomes
        // visible only after the WebViewClient sees a resource load, which gives the user a way to
        // close the page.
        shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        page = start(ModoConversationWebviewActivity.class, open);
        View toolbar = page.findViewById(R.id.toolbar);
        assertFalse(toolbar.isShown());
        // Calling onLoadResource directly acts as the page loading a resource, which is what makes
        // the toolbar show.
        shadowOf(web(page)).getWebViewClient().onLoadResource(web(page), url);
        assertTrue(toolbar.isShown());
        toolbar.performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Fills the form by position: the content root's first child holds the name at index 1, the
     * number at 2 and the submit view at 3, so reordering the layout breaks this helper.
     */
    private void submit(ModoAuthActivity form, String name, String cardNo) {
        ViewGroup fields = (ViewGroup) ((ViewGroup) form.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) fields.getChildAt(1)).setText(name);
        ((EditText) fields.getChildAt(2)).setText(cardNo);
        // The request count taken before the click lets the wait below tell a new /user/name/auth
        // call from earlier ones.
        int sent = AppRun.SERVER.requests("/user/name/auth").size();
        fields.getChildAt(3).performClick();
        run.until("the real-name check", () -> AppRun.SERVER.requests("/user/name/auth").size() > sent);
        // The extra 200 ms lets the answer reach the main thread, so its toast or finish has run
        // before the caller asserts.
        run.pump(200);
    }

    /** The game's modoCertification when the config asks for it: refused, passed, or left. */
    @Test
    public void realNameCheckFromTheGame() {
        // The server's name-auth requirement is switched on so that modoCertification shows the
        // form.
        AppRun.SERVER.requireNameAuth(true);
        inGame(false);
        run.game("{\"event\":\"modoCertification\"}");
        ModoAuthActivity form = start(ModoAuthActivity.class, started(run.activity));
        submit(form, "Li Lei", "12345");
        // A five-digit number is refused: the toast appears, the form stays open and the game has
        // had no modoCertification answer yet.
        assertEquals("name or ID number not valid", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertNull(AppRun.n2j("modoCertification"));
        // A full-length number passes: the request carries the login token tok-1, the form
        // finishes and the game is told isAuth true.
        submit(form, "Li Lei", "11010519491231002X");
        ModoServer.Request check = AppRun.SERVER.last("/user/name/auth");
        assertEquals("tok-1", check.param("token"));
        assertTrue(form.isFinishing());
        assertTrue(AppRun.n2j("modoCertification").contains("\"isAuth\":true"));
        destroy(form);

        // A second request whose form is destroyed without a submit must answer the game with
        // isAuth false.
        run.game("{\"event\":\"modoCertification\"}");
        destroy(start(ModoAuthActivity.class, started(run.activity)));
        assertTrue(AppRun.n2j("modoCertification").contains("\"isAuth\":false"));
    }

    /** ModoUtil.showWindow (no caller in the app): the user-center page and its JS. */
    @Test
    public void userCenterPage() {
        inGame(true);
        // A one-element array lets the lambda record the close callback, because a local boolean
        // cannot be assigned inside it.
        boolean[] closed = {false};
        ModoUtil.showWindow(run.activity, () -> closed[0] = true);
        Intent open = started(run.activity);
        ModoUserCenterWebviewActivity center = start(ModoUserCenterWebviewActivity.class, open);
        String url = shadowOf(web(center)).getLastLoadedUrl();
        // The URL must start with the app id and the logged-in token; nothing after the trailing &
        // is checked.
        assertTrue(url.startsWith(AppRun.SERVER.url() + "usercenter/to/page?appid=" + ModoUtil.getAppid() + "&token=tok-1&"));
        UserCenterJs js = (UserCenterJs) shadowOf(web(center)).getJavascriptInterface("userCenterJs");

        // certification opens the name form from the user center; a passing submit then calls back
        // into the page with authCallback(1).
        js.certification();
        submit(start(ModoAuthActivity.class, started(center)), "Li Lei", "11010519491231002X");
        assertEquals("javascript:authCallback(1)", shadowOf(web(center)).getLastLoadedUrl());

        // swithAccount finishes the page, starts MainActivity and finishes the game activity;
        // destroying the page afterwards runs the callback given to showWindow.
        js.swithAccount();
        assertTrue(center.isFinishing());
        assertEquals(MainActivity.class.getName(), started(run.activity).getComponent().getClassName());
        assertTrue(run.activity.isFinishing());
        destroy(center);
        assertTrue(closed[0]);

        // Starting again from the saved intent checks that the close call alone finishes the page.
        center = start(ModoUserCenterWebviewActivity.class, open);
        ((UserCenterJs) shadowOf(web(center)).getJavascriptInterface("userCenterJs")).close();
        assertTrue(center.isFinishing());
    }
}
