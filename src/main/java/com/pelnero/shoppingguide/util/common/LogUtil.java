/*
 * Writes debug and error messages to the Android log under one shared tag.
 */
package com.pelnero.shoppingguide.util.common;

import android.util.Log;

/**
 * 说明：日志工具
 */
public class LogUtil {
    private static final String TAG = "ShoppingGuide";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
