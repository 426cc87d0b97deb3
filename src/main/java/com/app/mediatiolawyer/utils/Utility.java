/*
 * Converts dp to pixels; for example, 10 dp at density 2.75 gives 27.5, plus 0.5 is 28.
 */
package com.app.mediatiolawyer.utils;

import android.content.Context;

public class Utility {

    /**
     * dp 转 px，四舍五入
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
