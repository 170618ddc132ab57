/*
 * Exposes the parts of the home fragment's view tree: the category grid, float ad views, search
 * keyword text, cut-line indicator, pager, tab layout, error and close layouts, plus the host
 * Activity and a child FragmentManager. IndexHomeFragment implements it, so code holding only this
 * interface can reach those views.
 */
package com.pelnero.shoppingguide.page.index.home;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnero.shoppingguide.ui.widget.DragFloatView;
import com.pelnero.shoppingguide.ui.widget.HackyViewPager;
import com.pelnero.shoppingguide.ui.widget.MyGridView;
import com.pelnero.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * 说明：IndexHomeFragment中View的抽象
 */

public interface IndexHomeViews {

    public MyGridView getTodayGridView();

    public ImageView getFloatImageView();

    public DragFloatView getDragFloatView();

    public TextView getSearchKeywordView();

    public View getCutLineIndicatorView();

    public Activity getHostActivity();

    /**
     * IndexHomeFragment returns getChildFragmentManager() here.
     */
    public FragmentManager getChildManager();

    /**
     * In IndexHomeFragment this is the static pager, which is null after onDestroyView.
     */
    public HackyViewPager getViewPager();

    /**
     * In IndexHomeFragment this is set in initViews and cleared in onDestroyView, so it is null
     * outside that span.
     */
    public CustomTabLayout getTabLayout();

    public LinearLayout getErrorReloadLayout();

    public LinearLayout getFloatCloseLayout();

}
