/*
 * Helpers shared by the Robolectric tests. They start the goods server on PORT, run the paused
 * main looper, and reach into IndexActivity's pager, tab bar and child fragments. Most steps end
 * with idle, so posted work and messages delayed up to half a second have run before the test
 * looks. waitFor mixes real sleeps with looper idling, so background network results can reach the
 * main thread.
 */
package com.pelnero.shoppingguide;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.page.index.aindex.IndexActivity;
import com.pelnero.shoppingguide.page.index.home.controller.HomeTabController;
import com.pelnero.shoppingguide.page.personal.login.UserLoginActivity;

import org.junit.After;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import goodsserver.GoodsServer;

/**
 * Shared steps of the tests: the goods server stand-in on the app's port, the main looper, and
 * the index pages.
 */
public final class TestSupport {
    public static final int PORT = 8765;

    public static GoodsServer startServer() throws Exception {
        return GoodsServer.start(PORT);
    }

    /**
     * A test that may start the goods server; it is stopped after each test.
     */
    public abstract static class WithServer {
        /**
         * Null until a test starts the server, so stopServer skips tests that never did.
         */
        protected GoodsServer server;

        @After
        public void stopServer() {
            if (server != null) {
                server.stop();
            }
        }
    }

    public static void idle() {
        // Runs queued main-looper tasks and moves the looper clock forward 500ms, so posts delayed
        // within that span fire as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Polls about every 20ms, with an idle each time, and fails with "timed out" once 10 seconds
     * of wall time pass. The condition is checked first, so one that is already true returns
     * without idling.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    public static IndexActivity startIndex(Intent intent) {
        // Resets static state an earlier test may have left behind, since static fields outlive
        // each activity.
        HomeTabController.todayClassifyList = new ArrayList<>();
        IndexActivity.isFromPush = false;
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    public static Fragment fragment(IndexActivity activity, int tab) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_index);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    public static View page(IndexActivity activity, int tab) {
        // Null while that fragment has no view yet.
        return fragment(activity, tab).getView();
    }

    /**
     * The goods list of the pager's current page, once it has rows.
     */
    public static RecyclerView currentGoods(Fragment host, ViewPager pager) throws Exception {
        // Looks the list up again on every poll, because the current page's fragment or view may
        // be replaced while waiting.
        waitFor(() -> goodsList(host, pager).getAdapter().getItemCount() > 0);
        return goodsList(host, pager);
    }

    private static RecyclerView goodsList(Fragment host, ViewPager pager) {
        // Rebuilds the tag FragmentPagerAdapter gives page fragments, made from the pager id and
        // item position. The pager must use a FragmentPagerAdapter on the host's child fragment
        // manager, with default item ids.
        String tag = "android:switcher:" + pager.getId() + ":" + pager.getCurrentItem();
        // Assumes the page fragment's root view is itself the RecyclerView.
        return (RecyclerView) host.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    public static View tab(IndexActivity activity, int tab) {
        return ((android.view.ViewGroup) activity.findViewById(R.id.linear_index_tab_bar)).getChildAt(tab);
    }

    public static void showTab(IndexActivity activity, int tab) {
        // Clicks the tab view, taking the same path as a user tap.
        tab(activity, tab).performClick();
        idle();
    }

    public static void pressBack(android.app.Activity activity) {
        // Sends a down event and then an up event, as a real key press does.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    /**
     * Signs in as the data file's user on the sign-in screen that the intent starts.
     */
    public static void signIn(Intent intent) throws Exception {
        android.app.Activity login = Robolectric.buildActivity(UserLoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The sign-in screen finishing is taken as the sign-in having gone through.
        waitFor(login::isFinishing);
    }

    /**
     * The activity goes behind another screen and comes back.
     */
    public static void pauseAndResume(android.app.Activity activity) {
        // Calls pause and then resume directly through instrumentation, with no stop in between,
        // so only those two callbacks run.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        idle();
    }

    public static Intent nextStarted(android.app.Activity activity) {
        // Pops the next start request Robolectric recorded, or null if there is none; nothing is
        // actually launched.
        return shadowOf(activity).getNextStartedActivity();
    }
}
