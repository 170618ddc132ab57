/*
 * Converts dp to whole pixels using the system density, rounding half up; at density 1.5, 10dp
 * gives 15.
 */
package com.pelnero.shoppingguide.util.common;

import android.content.res.Resources;

/**
 * 说明：尺寸换算
 */
public class DensityUtil {
    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }
}
