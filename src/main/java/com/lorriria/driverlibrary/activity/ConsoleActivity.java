/*
 * Shows the captured log lines in a scrollable text view built in code, with no layout file. open
 * starts it for a result, so the caller's onActivityResult runs with requestCode when it closes.
 * The text is a snapshot taken in onCreate and does not update while the screen is open.
 */
package com.lorriria.driverlibrary.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorriria.driverlibrary.util.ConsoleLogUtil;

/**
 * Debug console: lists the ConsoleLogUtil buffer.
 */
public class ConsoleActivity extends Activity {

    public static void open(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ConsoleActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView logTv = new TextView(this);
        // Each buffered line becomes one line of the view, joined by newlines.
        logTv.setText(TextUtils.join("\n", ConsoleLogUtil.getLines()));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(logTv);
        setContentView(scrollView);
    }
}
