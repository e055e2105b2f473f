/*
 * Two static entry points with no shared state: rateNow fires a VIEW intent at a market URI built
 * from this app's own package name, and open forwards its arguments unchanged to
 * ModoReactEvaluationActivity.
 */
package com.lorriria.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorriria.sdk.bean.EvaluateBean;

/**
 * Rating: the store page of this app, or the RN evaluation screen.
 */
public class ScoreActivity {

    public static void rateNow(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(intent);
    }

    public static void open(Context context, EvaluateBean bean, String game) {
        ModoReactEvaluationActivity.open(context, bean, game);
    }
}
