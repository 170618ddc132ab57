/*
 * Views AllSearchPresenter needs: the host activity, the search input with its right-side icon,
 * and the back layout and keyword text.
 */
package com.pelnero.shoppingguide.page.search;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pelnero.shoppingguide.ui.widget.CleanableEditText;

/**
 * 说明：AllSearchFragment中View的抽象，Presenter经由它操作页面
 */
public interface AllSearchView {
    Activity getHostActivity();

    CleanableEditText getSearchEditText();

    LinearLayout getSearchTvBackLayout();

    TextView getSearchKeywordView();

    LinearLayout getRightIconLayout();
}
