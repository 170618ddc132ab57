/*
 * Declares the views a goods-list host exposes: swipe layout, recycler and grid manager, header,
 * filter, text and container views, a placeholder and the hosting Activity. It also declares one
 * call that asks the host to reload.
 */
package com.pelnero.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 说明：商品列表的宿主接口
 */

public interface HomeRecyclerHost {

    public SwipeToLoadLayout getSwipeLayout();

    public RecyclerView getRecyclerView();

    public GridLayoutManager getGridLayoutManager();

    public RelativeLayout getHeaderLayout();

    public LinearLayout getFilterLayout();

    public TextView getTopTextView();

    public TextView getBottomTextView();

    public LinearLayout getContainerLayout();

    public View getPlaceholderView();

    /**
     * Unlike the getters, this asks the host to act. What it reloads is left to the implementer.
     */
    public void refreshData();


    public Activity getHostActivity();
}
