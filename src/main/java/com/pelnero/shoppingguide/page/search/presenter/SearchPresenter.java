/*
 * Contract for a search page's presenter: set up the view, then run searches on a
 * Goods_Search_Hot_New word, with a separate entry for typed input.
 */
package com.pelnero.shoppingguide.page.search.presenter;

import com.pelnero.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * 说明：全网搜索页面Presenter
 */
public interface SearchPresenter {
    void initView();

    void searchFromInput(Goods_Search_Hot_New searchWord);

    void search(Goods_Search_Hot_New searchWord);
}
