package com.pelnero.shoppingguide.page.search.presenter;

import com.pelnero.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelnero.shoppingguide.page.search.AllSearchView;

/**
 * 说明：全网搜索页面Presenter实现
 */
public class AllSearchPresenter implements SearchPresenter {
    private final AllSearchView view;

    public AllSearchPresenter(AllSearchView view) {
        this.view = view;
    }

    @Override
    public void initView() {
    }

    @Override
    public void searchFromInput(Goods_Search_Hot_New searchWord) {
    }

    @Override
    public void search(Goods_Search_Hot_New searchWord) {
    }
}
