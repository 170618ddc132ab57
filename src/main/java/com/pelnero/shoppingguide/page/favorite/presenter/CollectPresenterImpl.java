/*
 * Drives the favorites page through CollectView: init sets up the list, the adapter and the click
 * handlers once, and loadData fetches the logged-in user's favorites by phone. Manage mode shows
 * the all/invalid bar and the delete button and makes adapter rows checkable. Delete posts the
 * checked ids and shows the list the server returns. Loading and deleting both end in the shared
 * Loaded callback, which updates the panels, the adapter and the counts.
 */
package com.pelnero.shoppingguide.page.favorite.presenter;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1171761.R;
import com.google.gson.reflect.TypeToken;
import com.pelnero.shoppingguide.model.NormGoodsBean;
import com.pelnero.shoppingguide.network.ApiClient;
import com.pelnero.shoppingguide.page.favorite.CollectView;
import com.pelnero.shoppingguide.page.goods.GoodsListAdapter;
import com.pelnero.shoppingguide.page.goods.GoodsListFragment;
import com.pelnero.shoppingguide.page.personal.login.UserLoginActivity;
import com.pelnero.shoppingguide.util.common.LoginChecker;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 说明：收藏页面Presenter实现：登录用户的收藏列表，管理模式下勾选删除
 */
public class CollectPresenterImpl implements CollectPresenter, GoodsListAdapter.OnGoodsClickListener {
    /**
     * Built once; the anonymous TypeToken subclass captures the generic List type that Gson needs
     * at runtime.
     */
    private static final Type GOODS_LIST = new TypeToken<List<NormGoodsBean>>() {
    }.getType();
    private final CollectView view;
    private GoodsListAdapter adapter;
    private boolean manageMode;

    public CollectPresenterImpl(CollectView view) {
        this.view = view;
    }

    @Override
    public void init() {
        // init must run before loadData or any manage click, because Loaded and setManageMode both
        // use adapter.
        adapter = new GoodsListAdapter(this);
        final RecyclerView list = view.getRecyclerGoodsList();
        list.setLayoutManager(new LinearLayoutManager(view.getHostActivity()));
        list.setAdapter(adapter);
        // The float button is found under the parent of the refresh layout, and the static
        // GoodsListFragment helper shows it once the first screen is scrolled past; null means no
        // extra action on back-to-top.
        final RelativeLayout floatBtn = (RelativeLayout) ((View) view.getSwipeToLoadLayout().getParent()).findViewById(R.id.relative_float_btn);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                GoodsListFragment.updateFloatButton(list, floatBtn, list.getScrollState(), null);
            }
        });
        view.getLinearNotLogin().findViewById(R.id.btn_to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getHostActivity().startActivity(new Intent(view.getHostActivity(), UserLoginActivity.class));
            }
        });
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry uses the first-load type, so the loading panel shows again and the error
                // panel hides.
                loadData(70002);
            }
        });
        view.getLinearCollectManage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setManageMode(!manageMode);
            }
        });
        view.getCheckboxCollectAll().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are click listeners, not check-change listeners, so the setChecked calls
                // in setManageMode never trigger row checks.
                checkRows(false, view.getCheckboxCollectAll().isChecked());
            }
        });
        view.getCheckboxCollectInvalid().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkRows(true, view.getCheckboxCollectInvalid().isChecked());
            }
        });
        view.getLinearCollectDelete().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChecked();
            }
        });
    }

    /**
     * 70002：首次加载，显示加载中；70001：刷新，结束下拉刷新
     */
    @Override
    public void loadData(int loadType) {
        // A null phone means not logged in: the login prompt shows, no request is sent, and
        // refreshing stops so a pull-to-refresh spinner does not stay up.
        String phone = LoginChecker.getUserPhone(view.getHostActivity());
        view.getLinearNotLogin().setVisibility(phone == null ? View.VISIBLE : View.GONE);
        if (phone == null) {
            view.getSwipeToLoadLayout().setRefreshing(false);
            return;
        }
        // A refresh (70001) skips the loading panel and keeps the pull spinner, which Loaded
        // stops.
        if (loadType == 70002) {
            view.getTvLoadingMessage().setText(R.string.loading);
            view.getLinearLoading().setVisibility(View.VISIBLE);
            view.getLinearErrorReload().setVisibility(View.GONE);
        }
        ApiClient.get("favorites?phone=" + ApiClient.encode(phone), GOODS_LIST, new Loaded());
    }

    private void setManageMode(boolean manage) {
        manageMode = manage;
        view.getTvCollectManage().setText(manage ? R.string.collect_done : R.string.collect_manage);
        int bar = manage ? View.VISIBLE : View.GONE;
        view.getLinearAllBase().setVisibility(bar);
        view.getLinearInvalidBase().setVisibility(bar);
        view.getLinearCollectDelete().setVisibility(bar);
        // Both checkboxes are cleared on every switch, and setCheckable empties the checked ids,
        // so each manage session starts with nothing selected.
        view.getCheckboxCollectAll().setChecked(false);
        view.getCheckboxCollectInvalid().setChecked(false);
        adapter.setCheckable(manage);
    }

    private void checkRows(boolean invalidOnly, boolean checked) {
        for (NormGoodsBean goods : adapter.getGoods()) {
            // With invalidOnly false every row is set; with true only rows whose isValid is false
            // are set, and valid rows keep their state. Example: unchecking "invalid" with valid A
            // and invalid B both checked leaves A checked.
            if (!invalidOnly || !goods.isValid()) {
                adapter.setChecked(goods.getId(), checked);
            }
        }
    }

    private void deleteChecked() {
        if (adapter.getCheckedIds().isEmpty()) {
            Toast.makeText(view.getHostActivity(), R.string.collect_none_checked, Toast.LENGTH_SHORT).show();
            return;
        }
        String phone = LoginChecker.getUserPhone(view.getHostActivity());
        // Ids are joined with commas and encoded as one value, so ids 3 and 7 become ids=3%2C7;
        // the response is read as the new list through Loaded.
        ApiClient.request("favorites/delete", "phone=" + ApiClient.encode(phone) + "&ids="
                + ApiClient.encode(TextUtils.join(",", adapter.getCheckedIds())), GOODS_LIST, new Loaded());
        // Manage mode ends before the response arrives; this clears the checked ids, which the
        // request string has already captured.
        setManageMode(false);
    }

    @Override
    public void onGoodsClick(NormGoodsBean goods) {
        GoodsListFragment.openGoods(view.getHostActivity(), goods);
    }

    private class Loaded implements ApiClient.Callback<List<NormGoodsBean>> {
        @Override
        public void onSuccess(List<NormGoodsBean> goods) {
            // A null loading panel means the page's views are gone when the response lands, so the
            // result is dropped.
            if (view.getLinearLoading() == null) {
                return;
            }
            done(false);
            adapter.setGoods(goods);
            int invalid = 0;
            for (NormGoodsBean item : goods) {
                invalid += item.isValid() ? 0 : 1;
            }
            view.getTvCollectAllNum().setText(String.valueOf(goods.size()));
            view.getTvCollectInvalidNum().setText(String.valueOf(invalid));
        }

        @Override
        public void onFailure(String message) {
            if (view.getLinearLoading() != null) {
                done(true);
            }
        }

        /**
         * Shared by both outcomes: it hides loading, stops the spinner and shows the retry panel
         * only on failure.
         */
        private void done(boolean error) {
            view.getLinearLoading().setVisibility(View.GONE);
            view.getSwipeToLoadLayout().setRefreshing(false);
            view.getLinearErrorReload().setVisibility(error ? View.VISIBLE : View.GONE);
        }
    }
}
