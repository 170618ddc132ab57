/*
 * Drives the nine tab of IndexActivity. A load fills a navigation RecyclerView, a tab strip and
 * seven goods pages. The float button follows scrolling and hides on a tab change. Pulling the
 * swipe layout refreshes only while the app bar is expanded and keeps the current page, and a
 * failed load shows a reloadable error. openTab and goods() work as in the other tab tests, and
 * pull synthesizes a downward drag.
 */
package com.pelnero.shoppingguide.page.index.nine;

import static com.pelnero.shoppingguide.TestSupport.idle;
import static com.pelnero.shoppingguide.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.TestSupport;
import com.pelnero.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NinePageTest extends TestSupport.WithServer {
    private IndexActivity activity;
    private View page;
    private ViewPager pager;

    private void openTab() {
        activity = TestSupport.startIndex(null);
        page = TestSupport.page(activity, IndexActivity.TAB_NINE);
        pager = (ViewPager) page.findViewById(R.id.viewpager);
        TestSupport.tab(activity, IndexActivity.TAB_NINE).performClick();
    }

    private RecyclerView goods() throws Exception {
        return TestSupport.currentGoods(TestSupport.fragment(activity, IndexActivity.TAB_NINE), pager);
    }

    /**
     * Sends a down at y 100, a move to 300 and an up at 400, 50 ms apart and sharing one down
     * time, so the layout sees a single 300-pixel downward drag.
     */
    private void pull(View layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void loadFillsNavigationTabsAndNineGoodsPages() throws Exception {
        server = TestSupport.startServer();
        openTab();
        // The loading view must be visible right after the tab click, before the server answers.
        assertTrue(page.findViewById(R.id.linear_loading).isShown());
        waitFor(() -> pager.getAdapter() != null);
        assertFalse(page.findViewById(R.id.linear_loading).isShown());
        RecyclerView navigation = (RecyclerView) page.findViewById(R.id.recycler_nine_new_top_navigation);
        // Navigation and strip both have seven entries, one per page. Navigation item 3 selects
        // page 3, which holds two goods; strip tab 0 shows page 0, which holds twelve.
        assertEquals(7, navigation.getAdapter().getItemCount());
        ViewGroup strip = (ViewGroup) ((ViewGroup) page.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        assertEquals(7, strip.getChildCount());
        navigation.getChildAt(3).performClick();
        idle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(2, goods().getAdapter().getItemCount());
        strip.getChildAt(0).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        RecyclerView all = goods();
        assertEquals(12, all.getAdapter().getItemCount());
        // Scrolling to the last of the twelve goods shows the float button, and switching to
        // another tab must hide it again.
        all.scrollToPosition(11);
        idle();
        assertTrue(page.findViewById(R.id.relative_float_btn).isShown());
        strip.getChildAt(1).performClick();
        idle();
        assertFalse(page.findViewById(R.id.relative_float_btn).isShown());
    }

    @Test
    public void pullRefreshesOnlyWhileTheAppBarIsExpandedAndKeepsTheTab() throws Exception {
        server = TestSupport.startServer();
        openTab();
        waitFor(() -> pager.getAdapter() != null);
        SwipeToLoadLayout swipe = (SwipeToLoadLayout) page.findViewById(R.id.swipeToLoadLayout);
        ((AppBarLayout) page.findViewById(R.id.app_bar_layout)).setExpanded(false, false);
        idle();
        pull(swipe);
        assertFalse(swipe.isRefreshing());

        ((AppBarLayout) page.findViewById(R.id.app_bar_layout)).setExpanded(true, false);
        // Page 2 is selected before the pull so the test can check that the refresh rebuilds seven
        // pages while keeping page 2 and its strip tab selected.
        pager.setCurrentItem(2);
        idle();
        pull(swipe);
        // The refresh must start synchronously with the drag and end once reloading finishes.
        assertTrue(swipe.isRefreshing());
        waitFor(() -> !swipe.isRefreshing());
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        ViewGroup strip = (ViewGroup) ((ViewGroup) page.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        assertTrue(strip.getChildAt(2).isSelected());
    }

    @Test
    public void serverDownShowsErrorAndReloadLoads() throws Exception {
        openTab();
        waitFor(page.findViewById(R.id.linear_error_reload)::isShown);
        server = TestSupport.startServer();
        page.findViewById(R.id.btn_error_reload).performClick();
        assertFalse(page.findViewById(R.id.linear_error_reload).isShown());
        assertTrue(page.findViewById(R.id.linear_loading).isShown());
        waitFor(() -> pager.getAdapter() != null);
        assertFalse(page.findViewById(R.id.linear_error_reload).isShown());
    }
}
