/*
 * Checks sharing, rewarded video ads and the game's own video files through J2N events. A system
 * share builds a chooser around an ACTION_SEND text, while a Facebook share answers cancel. Video
 * ads with no fill answer status 0 with their error codes. Game videos are downloaded from the
 * test server into the preload folder under the server's domain and played in
 * PlayGameVideoActivity, whose result is fed back to the game activity. A missing or failed
 * download answers 0 and leaves no file behind.
 */
package com.melleno.ysl.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.lorriria.driverlibrary.preload.PreloadUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Share, rewarded video ads and the game's own videos, as the game asks for them on J2N. */
@RunWith(RobolectricTestRunner.class)
public class BridgeShareVideoTest {

    @Test
    public void systemShareOpensTheChooserAndFacebookShareAnswersCancel() {
        AppRun run = AppRun.inGame();
        run.game("{\"event\":\"oneShare\",\"data\":{\"shareType\":\"SYSTEM\",\"contentType\":2,"
                + "\"shareContent\":\"https://game.example/invite\",\"shareTitle\":\"Join me\"}}");
        Intent chooser = run.started(Intent.ACTION_CHOOSER);
        // The chooser wraps the ACTION_SEND intent as EXTRA_INTENT, with shareContent as its text
        // and shareTitle as the chooser's title.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://game.example/invite", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("Join me", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("success", run.answer("oneShare").get("status").getAsString());

        ShadowLog.clear();
        run.game("{\"event\":\"oneShare\",\"data\":{\"shareType\":\"FACEBOOK\",\"contentType\":2,"
                + "\"shareContent\":\"https://game.example/invite\",\"shareTitle\":\"Join me\"}}");
        assertEquals("cancel", run.answer("oneShare").get("status").getAsString());
    }

    @Test
    public void videoAdsWithoutFillAnswerZeroWithTheMappedCodes() {
        AppRun run = AppRun.inGame();
        run.game("{\"event\":\"modoLoadVideo\",\"data\":{\"type\":1}}");
        JsonObject load = run.answer("modoLoadVideo");
        assertEquals("0", load.get("status").getAsString());
        assertEquals("1002", load.get("errcode").getAsString());
        // The load answers errcode 1002 with the ad error given as code:message, 204:No Fill, and
        // a play without a loaded ad answers 1003.
        assertEquals("204:No Fill", load.get("message").getAsString());
        run.game("{\"event\":\"modoPlayVideo\",\"data\":{\"type\":1}}");
        JsonObject play = run.answer("modoPlayVideo");
        assertEquals("0", play.get("status").getAsString());
        assertEquals("1003", play.get("errcode").getAsString());
    }

    @Test
    public void gameVideoIsDownloadedThenPlayedAndAMissingOneAnswersZero() throws Exception {
        AppRun run = AppRun.inGame();
        run.game("{\"event\":\"modoLoadGameVideo\",\"data\":{\"path\":\"/video/intro.mp4\"}}");
        assertEquals("1", run.answer("modoLoadGameVideo").get("status").getAsString());
        String domain = AppRun.SERVER.url().replace("://", "/").replaceAll("/$", "");
        File saved = new File(PreloadUtil.getPreloadPath(run.activity) + domain + "/video/intro.mp4");
        // The test server serves the text "video" followed by the path without its leading slash,
        // and the saved file must hold exactly that.
        assertEquals("video video/intro.mp4", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));

        run.game("{\"event\":\"modoPlayGameVideo\",\"data\":{\"path\":\"/video/intro.mp4\"}}");
        ShadowActivity.IntentForResult open;
        // Skips started activities until it reaches the one aimed at PlayGameVideoActivity.
        do {
            open = shadowOf(run.activity).getNextStartedActivityForResult();
        } while (!PlayGameVideoActivity.class.getName().equals(open.intent.getComponent().getClassName()));
        assertEquals(16385, open.requestCode);
        PlayGameVideoActivity player = AppRun.open(PlayGameVideoActivity.class, open.intent).get();
        // The VideoView is the first child of the content root's first child, and it must point at
        // the saved file.
        ViewGroup root = (ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        VideoView video = (VideoView) root.getChildAt(0);
        assertEquals(Uri.fromFile(saved).toString(), shadowOf(video).getVideoURIString());
        // Completing playback finishes the player, and its result code is then delivered to the
        // game activity with the same intent, after which the play event answers status 1.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertTrue(player.isFinishing());
        shadowOf(run.activity).receiveResult(open.intent, shadowOf(player).getResultCode(), null);
        assertEquals("1", run.answer("modoPlayGameVideo").get("status").getAsString());

        ShadowLog.clear();
        run.game("{\"event\":\"modoLoadGameVideo\",\"data\":{\"path\":\"/clips/none.mp4\"}}");
        // A path the server does not have answers 0 and leaves no file.
        assertEquals("0", run.answer("modoLoadGameVideo").get("status").getAsString());
        assertFalse(new File(PreloadUtil.getPreloadPath(run.activity) + domain + "/clips/none.mp4").exists());

        // the server finds the video, then fails its download: "0", and no empty file stands in for it
        ShadowLog.clear();
        // The event goes straight through the engine so the test can wait for the server to see
        // the request and set the failure before it reads the answer.
        run.engine().callFromGame("J2N", "{\"event\":\"modoLoadGameVideo\",\"data\":{\"path\":\"/video/outro.mp4\"}}");
        assertNotNull(AppRun.SERVER.await("/video/outro.mp4", 0, 5000));
        AppRun.SERVER.failNext("/video/outro.mp4", 1);
        assertEquals("0", run.answer("modoLoadGameVideo").get("status").getAsString());
        assertFalse(new File(PreloadUtil.getPreloadPath(run.activity) + domain + "/video/outro.mp4").exists());
    }
}
