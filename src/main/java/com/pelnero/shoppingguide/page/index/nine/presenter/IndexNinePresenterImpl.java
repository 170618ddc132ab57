/*
 * Loads the category list and uses it three ways: as pager pages of nine-filtered goods, as tab
 * titles, and as a four-column navigation grid that switches the pager. loadData decides from its
 * type whether to show the loading layout. Both outcomes end through endLoading, which also stops
 * the swipe-refresh spinner. On failure, the reload button is wired to a LOAD_FIRST load.
 */
package com.pelnero.shoppingguide.page.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.pelnero.shoppingguide.model.db.Today_Classify;
import com.pelnero.shoppingguide.network.ApiClient;
import com.pelnero.shoppingguide.page.goods.GoodsListFragment;
import com.pelnero.shoppingguide.page.index.nine.IndexNineView;
import com.pelnero.shoppingguide.ui.widget.recycler.LabelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：9块9页面Presenter实现：栏目导航、选项卡，每个栏目一页9块9商品
 */
public class IndexNinePresenterImpl implements IndexNinePresenter {
    /**
     * 首次加载，显示加载中
     */
    public static final int LOAD_FIRST = 70002;
    private final IndexNineView view;

    public IndexNinePresenterImpl(IndexNineView view) {
        this.view = view;
    }

    @Override
    public void loadData(final int loadType) {
        // Only LOAD_FIRST resets the loading and error layouts. Any other value, such as the one
        // refreshData passes, leaves them as they are, and only the callbacks change them.
        if (loadType == LOAD_FIRST) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
            view.getLinearErrorReload().setVisibility(View.GONE);
        }
        ApiClient.get("categories", new TypeToken<List<Today_Classify>>() {
        }.getType(), new ApiClient.Callback<List<Today_Classify>>() {
            @Override
            public void onSuccess(final List<Today_Classify> categories) {
                // With no loading layout left in the view, the response is ignored.
                if (view.getLinearLoading() == null) {
                    return;
                }
                endLoading();
                view.getLinearErrorReload().setVisibility(View.GONE);
                final List<String> names = new ArrayList<>();
                for (Today_Classify classify : categories) {
                    names.add(classify.getName());
                }
                // Setting a new adapter returns the pager to its first page, so the page being
                // shown is read first and restored afterwards. This keeps the user's place across
                // a refresh.
                int shown = view.getViewPager().getCurrentItem();
                view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getChildManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // Page 0 carries no category filter; page 3 with cid 12 loads
                        // goods?nine=1&cid=12.
                        String cid = position == 0 ? "" : "&cid=" + categories.get(position).getCid();
                        return GoodsListFragment.newInstance("goods?nine=1" + cid, GoodsListFragment.FLOAT_NINE);
                    }

                    @Override
                    public int getCount() {
                        return categories.size();
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return names.get(position);
                    }
                });
                view.getViewPager().setCurrentItem(shown, false);
                view.getTabLayout().setViewPager(view.getViewPager());
                view.getRecyclerNavigation().setLayoutManager(new GridLayoutManager(view.getCurrentActivity(), 4));
                // LabelAdapter gets the same names list and the pager, so grid entries line up
                // with pages by index.
                view.getRecyclerNavigation().setAdapter(new LabelAdapter(names, view.getViewPager()));
            }

            @Override
            public void onFailure(String message) {
                if (view.getLinearLoading() == null) {
                    return;
                }
                endLoading();
                view.getLinearErrorReload().setVisibility(View.VISIBLE);
                view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData(LOAD_FIRST);
                    }
                });
            }
        });
    }

    private void endLoading() {
        view.getLinearLoading().setVisibility(View.GONE);
        // Stopping the refresh here covers both the pull-to-refresh path and the first load.
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    @Override
    public void refreshData() {
        loadData(70001);
    }
}
