/*
 * Remembers a single last-prompted keyword under one key in the "search_keyword" preferences file;
 * before any save it reads as the empty string.
 */
package com.pelnero.shoppingguide.cache.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnero.shoppingguide.app.GuideApplication;

/**
 * 说明：上次提示过的搜索关键词
 */
public class SearchKeywordCache {
    private static final String KEY_LAST_KEYWORD = "last_keyword";

    private static SharedPreferences prefs() {
        return GuideApplication.getContext().getSharedPreferences("search_keyword", Context.MODE_PRIVATE);
    }

    public static String getLastKeyword() {
        return prefs().getString(KEY_LAST_KEYWORD, "");
    }

    public static void setLastKeyword(String keyword) {
        // apply writes to disk in the background, but getLastKeyword in the same process already
        // sees the new value.
        prefs().edit().putString(KEY_LAST_KEYWORD, keyword).apply();
    }
}
