package com.lorriria.driverlibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorriria.driverlibrary.util.ConsoleLogUtil;

/**
 * Debug console: lists the ConsoleLogUtil buffer, with refresh and clear buttons.
 */
public class ConsoleActivity extends Activity {

    private TextView mLogTv;

    public static void open(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ConsoleActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button refresh = new Button(this);
        refresh.setText("Refresh");
        refresh.setOnClickListener(v -> showLog());
        Button clear = new Button(this);
        clear.setText("Clear");
        clear.setOnClickListener(v -> {
            ConsoleLogUtil.clear();
            showLog();
        });
        bar.addView(refresh);
        bar.addView(clear);
        mLogTv = new TextView(this);
        mLogTv.setTextIsSelectable(true);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(mLogTv);
        root.addView(bar);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showLog();
    }

    private void showLog() {
        mLogTv.setText(TextUtils.join("\n", ConsoleLogUtil.getLines()));
    }
}
