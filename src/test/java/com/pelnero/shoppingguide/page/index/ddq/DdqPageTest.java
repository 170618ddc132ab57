/*
 * Drives the DDQ tab of IndexActivity against the server from TestSupport.WithServer. Loaded
 * rounds fill an indicator and a ViewPager, and a failed load shows an error view whose reload
 * button retries. Scrolling a round's goods shows a float button, destroying the activity clears
 * IndexDdqNewFragment's static views, and page start and end statistics are logged. Each test
 * calls openTab, which starts the activity, looks up the page and pager and clicks the tab;
 * goods() resolves the list of the pager's current page. A test that never assigns server sees the
 * load fail.
 */
package com.pelnero.shoppingguide.page.index.ddq;

import static com.pelnero.shoppingguide.TestSupport.idle;
import static com.pelnero.shoppingguide.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.TestSupport;
import com.pelnero.shoppingguide.page.index.aindex.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DdqPageTest extends TestSupport.WithServer {
    private IndexActivity activity;
    private View page;
    private ViewPager pager;

    /**
     * Page and pager are looked up before the tab click, so the fields are set while the page is
     * still loading.
     */
    private void openTab() {
        activity = TestSupport.startIndex(null);
        page = TestSupport.page(activity, IndexActivity.TAB_DDQ);
        pager = (ViewPager) page.findViewById(R.id.viewpager);
        TestSupport.tab(activity, IndexActivity.TAB_DDQ).performClick();
    }

    private RecyclerView goods() throws Exception {
        return TestSupport.currentGoods(TestSupport.fragment(activity, IndexActivity.TAB_DDQ), pager);
    }

    @Test
    public void roundsFillIndicatorAndPagesWithTheCurrentOneSelected() throws Exception {
        // The server is started before openTab because the load begins as soon as the tab is
        // shown, as the server-down test shows.
        server = TestSupport.startServer();
        openTab();
        assertTrue(page.findViewById(R.id.linear_loading).isShown());
        // The pager adapter is set only after the rounds arrive, so a non-null adapter serves as
        // the loaded signal.
        waitFor(() -> pager.getAdapter() != null);
        assertFalse(page.findViewById(R.id.linear_loading).isShown());
        assertTrue(page.findViewById(R.id.relative_tab_bac).isShown());
        RecyclerView indicator = (RecyclerView) page.findViewById(R.id.recycler_indicator);
        // The server data gives four rounds. The indicator child at the pager's current index is
        // the round the page picked as current, and its label must end with the in-progress
        // suffix.
        assertEquals(4, indicator.getAdapter().getItemCount());
        TextView selected = (TextView) indicator.getChildAt(pager.getCurrentItem());
        assertTrue(selected.isSelected());
        assertTrue(selected.getText().toString().endsWith("抢购中"));

        indicator.getChildAt(0).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        // Page 0's first goods title must match the server data for round 0.
        assertEquals("女装好物4号", ((TextView) goods().getChildAt(0).findViewById(R.id.tv_goods_title)).getText().toString());
        // Moving the pager directly, not through the indicator, must still move the selection from
        // item 0 to item 2.
        pager.setCurrentItem(2);
        idle();
        assertTrue(indicator.getChildAt(2).isSelected());
        assertFalse(indicator.getChildAt(0).isSelected());
    }

    @Test
    public void serverDownShowsErrorAndReloadLoads() throws Exception {
        openTab();
        // No server is assigned yet, so the first load fails. The reload succeeds only because the
        // server is started between the failure and the click.
        waitFor(page.findViewById(R.id.linear_error_reload)::isShown);
        server = TestSupport.startServer();
        page.findViewById(R.id.btn_error_reload).performClick();
        waitFor(() -> pager.getAdapter() != null);
        assertFalse(page.findViewById(R.id.linear_error_reload).isShown());
    }

    @Test
    public void roundPageDrivesFloatButtonAndToTopExpandsTheAppBar() throws Exception {
        server = TestSupport.startServer();
        openTab();
        waitFor(() -> pager.getAdapter() != null);
        RecyclerView list = goods();
        AppBarLayout appBar = (AppBarLayout) page.findViewById(R.id.app_bar_layout);
        // Collapsing without animation and scrolling to position 11 must leave a negative static
        // verticalOffset and show the float button. To-top must hide the button and bring the
        // offset back to 0.
        appBar.setExpanded(false, false);
        list.scrollToPosition(11);
        idle();
        assertTrue(IndexDdqNewFragment.verticalOffset < 0);
        assertTrue(page.findViewById(R.id.relative_float_btn).isShown());
        page.findViewById(R.id.linear_float_btn_to_top).performClick();
        idle();
        assertFalse(page.findViewById(R.id.relative_float_btn).isShown());
        assertEquals(0, IndexDdqNewFragment.verticalOffset);
    }

    @Test
    public void destroyedPageLetsGoOfItsStaticViews() {
        // The activity is built through Robolectric directly so the controller is kept for pause,
        // stop and destroy. The DDQ statics are already set after setup, without a click on its
        // tab.
        ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
        idle();
        assertNotNull(IndexDdqNewFragment.getAppBarLayout());
        index.pause().stop().destroy();
        assertNull(IndexDdqNewFragment.getAppBarLayout());
        assertNull(IndexDdqNewFragment.getFloatBtnLayout());
    }

    @Test
    public void statisticsPairPageStartAndEnd() throws Exception {
        server = TestSupport.startServer();
        // Clears earlier log entries so only this test's page start and end lines can match.
        ShadowLog.clear();
        openTab();
        idle();
        // Leaving for the home tab is what produces the page-end entry.
        TestSupport.showTab(activity, IndexActivity.TAB_HOME);
        assertTrue(logged("StatService", "page start 咚咚抢"));
        assertTrue(logged("StatService", "page end 咚咚抢"));
    }

    /**
     * Returns true only for a DEBUG entry under the tag whose message equals the text exactly;
     * other levels and partial matches are ignored.
     */
    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.type == Log.DEBUG && item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
