/*
 * Search screen with two pages, the local DtkSearchFragment and the all-goods AllSearchFragment,
 * which TabPager binds to the pager and the tab row. A keyword passed in EXTRA_KEYWORD is handed
 * to the local page once the pager has laid out; without the extra, nothing is searched.
 */
package com.pelnero.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.ui.widget.TabPager;

/**
 * 说明：搜索页面：标题中两个tab切换本站搜索与全网搜索；传入的关键词立即在本站搜索
 */
public class SearchActivity extends AppCompatActivity {
    public static final String EXTRA_KEYWORD = "keyword";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager_search);
        final DtkSearchFragment dtkSearch = DtkSearchFragment.newInstance("本站");
        // dtkSearch is kept in its own variable because the keyword is given to that page later.
        final Fragment[] pages = {dtkSearch, AllSearchFragment.newInstance("全网")};
        TabPager.bind(viewPager, (ViewGroup) findViewById(R.id.linear_search_tabs), getSupportFragmentManager(), pages);
        final String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        if (keyword != null) {
            // 页面在第一次布局时创建，之后再搜索传入的关键词
            viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the keyword is set only once and not
                    // on every later layout pass.
                    viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    dtkSearch.setKeyword(keyword);
                }
            });
        }
    }
}
