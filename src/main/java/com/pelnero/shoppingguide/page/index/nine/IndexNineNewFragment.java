/*
 * Shows a fragment page that has a navigation list, a tab strip and a view pager inside a
 * swipe-to-refresh layout. createContentView inflates the layout and finds the refresh and app-bar
 * views; initViews then sets up the tabs, the floating-button views and an app-bar listener, marks
 * the fragment prepared and calls lazyLoad. Loading, refreshing and all data work go to an
 * IndexNinePresenterImpl, which receives this fragment as its IndexNineView and reads the views
 * through the getters. Several views are static, so instances share them.
 */
package com.pelnero.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.page.index.nine.presenter.IndexNinePresenter;
import com.pelnero.shoppingguide.page.index.nine.presenter.IndexNinePresenterImpl;
import com.pelnero.shoppingguide.util.PageStatUtil;
import com.pelnero.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.pelnero.shoppingguide.ui.widget.HackyViewPager;
import com.pelnero.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexNineNewFragment extends BaseChildFragment implements View.OnClickListener,
        OnRefreshListener,
        IndexNineView {

    /**
     * These views are static, so they are shared by every instance. Each createContentView or initViews
     * call overwrites them, and the static getters return null until the first call and after
     * onDestroyView.
     */
    private static LinearLayout floatBtnNumLayout, floatToTopLayout;

    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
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

    /**
     * Found inside the inflated indicator layout in initViews, so it is null before that call.
     */
    private CustomTabLayout tabLayout;


    /**
     * Created by initPresenter; lazyLoad and onRefresh call it, so it must exist before either
     * runs.
     */
    IndexNinePresenter presenter;
    /**
     * An instance field, unlike coordinatorLayout and appBarLayout, which are found in the same
     * createContentView call.
     */
    public SwipeToLoadLayout swipeToLoadLayout;
    private static RelativeLayout floatBtnLayout;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;

    /**
     * Assigned in initViews and cleared in onDestroyView; this class reads neither of them
     * otherwise.
     */
    private static TextView currentNumText, totalNumText;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Holds the last offset the app-bar listener reported, shared by every instance. AppBarLayout
     * reports 0 when fully expanded and negative values while collapsed.
     */
    public static int verticalOffset = 0;

    /**
     * These static getters hand out the shared views and may return null, as the field comment
     * above explains.
     */
    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getFloatToTopLayout() {
        return floatToTopLayout;
    }


    /**
     * Stores the tag under the key "tag" in the arguments bundle; this class never reads it back.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Passes this fragment in as the view, which gives the presenter every getter below.
     */
    @Override
    public void initPresenter() {
        presenter = new IndexNinePresenterImpl(this);
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be set: isPrepared is only set at the end of initViews, so this does
        // nothing before the views exist.
        if (isVisibleToUser && isPrepared) {
            try {
                // Loads only while the pager has no adapter; once an adapter is set, later
                // visibility changes do not load again. Any exception from the check or the load
                // is swallowed, and the page is left as it was.
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(IndexNinePresenterImpl.LOAD_FIRST);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Starts a stat page named after the class's simple name plus a fixed suffix, then records a
     * page view under a fixed label.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        StatAgent.onPageStart(getClass().getSimpleName() + "_九块九");
        PageStatUtil.recordPageView(getContext(), "9块9");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Ends the stat page only when pageStatStarted is set, so an end call without a matching
        // start is skipped.
        if (pageStatStarted) {
            StatAgent.onPageEnd();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * These overrides implement IndexNineView by returning the fields as they are; before binding,
     * or after onDestroyView, the bound ones return null.
     */
    @Override
    public RecyclerView getRecyclerNavigation() {
        return recyclerNineNewNavigation;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    /**
     * The steps run in a set order: tab setup, refresh wiring, finding the floating views, the
     * app-bar listener, and only then the prepared flag and the first lazyLoad.
     */
    @Override
    protected void initViews() {
        // The tab layout is inflated with attachToRoot false, so it gets indicatorBase's layout
        // params; addView then attaches it by hand.
        indicatorBase.addView(LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        // The cast assumes the view with id custom_smart_text_tab is a CustomTabLayout; any other
        // type throws ClassCastException.
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0f, 14.0f);
        tabLayout.setScrollOffset(5);

        // swipeToLoadLayout and appBarLayout are set in createContentView, which must run first or
        // these calls throw NullPointerException.
        swipeToLoadLayout.setOnRefreshListener(this);
        // Pull-to-refresh starts disabled and is turned on only when the app-bar listener reports
        // an offset.
        swipeToLoadLayout.setRefreshEnabled(false);


        // rootView is the layout inflated in createContentView; each lookup returns null if the id
        // is not in it.
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);

        // Copies each offset into the static field and allows refresh only when the offset is at
        // least 0. An offset of 0 (bar fully expanded) enables it; -120 (bar scrolled up) disables
        // it.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                IndexNineNewFragment.verticalOffset = verticalOffset;
                if (IndexNineNewFragment.verticalOffset >= 0) {
                    swipeToLoadLayout.setRefreshEnabled(true);// 可以下拉刷新.
                } else {
                    swipeToLoadLayout.setRefreshEnabled(false);// 屏蔽下拉刷新.
                }
            }
        });


        // The flag has to be set before the call, because lazyLoad does nothing while isPrepared
        // is false.
        isPrepared = true;
        lazyLoad();
    }

    /**
     * Returns hostActivity, which comes from the base class.
     */
    @Override
    public Activity getCurrentActivity() {
        return hostActivity;
    }

    /**
     * Inflates the page with attachToRoot false and keeps it in rootView, which initViews later
     * searches.
     */
    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);

        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    /**
     * Only the back key gives false: KEYCODE_BACK returns false, and any other key code returns
     * true. The event argument is not used.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return false;
        }
        return true;
    }

    /**
     * Returns the child fragment manager, so fragments added through it are nested in this one.
     */
    @Override
    public FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

    /**
     * swipeToLoadLayout and the static verticalOffset also keep their values after this.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the eight @Bind fields and then the static views. tabLayout keeps its value.
        ButterKnife.unbind(this);
        floatBtnLayout = null;
        floatBtnNumLayout = null;
        floatToTopLayout = null;
        currentNumText = null;
        totalNumText = null;
        coordinatorLayout = null;
        appBarLayout = null;
    }

    /**
     * Called by the SwipeToLoadLayout this fragment was registered with in initViews; it only
     * hands the refresh to the presenter.
     */
    @Override
    public void onRefresh() {
        presenter.refreshData();
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return swipeToLoadLayout;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }


    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }


    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
