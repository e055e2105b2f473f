package com.lorriria.sdk;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Keeps the content above the soft keyboard in full-screen activities, where adjustResize does
 * not work (Android bug 5497): the content view is resized to the visible part of the window.
 */
public class AndroidBug5497Workaround {
    private final View mContent;
    private int mUsableHeight;

    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout root = activity.findViewById(android.R.id.content);
        mContent = root.getChildAt(0);
        mContent.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    private void resize() {
        Rect visible = new Rect();
        mContent.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom - visible.top;
        if (usableHeight != mUsableHeight) {
            int fullHeight = mContent.getRootView().getHeight();
            ViewGroup.LayoutParams params = mContent.getLayoutParams();
            // More than a quarter hidden means the keyboard is up.
            params.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : fullHeight;
            mContent.requestLayout();
            mUsableHeight = usableHeight;
        }
    }
}
