package com.pelnero.shoppingguide.page.search;

import static com.pelnero.shoppingguide.TestSupport.idle;
import static com.pelnero.shoppingguide.TestSupport.nextStarted;
import static com.pelnero.shoppingguide.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.TestSupport;
import com.pelnero.shoppingguide.app.GuideApplication;
import com.pelnero.shoppingguide.cache.prefs.SearchKeywordCache;
import com.pelnero.shoppingguide.page.footprint.BrowseGoodsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchPageTest extends TestSupport.WithServer {
    private ActivityController<SearchActivity> controller;
    private SearchActivity activity;
    private View dtk;

    private void open(Intent intent) throws Exception {
        server = TestSupport.startServer();
        controller = Robolectric.buildActivity(SearchActivity.class, intent).setup();
        activity = controller.get();
        idle();
        dtk = ((ViewGroup) activity.findViewById(R.id.viewpager_search)).getChildAt(0);
    }

    private int resultCount(Intent results) throws Exception {
        BrowseGoodsActivity browse = Robolectric.buildActivity(BrowseGoodsActivity.class, results).setup().get();
        RecyclerView list = (RecyclerView) browse.findViewById(R.id.recycler_goods_list);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        return list.getAdapter().getItemCount();
    }

    private int tags(int flow) {
        return ((ViewGroup) dtk.findViewById(flow)).getChildCount();
    }

    @Test
    public void siteSearchShowsHotWordsCategoriesHistoryAndRelatedWords() throws Exception {
        open(null);
        waitFor(() -> tags(R.id.flowlayout_search_hot) == 3 && tags(R.id.flowlayout_search_category) == 6);
        assertFalse(dtk.findViewById(R.id.linear_history_list).isShown());

        EditText input = (EditText) dtk.findViewById(R.id.edt_search_keyword);
        input.setText("数码好物");
        ListView related = (ListView) dtk.findViewById(R.id.list_relative_search_word);
        waitFor(() -> dtk.findViewById(R.id.layout_search_word_relative).isShown());
        assertEquals(8, related.getAdapter().getCount());
        input.setText("好物9");
        idle();
        waitFor(() -> !dtk.findViewById(R.id.layout_search_word_relative).isShown());
        input.setText("");
        assertFalse(dtk.findViewById(R.id.layout_search_word_relative).isShown());

        ((ViewGroup) dtk.findViewById(R.id.flowlayout_search_hot)).getChildAt(1).performClick();
        assertEquals("goods?coupon=1&keyword=%E7%BE%8E%E9%A3%9F", nextStarted(activity).getStringExtra(BrowseGoodsActivity.EXTRA_PATH));
        ((ViewGroup) dtk.findViewById(R.id.flowlayout_search_category)).getChildAt(0).performClick();
        ((ViewGroup) dtk.findViewById(R.id.flowlayout_search_hot)).getChildAt(1).performClick();
        controller.pause().stop().restart().start().resume();
        idle();
        assertTrue(dtk.findViewById(R.id.linear_history_list).isShown());
        ViewGroup history = (ViewGroup) dtk.findViewById(R.id.flowlayout_search_history);
        assertEquals(2, history.getChildCount());
        assertEquals("美食", ((TextView) history.getChildAt(0)).getText().toString());

        dtk.findViewById(R.id.linear_clear_history).performClick();
        assertEquals(0, history.getChildCount());
        assertFalse(dtk.findViewById(R.id.linear_history_list).isShown());
    }

    @Test
    public void searchOpensCouponResultsOncePerEnterAndAnEmptyKeywordOpensNothing() throws Exception {
        open(null);
        dtk.findViewById(R.id.linear_right_icon_search).performClick();
        assertEquals(activity.getString(R.string.search_empty), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));

        EditText input = (EditText) dtk.findViewById(R.id.edt_search_keyword);
        input.setText("女装");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(7, resultCount(nextStarted(activity)));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("女装", nextStarted(activity).getStringExtra(BrowseGoodsActivity.EXTRA_TITLE));
        assertNull(nextStarted(activity));
        assertTrue(input.getLineHeight() + input.getCompoundPaddingTop() + input.getCompoundPaddingBottom() <= input.getHeight());
    }

    @Test
    public void aKeywordInTheIntentIsSearchedAtOnce() throws Exception {
        open(new Intent().putExtra(SearchActivity.EXTRA_KEYWORD, "美妆"));
        Intent results = nextStarted(activity);
        assertEquals("美妆", results.getStringExtra(BrowseGoodsActivity.EXTRA_TITLE));
        assertEquals(7, resultCount(results));
    }

    @Test
    public void webSearchFindsEveryGoodsAndBackLeavesTheScreen() throws Exception {
        open(null);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_search);
        ((ViewGroup) activity.findViewById(R.id.linear_search_tabs)).getChildAt(1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        View all = pager.getChildAt(1);
        ((EditText) all.findViewById(R.id.edt_search_keyword)).setText("女装");
        all.findViewById(R.id.linear_right_icon_search_all).performClick();
        assertEquals(8, resultCount(nextStarted(activity)));
        all.findViewById(R.id.linear_left_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theClipboardKeywordAlreadyPromptedIsNotPromptedAgain() throws Exception {
        ClipboardManager clipboard = (ClipboardManager) GuideApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "女装好物1号"));
        SearchKeywordCache.setLastKeyword("女装好物1号");
        open(null);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("女装好物1号", SearchKeywordCache.getLastKeyword());
    }
}
