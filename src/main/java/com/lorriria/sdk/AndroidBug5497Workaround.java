/*
 * Takes the first child of the activity's content frame, which is the view the activity set as its
 * content, and passes it to Android5497ViewUtil, which does the resizing. Call it after
 * setContentView, because before that the frame has no child.
 */
package com.lorriria.sdk;

import android.app.Activity;
import android.widget.FrameLayout;

import com.lorriria.util.Android5497ViewUtil;

/**
 * Keeps the content above the soft keyboard in full-screen activities, where adjustResize does
 * not work (Android bug 5497): the content view is resized to the visible part of the window.
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        FrameLayout root = activity.findViewById(android.R.id.content);
        Android5497ViewUtil.assistView(activity, root.getChildAt(0));
    }
}
