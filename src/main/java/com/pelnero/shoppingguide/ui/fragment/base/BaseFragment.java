/*
 * Base for pages placed directly in an Activity. It creates the presenter, has the subclass
 * inflate contentView, binds it and adds listeners. visibleToUser starts true and is refreshed
 * from the visible hint at view creation, so a page outside any pager counts as shown. statStarted
 * copies visibleToUser on each resume and is cleared when the page is hidden.
 */
package com.pelnero.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 说明：搜索页面的基类。直接放在Activity中的页面视为可见
 */
public abstract class BaseFragment extends Fragment {
    protected Activity activity;
    protected View contentView;
    protected boolean visibleToUser = true;
    protected boolean viewCreated;
    protected boolean statStarted;

    public abstract void initPresenter();

    /**
     * Must assign contentView, which ButterKnife binds right after.
     */
    protected abstract void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initListeners();

    protected abstract void loadIfReady();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        visibleToUser = getUserVisibleHint();
        inflateContentView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, contentView);
        initListeners();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        statStarted = visibleToUser;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        visibleToUser = visible;
        if (visible) {
            // Runs on every visible hint, including one that arrives before onCreateView while
            // contentView is still null.
            loadIfReady();
        } else {
            // The hook runs before statStarted is cleared, so it still sees the earlier state.
            onInvisible();
            statStarted = false;
        }
    }

    protected void onInvisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
    }
}
