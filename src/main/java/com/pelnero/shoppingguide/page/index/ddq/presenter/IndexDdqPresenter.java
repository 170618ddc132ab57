/*
 * Presenter contract for the rounds page: a single load.
 */
package com.pelnero.shoppingguide.page.index.ddq.presenter;

/**
 * 说明：咚咚抢页面Presenter
 */
public interface IndexDdqPresenter {
    void loadData();
}
