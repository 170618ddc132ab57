/*
 * Loads the day's rounds and turns them into a pager with one goods list per round and a labelled
 * indicator. loadData shows the loading layout and hides the error layout, then asks ApiClient for
 * the rounds. Success builds the pager adapter and labels, then jumps to the round the server
 * flags as current. Failure swaps in the error layout, whose button calls loadData again, so a
 * retry repeats the whole sequence.
 */
package com.pelnero.shoppingguide.page.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.pelnero.shoppingguide.network.ApiClient;
import com.pelnero.shoppingguide.page.goods.GoodsListFragment;
import com.pelnero.shoppingguide.page.index.ddq.IndexDdqView;
import com.pelnero.shoppingguide.page.index.ddq.bean.DdqRound;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：咚咚抢页面Presenter实现：加载当天场次，每场一页商品
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private final IndexDdqView view;

    public IndexDdqPresenterImpl(IndexDdqView view) {
        this.view = view;
    }

    @Override
    public void loadData() {
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        ApiClient.get("rounds", new TypeToken<List<DdqRound>>() {
        }.getType(), new ApiClient.Callback<List<DdqRound>>() {
            @Override
            public void onSuccess(final List<DdqRound> rounds) {
                // When the view no longer returns a loading layout, the response is dropped
                // without touching any view.
                if (view.getLoadingLayout() == null) {
                    return;
                }
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getTabBacLayout().setVisibility(View.VISIBLE);
                view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getFragmentManagerCompat()) {
                    @Override
                    public Fragment getItem(int position) {
                        // Each page lists goods for one round; for example, a round numbered 3
                        // gives the path goods?round=3.
                        return GoodsListFragment.newInstance("goods?round=" + rounds.get(position).getRound(), GoodsListFragment.FLOAT_DDQ);
                    }

                    @Override
                    public int getCount() {
                        return rounds.size();
                    }
                });
                List<String> labels = new ArrayList<>();
                // current ends as the index of the last round flagged current, because it is taken
                // from labels.size() before that round's label is added. With no flagged round it
                // stays 0; for example, flags false, true, false give 1.
                int current = 0;
                for (DdqRound round : rounds) {
                    if (round.isCurrent()) {
                        current = labels.size();
                    }
                    labels.add(round.getTime() + "\n" + round.getState());
                }
                // false jumps without animation, and the pager is positioned before the indicator
                // is bound to it.
                view.getViewPager().setCurrentItem(current, false);
                view.getRecyclerIndicator().setViewPager(view.getViewPager(), labels);
            }

            @Override
            public void onFailure(String message) {
                if (view.getLoadingLayout() == null) {
                    return;
                }
                view.getLoadingLayout().setVisibility(View.GONE);
                view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
        });
    }
}
