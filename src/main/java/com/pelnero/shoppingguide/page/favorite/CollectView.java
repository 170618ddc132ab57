/*
 * View contract for the favorites page. It hands the presenter the host Activity and every widget
 * it toggles: the manage bar with its all and invalid checkboxes and counts, the delete button,
 * the goods list with pull-to-refresh, and the loading, error and not-logged-in panels. The
 * presenter calls these getters on each event rather than caching the widgets, and it treats a
 * null loading panel as a page that is gone.
 */
package com.pelnero.shoppingguide.page.favorite;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * 说明：IndexCollectFragment中View的抽象，Presenter经由它操作页面
 */
public interface CollectView {
    Activity getHostActivity();

    LinearLayout getLinearCollectManage();

    LinearLayout getLinearInvalidBase();

    TextView getTvCollectInvalidBracket1();

    TextView getTvCollectInvalidBracket2();

    LinearLayout getLinearAllBase();

    LinearLayout getLinearAllCbx();

    TextView getTvCollectAllBracket1();

    TextView getTvCollectAllBracket2();

    LinearLayout getLinearCollectDelete();

    RecyclerView getRecyclerGoodsList();

    SwipeToLoadLayout getSwipeToLoadLayout();

    LinearLayout getLinearErrorReload();

    Button getBtnErrorReload();

    LinearLayout getLinearLoading();

    TextView getTvLoadingMessage();

    LinearLayout getLinearNotLogin();

    TextView getTvCollectManage();

    LinearLayout getLinearInvalidCbx();

    CheckBox getCheckboxCollectInvalid();

    TextView getTvCollectInvalidRemind();

    TextView getTvCollectInvalidNum();

    CheckBox getCheckboxCollectAll();

    TextView getTvCollectAllRemind();

    TextView getTvCollectAllNum();
}
