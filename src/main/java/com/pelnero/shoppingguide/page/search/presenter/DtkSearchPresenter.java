/*
 * Local search contract: view setup, hot and category loading, history refresh and search by word.
 */
package com.pelnero.shoppingguide.page.search.presenter;

import com.pelnero.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * 说明：本站搜索页面Presenter
 */
public interface DtkSearchPresenter {
    void initView();

    void loadData();

    void refreshData();

    void search(Goods_Search_Hot_New searchWord);
}
