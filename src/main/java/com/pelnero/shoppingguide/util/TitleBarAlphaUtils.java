/*
 * Fades a title bar's background in over the first 120dp of vertical scroll, clamped between fully
 * clear and fully opaque.
 */
package com.pelnero.shoppingguide.util;

import android.content.Context;
import android.view.View;

import com.pelnero.shoppingguide.util.common.DensityUtil;

/**
 * 说明：标题栏随滚动渐显
 */
public class TitleBarAlphaUtils {
    private static final double FADE_DISTANCE_DP = 120;

    public static void updateTitleAlpha(Context context, int t, int oldT, View titleBar) {
        // Example: a scroll of 60dp gives 0.5, which becomes alpha 127.
        float alpha = Math.min(1f, Math.max(0f, t / (float) DensityUtil.dp2px(FADE_DISTANCE_DP)));
        if (titleBar.getBackground() != null) {
            // mutate keeps the alpha change off other views that share the drawable.
            titleBar.getBackground().mutate().setAlpha((int) (alpha * 255));
        }
    }
}
