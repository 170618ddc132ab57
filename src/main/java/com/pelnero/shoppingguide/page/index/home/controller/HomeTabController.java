/*
 * Drives the home screen's category tabs, the error-reload panel and a draggable floating ad, all
 * through the IndexHomeViews handed in. initTabs fetches the categories into the static
 * todayClassifyList; bindTabData then builds one goods page per entry, and
 * IndexHomeFragment.selectCurrentCategory runs after that. loadTodayGrid reads the same list, so
 * it has nothing to show until that fetch succeeds. initErrorView and initFloatAd each start with
 * their view hidden. Only a failed category load, or an ad that has a link, makes those views
 * visible.
 */
package com.pelnero.shoppingguide.page.index.home.controller;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app1171761.R;
import com.google.gson.reflect.TypeToken;
import com.pelnero.shoppingguide.model.db.Today_Classify;
import com.pelnero.shoppingguide.network.ApiClient;
import com.pelnero.shoppingguide.page.goods.GoodsListFragment;
import com.pelnero.shoppingguide.page.index.home.IndexHomeFragment;
import com.pelnero.shoppingguide.page.index.home.IndexHomeViews;
import com.pelnero.shoppingguide.page.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：首页栏目、弹窗、悬浮广告的控制器
 */
public class HomeTabController {
    /**
     * Static, so every controller and later caller sees the last successful category list. It
     * starts empty rather than null, which lets bindTabData and loadTodayGrid run before any load.
     */
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    private final IndexHomeViews views;

    public HomeTabController(IndexHomeViews views) {
        this.views = views;
    }

    /**
     * 加载栏目，成功后绑定选项卡与页面，失败显示重新加载
     */
    public void initTabs() {
        ApiClient.get("categories", new TypeToken<List<Today_Classify>>() {
        }.getType(), new ApiClient.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(List<Today_Classify> data) {
                // The list is stored before binding because bindTabData reads the static field,
                // not the callback argument.
                todayClassifyList = data;
                bindTabData();
                IndexHomeFragment.selectCurrentCategory();
            }

            @Override
            public void onFailure(String message) {
                if (views.getErrorReloadLayout() != null) {
                    views.getErrorReloadLayout().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 第0页为精选，其余每个栏目一页
     */
    public void bindTabData() {
        final List<Today_Classify> list = todayClassifyList;
        // An empty list leaves the pager untouched, so a pager with zero pages is never built.
        if (list.isEmpty() || views.getTabLayout() == null) {
            return;
        }
        views.getViewPager().setAdapter(new FragmentPagerAdapter(views.getChildManager()) {
            @Override
            public Fragment getItem(int position) {
                // Page 0 always loads the pick path and ignores its entry's cid, though its tab
                // still shows that entry's name. Page 2 with cid 7 loads goods?cid=7.
                String path = position == 0 ? "pick" : "goods?cid=" + list.get(position).getCid();
                return GoodsListFragment.newInstance(path, GoodsListFragment.FLOAT_HOME);
            }

            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return list.get(position).getName();
            }
        });
        views.getTabLayout().setViewPager(views.getViewPager());
    }

    public void initErrorView() {
        // The panel starts hidden; its reload button hands back to IndexHomeFragment.reloadData
        // rather than calling initTabs directly.
        views.getErrorReloadLayout().setVisibility(View.GONE);
        views.getErrorReloadLayout().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndexHomeFragment.reloadData();
            }
        });
    }

    public void initFloatAd() {
        views.getDragFloatView().setVisibility(View.GONE);
        ApiClient.get("float_ad", FloatAd.class, new ApiClient.Callback<FloatAd>() {
            @Override
            public void onSuccess(final FloatAd ad) {
                // The ad stays hidden when the response has no link or the float view is gone; a
                // failed request also leaves it hidden.
                if (ad == null || ad.link == null || views.getDragFloatView() == null) {
                    return;
                }
                views.getFloatImageView().setImageResource(R.drawable.ic_float_ad);
                views.getFloatImageView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        views.getHostActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.link)));
                    }
                });
                views.getFloatCloseLayout().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        views.getDragFloatView().setVisibility(View.GONE);
                    }
                });
                // The listeners are set before the view is shown, so the image and the close
                // button work as soon as it appears.
                views.getDragFloatView().setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String message) {
            }
        });
    }

    /**
     * 栏目名按页面顺序填入弹窗
     */
    public void loadTodayGrid() {
        List<String> names = new ArrayList<>();
        for (Today_Classify classify : todayClassifyList) {
            names.add(classify.getName());
        }
        views.getTodayGridView().setAdapter(new ArrayAdapter<>(views.getHostActivity(), android.R.layout.simple_list_item_1, names));
    }

    public void toSearch() {
        views.getHostActivity().startActivity(new Intent(views.getHostActivity(), SearchActivity.class));
    }

    static class FloatAd {
        String link;
    }
}
