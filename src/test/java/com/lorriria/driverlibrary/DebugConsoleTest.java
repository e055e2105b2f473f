/*
 * Checks the debug overlay end to end. Two openDebug events must show the memory text and console
 * button and start exactly one memory polling thread. A warn LOG call must then appear in the
 * ConsoleActivity the button starts, and closing debug must hide both views and let the polling
 * thread end. Threads are counted from their stack frames, and console text is gathered by walking
 * the view tree.
 */
package com.lorriria.driverlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorriria.driverlibrary.activity.ConsoleActivity;
import com.lorriria.driverlibrary.view.MainView;
import com.melleno.ysl.global.AppRun;
import com.melleno.ysl.global.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The game opens the debug views; the loading screen's console button lists the console log. */
@RunWith(RobolectricTestRunner.class)
public class DebugConsoleTest {

    @Test
    public void openDebugShowsTheConsoleButtonThatListsTheLog() {
        AppRun run = AppRun.launch();
        run.toGame();
        View memory = run.activity.findViewById(R.id.tv_memory);
        View button = run.activity.findViewById(R.id.console_btn);
        run.game("{\"event\":\"openDebug\",\"data\":{\"isOpen\":true}}");
        // A second open must not start a second poller; the wait below expects exactly one.
        run.game("{\"event\":\"openDebug\",\"data\":{\"isOpen\":true}}");
        run.until("one memory poll", () -> memoryPolls() == 1);
        assertEquals(View.VISIBLE, memory.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());
        run.engine().callFromGame("LOG", "{\"logLvl\":\"warn\",\"text\":\"hello console\"}");

        button.performClick();
        // Robolectric records the started intent instead of launching it, so the test builds
        // ConsoleActivity from that intent itself.
        Intent intent = shadowOf(run.activity).getNextStartedActivityForResult().intent;
        assertEquals(ConsoleActivity.class.getName(), intent.getComponent().getClassName());
        ConsoleActivity console = Robolectric.buildActivity(ConsoleActivity.class, intent).setup().get();
        View root = console.findViewById(android.R.id.content);
        // A console line is the log prefix followed by level:text.
        assertTrue(text(root).contains("H5日志输出：warn:hello console"));

        run.game("{\"event\":\"openDebug\",\"data\":{\"isOpen\":false}}");
        assertEquals(View.GONE, memory.getVisibility());
        assertEquals(View.GONE, button.getVisibility());
        // Polling stops asynchronously, so the test waits for the count to reach zero.
        run.until("the memory poll's end", () -> memoryPolls() == 0);
    }

    /** Live threads running the loading view's memory poll. */
    private static long memoryPolls() {
        // A thread counts when any frame's class name begins with MainView's name followed by $,
        // meaning a class nested in MainView.
        return Thread.getAllStackTraces().values().stream().filter(frames -> Arrays.stream(frames)
                .anyMatch(f -> f.getClassName().startsWith(MainView.class.getName() + "$"))).count();
    }

    /** All text a view tree shows. */
    static String text(View v) {
        // A TextView gives its text plus a newline, a ViewGroup gives its children's text in
        // order, and any other view gives nothing.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                sb.append(text(g.getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
