/*
 * Lists the views and hosts that IndexNinePresenterImpl reaches through the page: the loading and
 * error layouts with the reload button, the swipe-refresh layout, the tab layout and pager, the
 * navigation grid, the activity and the child fragment manager.
 */
package com.pelnero.shoppingguide.page.index.nine;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.pelnero.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 说明：IndexNineNewFragment中View的抽象，Presenter经由它操作页面
 */
public interface IndexNineView {
    RecyclerView getRecyclerNavigation();

    CustomTabLayout getTabLayout();

    ViewPager getViewPager();

    LinearLayout getLinearErrorReload();

    Activity getCurrentActivity();

    FragmentManager getChildManager();

    SwipeToLoadLayout getSwipeToLoadLayout();

    FrameLayout getIndicatorBase();

    LinearLayout getLinearLoading();

    Button getBtnErrorReload();
}
