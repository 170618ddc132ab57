/*
 * Personal page contract: setup, version and user loading, links, sharing and two update
 * downloads.
 */
package com.pelnero.shoppingguide.page.index.personal.presenter;

/**
 * 说明：我的页面Presenter
 */
public interface IndexPersonalPresenter {
    void init();

    void loadData();

    void refresh();

    void openPage(int pageType);

    void openTradePage(int pageType);

    void share();

    void updateOld();

    void updatePro();
}
