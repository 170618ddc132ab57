package com.pelnero.shoppingguide.page.index.personal.presenter;

import com.pelnero.shoppingguide.page.index.personal.IndexPersonalView;

/**
 * 说明：我的页面Presenter实现
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {
    private final IndexPersonalView view;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void openPage(int pageType) {
    }

    @Override
    public void openTradePage(int pageType) {
    }

    @Override
    public void share() {
    }

    @Override
    public void updateOld() {
    }

    @Override
    public void updatePro() {
    }
}
