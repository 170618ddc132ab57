/*
 * Runs the personal page: the login entry, version checks against the installed app, the signed-in
 * user's name and savings, links to pages and web addresses, sharing, and update downloads.
 * loadData stores each server version in newerOld or newerPro only when it is newer. updateOld and
 * updatePro later download whatever those fields hold, so an update can only start after a
 * successful version check. refresh reads the saved phone from LoginChecker on every call and
 * fetches the user only when a phone is saved.
 */
package com.pelnero.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1171761.R;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnero.shoppingguide.network.ApiClient;
import com.pelnero.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.pelnero.shoppingguide.page.index.aindex.IndexActivity;
import com.pelnero.shoppingguide.page.index.personal.IndexPersonalView;
import com.pelnero.shoppingguide.page.index.personal.bean.AppVersion;
import com.pelnero.shoppingguide.page.personal.login.UserLoginActivity;
import com.pelnero.shoppingguide.util.common.LoginChecker;

import java.util.Map;

/**
 * 说明：我的页面Presenter实现：用户、版本与更新、各入口、分享
 */
public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {
    private final IndexPersonalView view;
    /**
     * Null until loadData succeeds, and also null when that version is not newer; download treats
     * null as already up to date.
     */
    private AppVersion newerOld, newerPro;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void init() {
        view.getLoginRegisterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getHostActivity().startActivity(new Intent(view.getHostActivity(), UserLoginActivity.class));
            }
        });
    }

    /**
     * 最新版本与pro版本，比已安装的新则显示更新
     */
    @Override
    public void loadData() {
        ApiClient.get("versions", new TypeToken<Map<String, AppVersion>>() {
        }.getType(), new ApiClient.Callback<Map<String, AppVersion>>() {
            @Override
            public void onSuccess(Map<String, AppVersion> versions) {
                // Without the update layout the text views are not written, and both fields keep
                // their earlier values.
                if (view.getUpdateOldLayout() != null) {
                    newerOld = showVersion(versions.get("latest"), view.getVersionNameRemindOldView(), view.getVersionNameOldView(), view.getVersionNameNotificationOldView());
                    newerPro = showVersion(versions.get("pro"), view.getVersionNameRemindProView(), view.getVersionNameProView(), view.getVersionNameNotificationProView());
                }
            }

            @Override
            public void onFailure(String message) {
                showError();
            }
        });
    }

    private AppVersion showVersion(AppVersion version, TextView remind, TextView name, TextView notification) {
        // For example, a server code of 12 against an installed 10 marks an update, shows its name
        // and notes, and returns the version. An equal code clears both texts and returns null.
        boolean newer = version.getCode() > installedVersionCode();
        remind.setText(newer ? R.string.personal_version_new : R.string.personal_version_latest);
        name.setText(newer ? version.getName() : "");
        notification.setText(newer ? version.getNotification() : "");
        return newer ? version : null;
    }

    private int installedVersionCode() {
        Activity activity = view.getHostActivity();
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void showError() {
        // Toasts need the activity, so errors are dropped when it is absent.
        if (view.getHostActivity() != null) {
            Toast.makeText(view.getHostActivity(), R.string.error_reminder, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 每次显示时刷新登录用户
     */
    @Override
    public void refresh() {
        String phone = LoginChecker.getUserPhone(view.getHostActivity());
        // With no saved phone, only the login entry is shown. With a saved phone, the login entry
        // is hidden and the name and savings views are shown before the user request returns.
        view.getLoginRegisterView().setVisibility(phone == null ? View.VISIBLE : View.GONE);
        view.getUserNameView().setVisibility(phone == null ? View.GONE : View.VISIBLE);
        view.getSaveMoneyBaseLayout().setVisibility(phone == null ? View.GONE : View.VISIBLE);
        if (phone == null) {
            return;
        }
        ApiClient.get("user?phone=" + ApiClient.encode(phone), JsonObject.class, new ApiClient.Callback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject user) {
                if (view.getUserNameView() != null) {
                    view.getUserNameView().setText(user.get("name").getAsString());
                    // save_money is read as a double and formatted through the goods_price string.
                    view.getSaveMoneyValueView().setText(view.getHostActivity().getString(R.string.goods_price, user.get("save_money").getAsDouble()));
                }
            }

            @Override
            public void onFailure(String message) {
                showError();
            }
        });
    }

    @Override
    public void openPage(int pageType) {
        Activity activity = view.getHostActivity();
        // Codes 20005 to 20010 each pick a target, and any other value does nothing. 20005
        // requires the host activity to be an IndexActivity.
        switch (pageType) {
            case 20005:
                ((IndexActivity) activity).showTab(IndexActivity.TAB_COLLECT);
                break;
            case 20006:
                activity.startActivity(new Intent(activity, BrowseGoodsActivity.class));
                break;
            case 20007:
                openUrl(R.string.url_suggestion);
                break;
            case 20008:
                openUrl(R.string.url_service);
                break;
            case 20009:
                openUrl(R.string.url_about);
                break;
            case 20010:
                openUrl(R.string.url_help);
                break;
            default:
                break;
        }
    }

    @Override
    public void openTradePage(int pageType) {
        // 30001 opens the cart address; every other value opens the orders address.
        openUrl(pageType == 30001 ? R.string.url_cart : R.string.url_orders);
    }

    private void openUrl(int urlRes) {
        Activity activity = view.getHostActivity();
        // The string resource is parsed as the whole address and opened by whatever app handles
        // ACTION_VIEW for it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(urlRes))));
    }

    @Override
    public void share() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, view.getHostActivity().getString(R.string.share_text));
        // The chooser lets the user pick the app that receives the plain-text share.
        view.getHostActivity().startActivity(Intent.createChooser(send, view.getHostActivity().getString(R.string.personal_share)));
    }

    @Override
    public void updateOld() {
        download(newerOld);
    }

    @Override
    public void updatePro() {
        download(newerPro);
    }

    private void download(AppVersion version) {
        Activity activity = view.getHostActivity();
        if (version == null) {
            Toast.makeText(activity, R.string.personal_version_latest, Toast.LENGTH_SHORT).show();
            return;
        }
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download address is the server_url string followed by the version's url, so url is a
        // path on that server.
        manager.enqueue(new DownloadManager.Request(Uri.parse(activity.getString(R.string.server_url) + version.getUrl())));
        // The status layout is shown right after enqueueing; nothing in this method updates it as
        // the download progresses.
        view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
        view.getUpdateDownloadStatusView().setText(activity.getString(R.string.personal_downloading, version.getName()));
    }
}
