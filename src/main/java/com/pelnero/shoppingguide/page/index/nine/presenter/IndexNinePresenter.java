/*
 * Presenter contract for the nine page: a typed load and a refresh.
 */
package com.pelnero.shoppingguide.page.index.nine.presenter;

/**
 * 说明：9块9页面Presenter
 */
public interface IndexNinePresenter {
    void loadData(int loadType);

    void refreshData();
}
