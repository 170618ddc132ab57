/*
 * Persists opened goods as one JSON array in the "footprint" preferences file. add rewrites the
 * whole array with the new item first and drops any earlier entry with the same id, and getAll
 * parses the array back.
 */
package com.pelnero.shoppingguide.cache.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnero.shoppingguide.app.GuideApplication;
import com.pelnero.shoppingguide.model.NormGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：足迹：打开过的商品，新的在前，不重复
 */
public class FootprintCache {
    private static final String KEY_GOODS = "goods";
    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs() {
        return GuideApplication.getContext().getSharedPreferences("footprint", Context.MODE_PRIVATE);
    }

    public static List<NormGoodsBean> getAll() {
        // With nothing saved, the default "[]" parses to an empty list, so first use yields a list
        // rather than an error.
        List<NormGoodsBean> list = GSON.fromJson(prefs().getString(KEY_GOODS, "[]"),
                new TypeToken<List<NormGoodsBean>>() {
                }.getType());
        return list;
    }

    public static void add(NormGoodsBean goods) {
        List<NormGoodsBean> list = new ArrayList<>();
        list.add(goods);
        // Example: stored [B, A, C] plus A gives [A, B, C]; the id comparison keeps each id only
        // once.
        for (NormGoodsBean old : getAll()) {
            if (!old.getId().equals(goods.getId())) {
                list.add(old);
            }
        }
        prefs().edit().putString(KEY_GOODS, GSON.toJson(list)).apply();
    }
}
