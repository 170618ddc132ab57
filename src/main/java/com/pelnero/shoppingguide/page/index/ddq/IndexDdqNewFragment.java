package com.pelnero.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.p;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.page.index.ddq.presenter.IndexDdqPresenter;
import com.pelnero.shoppingguide.page.index.ddq.presenter.IndexDdqPresenterImpl;
import com.pelnero.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.pelnero.shoppingguide.ui.widget.HackyViewPager;
import com.pelnero.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.pelnero.shoppingguide.util.PageStatUtil;
import com.pelnero.shoppingguide.util.log.LogUtil;
import com.xckj.stat.sdk.b.i;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqView {
    private IndexDdqPresenter presenter;
    /**
     * Holds the last offset reported by the app bar listener added in initData. It is static, so
     * all instances share one value.
     */
    public static int verticalOffset = 0;

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }

    // 布局
    public static CoordinatorLayout coordinatorLayout;
    /**
     * These static views are assigned in createContentView and never cleared in this class. Each
     * new content view overwrites them, so the getters return the views of the most recently
     * created instance.
     */
    public static AppBarLayout appBarLayout;
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatBtnNumLayout;
    private static LinearLayout floatToTopLayout;

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    // TEXT
    private static TextView floatNumCurrentText;
    private static TextView floatNumTotalText;
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;

    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    /**
     * Back is the only key held back; every other key code returns true.
     */
    public static boolean shouldPassKey(int key, KeyEvent event) {
        switch (key) {
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                break;
        }
        return true;
    }

    /**
     * Puts the tag in a bundle under the key "tag" and hands that bundle to the new fragment.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.g(fragmentArgs);
        return fragment;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    protected void loadDataIfReady() {
        // Both flags must hold. initData sets isInitialized and then calls this.
        if (isVisibleToUser && isInitialized) {
            // Any failure here is only logged, never rethrown.
            try {
                // A pager that already has an adapter counts as loaded, so repeat calls do not
                // reload.
                if (viewpager.getAdapter() == null) {
                    if (viewpager != null) {
                        presenter.loadData();
                    }
                }
            } catch (Exception e) {
                LogUtil.log("IndexFragments-error-->" + e.toString());
            }

        }
    }

    @Override
    protected void onPageStartStat() {
        super.onPageStartStat();
        // The page name must match the one in onPageEndStat so the start and end events pair up.
        StatService.onPageStart(j(), "咚咚抢");
        i.b(getClass().getSimpleName() + "_咚咚抢");
        PageStatUtil.onPageStart(B_(), "咚咚抢");
    }

    @Override
    protected void onPageEndStat() {
        super.onPageEndStat();
        // An end event is sent only when pageStatStarted is set.
        if (pageStatStarted) {
            StatService.onPageEnd(j(), "咚咚抢");
            i.d();
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.a(inflater, container, savedInstanceState);
    }

    @Override
    protected void initData() {
        // Relies on createContentView having already set the static appBarLayout. The listener
        // copies every offset into the static field.
        appBarLayout.a(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                IndexDdqNewFragment.verticalOffset = verticalOffset;
            }
        });
        // 1.初始化标志
        isInitialized = true;
        // 2.加载数据
        loadDataIfReady();
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the view is not added to the container here.
        contentView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        floatBtnLayout = (RelativeLayout) contentView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = (LinearLayout) contentView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) contentView.findViewById(R.id.linear_float_btn_to_top);
        floatNumCurrentText = (TextView) contentView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotalText = (TextView) contentView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) contentView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) contentView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public void f() {
        super.f();
        // Nulls every @Bind field, so those views must not be used after this call.
        butterknife.ButterKnife.unbind(this);
    }

    @Override
    public RelativeLayout getTabBacLayout() {
        return relativeTabBac;
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public p getFragmentManagerCompat() {
        return m();
    }

    @Override
    public RecyclerIndicatorView getRecyclerIndicator() {
        return recIndicator;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }
}
