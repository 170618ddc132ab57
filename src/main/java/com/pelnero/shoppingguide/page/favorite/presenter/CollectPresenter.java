/*
 * init wires the favorites page once; loadData then fetches the list.
 */
package com.pelnero.shoppingguide.page.favorite.presenter;

/**
 * 说明：收藏页面Presenter
 */
public interface CollectPresenter {
    void init();

    void loadData(int loadType);
}
