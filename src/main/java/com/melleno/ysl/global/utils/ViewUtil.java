/*
 * Adds, finds and removes views in the activity's android.R.id.content FrameLayout, so overlays
 * sit above the activity's own layout.
 */
package com.melleno.ysl.global.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Puts floating cards on top of an activity's content.
 */
public class ViewUtil {

    /**
     * Searches the whole content tree by id, so a matching view anywhere in the layout counts, not
     * just one added by attach.
     */
    public static boolean isHasAttach(Activity activity, int viewId) {
        return getContent(activity).findViewById(viewId) != null;
    }

    /**
     * Adds the view at the top centre of the content, taking it out of any parent first.
     */
    public static void attach(Activity activity, View view) {
        // A view may have only one parent, and addView throws IllegalStateException while it is
        // still attached elsewhere.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        getContent(activity).addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Does nothing if the view is not a child of content.
     */
    public static void detach(Activity activity, View view) {
        getContent(activity).removeView(view);
    }

    private static FrameLayout getContent(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }
}
