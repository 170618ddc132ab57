/*
 * Keeps the signed-in user's phone in private shared preferences, and being logged in means that
 * entry exists. Saving and logout use apply, which writes to disk asynchronously while reads made
 * right after already see the change.
 */
package com.pelnero.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 说明：登录状态，保存在本地的登录用户
 */
public class LoginChecker {
    private static final String KEY_USER = "user_phone";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("user_login", Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        return getUserPhone(context) != null;
    }

    public static String getUserPhone(Context context) {
        return prefs(context).getString(KEY_USER, null);
    }

    public static void saveLogin(Context context, String phone) {
        prefs(context).edit().putString(KEY_USER, phone).apply();
    }

    public static void logout(Context context) {
        prefs(context).edit().remove(KEY_USER).apply();
    }
}
