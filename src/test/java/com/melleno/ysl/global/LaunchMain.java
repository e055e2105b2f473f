/*
 * launch() resolves which activity to start and builds it. It then idles the main looper for about
 * three seconds and hands the window and latest-dialog decor views to the recursive dump printer.
 * After that it lists the requests the server received and, if asked, renders a PNG. The server is
 * stopped last, and that call is reached only when nothing earlier throws.
 */
package com.melleno.ysl.global;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Not a test: starts the server stand-in (stubs/server), points the app at it (system property
 * modo.server.url), starts the app's launcher activity under Robolectric, lets the start-up run for a
 * few seconds and prints its view tree and that of a dialog shown over it.
 *   mvn -q test -Dtest=LaunchMain                      (the MAIN/LAUNCHER activity)
 *   mvn -q test -Dtest=LaunchMain -Dlaunch=SomeActivity
 *   mvn -q test -Dtest=LaunchMain -Dpng=target/screen.png    (also draws the window to a PNG)
 * The class name does not match Surefire's default includes, so a plain `mvn test` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class LaunchMain {
    @Test
    public void launch() throws Exception {
        // This is the same server object the tests use. Its request log is printed at the end.
        com.lorriria.server.ModoServer server = AppRun.SERVER;
        Context ctx = RuntimeEnvironment.getApplication();
        AppRun.signApp();
        Intent intent;
        String activity;
        String which = System.getProperty("launch");
        // A value containing a dot is used as a full class name. Otherwise it is prefixed with the
        // package name, so SomeActivity becomes <package name>.SomeActivity. An empty value falls
        // back to the launcher entry.
        if (which != null && !which.isEmpty()) {
            activity = which.contains(".") ? which : ctx.getPackageName() + "." + which;
            intent = new Intent().setClassName(ctx, activity);
        } else {
            intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
            if (intent == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
            // the launcher entry is an activity-alias: start the activity it targets
            activity = ctx.getPackageManager().getActivityInfo(intent.getComponent(), 0).targetActivity;
        }
        // The unchecked cast is not verified at runtime, so a class that is not an Activity is not
        // caught here.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(activity);
        // setup() runs create, start, postCreate, resume and visible, so the decor view is laid
        // out before it is printed.
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        // network answers arrive on other threads and are posted to the main looper
        for (int i = 0; i < 60; i++) {
            // 60 rounds of idling, each followed by a 50 ms sleep, give background answers about 3
            // seconds to arrive. Each idle runs whatever was posted during the previous sleep.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("=== " + cls.getName() + " (title: " + a.getTitle() + ") ===");
        dump(a.getWindow().getDecorView(), 0);
        // Only the most recent dialog is checked, so an earlier dialog still showing beneath it is
        // not printed.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("=== dialog ===");
            dump(dialog.getWindow().getDecorView(), 0);
        }
        System.out.println("=== server requests: " + server.requests().size());
        for (com.lorriria.server.ModoServer.Request r : server.requests()) {
            System.out.println(r.method + " " + r.path);
        }
        String png = System.getProperty("png");
        if (png != null && !png.isEmpty()) {
            View root = a.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size. A zero width or height would make
            // createBitmap throw.
            android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(
                    root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bmp));
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
                // The quality of 100 has no effect for PNG, which is lossless.
                bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png);
        }
        server.stop();
    }

    /**
     * Prints one line per view, indented two spaces per level, then recurses into the children in
     * index order. A line reads like: android.widget.TextView #title text="Hi" [0,0 100x40].
     */
    private static void dump(View v, int depth) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getName());
        if (v.getId() != View.NO_ID) {
            try {
                // Ids without a resource entry, such as ids generated at runtime, throw
                // NotFoundException and are printed in hex instead.
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException e) {
                sb.append(" #0x").append(Integer.toHexString(v.getId()));
            }
        }
        if (v instanceof TextView) sb.append(" text=\"").append(((TextView) v).getText()).append('"');
        // Only non-visible views are marked. Visible views get no marker.
        if (v.getVisibility() != View.VISIBLE) sb.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        // Left and top are relative to the parent view. Width and height are in pixels.
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
