/*
 * Checks the bottom tab bar of IndexActivity under Robolectric. Clicking a tab must move the
 * ViewPager to the same index, mark that tab selected, make its fragment user-visible and show
 * that page's marker view. Pressing back on any of the five tabs must finish the activity. Both
 * tests start the activity through TestSupport.startIndex with no intent and never start a server.
 */
package com.pelnero.shoppingguide.page.index.aindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Test
    public void eachTabShowsItsPage() {
        IndexActivity activity = TestSupport.startIndex(null);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_index);
        ViewGroup tabBar = (ViewGroup) activity.findViewById(R.id.linear_index_tab_bar);
        // One marker view per tab, in pager order: entry i must be found inside the view of page
        // i, so reordering the tabs means reordering this array.
        int[] pageViews = {R.id.linear_title_search_bac, R.id.recycler_indicator,
                R.id.recycler_nine_new_top_navigation, R.id.linear_collect_manage, R.id.scroll_personal};
        // Walks from the last tab down so every click changes the current page, including the
        // final click on tab 0, which comes after tab 1.
        for (int i = pageViews.length - 1; i >= 0; i--) {
            tabBar.getChildAt(i).performClick();
            // Runs the main-looper work posted by the click so the page change and selection are
            // applied before the asserts.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(tabBar.getChildAt(i).isSelected());
            Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            assertTrue(page.getUserVisibleHint());
            assertNotNull(page.getView().findViewById(pageViews[i]));
        }
    }

    @Test
    public void backOnAPageThatDoesNotHandleItFinishes() {
        // Each tab gets a fresh activity, because the first back press already finishes it.
        for (int tab : new int[]{IndexActivity.TAB_HOME, IndexActivity.TAB_DDQ, IndexActivity.TAB_NINE,
                IndexActivity.TAB_COLLECT, IndexActivity.TAB_PERSONAL}) {
            IndexActivity activity = TestSupport.startIndex(null);
            TestSupport.showTab(activity, tab);
            TestSupport.pressBack(activity);
            assertTrue(activity.isFinishing());
        }
    }
}
