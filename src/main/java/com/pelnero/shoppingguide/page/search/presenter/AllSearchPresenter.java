/*
 * Searches all goods for the typed word, reusing DtkSearchPresenterImpl's input listener, word
 * builder and openResults. Unlike the local page, it passes couponOnly false, so the results path
 * carries no coupon filter.
 */
package com.pelnero.shoppingguide.page.search.presenter;

import com.pelnero.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelnero.shoppingguide.page.search.AllSearchView;
import com.pelnero.shoppingguide.util.system.InputMethodUtil;

/**
 * 说明：全网搜索页面Presenter实现：输入的词搜索全部商品
 */
public class AllSearchPresenter implements SearchPresenter {
    private final AllSearchView view;

    public AllSearchPresenter(AllSearchView view) {
        this.view = view;
    }

    @Override
    public void initView() {
        DtkSearchPresenterImpl.listenForInput(view.getSearchEditText(), view.getRightIconLayout(), new Runnable() {
            @Override
            public void run() {
                searchFromInput(DtkSearchPresenterImpl.word(view.getSearchEditText().getText().toString()));
            }
        });
    }

    @Override
    public void searchFromInput(Goods_Search_Hot_New searchWord) {
        // The keyboard is hidden only for typed searches; search itself just opens the results.
        InputMethodUtil.hideSoftInput(view.getSearchEditText(), 0);
        search(searchWord);
    }

    @Override
    public void search(Goods_Search_Hot_New searchWord) {
        DtkSearchPresenterImpl.openResults(view.getHostActivity(), searchWord, false);
    }
}
