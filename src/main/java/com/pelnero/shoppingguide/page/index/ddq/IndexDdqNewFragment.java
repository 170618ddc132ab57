/*
 * Fragment for one index page that inflates its layout, publishes several of its views through
 * static fields and getters, and hands data loading to a presenter. createContentView inflates the
 * layout and fills the static fields; initViews registers an app bar offset listener, marks the
 * fragment prepared and calls lazyLoad. lazyLoad asks the presenter to load only when the fragment
 * is visible, prepared and its view pager has no adapter yet. The getters expose the bound views
 * through the IndexDdqView interface the presenter is built with. onVisible and onInvisible report
 * page start and end to two statistics services, and onDestroyView unbinds and clears the static
 * views.
 */
package com.pelnero.shoppingguide.page.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.FragmentManager;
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
import com.pelnero.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexDdqNewFragment extends BaseChildFragment implements IndexDdqView {
    /**
     * Created in initPresenter; lazyLoad calls it, so initPresenter must run before a load is
     * attempted.
     */
    private IndexDdqPresenter presenter;
    /**
     * Holds the last offset reported by the app bar listener added in initViews. It is static, so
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
     * These static views are assigned in createContentView and cleared in onDestroyView. Each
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
     * Returns false only for KEYCODE_BACK and true for every other key code; event is not read.
     */
    public static boolean isNotBackKey(int key, KeyEvent event) {
        switch (key) {
            case KeyEvent.KEYCODE_BACK:
                return false;
            default:
                break;
        }
        return true;
    }

    /**
     * Stores tag under the key "tag" in the arguments bundle, which Android keeps when it
     * recreates the fragment.
     */
    public static IndexDdqNewFragment newInstance(String tag) {
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(fragmentArgs);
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
    protected void lazyLoad() {
        // Both flags must hold. initViews sets isPrepared and then calls this.
        if (isVisibleToUser && isPrepared) {
            // Any exception during the check or the load is caught and logged, so a failure here
            // does not propagate to the caller.
            try {
                // The presenter is asked to load only while the pager has no adapter, so
                // visibility changes after an adapter is set start no new load.
                if (viewpager.getAdapter() == null) {
                    if (viewpager != null) {
                        presenter.loadData();
                    }
                }
            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }

        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The page name must match the one in onInvisible so the start and end events pair up.
        StatService.onPageStart(getActivity(), "咚咚抢");
        // StatAgent gets the simple class name plus a suffix, for example
        // "IndexDdqNewFragment_咚咚抢" for this class.
        StatAgent.onPageStart(getClass().getSimpleName() + "_咚咚抢");
        PageStatUtil.recordPageView(getContext(), "咚咚抢");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // End events are sent only when pageStatStarted is set; StatAgent.onPageEnd takes no page
        // name.
        if (pageStatStarted) {
            StatService.onPageEnd(getActivity(), "咚咚抢");
            StatAgent.onPageEnd();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Needs appBarLayout set by createContentView beforehand, otherwise registering the listener
     * throws NullPointerException. isPrepared is set before lazyLoad so the call can pass its
     * check when the fragment is already visible.
     */
    @Override
    protected void initViews() {
        // The listener parameters shadow the static fields appBarLayout and verticalOffset, hence
        // the qualified name when copying each reported offset into the static field.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                IndexDdqNewFragment.verticalOffset = verticalOffset;
            }
        });
        // 1.初始化标志
        isPrepared = true;
        // 2.加载数据
        lazyLoad();
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to container, and every findViewById below
        // searches only this new tree.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        floatToTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatNumCurrentText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatNumTotalText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public void onDestroyView() {
        // Clearing the statics drops the references to this destroyed view tree; a later
        // createContentView fills them again.
        super.onDestroyView();
        ButterKnife.unbind(this);
        floatBtnLayout = null;
        floatBtnNumLayout = null;
        floatToTopLayout = null;
        floatNumCurrentText = null;
        floatNumTotalText = null;
        coordinatorLayout = null;
        appBarLayout = null;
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
        return hostActivity;
    }

    /**
     * Returns the child fragment manager, whose fragments follow the lifecycle of this fragment
     * rather than that of the activity.
     */
    @Override
    public FragmentManager getFragmentManagerCompat() {
        return getChildFragmentManager();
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
