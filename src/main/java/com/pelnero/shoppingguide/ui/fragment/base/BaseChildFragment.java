/*
 * Base for tab pages held in a pager. It builds the presenter in onCreate, has the subclass
 * inflate rootView, binds views to it, and calls lazyLoad each time the page becomes visible.
 * Visibility arrives only through setUserVisibleHint. isPrepared marks the span from view creation
 * to view destruction, so a subclass can tell whether a visible page has views to fill.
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
 * 说明：首页各tab页面的基类：创建Presenter，加载布局并绑定，按可见状态懒加载
 */
public abstract class BaseChildFragment extends Fragment {
    /**
     * Static, so one value is shared by every instance; each onAttach overwrites it with its own
     * host.
     */
    protected static Activity hostActivity;
    protected View rootView;
    /**
     * Set before onVisible runs and cleared after onInvisible, so onInvisible still sees that the
     * page was shown.
     */
    protected boolean isVisibleToUser;
    protected boolean isPrepared;
    protected boolean pageStatStarted;

    public abstract void initPresenter();

    /**
     * Must assign rootView, because onCreateView binds and returns it right after.
     */
    protected abstract void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initViews();

    protected abstract void lazyLoad();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createContentView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initViews();
        isPrepared = true;
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible) {
            isVisibleToUser = true;
            onVisible();
            pageStatStarted = true;
            lazyLoad();
        } else {
            onInvisible();
            isVisibleToUser = false;
            pageStatStarted = false;
        }
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
    }
}
