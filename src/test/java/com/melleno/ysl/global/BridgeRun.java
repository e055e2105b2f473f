package com.melleno.ysl.global;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Host steps for the game-bridge tests (not a test class). */
final class BridgeRun {
    private BridgeRun() {
    }

    /** The app started and logged in as the game sees it: engine running, JS ready, game login answered. */
    static AppRun inGame() {
        AppRun run = AppRun.launch();
        run.toGame();
        run.game("{\"event\":\"doJsReady\"}");
        run.gameLogin();
        return run;
    }

    /** The data of the last N2J answer for the event. */
    static JsonObject answer(AppRun run, String event) {
        run.until("the " + event + " answer", () -> AppRun.n2j(event) != null);
        return JsonParser.parseString(AppRun.n2j(event)).getAsJsonObject().getAsJsonObject("data");
    }

    /** The next intent the app started whose component class or action is `what` (waiting for it). */
    static Intent started(AppRun run, String what) {
        Intent[] found = new Intent[1];
        run.until("the start of " + what, () -> {
            Intent next;
            while (found[0] == null && (next = shadowOf(run.activity).getNextStartedActivity()) != null) {
                if (what.equals(next.getAction())
                        || next.getComponent() != null && what.equals(next.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Android creates the screen the app started. */
    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup();
    }
}
