/*
 * Declares what a goods-list host must hand over: the swipe-to-load layout, recycler view and grid
 * layout manager, the title, search, sort, order-by, retry, empty and footer views, the keyword in
 * use and the hosting Activity. It only declares getters and has no state of its own.
 */
package com.pelnero.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelnero.shoppingguide.ui.widget.GoodsListOrderByView;
import com.pelnero.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * 说明：商品列表 宿主接口
 */

public interface HomeListHost {

    public SwipeToLoadLayout getSwipeLayout();

    public BetterRecyclerView getRecyclerView();

    public GridLayoutManager getGridLayoutManager();

    /**
     * 获取关键词
     */
    public String getCurrentKeyword();

    public RelativeLayout getSearchBarLayout();

    public LinearLayout getTitleLayout();

    public TextView getSearchTextView();

    public TextView getFootTextView();

    public LinearLayout getTodayLayout();

    public LinearLayout getSortLayout();

    public LinearLayout getSortTabLayout();

    public GoodsListOrderByView getOrderByView();

    public Button getRetryButton();

    public View getEmptyView();

    public Activity getHostActivity();
}
