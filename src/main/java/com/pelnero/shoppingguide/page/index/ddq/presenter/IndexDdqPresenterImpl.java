package com.pelnero.shoppingguide.page.index.ddq.presenter;

import com.pelnero.shoppingguide.page.index.ddq.IndexDdqView;

/**
 * 说明：咚咚抢页面Presenter实现
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private final IndexDdqView view;

    public IndexDdqPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
    }
}
