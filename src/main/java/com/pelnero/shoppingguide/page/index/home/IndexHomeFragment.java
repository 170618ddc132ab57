/*
 * Drives the home tab of the index screen: a paged category list with a custom tab strip, a title
 * bar with search and footprint shortcuts, and a pop-up grid for jumping to a category.
 * createContentView inflates the layout and stores most views in static fields, and ButterKnife
 * binds the rest as instance fields. initViews then builds the tab strip, has HomeTabController
 * set up tabs, error view and float ad, and wires the click and page listeners. The pop opens and
 * closes only through toggleTodayPop, which keeps popState in step. The static fields and methods
 * let other classes reach the current view tree, so they work only between
 * createContentView/initPresenter and onDestroyView/onDestroy.
 */
package com.pelnero.shoppingguide.page.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.cache.push.CategoryIdStore;
import com.pelnero.shoppingguide.model.db.Today_Classify;
import com.pelnero.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.pelnero.shoppingguide.page.index.aindex.IndexActivity;
import com.pelnero.shoppingguide.page.index.home.controller.HomeTabController;
import com.pelnero.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.pelnero.shoppingguide.ui.widget.DragFloatView;
import com.pelnero.shoppingguide.ui.widget.HackyViewPager;
import com.pelnero.shoppingguide.ui.widget.MyGridView;
import com.pelnero.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.pelnero.shoppingguide.util.PageStatUtil;
import com.pelnero.shoppingguide.util.common.DensityUtil;
import com.pelnero.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import java.util.List;

/**
 * 说明：首页-今日推荐-Fragment
 */

public class IndexHomeFragment extends BaseChildFragment implements View.OnClickListener, IndexHomeViews {

    /**
     * Pop and float views are kept in static fields so the static methods below can reach them
     * without an instance. createContentView overwrites them on every inflate, so the newest view
     * tree wins, and they stay null until it first runs. onDestroyView clears them.
     */
    public static boolean         todayPopVisible = false;
    /**
     * Public, unlike the other static views. goToPage, selectCurrentCategory and getViewPager all
     * switch or hand out pages through it.
     */
    public static HackyViewPager  viewPager;
    private static LinearLayout   layoutTodayPop;
    private static ImageView      imgTodayDeploy;
    private static MyGridView     gridTodayDeploy;
    private static Animation      deployAnim;
    private static Animation      gridAnim;
    private static Animation      popDismissAnim;
    private static TextView       tvTodayChoseType;
    private static View           viewCutLine;//主页首页标题栏分割线
    private static View           viewPopClose;
    /**
     * 0 while the category pop is closed and 1 while it is open. Only toggleTodayPop and initViews
     * write it.
     */
    private static int            popState;
    private static LinearLayout   linearTitleToday;
    /**
     * Set in initPresenter and cleared in onDestroy. refreshTabs and reloadData dereference it, so
     * initPresenter has to run before either is called.
     */
    private static HomeTabController controller;
    private static RelativeLayout relativeFloatBtn;// 浮动区域布局
    private static TextView       tvFloatNumCurrent;// 当前序号
    private static TextView       tvFloatNumTotal;// 总数
    private static LinearLayout   linearFloatNum;// 浮动按钮序号
    private static LinearLayout   linearToTop;// 浮动按钮点击返回顶部
    @Bind(R.id.linear_title_search_bac)
    LinearLayout                           linearTitleSearchBac;
    @Bind(R.id.tv_search_keyword)
    TextView                               tvTitleSearchDesc;
    @Bind(R.id.linear_title_foot)
    LinearLayout                           linearTitleFoot;
    @Bind(R.id.linear_today_deploy)
    LinearLayout                           linearTodayDeploy;
    @Bind(R.id.tab)
    FrameLayout                            tab;
    @Bind(R.id.linear_tab)
    LinearLayout                           linearTab;
    @Bind(R.id.linear_tab_pick)
    LinearLayout                           linear_tab_pick;
    @Bind(R.id.tv_tab_pick)
    TextView                               tv_tab_pick;
    @Bind(R.id.image_error_reminder)
    ImageView                              imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView                               tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button                                 btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout                           linearErrorReload;
    @Bind(R.id.drag_float_view_index_ad)
    DragFloatView                          dragFloatViewBase;
    // 顶部广告悬浮关闭按钮
    @Bind(R.id.linear_float_close)
    LinearLayout                           linearFloatClose;
    @Bind(R.id.image_float_index_ad)
    ImageView                              imageFloatContent;// 顶部广告图片
    @Bind(R.id.view_cut_line_indicator)
    View                                   viewCutLineIndicator;
    //分类tab
    private CustomTabLayout                tabLayout;
    /**
     * onVisible passes true to it and onInvisible passes false, each only when it is non-null.
     */
    private VisibilityListener             visibilityListener;

    /**
     * These static getters hand out whatever the latest createContentView stored, or null before
     * it runs and after onDestroyView.
     */
    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    public static LinearLayout getFloatNumLayout() {
        return linearFloatNum;
    }

    public static TextView getFloatNumCurrent() {
        return tvFloatNumCurrent;
    }

    public static TextView getFloatNumTotal() {
        return tvFloatNumTotal;
    }

    public static LinearLayout getFloatToTopLayout() {
        return linearToTop;
    }

    /**
     * Rebinds tab data only. Unlike reloadData, it does not rebuild the tabs or the error view.
     */
    public static void refreshTabs() {
        controller.bindTabData();
    }

    /**
     * Makes the same three controller calls in the same order as initViews: build tabs, fill them,
     * then set up the error view.
     */
    public static void reloadData() {
        controller.initTabs();
        controller.bindTabData();
        controller.initErrorView();
    }

    /**
     * 推送之后选中当前栏目
     */
    public static void selectCurrentCategory() {
        // True only when the pop layout exists and IndexActivity.isFromPush is set. A null layout
        // or no pending push leaves everything untouched.
        todayPopVisible = !(layoutTodayPop == null || !IndexActivity.isFromPush);
        if (todayPopVisible) {
            toggleTodayPop(false);
            List<Today_Classify> list = HomeTabController.todayClassifyList;
            LogUtil.debug("push-todayClassifyList-->" + list.size());
            int currentPage = 0;
            if (list != null && list.size() > 0) {
                String cid = CategoryIdStore.getPushCid();
                // Keeps the last index whose cid text equals the pushed cid, and falls back to
                // page 0. For example, cids 3, 7, 7 with push cid "7" give page 2.
                for (int i = 0; i < list.size(); i++) {
                    if ((list.get(i).getCid() + "").equals(cid)) {
                        currentPage = i;
                    }
                }
            }
            LogUtil.debug("push-currentPage-->" + currentPage);
            // Clearing the flag makes a second call without a new push do nothing.
            IndexActivity.isFromPush = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * Closes the pop before the smooth page switch, so picking a grid entry always dismisses it.
     */
    private void goToPage(int position) {
        toggleTodayPop(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * 处理按键，返回键时关闭弹窗
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // Only a back press while the pop is shown gets handled by closing it. A back press with
        // the pop hidden returns false, and any other key code returns true. layoutTodayPop must
        // be non-null here.
        boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutTodayPop.isShown()) {
                toggleTodayPop(false);
            } else {
                handled = false;
            }
        }
        return handled;
    }

    private void initTodayGrid() {
        // Runs each time the pop opens, so the grid is reloaded and its listener set again. A grid
        // position is used directly as the pager page index, and the float button is hidden after
        // a pick.
        controller.loadTodayGrid();
        gridTodayDeploy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goToPage(position);
                relativeFloatBtn.setVisibility(View.GONE);
            }
        });
    }

    private void openSearch() {
        // Logs the search click event, closes the pop, then lets the controller open search.
        StatAgent.onEvent(
                hostActivity,
                "linear_click_index_to_search",
                "index_to_search");
        toggleTodayPop(false);//关闭悬浮
        controller.toSearch();
    }

    private void openFootprint() {
        StatAgent.onEvent(
                hostActivity,
                "linear_click_index_to_foot",
                "index_to_foot");
        toggleTodayPop(false);
        // Starts the browsing-footprint screen from the host Activity after closing the pop.
        Intent it = new Intent(getContext(), BrowseGoodsActivity.class);
        hostActivity.startActivity(it);

    }

    public static IndexHomeFragment newInstance(String tag) {
        // The tag is stored in the arguments under the key "tag".
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        IndexHomeFragment fragment = new IndexHomeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 弹出或收起pop
     */
    private static void toggleTodayPop(boolean show) {
        // deployAnim.reset() below needs deployAnim already loaded. The deploy click handler in
        // initViews assigns it before calling with true.
        if (show) {
            // The open path plays the 0-to-180 rotation on the arrow, shows the pop and animates
            // the grid in, sets popState to 1 and hides the float button.
            deployAnim.reset();
            deployAnim = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(deployAnim);
            layoutTodayPop.setVisibility(View.VISIBLE);
            gridAnim = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_pop_rdgp_show);
            gridTodayDeploy.startAnimation(gridAnim);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            popState = 1;
            // 悬浮框-影藏
            relativeFloatBtn.setVisibility(View.GONE);

        } else {
            // The close path acts only while the pop is shown, so closing an already closed pop
            // does nothing.
            if (layoutTodayPop.isShown()) {
                deployAnim.reset();
                deployAnim = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(deployAnim);

                gridAnim = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeploy.startAnimation(gridAnim);
                popDismissAnim = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_pop_layout_dismiss);
                // The pop layout is hidden only when the grid dismiss animation ends, and the
                // chosen-type text is hidden when it starts. Until then the pop stays visible.
                gridAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The close view is made clickable again once the pop is gone.
                        viewPopClose.setClickable(true);
                        layoutTodayPop.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // The state flips to closed at once, before the animation has hidden the layout.
                popState = 0;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug("IndexTodayNewsFragment_onResume---->");
    }

    @Override
    public void initPresenter() {
        // Stored statically so refreshTabs, reloadData and the other static paths can reach it. It
        // receives this fragment.
        controller = new HomeTabController(this);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page start is tagged with the class's simple name plus "_首页" and paired with a
        // page-view record.
        StatAgent.onPageStart(getClass().getSimpleName() + "_首页");
        PageStatUtil.recordPageView(getContext(), "首页");
        LogUtil.debug("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (null != visibilityListener) {
            visibilityListener.onVisibleChanged(true);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The listener hears false whether or not the fragment is prepared.
        if (null != visibilityListener) {
            visibilityListener.onVisibleChanged(false);
        }
        // StatAgent.onPageEnd() runs only after the fragment is prepared.
        if (isPrepared) {
            StatAgent.onPageEnd();
            LogUtil.debug("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    @Override
    public MyGridView getTodayGridView() {
        return gridTodayDeploy;
    }

    @Override
    public ImageView getFloatImageView() {
        return imageFloatContent;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds only the @Bind instance fields. The static views are looked up separately in
        // createContentView.
        ButterKnife.bind(this, v);
        LogUtil.debug("IndexTodayNewsFragment_onCreateView---->");
        return v;
    }

    @Override
    public TextView getSearchKeywordView() {
        return tvTitleSearchDesc;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public View getCutLineIndicatorView() {
        return viewCutLineIndicator;
    }

    /**
     * 子页面初始化数据
     */
    @Override
    protected void initViews() {
        // 自定义选项卡，绑定样式
        View indicatorView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_custom_tab_new, tab, false);
        // The indicator layout is inflated against tab without attaching, then added by hand. The
        // CustomTabLayout is then looked up inside it.
        tab.addView(indicatorView);
        tabLayout = (CustomTabLayout) tab.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        // Both text-size values are 14. The scroll offset is minus 28dp converted to pixels by
        // DensityUtil.
        tabLayout.setScrollOffset(-DensityUtil.dp2px(28.0));

        // controller must already exist here, and createContentView must have run, because the
        // static views below are used directly.
        controller.initTabs();
        controller.bindTabData();
        controller.initErrorView();
        controller.initFloatAd();
        linearTitleSearchBac.setOnClickListener(this);
        linearTitleFoot.setOnClickListener(this);
        // Each new view tree starts with the pop closed, whatever state an earlier view left
        // behind.
        popState = 0;
        // Tapping either the close area or the pop layout itself dismisses the pop.
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });
        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleTodayPop(false);
            }
        });
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow animation is loaded before toggleTodayPop runs, because the open path
                // calls reset on it. popState 0 reloads the grid and opens the pop, and 1 closes
                // it.
                deployAnim = AnimationUtils.loadAnimation(hostActivity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(deployAnim);
                if (popState == 0) {
                    initTodayGrid();
                    toggleTodayPop(true);
                } else if (popState == 1) {
                    toggleTodayPop(false);
                    viewPager.setFocusable(false);
                }
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 gives the pick tab one colour and every other page another, matching the
                // pick tab's jump to page 0.
                if (i == 0) {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_goods_detail_name_lab));
                } else {
                    tv_tab_pick.setTextColor(getActivity().getResources().getColor(R.color.color_big_title));
                }
            }
        });
        linear_tab_pick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the tab strip back to its start, then closes the pop and shows page 0.
                tabLayout.scrollTo(0, 0);
                goToPage(0);
            }
        });
    }

    @Override
    public Activity getHostActivity() {
        return hostActivity;
    }

    /**
     * 加载布局并绑定view
     */
    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigns the static view fields that initViews and the static methods read.
        rootView = inflater.inflate(R.layout.fragment_index_home, container, false);
        // findViewById returns null for an id missing from fragment_index_home, so later use of
        // that static field would fail.
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeploy = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        tvFloatNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearTitleToday = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the @Bind fields. The stored push cid is then reset to "-1", and the
        // static views are cleared, while controller lives on until onDestroy.
        ButterKnife.unbind(this);
        CategoryIdStore.setPushCid("-1");
        todayPopVisible = false;
        tabLayout = null;
        viewPager = null;
        layoutTodayPop = null;
        imgTodayDeploy = null;
        gridTodayDeploy = null;
        tvTodayChoseType = null;
        viewPopClose = null;
        tvFloatNumCurrent = null;
        tvFloatNumTotal = null;
        linearFloatNum = null;
        linearToTop = null;
        relativeFloatBtn = null;
        linearTitleToday = null;
        viewCutLine = null;
        LogUtil.debug("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, refreshTabs and reloadData dereference null.
        controller = null;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getFloatCloseLayout() {
        return linearFloatClose;
    }

    @Override
    public void onClick(View v) {
        // Only the two title areas registered in initViews reach this switch. Any other id falls
        // through with no action.
        switch (v.getId()) {
            case R.id.linear_title_search_bac:
                openSearch();
                break;
            case R.id.linear_title_foot:
                openFootprint();
                break;
        }
    }

    /**
     * Receives true from onVisible and false from onInvisible.
     */
    public interface VisibilityListener {
        void onVisibleChanged(boolean visible);
    }
}
