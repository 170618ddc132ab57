package com.pelnero.shoppingguide.page.favorite.presenter;

import com.pelnero.shoppingguide.page.favorite.CollectView;

/**
 * 说明：收藏页面Presenter实现
 */
public class CollectPresenterImpl implements CollectPresenter {
    private final CollectView view;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
    }

    @Override
    public void loadData(int loadType) {
    }
}
