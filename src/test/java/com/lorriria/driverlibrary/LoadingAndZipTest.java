/*
 * Runs the whole app start through AppRun against the shared fake ModoServer. It checks the
 * loading bar's progress and tip text, that the game zip is downloaded once, unpacked under the
 * engine's preload path and reused on a second start, and that CDNs that do not answer are
 * dropped. The checks read the server's request log and the unpacked files on disk. restart
 * destroys the running activity before launching a new one, so the second start sees the files the
 * first one left.
 */
package com.lorriria.driverlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.vending.expansion.downloader.Helpers;
import com.melleno.ysl.global.AppRun;
import com.melleno.ysl.global.R;
import com.lorriria.server.ModoServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/** The loading view and the game zip (download, unzip, reuse, CDN check), run from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LoadingAndZipTest {

    /**
     * The one fake server these tests talk to, held statically by AppRun; download counts and CDN
     * probes are read from its request log.
     */
    private static final ModoServer S = AppRun.SERVER;

    /**
     * Joins the bar's progress value and the tip text into one string, such as "50 " plus the
     * zip-running text, so a single assertEquals checks both.
     */
    private static String bar(AppRun run) {
        ProgressBar pb = run.activity.findViewById(R.id.progress_pb);
        TextView tip = run.activity.findViewById(R.id.tips_tv);
        return pb.getProgress() + " " + tip.getText();
    }

    private static String str(AppRun run, int id) {
        return run.activity.getString(id);
    }

    /** Full downloads of the game zip (the CDN check asks for one byte only). */
    private static int zipDownloads() {
        int n = 0;
        // A request with a Range header is the one-byte CDN check, not a download, so only
        // requests without it count; a start that probes and then downloads counts 1.
        for (ModoServer.Request r : S.requests(S.zipPath())) {
            n += r.header("Range") == null ? 1 : 0;
        }
        return n;
    }

    /** Where the unpacked game lies under the engine's preload path. */
    private static File unpacked(AppRun run, String name) {
        // The folder name is built from the server url, with "://" turned into "/" and every
        // remaining ":" replaced by the fixed marker, then "game/" added; the tests expect the
        // engine's cache folder to have exactly this name.
        String dir = S.url().replace("://", "/").replace(":", "#0A") + "game/";
        return new File(run.engine().config.preloadPath + dir + name);
    }

    /** The user leaves and starts the app again (consent already given) up to the game. */
    static AppRun restart(AppRun run) {
        // The old activity is paused, stopped and destroyed before the new launch, so the next
        // start finds the files and settings the first one left.
        run.controller.pause().stop().destroy();
        AppRun again = AppRun.launch();
        again.login();
        // Only the engine's presence is awaited; the game's own loading is not.
        again.until("the engine", () -> again.engine() != null);
        return again;
    }

    @Test
    public void loadingBarFollowsTheStartAndTheGame() {
        AppRun run = AppRun.launch();
        run.toLogin();
        // the app-info creep runs from 0 up to the cap 25 while connecting (a step per 20 ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds is far more than the 25 steps of 20 ms (500 ms) the creep needs, so the bar
        // has settled at its cap.
        assertEquals("25 " + str(run, R.string.loaidng_connect_network), bar(run));
        run.login();
        // The engine alone is not enough: the wait also needs a child in its root layout, meaning
        // the game view is attached.
        run.until("the engine", () -> run.engine() != null && run.engine().getRootFrameLayout().getChildCount() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the game loads
        run.game("{\"event\":\"doJsReady\"}");
        // the token check's 100 ended the creep: time passing leaves the bar alone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("50 " + str(run, R.string.zip_running), bar(run));
        run.game("{\"event\":\"runProgress\",\"data\":{\"total\":60,\"cur\":30}}");
        // cur 30 of total 60 is half way, and the bar shows 75, half way between 50 and 100, with
        // the load-game tip.
        assertEquals("75 " + str(run, R.string.zip_load_game), bar(run));
        View loading = run.activity.findViewById(R.id.loading_view);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // closeLoading both completes the bar at 100 and hides the loading view.
        run.game("{\"event\":\"closeLoading\"}");
        assertEquals("100 " + str(run, R.string.loaidng_finish), bar(run));
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void gameZipIsUnpackedOnceAndReusedOnTheNextStart() throws Exception {
        AppRun run = AppRun.launch();
        run.toGame();
        // The first start downloads the zip exactly once.
        assertEquals(1, zipDownloads());
        File script = unpacked(run, "js/main.js");
        assertTrue(unpacked(run, "index.html").isFile());
        // The "loaded" text shows that main.js holds the zip's content and is not an empty file.
        assertTrue(new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8).contains("loaded"));
        // Kept so that the second start can be shown to use the same folder.
        String preload = run.engine().config.preloadPath;
        // a changed file shows whether the second start unpacks the zip again
        Files.write(script.toPath(), "edited".getBytes(StandardCharsets.UTF_8));
        // an expansion file on the device changes nothing while OBB mode is off
        File obb = new File(Helpers.generateSaveFileName(run.activity,
                Helpers.getExpansionAPKFileName(run.activity, true, 24)));
        // The expansion file is created at the name the downloader helper gives, with a fixed
        // length, so the second start does find one on the device.
        obb.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(obb, "rw")) {
            file.setLength(307224632L);
        }

        AppRun again = restart(run);
        // No download, the same preload path and the edited text still in main.js together show
        // that the second start neither fetched nor unpacked the zip again.
        assertEquals(0, zipDownloads());
        assertEquals(preload, again.engine().config.preloadPath);
        assertEquals("edited", new String(Files.readAllBytes(script.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void cdnsThatDoNotAnswerAreLeftOut() {
        // The server's dead-CDN ordering is on only for this launch and is switched off in
        // finally, so other tests on the static server never see it, even when the launch throws.
        S.deadCdnFirst(true);
        AppRun run;
        try {
            run = AppRun.launch();
            run.toGame();
        } finally {
            S.deadCdnFirst(false);
        }
        // Exactly one request reached the zip under "down/", while the zip was still fully
        // downloaded once and unpacked.
        assertEquals(1, S.requests("down/" + S.zipPath()).size());
        assertEquals(1, zipDownloads());
        assertTrue(unpacked(run, "index.html").isFile());
        run.game("{\"event\":\"doJsReady\"}");
        // After doJsReady the game is given a cdnList that holds only the server url.
        assertTrue(AppRun.n2j("doJsReady").contains("\"cdnList\":[\"" + S.url() + "\"]"));

        // no CDN answers: the game runs from its own url, with no preload path
        S.failNext(S.zipPath(), 1);
        // With the next zip request made to fail once, the restarted app has no answering CDN.
        AppRun again = restart(run);
        assertEquals(0, zipDownloads());
        // In that case no download happens and the preload path is null.
        assertNull(again.engine().config.preloadPath);
        // The first child of the engine's root layout is read as a TextView that holds the url the
        // game loaded, here the game url itself.
        assertEquals(S.gameUrl(), ((TextView) again.engine().getRootFrameLayout().getChildAt(0)).getText().toString());
    }
}
