/*
 * Builds a plain Dialog from a vertical LinearLayout in code and offers chained setters for its
 * three views. builder() creates those views, so it must run before any setter or show, because
 * they all use its fields. Each builder call replaces the dialog and its views.
 */
package com.lorriria.driverlibrary.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Simple alert: title, message and one button, built in code. Use builder() first.
 */
public class MyAlertDialog {

    private Activity mActivity;
    private Dialog mDialog;
    private TextView mTitleTv;
    private TextView mMsgTv;
    private Button mNegBtn;

    public MyAlertDialog(Activity activity) {
        mActivity = activity;
    }

    public MyAlertDialog builder() {
        // 16 dp converted to px by the screen density, for example 48 px at density 3.
        int pad = (int) (16 * mActivity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(mActivity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        mTitleTv = new TextView(mActivity);
        // The size is in sp, because setTextSize(float) uses that unit.
        mTitleTv.setTextSize(18);
        mTitleTv.setGravity(Gravity.CENTER);
        mMsgTv = new TextView(mActivity);
        mMsgTv.setPadding(0, pad, 0, pad);
        mNegBtn = new Button(mActivity);
        root.addView(mTitleTv);
        root.addView(mMsgTv);
        root.addView(mNegBtn);
        mDialog = new Dialog(mActivity);
        mDialog.setContentView(root);
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        mTitleTv.setText(title);
        return this;
    }

    public MyAlertDialog setMsg(String msg) {
        mMsgTv.setText(msg);
        return this;
    }

    public MyAlertDialog setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    /**
     * The button closes the dialog, then runs listener.
     */
    public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        mNegBtn.setText(text);
        mNegBtn.setOnClickListener(v -> {
            // Dismissing first means the listener runs with this dialog already gone, so it may
            // open another one.
            mDialog.dismiss();
            listener.onClick(v);
        });
        return this;
    }

    public void show() {
        mDialog.show();
    }
}
