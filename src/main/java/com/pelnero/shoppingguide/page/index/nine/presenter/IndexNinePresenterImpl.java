package com.pelnero.shoppingguide.page.index.nine.presenter;

import com.pelnero.shoppingguide.page.index.nine.IndexNineView;

/**
 * 说明：9块9页面Presenter实现
 */
public class IndexNinePresenterImpl implements IndexNinePresenter {
    private final IndexNineView view;

    public IndexNinePresenterImpl(IndexNineView view) {
        this.view = view;
    }

    @Override
    public void loadData(int loadType) {
    }

    @Override
    public void refreshData() {
    }
}
