/*
 * Shows a goods list loaded from a server path, or from the footprint cache when the path is null.
 * A tapped item is recorded in the footprint and then opened by its link. Paths starting with
 * "pick" are parsed as HomePickGoods and its list is shown; other paths are parsed as a plain
 * goods list. With a FLOAT_ owner, the list drives that home tab's static float button on scroll
 * and when it becomes visible. The static updateFloatButton is shared with the favorites
 * presenter.
 */
package com.pelnero.shoppingguide.page.goods;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1171761.R;
import com.google.gson.reflect.TypeToken;
import com.pelnero.shoppingguide.cache.prefs.FootprintCache;
import com.pelnero.shoppingguide.model.NormGoodsBean;
import com.pelnero.shoppingguide.network.ApiClient;
import com.pelnero.shoppingguide.page.index.ddq.IndexDdqNewFragment;
import com.pelnero.shoppingguide.page.index.home.IndexHomeFragment;
import com.pelnero.shoppingguide.page.index.home.bean.HomePickGoods;
import com.pelnero.shoppingguide.page.index.nine.IndexNineNewFragment;
import com.pelnero.shoppingguide.util.common.LogUtil;

import java.util.List;

/**
 * 说明：商品列表页：栏目、场次、9块9、搜索结果、足迹共用。
 * 放在首页tab页面中时驱动该页面的浮动按钮（序号/总数，返回顶部）
 */
public class GoodsListFragment extends Fragment implements GoodsListAdapter.OnGoodsClickListener {
    /**
     * Which home tab's float button this list drives; FLOAT_NONE drives none.
     */
    public static final int FLOAT_NONE = 0, FLOAT_HOME = 1, FLOAT_DDQ = 2, FLOAT_NINE = 3;
    private static final String ARG_PATH = "path", ARG_FLOAT = "float";
    private RecyclerView recycler;
    private LinearLayoutManager layoutManager;
    private GoodsListAdapter adapter;

    /**
     * path：服务器上的商品地址，null为足迹
     */
    public static GoodsListFragment newInstance(String path, int floatOwner) {
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putInt(ARG_FLOAT, floatOwner);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The item is recorded first, moving to the footprint's front, and then its link is opened
     * with ACTION_VIEW.
     */
    public static void openGoods(Context context, NormGoodsBean goods) {
        FootprintCache.add(goods);
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(goods.getLink())));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recycler = (RecyclerView) inflater.inflate(R.layout.fragment_goods_list, container, false);
        layoutManager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(layoutManager);
        adapter = new GoodsListAdapter(this);
        recycler.setAdapter(adapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                updateFloatButton(view.getScrollState());
            }

            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                updateFloatButton(newState);
            }
        });
        // The footprint case fills the adapter at once, while server paths fill it when the
        // callback arrives; the first updateFloatButton sets the button before any scroll.
        load();
        updateFloatButton(RecyclerView.SCROLL_STATE_IDLE);
        return recycler;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // recycler is null until onCreateView, since the hint can arrive before the view exists;
        // on becoming visible the button is recomputed for this list's position.
        if (isVisibleToUser && recycler != null) {
            updateFloatButton(recycler.getScrollState());
        }
    }

    private void load() {
        String path = getArguments().getString(ARG_PATH);
        // The footprint is read once at view creation, so goods opened later do not appear in this
        // list until it is recreated.
        if (path == null) {
            adapter.setGoods(FootprintCache.getAll());
        } else if (path.startsWith("pick")) {
            ApiClient.get(path, HomePickGoods.class, new Loaded<HomePickGoods>() {
                @Override
                public void onSuccess(HomePickGoods data) {
                    show(data.getList());
                }
            });
        } else {
            ApiClient.get(path, new TypeToken<List<NormGoodsBean>>() {
            }.getType(), new Loaded<List<NormGoodsBean>>() {
                @Override
                public void onSuccess(List<NormGoodsBean> data) {
                    show(data);
                }
            });
        }
    }

    private void show(List<NormGoodsBean> goods) {
        if (adapter != null) {
            adapter.setGoods(goods);
        }
    }

    @Override
    public void onGoodsClick(NormGoodsBean goods) {
        openGoods(getActivity(), goods);
    }

    private void updateFloatButton(int scrollState) {
        final int owner = getArguments().getInt(ARG_FLOAT);
        RelativeLayout floatBtn = owner == FLOAT_HOME ? IndexHomeFragment.getFloatBtnLayout()
                : owner == FLOAT_DDQ ? IndexDdqNewFragment.getFloatBtnLayout()
                : owner == FLOAT_NINE ? IndexNineNewFragment.getFloatBtnLayout() : null;
        // Only a list with the user-visible hint updates the shared static button.
        if (floatBtn != null && getUserVisibleHint()) {
            // Only the IndexDdqNewFragment owner gets an on-top action, which re-expands that
            // tab's app bar after the jump to the top.
            updateFloatButton(recycler, floatBtn, scrollState, owner != FLOAT_DDQ ? null : new Runnable() {
                @Override
                public void run() {
                    IndexDdqNewFragment.getAppBarLayout().setExpanded(true);
                }
            });
        }
    }

    /**
     * 滚过第一屏后显示浮动按钮：滚动中显示"序号/总数"，停下显示返回顶部
     */
    public static void updateFloatButton(final RecyclerView list, final RelativeLayout floatBtn, int scrollState, final Runnable onTop) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        // The button stays hidden until the first visible index reaches the number of rows on
        // screen. With rows 3–7 visible, 3 < 5 hides it; with rows 10–14 it shows "15" over
        // "/total".
        if (first < last - first + 1) {
            floatBtn.setVisibility(View.GONE);
            return;
        }
        floatBtn.setVisibility(View.VISIBLE);
        // While scrolling the counter shows, and at rest it switches to the back-to-top control.
        boolean idle = scrollState == RecyclerView.SCROLL_STATE_IDLE;
        floatBtn.findViewById(R.id.linear_float_btn_num).setVisibility(idle ? View.GONE : View.VISIBLE);
        View toTop = floatBtn.findViewById(R.id.linear_float_btn_to_top);
        toTop.setVisibility(idle ? View.VISIBLE : View.GONE);
        ((TextView) floatBtn.findViewById(R.id.tv_float_btn_num_current)).setText(String.valueOf(last + 1));
        ((TextView) floatBtn.findViewById(R.id.tv_float_btn_num_total)).setText("/" + list.getAdapter().getItemCount());
        // The listener is replaced on each call so it captures the current list and action.
        toTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.scrollToPosition(0);
                floatBtn.setVisibility(View.GONE);
                if (onTop != null) {
                    onTop.run();
                }
            }
        });
    }

    /**
     * Failures are only logged, and the list keeps what it showed before.
     */
    private abstract static class Loaded<T> implements ApiClient.Callback<T> {
        @Override
        public void onFailure(String message) {
            LogUtil.error("GoodsListFragment-load-->" + message);
        }
    }
}
