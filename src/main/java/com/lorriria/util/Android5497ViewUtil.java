/*
 * Registers one global-layout listener on the given view. On each layout pass the listener
 * compares the visible window height with the last one seen; only when it changed does it set the
 * view's layout height and request a new layout. The listener keeps the helper alive, so
 * assistView need not store it.
 */
package com.lorriria.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keyboard-resize fix (Android bug 5497): in full screen the window does not shrink for the soft
 * keyboard, so the view is given the height left visible above it. The SDK's
 * AndroidBug5497Workaround applies it to the content view.
 */
public class Android5497ViewUtil {
    private final View mView;
    private int mUsableHeightPrevious;

    public static void assistView(Activity activity, View view) {
        new Android5497ViewUtil(view);
    }

    private Android5497ViewUtil(View view) {
        mView = view;
        mView.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeView);
    }

    private void possiblyResizeView() {
        Rect r = new Rect();
        mView.getWindowVisibleDisplayFrame(r);
        int usableHeight = r.bottom - r.top;
        // The previous height starts at 0, so the first layout pass always sets a height.
        if (usableHeight != mUsableHeightPrevious) {
            int fullHeight = mView.getRootView().getHeight();
            ViewGroup.LayoutParams params = mView.getLayoutParams();
            // more than a quarter hidden: the keyboard is up
            params.height = fullHeight - usableHeight > fullHeight / 4 ? usableHeight : fullHeight;
            mView.requestLayout();
            mUsableHeightPrevious = usableHeight;
        }
    }
}
