/*
 * Converts dp to px and back using the display density.
 */
package com.lorriria.driverlibrary.util;

import android.content.Context;

public class DipUtils {

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds the result: 10 dp at density 2.75 gives 27.5 + 0.5,
        // which becomes 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
