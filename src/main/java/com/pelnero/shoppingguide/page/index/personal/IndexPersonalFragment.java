/*
 * Runs the personal tab. It inflates its layout, has its widgets bound into the @Bind fields,
 * wires click listeners and hands each click to a presenter, and exposes the widgets to that
 * presenter through IndexPersonalView getters. initPresenter builds the presenter with this
 * fragment as its view. initViews then calls presenter.init, sets up title fading on scroll, sets
 * isPrepared and lets lazyLoad ask the presenter to load data. Visibility callbacks from the base
 * class refresh the presenter, report page start and end to two statistics agents, and send a
 * logged-out user to login once per instance; each dereferences presenter, so initPresenter must
 * run first.
 */
package com.pelnero.shoppingguide.page.index.personal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.page.index.personal.presenter.IndexPersonalPresenter;
import com.pelnero.shoppingguide.page.index.personal.presenter.IndexPersonalPresenterImpl;
import com.pelnero.shoppingguide.page.personal.login.UserLoginActivity;
import com.pelnero.shoppingguide.page.personal.setting.UserSettingActivity;
import com.pelnero.shoppingguide.ui.fragment.base.BaseChildFragment;
import com.pelnero.shoppingguide.ui.widget.NotifyingScrollView;
import com.pelnero.shoppingguide.util.common.LoginChecker;
import com.pelnero.shoppingguide.util.common.LogUtil;
import com.pelnero.shoppingguide.util.PageStatUtil;
import com.pelnero.shoppingguide.util.TitleBarAlphaUtils;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexPersonalFragment extends BaseChildFragment implements
        View.OnClickListener, IndexPersonalView {
    @Bind(R.id.linear_personal_title_base)
    LinearLayout linear_personal_title_base;
    @Bind(R.id.linear_personal_to_setting)
    LinearLayout linear_personal_to_setting;
    @Bind(R.id.scroll_personal)
    NotifyingScrollView scrollPersonal;
    @Bind(R.id.img_personal_user_logo)
    ImageView img_personal_user_logo;
    @Bind(R.id.tv_personal_login_register)
    TextView tv_personal_login_register;
    @Bind(R.id.tv_personal_user_name)
    TextView tv_personal_user_name;
    @Bind(R.id.linear_personal_save_money_base)
    LinearLayout linear_personal_save_money_base;
    @Bind(R.id.tv_personal_save_money_value)
    TextView tv_personal_save_money_value;
    @Bind(R.id.linear_to_my_order)
    LinearLayout linearToMyOrder;
    @Bind(R.id.linear_to_my_car)
    LinearLayout linearToMyCar;
    @Bind(R.id.linear_personal_favorite)
    LinearLayout linear_personal_favorite;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_help)
    LinearLayout linear_personal_help;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;
    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    //Presenter对象
    private IndexPersonalPresenter presenter;
    /**
     * Set to true the first time redirectToLoginIfNeeded checks, whether or not the user was
     * logged in, so the login screen opens at most once per fragment instance; a new instance
     * starts again at false.
     */
    private boolean loginChecked = false;

    /**
     * Each scroll passes the new and previous vertical offsets, t and old_t, to
     * TitleBarAlphaUtils, which adjusts the title bar from them. The closing call applies the
     * current offset at once, with 0 as the previous one, so the bar matches the scroll position
     * before any scroll event arrives.
     */
    private void setupScrollListener() {
        scrollPersonal.setOnScrollChangedListener(new NotifyingScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(ScrollView who, int l, int t, int old_l, int old_t) {
                TitleBarAlphaUtils.updateTitleAlpha(getContext(), t, old_t, linear_personal_title_base);
            }
        });
        TitleBarAlphaUtils.updateTitleAlpha(getContext(), scrollPersonal.getScrollY(), 0, linear_personal_title_base);
    }

    /**
     * Checks login only on the first call; later calls pass straight through. When LoginChecker
     * reports no login, the host activity starts UserLoginActivity with plain startActivity, so no
     * result comes back to this fragment.
     */
    private void redirectToLoginIfNeeded() {
        if (!loginChecked) {
            // Only reached from onVisible while isVisibleToUser holds, so the fragment is expected
            // to be attached to its activity here.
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
     * Starts UserSettingActivity from the host activity; getActivity() is null once the fragment
     * is detached, so this depends on being reached from a click while attached.
     */
    private void openSettings() {
        Intent intent = new Intent(getActivity(), UserSettingActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Returns false only for KEYCODE_BACK and true for any other code; for example, KEYCODE_MENU
     * gives true.
     */
    public static boolean isNotBackKey(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    /**
     * Stores arg under the key "tag" in the arguments bundle, which the framework keeps across
     * fragment re-creation, then returns the new fragment.
     */
    public static IndexPersonalFragment newInstance(String arg) {
        Bundle args = new Bundle();
        args.putString("tag", arg);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Refreshes through the presenter on resume only while the tab is marked visible, so a hidden
     * tab does not refresh when its activity returns; onVisible performs the refresh when the tab
     * is shown later.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisibleToUser) {
            presenter.refresh();
        }
        LogUtil.debug("IndexPersonalFragment-onResume->");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debug("IndexPersonalFragment-onPause->");
    }

    @Override
    public void initPresenter() {
        presenter = new IndexPersonalPresenterImpl(this);
    }

    /**
     * This does nothing until both flags hold. initViews sets isPrepared, so calls made before
     * the widgets exist are ignored. Any exception from the presenter is logged and not rethrown.
     */
    @Override
    protected void lazyLoad() {
        if (isVisibleToUser && isPrepared) {
            try {
                presenter.loadData();
                isVisibleToUser = true;
            } catch (Exception e) {
                // The log tag reads IndexFragments-error rather than this class's name, which
                // matters when searching logs for load failures from this tab.
                LogUtil.error("IndexFragments-error-->" + e.toString());
            }
        }
    }

    /**
     * Order inside: refresh first, then page-start reports to StatService and StatAgent, then the
     * one-time login check, then a PageStatUtil page-view record. So on the visit that sends the
     * user to login, the refresh and page start have already been issued.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (isVisibleToUser) {
            presenter.refresh();
            LogUtil.debug("IndexPersonalFragment-onVisible->");
            //百度统计
            StatService.onPageStart(getActivity(), "我的页面");
            StatAgent.onPageStart(getClass().getSimpleName() + "_" + "我的页面");
            redirectToLoginIfNeeded();
            PageStatUtil.recordPageView(getContext(), "我的");
        }
    }

    /**
     * Ends both page reports opened in onVisible; an exception from either agent is only logged at
     * debug level, so a statistics failure does not propagate out of this method.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (isVisibleToUser) {
            LogUtil.debug("IndexPersonalFragment-onInvisible->");
            try {
                //百度统计
                StatService.onPageEnd(getActivity(), "我的页面");
                StatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.debug("IndexPersonalFragment-->" + e.toString());
            }
        }
    }

    /**
     * Returns null while the fragment is not attached to an activity.
     */
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Each view getter hands the presenter a bound widget; after onDestroyView unbinds, the
     * getters return null, so presenter work that outlives the view would receive null.
     */
    @Override
    public TextView getSaveMoneyValueView() {
        return tv_personal_save_money_value;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }

    @Override
    public TextView getVersionNameOldView() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNameNotificationOldView() {
        return tvPersonalVersionNameNotificationOld;
    }

    /**
     * Order matters. Listeners and presenter.init come first, then the scroll listener.
     * isPrepared is set before lazyLoad, because lazyLoad returns without doing anything while
     * that flag is false.
     */
    @Override
    protected void initViews() {
        linear_personal_to_setting.setOnClickListener(this);
        linearToMyOrder.setOnClickListener(this);
        linearToMyCar.setOnClickListener(this);
        linear_personal_favorite.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linear_personal_help.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);
        presenter.init();
        setupScrollListener();
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public ImageView getUserLogoView() {
        return img_personal_user_logo;
    }

    /**
     * Inflates fragment_index_personal_new without attaching it to container (attachToRoot is
     * false), because a fragment's view is attached by the fragment manager.
     */
    @Override
    protected void createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_personal_new, container, false);
    }

    @Override
    public TextView getLoginRegisterView() {
        return tv_personal_login_register;
    }

    @Override
    public TextView getUserNameView() {
        return tv_personal_user_name;
    }

    /**
     * Calls super first, then clears the bound fields through ButterKnife.unbind, so the view
     * getters return null from here until the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public LinearLayout getSaveMoneyBaseLayout() {
        return linear_personal_save_money_base;
    }

    @Override
    public LinearLayout getShareLayout() {
        return linearPersonalShare;
    }

    @Override
    public TextView getVersionNameRemindOldView() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getVersionNameProLayout() {
        return linearVersionNamePro;
    }

    /**
     * Dispatches by view id. Settings opens its activity directly. Favorite, foot, suggestion,
     * service, about us and help pass the codes 20005 to 20010 to presenter.openPage. Order and
     * car pass 30002 and 30001 to openTradePage. Share and the two update rows call their own
     * presenter methods. Any other id falls to default and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_personal_to_setting:
                openSettings();
                break;
            case R.id.linear_personal_favorite:
                presenter.openPage(20005);
                break;
            case R.id.linear_personal_foot:
                presenter.openPage(20006);
                break;
            case R.id.linear_personal_suggestion:
                presenter.openPage(20007);
                break;
            case R.id.linear_personal_service:
                presenter.openPage(20008);
                break;
            case R.id.linear_personal_help:
                presenter.openPage(20010);
                break;
            case R.id.linear_personal_share:
                presenter.share();
                break;
            case R.id.linear_personal_update_old:
                presenter.updateOld();
                break;
            case R.id.linear_personal_update_pro:
                presenter.updatePro();
                break;
            case R.id.linear_personal_about_us:
                presenter.openPage(20009);
                break;
            case R.id.linear_to_my_order:
                presenter.openTradePage(30002);
                break;
            case R.id.linear_to_my_car:
                presenter.openTradePage(30001);
                break;
            default:
                break;
        }
    }

    @Override
    public TextView getVersionNameRemindProView() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    public TextView getVersionNameProView() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public TextView getVersionNameNotificationProView() {
        return tvPersonalVersionNameNotificationPro;
    }

    /**
     * Returns the view bound from linear_download_status, which is kept in the field
     * linearDownloadStatusPro.
     */
    @Override
    public LinearLayout getDownloadStatusLayout() {
        return linearDownloadStatusPro;
    }

    @Override
    public TextView getUpdateDownloadStatusView() {
        return tv_personal_app_update_download_status;
    }
}
