/*
 * Hosts the collect page inside a parent screen, binding its widgets with ButterKnife and exposing
 * them to a CollectPresenter through the CollectView getters. initPresenter creates the presenter
 * with this fragment as its view. initViews then registers pull-to-refresh, sets the title and
 * calls presenter.init and a first load. Later loads come from becoming visible, resuming and
 * refreshing; each passes 70001 where the first passes 70002, and what the values mean is left to
 * the presenter. The first visible turn may open UserLoginActivity once, and each visible turn
 * records a page view under the title.
 */
package com.pelnero.shoppingguide.page.index.favorite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.page.favorite.CollectView;
import com.pelnero.shoppingguide.page.favorite.presenter.CollectPresenter;
import com.pelnero.shoppingguide.page.favorite.presenter.CollectPresenterImpl;
import com.pelnero.shoppingguide.page.personal.login.UserLoginActivity;
import com.pelnero.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.pelnero.shoppingguide.util.PageStatUtil;
import com.pelnero.shoppingguide.util.common.LogUtil;
import com.pelnero.shoppingguide.util.common.LoginChecker;

/**
 * The presenter reaches the screen only through this fragment as a CollectView: getHostActivity
 * and the widget getters at the end of the class.
 */
public class IndexCollectFragment
        extends BaseChildFragment
        implements View.OnClickListener, OnRefreshListener, CollectView {
    /**
     * Null until initPresenter runs; initViews, onVisible, onResume and onRefresh all call it, so
     * initPresenter must have run before any of them.
     */
    private CollectPresenter presenter;

    /**
     * These fields carry no access modifier so the binder class in this package can assign them;
     * each one is null before ButterKnife.bind and again after unbind.
     */
    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;
    @Bind(R.id.linear_collect_manage)
    LinearLayout linear_collect_manage;
    @Bind(R.id.tv_collect_manage)
    TextView tv_collect_manage;
    @Bind(R.id.linear_invalid_base)
    LinearLayout linear_invalid_base;
    @Bind(R.id.linear_invalid_cbx)
    LinearLayout linear_invalid_cbx;
    @Bind(R.id.checkbox_collect_invalid)
    CheckBox checkbox_collect_invalid;
    @Bind(R.id.tv_collect_invalid_remind)
    TextView tv_collect_invalid_remind;
    @Bind(R.id.tv_collect_invalid_bracket1)
    TextView tv_collect_invalid_bracket1;
    @Bind(R.id.tv_collect_invalid_num)
    TextView tv_collect_invalid_num;
    @Bind(R.id.tv_collect_invalid_bracket2)
    TextView tv_collect_invalid_bracket2;
    @Bind(R.id.linear_all_base)
    LinearLayout linear_all_base;
    @Bind(R.id.linear_all_cbx)
    LinearLayout linear_all_cbx;
    @Bind(R.id.checkbox_collect_all)
    CheckBox checkbox_collect_all;
    @Bind(R.id.tv_collect_all_remind)
    TextView tv_collect_all_remind;
    @Bind(R.id.tv_collect_all_bracket1)
    TextView tv_collect_all_bracket1;
    @Bind(R.id.tv_collect_all_num)
    TextView tv_collect_all_num;
    @Bind(R.id.tv_collect_all_bracket2)
    TextView tv_collect_all_bracket2;
    @Bind(R.id.linear_collect_delete)
    LinearLayout linear_collect_delete;
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    @Bind(R.id.linear_not_login)
    LinearLayout linear_not_login;
    @Bind(R.id.btn_to_login)
    TextView btn_to_login;

    protected d.h.b_2 adapter;

    /**
     * Starts as a placeholder and is replaced in initViews; onVisible records the page view under
     * whatever value it holds at that moment.
     */
    private String title = "Title";
    /**
     * A plain field that is not saved in the instance state, so a recreated fragment starts at
     * false and checks the login again.
     */
    private boolean loginChecked = false;


    /**
     * 检查登录状态
     */
    private void checkLogin() {
        // Both branches set the flag, so the check runs once per instance. Example: the first
        // visible turn while logged out opens UserLoginActivity; if the user comes back without
        // logging in, later turns skip the check and no second login screen opens.
        if (!loginChecked) {
            if (!LoginChecker.isLoggedIn(getContext())) {
                Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(intent);
                loginChecked = true;
            } else {
                loginChecked = true;
            }
        }
    }

    /**
     * 创建实例
     */
    public static IndexCollectFragment newInstance(String tag) {
        // The tag goes into a Bundle through setArguments rather than a constructor, so the system
        // can hand the same arguments back when it recreates the fragment.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexCollectFragment fragment = new IndexCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void lazyLoad() {
        // Does nothing unless the fragment is both visible to the user and prepared; initViews
        // sets isPrepared, so a call that comes earlier returns without effect.
        if (isVisibleToUser && isPrepared) {
            try {
                isVisibleToUser = true;

            } catch (Exception e) {
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // Fills the @Bind fields from rootView; any code that reads those fields must run after
        // this line.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    protected void initViews() {
        // Set first so that the lazyLoad call at the end sees the fragment as prepared.
        isPrepared = true;

        // Registers this fragment so a pull gesture on the layout calls onRefresh.
        mSwipeToLoadLayout.setOnRefreshListener(this);

        title = "我的收藏";
        tvGoodsListTitle.setText(title);
        presenter.init();

        // Only this first load passes 70002; the presenter alone decides what each value does.
        presenter.loadData(70002);

        lazyLoad();
    }

    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself; attaching it here as well would give the view a second parent and
        // throw.
        rootView = inflater.inflate(R.layout.fragment_index_collect, container, false);
        adapter = new d.h.b_2();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The reload, login check and page record all run only while isVisibleToUser is set;
        // loadData comes before checkLogin, so the request is made even when the login screen is
        // about to open.
        if (isVisibleToUser) {
            presenter.loadData(70001);
            LogUtil.debug("IndexPersonalFragment-onVisible->");

            checkLogin();
            //页面统计
            PageStatUtil.recordPageView(getContext(), title);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from any other activity, UserLoginActivity included, resumes the fragment,
        // so a visible fragment requests data again here.
        if (isVisibleToUser) {
            presenter.loadData(70001);
        }
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isVisibleToUser) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super nulls every bound field once the view is gone; presenter calls
        // made through the getters after this point receive null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Uses the same value as the visibility reload; the presenter can reach the refresh
        // indicator through getSwipeToLoadLayout.
        presenter.loadData(70001);
    }

    @Override
    public void initPresenter() {
        // Passing this gives the presenter the CollectView getters; a later call replaces the
        // earlier presenter.
        presenter = new CollectPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }

    /**
     * Each getter returns its bound field as it stands, so it is null before bind and after
     * onDestroyView. The title, back, float-button, error image and text, and login-button views
     * have no getter, so the presenter cannot reach them this way.
     */
    @Override
    public LinearLayout getLinearCollectManage() {
        return linear_collect_manage;
    }

    @Override
    public LinearLayout getLinearInvalidBase() {
        return linear_invalid_base;
    }

    @Override
    public TextView getTvCollectInvalidBracket1() {
        return tv_collect_invalid_bracket1;
    }

    @Override
    public TextView getTvCollectInvalidBracket2() {
        return tv_collect_invalid_bracket2;
    }

    @Override
    public LinearLayout getLinearAllBase() {
        return linear_all_base;
    }

    @Override
    public LinearLayout getLinearAllCbx() {
        return linear_all_cbx;
    }

    @Override
    public TextView getTvCollectAllBracket1() {
        return tv_collect_all_bracket1;
    }

    @Override
    public TextView getTvCollectAllBracket2() {
        return tv_collect_all_bracket2;
    }

    @Override
    public LinearLayout getLinearCollectDelete() {
        return linear_collect_delete;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeToLoadLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public Button getBtnErrorReload() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading() {
        return linearLoading;
    }

    @Override
    public TextView getTvLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public LinearLayout getLinearNotLogin() {
        return linear_not_login;
    }

    /**
     * The getters from here on complete the invalid and all groups, whose base, bracket and delete
     * views are returned above.
     */
    @Override
    public TextView getTvCollectManage() {
        return tv_collect_manage;
    }

    @Override
    public LinearLayout getLinearInvalidCbx() {
        return linear_invalid_cbx;
    }

    @Override
    public CheckBox getCheckboxCollectInvalid() {
        return checkbox_collect_invalid;
    }

    @Override
    public TextView getTvCollectInvalidRemind() {
        return tv_collect_invalid_remind;
    }

    @Override
    public TextView getTvCollectInvalidNum() {
        return tv_collect_invalid_num;
    }

    @Override
    public CheckBox getCheckboxCollectAll() {
        return checkbox_collect_all;
    }

    @Override
    public TextView getTvCollectAllRemind() {
        return tv_collect_all_remind;
    }

    @Override
    public TextView getTvCollectAllNum() {
        return tv_collect_all_num;
    }
}
