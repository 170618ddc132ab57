package com.pelnero.shoppingguide.page.index.home.controller;

import com.pelnero.shoppingguide.model.db.Today_Classify;
import com.pelnero.shoppingguide.page.index.home.IndexHomeViews;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：首页栏目、弹窗、悬浮广告的控制器
 */
public class HomeTabController {
    public static List<Today_Classify> todayClassifyList = new ArrayList<>();
    private final IndexHomeViews views;

    public HomeTabController(IndexHomeViews views) {
        this.views = views;
    }

    public void initTabs() {
    }

    public void bindTabData() {
    }

    public void initErrorView() {
    }

    public void initFloatAd() {
    }

    public void loadTodayGrid() {
    }

    public void toSearch() {
    }
}
