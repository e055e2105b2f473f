/*
 * Shows a text formatted with the count passed to open, and an OK button that finishes the screen.
 * open stores the count as an intent extra and onCreate reads it back. The layout is built in
 * code, with no layout resource.
 */
package com.lorriria.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorriria.sdk.R;

/**
 * Anti-addiction reminder with the count it was opened with; OK closes it.
 */
public class ModoAntiAddictionActivity extends ModoBasicActivity {
    private static final String COUNT = "count";

    public static void open(Context context, int count) {
        Intent intent = new Intent(context, ModoAntiAddictionActivity.class);
        intent.putExtra(COUNT, count);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tip = new TextView(this);
        // If the screen is started without the extra, the count is 0. With count 3, the string's
        // placeholder is filled with 3.
        tip.setText(getString(R.string.modo_anti_addiction, getIntent().getIntExtra(COUNT, 0)));
        Button ok = new Button(this);
        ok.setText(R.string.modo_anti_addiction_ok);
        // Only finishes; this screen reports nothing back.
        ok.setOnClickListener(v -> finish());
        root.addView(tip);
        root.addView(ok);
        setContentView(root);
    }
}
