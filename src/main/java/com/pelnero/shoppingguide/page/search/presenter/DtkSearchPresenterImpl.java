package com.pelnero.shoppingguide.page.search.presenter;

import com.pelnero.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelnero.shoppingguide.page.search.DtkSearchView;

/**
 * 说明：本站搜索页面Presenter实现
 */
public class DtkSearchPresenterImpl implements DtkSearchPresenter {
    private final DtkSearchView view;

    public DtkSearchPresenterImpl(DtkSearchView view) {
        this.view = view;
    }

    @Override
    public void initView() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void refreshData() {
    }

    @Override
    public void search(Goods_Search_Hot_New searchWord) {
    }
}
