// Replacement for FloatingView's FloatingMagnetView: a round app-icon button with a message badge (see README).
package com.imuxuan.floatingview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class FloatingMagnetView extends FrameLayout {
    private final TextView mBadge;
    private MagnetViewListener mListener;

    /**
     * There is no drag handling, so the ball stays at the start edge, vertically centred; the
     * library's view can be dragged and snaps to a side.
     */
    public FloatingMagnetView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (48 * density);
        setLayoutParams(new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.RED);
        mBadge = new TextView(context);
        mBadge.setBackground(dot);
        mBadge.setTextColor(Color.WHITE);
        mBadge.setTextSize(10);
        mBadge.setGravity(Gravity.CENTER);
        int badge = (int) (16 * density);
        addView(mBadge, new LayoutParams(badge, badge, Gravity.TOP | Gravity.END));
        setMsgCount(0);
        setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(this);
            }
        });
    }

    public void setMagnetViewListener(MagnetViewListener listener) {
        mListener = listener;
    }

    // The badge shows a count above 0.
    public void setMsgCount(int count) {
        mBadge.setText(String.valueOf(count));
        mBadge.setVisibility(count > 0 ? VISIBLE : GONE);
    }
}
