/*
 * Keeps search keywords as one newline-joined string in the "search_history" preferences file,
 * newest first and each once. add reads, reorders and writes back the whole list, and clear
 * removes the key.
 */
package com.pelnero.shoppingguide.cache.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelnero.shoppingguide.app.GuideApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 说明：搜索历史：新的在前，不重复
 */
public class SearchHistoryCache {
    private static final String KEY_HISTORY = "history";
    private static final String SEPARATOR = "\n";

    private static SharedPreferences prefs() {
        return GuideApplication.getContext().getSharedPreferences("search_history", Context.MODE_PRIVATE);
    }

    public static List<String> getAll() {
        String saved = prefs().getString(KEY_HISTORY, "");
        // An empty saved string gives an empty list rather than a list holding "", and the
        // ArrayList copy lets add change it.
        return saved.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(saved.split(SEPARATOR)));
    }

    public static void add(String keyword) {
        List<String> history = getAll();
        // Removing before inserting at 0 moves a repeat to the front: [b, a, c] plus a gives [a,
        // b, c].
        history.remove(keyword);
        history.add(0, keyword);
        prefs().edit().putString(KEY_HISTORY, TextUtils.join(SEPARATOR, history)).apply();
    }

    public static void clear() {
        prefs().edit().remove(KEY_HISTORY).apply();
    }
}
