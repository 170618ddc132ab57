/*
 * Tests the personal tab of IndexActivity. Signed out, it starts sign-in and shows the user after
 * the return. Version rows are compared with the server's versions and queue one download. Entries
 * open settings, footprint, web pages and a share, the title bar background fades with scrolling,
 * and an unreachable server still shows the page with a toast. open drains intents started during
 * startup before showing the tab, so nextStarted afterwards reports only what the page itself
 * started.
 */
package com.pelnero.shoppingguide.page.index.personal;

import static com.pelnero.shoppingguide.TestSupport.idle;
import static com.pelnero.shoppingguide.TestSupport.nextStarted;
import static com.pelnero.shoppingguide.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.TestSupport;
import com.pelnero.shoppingguide.app.GuideApplication;
import com.pelnero.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.pelnero.shoppingguide.page.index.aindex.IndexActivity;
import com.pelnero.shoppingguide.page.personal.login.UserLoginActivity;
import com.pelnero.shoppingguide.page.personal.setting.UserSettingActivity;
import com.pelnero.shoppingguide.util.common.LoginChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalPageTest extends TestSupport.WithServer {
    private IndexActivity activity;
    private View page;

    private void open() throws Exception {
        activity = TestSupport.startIndex(null);
        page = TestSupport.page(activity, IndexActivity.TAB_PERSONAL);
        while (nextStarted(activity) != null) {
            idle();
        }
        TestSupport.showTab(activity, IndexActivity.TAB_PERSONAL);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private String started() {
        Intent intent = nextStarted(activity);
        // Intents with a component are named by class, others by their data string. A null intent
        // throws here, so each call must follow an action that starts something.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void signedOutOffersSignInAndShowsTheUserOnReturn() throws Exception {
        server = TestSupport.startServer();
        open();
        // Showing the tab while signed out starts sign-in by itself, before the register link is
        // clicked.
        assertEquals(UserLoginActivity.class.getName(), started());
        assertTrue(page.findViewById(R.id.tv_personal_login_register).isShown());
        page.findViewById(R.id.tv_personal_login_register).performClick();
        TestSupport.signIn(nextStarted(activity));
        // A pause and resume stand in for returning from sign-in; the user name and saved amount
        // then come from the server.
        TestSupport.pauseAndResume(activity);
        waitFor(() -> text(R.id.tv_personal_user_name).equals("小明"));
        assertFalse(page.findViewById(R.id.tv_personal_login_register).isShown());
        assertEquals("¥36.50", text(R.id.tv_personal_save_money_value));
    }

    @Test
    public void aNewerVersionDownloadsAndNoneNewerSaysUpToDate() throws Exception {
        server = TestSupport.startServer();
        open();
        // Waits for the old row's version text from the server. The old row must then offer an
        // update while the pro row reports up to date.
        waitFor(() -> text(R.id.tv_personal_version_name_old).equals("1.1.0"));
        assertEquals(activity.getString(R.string.personal_version_new), text(R.id.tv_personal_version_name_remind_old));
        assertEquals(activity.getString(R.string.personal_version_latest), text(R.id.tv_personal_version_name_remind_pro));

        // The outdated row enqueues exactly one DownloadManager request and shows the download
        // status. The up-to-date row only toasts, so the request count stays at 1.
        page.findViewById(R.id.linear_personal_update_old).performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertTrue(page.findViewById(R.id.linear_download_status).isShown());
        page.findViewById(R.id.linear_personal_update_pro).performClick();
        assertEquals(activity.getString(R.string.personal_version_latest), ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void entriesOpenTheirPagesAndSettingsSignsOut() throws Exception {
        server = TestSupport.startServer();
        // A stored login gives the settings screen something to sign out of.
        LoginChecker.saveLogin(GuideApplication.getContext(), "13800000000");
        open();
        page.findViewById(R.id.linear_personal_to_setting).performClick();
        // Settings is built from the intent the entry started. Its logout must clear the stored
        // login and finish the screen.
        UserSettingActivity settings = Robolectric.buildActivity(UserSettingActivity.class, nextStarted(activity)).setup().get();
        settings.findViewById(R.id.linear_setting_logout).performClick();
        assertFalse(LoginChecker.isLoggedIn(settings));
        assertTrue(settings.isFinishing());

        page.findViewById(R.id.linear_personal_foot).performClick();
        assertEquals(BrowseGoodsActivity.class.getName(), started());
        // ids and urls are paired by index: each entry must open the URL held in the matching
        // string resource.
        int[] ids = {R.id.linear_personal_suggestion, R.id.linear_personal_service, R.id.linear_personal_about_us,
                R.id.linear_personal_help, R.id.linear_to_my_car, R.id.linear_to_my_order};
        int[] urls = {R.string.url_suggestion, R.string.url_service, R.string.url_about, R.string.url_help,
                R.string.url_cart, R.string.url_orders};
        for (int i = 0; i < ids.length; i++) {
            page.findViewById(ids[i]).performClick();
            assertEquals(activity.getString(urls[i]), started());
        }
        page.findViewById(R.id.linear_personal_share).performClick();
        // Share starts a chooser, and the intent wrapped under EXTRA_INTENT carries the share
        // text.
        Intent share = nextStarted(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_text), share.getStringExtra(Intent.EXTRA_TEXT));
        // The favorites entry switches IndexActivity to the collect tab rather than starting a
        // screen.
        page.findViewById(R.id.linear_personal_favorite).performClick();
        idle();
        assertTrue(TestSupport.tab(activity, IndexActivity.TAB_COLLECT).isSelected());
    }

    @Test
    public void titleBarFadesInOnScrollAndOutAtTheTop() throws Exception {
        server = TestSupport.startServer();
        open();
        ScrollView scroll = (ScrollView) page.findViewById(R.id.scroll_personal);
        View title = page.findViewById(R.id.linear_personal_title_base);
        // Alpha is 0 at the top, 255 after a 400-pixel scroll and 0 again back at the top, so the
        // fade must reach full opacity within 400 pixels.
        assertEquals(0, title.getBackground().getAlpha());
        scroll.scrollTo(0, 400);
        assertEquals(255, title.getBackground().getAlpha());
        scroll.scrollTo(0, 0);
        assertEquals(0, title.getBackground().getAlpha());
    }

    @Test
    public void anUnreachableServerStillOpensThePageAndSaysSo() throws Exception {
        // Signed in but with no server, the requests fail, the error toast appears and the update
        // row is still shown.
        LoginChecker.saveLogin(GuideApplication.getContext(), "13800000000");
        open();
        waitFor(() -> activity.getString(R.string.error_reminder).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.findViewById(R.id.linear_personal_update_old).isShown());
    }
}
