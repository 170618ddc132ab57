/*
 * Covers the home tab of IndexActivity. Server categories fill a tab strip and seven pager pages,
 * and a category pop-up jumps to a page and closes on back without finishing the activity. A
 * floating ad opens its link, a failed load can be reloaded, and a pushed category id selects its
 * page. The search bar and footprint open their screens, and scrolling a goods page drives the
 * float button. open starts the server if none is running, starts the activity with the given
 * intent and waits for the pager adapter, so every test that uses it begins with categories
 * loaded.
 */
package com.pelnero.shoppingguide.page.index.home;

import static com.pelnero.shoppingguide.TestSupport.idle;
import static com.pelnero.shoppingguide.TestSupport.nextStarted;
import static com.pelnero.shoppingguide.TestSupport.page;
import static com.pelnero.shoppingguide.TestSupport.startIndex;
import static com.pelnero.shoppingguide.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.TestSupport;
import com.pelnero.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.pelnero.shoppingguide.page.index.aindex.IndexActivity;
import com.pelnero.shoppingguide.page.search.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends TestSupport.WithServer {
    private IndexActivity activity;
    private View home;
    private ViewPager pager;

    private void open(Intent intent) throws Exception {
        // open can run twice in one test, so the server is started only when none exists yet.
        if (server == null) {
            server = TestSupport.startServer();
        }
        activity = startIndex(intent);
        home = page(activity, IndexActivity.TAB_HOME);
        pager = (ViewPager) home.findViewById(R.id.viewpager);
        // The pager adapter is set only once categories load, so waiting on it makes the later
        // page lookups reliable.
        waitFor(() -> pager.getAdapter() != null);
    }

    private RecyclerView goodsOfCurrentPage() throws Exception {
        return TestSupport.currentGoods(TestSupport.fragment(activity, IndexActivity.TAB_HOME), pager);
    }

    private static String firstTitle(RecyclerView list) {
        return ((TextView) list.getChildAt(0).findViewById(R.id.tv_goods_title)).getText().toString();
    }

    @Test
    public void categoriesFillTabsAndPagesAndATabShowsItsGoods() throws Exception {
        open(null);
        assertEquals(7, pager.getAdapter().getCount());
        // The smart tab widget holds its strip as child 0, and the tab views are the strip's
        // children in page order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) home.findViewById(R.id.custom_smart_text_tab)).getChildAt(0);
        assertEquals("男装", ((TextView) strip.getChildAt(2)).getText().toString());
        // Tab 2 moves the pager to page 2, whose first goods title is checked. The pick entry then
        // returns the pager to page 0.
        strip.getChildAt(2).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("男装好物1号", firstTitle(goodsOfCurrentPage()));
        home.findViewById(R.id.linear_tab_pick).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void categoryPopShowsNamesInPageOrderAndClosesOnItemOrBack() throws Exception {
        open(null);
        home.findViewById(R.id.linear_today_deploy).performClick();
        idle();
        View pop = home.findViewById(R.id.layout_today_pop);
        assertTrue(pop.isShown());
        GridView grid = (GridView) home.findViewById(R.id.grid_today_deploy_pop);
        // The grid lists category names in page order, so item 3 names page 3. Clicking it must
        // select that page and close the pop-up.
        assertEquals("美食", grid.getAdapter().getItem(3));
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        idle();
        assertEquals(3, pager.getCurrentItem());
        assertFalse(pop.isShown());

        home.findViewById(R.id.linear_today_deploy).performClick();
        idle();
        // With the pop-up open, back only closes it, and the activity must not finish.
        TestSupport.pressBack(activity);
        assertFalse(pop.isShown());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void floatAdOpensItsLinkAndCloses() throws Exception {
        open(null);
        View floatView = home.findViewById(R.id.drag_float_view_index_ad);
        waitFor(floatView::isShown);
        home.findViewById(R.id.image_float_index_ad).performClick();
        Intent ad = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, ad.getAction());
        // The ad opens as an ACTION_VIEW intent carrying the exact link from the server data.
        assertEquals("https://goods.example/activity/1212", ad.getDataString());
        home.findViewById(R.id.linear_float_close).performClick();
        assertFalse(floatView.isShown());
    }

    @Test
    public void serverDownShowsErrorAndReloadBringsTabsBack() throws Exception {
        // No server is started, so the first load fails and the pager has no adapter until the
        // reload.
        activity = startIndex(null);
        home = page(activity, IndexActivity.TAB_HOME);
        View error = home.findViewById(R.id.linear_error_reload);
        waitFor(error::isShown);
        pager = (ViewPager) home.findViewById(R.id.viewpager);
        assertEquals(null, pager.getAdapter());
        server = TestSupport.startServer();
        home.findViewById(R.id.btn_error_reload).performClick();
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(7, pager.getAdapter().getCount());
        assertFalse(error.isShown());
    }

    @Test
    public void pushedCategoryIsShownAndAnUnknownOneShowsPageZero() throws Exception {
        // A push extra with id 4 must select page 4 and clear the static isFromPush flag.
        open(new Intent().putExtra(IndexActivity.EXTRA_PUSH_CID, "4"));
        waitFor(() -> pager.getCurrentItem() == 4);
        assertFalse(IndexActivity.isFromPush);

        // The second open reuses the server but starts a new activity; an id matching no category
        // must leave page 0 selected.
        open(new Intent().putExtra(IndexActivity.EXTRA_PUSH_CID, "99"));
        idle();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void searchBarAndFootprintOpenTheirScreensAndFootprintListsOpenedGoodsNewestFirst() throws Exception {
        open(null);
        home.findViewById(R.id.linear_title_search_bac).performClick();
        assertEquals(SearchActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        RecyclerView list = goodsOfCurrentPage();
        // There are three opens of two distinct goods: the first item twice, then item 1 of page
        // 1. The footprint must hold two entries, with the last opened at the top.
        list.getChildAt(0).performClick();
        Intent opened = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://goods.example/item/1", opened.getDataString());
        list.getChildAt(0).performClick();
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.custom_smart_text_tab)).getChildAt(0)).getChildAt(1).performClick();
        idle();
        goodsOfCurrentPage().getChildAt(1).performClick();

        home.findViewById(R.id.linear_title_foot).performClick();
        Intent foot = nextStarted(activity);
        // Skips intents without a component or for other screens until the BrowseGoodsActivity
        // intent appears; a null intent ends the loop.
        while (foot != null && !BrowseGoodsActivity.class.getName().equals(foot.getComponent() == null ? null : foot.getComponent().getClassName())) {
            foot = nextStarted(activity);
        }
        // The footprint screen is built from the captured intent, since Robolectric records
        // started activities without launching them.
        BrowseGoodsActivity browse = Robolectric.buildActivity(BrowseGoodsActivity.class, foot).setup().get();
        idle();
        RecyclerView footprint = (RecyclerView) browse.findViewById(R.id.recycler_goods_list);
        assertEquals(2, footprint.getAdapter().getItemCount());
        assertEquals("女装好物2号", firstTitle(footprint));
    }

    @Test
    public void goodsPageDrivesTheFloatButtonAndToTopReturnsTheListToTheTop() throws Exception {
        open(null);
        ((ViewGroup) ((ViewGroup) home.findViewById(R.id.custom_smart_text_tab)).getChildAt(0)).getChildAt(1).performClick();
        idle();
        RecyclerView list = goodsOfCurrentPage();
        View floatBtn = home.findViewById(R.id.relative_float_btn);
        assertFalse(floatBtn.isShown());
        // Scrolling to position 7 of this page's eight goods must show the float button reading 8
        // over /8. To-top must hide it and bring the first goods back into child 0.
        list.scrollToPosition(7);
        idle();
        assertTrue(floatBtn.isShown());
        assertEquals("8", ((TextView) home.findViewById(R.id.tv_float_btn_num_current)).getText().toString());
        assertEquals("/8", ((TextView) home.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
        home.findViewById(R.id.linear_float_btn_to_top).performClick();
        idle();
        assertFalse(floatBtn.isShown());
        assertEquals("女装好物1号", firstTitle(list));
    }
}
