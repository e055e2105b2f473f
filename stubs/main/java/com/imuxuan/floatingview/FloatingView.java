// Replacement for FloatingView's FloatingView: one floating ball on the attached activity, with a count (see README).
package com.imuxuan.floatingview;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class FloatingView {
    private static final FloatingView sInstance = new FloatingView();
    private FloatingMagnetView mView;
    private WeakReference<FrameLayout> mContainer;
    private MagnetViewListener mListener;
    private boolean mAdded;
    private int mMsgCount;

    public static FloatingView get() {
        return sInstance;
    }

    // Turns the ball on; it shows on the attached activity.
    public FloatingView add() {
        mAdded = true;
        show();
        return this;
    }

    public FloatingView listener(MagnetViewListener listener) {
        mListener = listener;
        if (mView != null) {
            mView.setMagnetViewListener(listener);
        }
        return this;
    }

    public FloatingView attach(Activity activity) {
        mContainer = new WeakReference<>(activity.findViewById(android.R.id.content));
        show();
        return this;
    }

    public FloatingView detach(Activity activity) {
        FrameLayout container = activity.findViewById(android.R.id.content);
        if (mView != null && mView.getParent() == container) {
            container.removeView(mView);
        }
        if (mContainer != null && mContainer.get() == container) {
            mContainer = null;
        }
        return this;
    }

    public int getMsgCount() {
        return mMsgCount;
    }

    // Returns the count now on the badge.
    public int setMsgCount(int count) {
        mMsgCount = count;
        if (mView != null) {
            mView.setMsgCount(count);
        }
        return count;
    }

    private void show() {
        FrameLayout container = mContainer == null ? null : mContainer.get();
        if (!mAdded || container == null || (mView != null && mView.getParent() == container)) {
            return;
        }
        if (mView == null || mView.getContext() != container.getContext()) {
            mView = new FloatingMagnetView(container.getContext());
            mView.setMagnetViewListener(mListener);
            mView.setMsgCount(mMsgCount);
        }
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        container.addView(mView);
    }
}
