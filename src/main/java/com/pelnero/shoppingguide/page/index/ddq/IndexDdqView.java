/*
 * View contract for the IndexDdqNewFragment page. It gives the presenter the host Activity, a
 * FragmentManager, the HackyViewPager with its RecyclerIndicatorView, the tab background layout,
 * and the loading and error-retry panels to toggle.
 */
package com.pelnero.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.pelnero.shoppingguide.ui.widget.HackyViewPager;
import com.pelnero.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * 说明：IndexDdqNewFragment中View的抽象，Presenter经由它操作页面
 */
public interface IndexDdqView {
    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();

    RelativeLayout getTabBacLayout();

    HackyViewPager getViewPager();

    Activity getHostActivity();

    FragmentManager getFragmentManagerCompat();

    RecyclerIndicatorView getRecyclerIndicator();

    LinearLayout getLoadingLayout();
}
