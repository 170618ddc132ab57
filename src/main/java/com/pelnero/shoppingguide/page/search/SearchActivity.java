package com.pelnero.shoppingguide.page.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.dataoke.shoppingguide.app1171761.R;

/**
 * 说明：搜索页面：标题中两个tab切换本站搜索与全网搜索；传入的关键词立即在本站搜索
 */
public class SearchActivity extends AppCompatActivity {
    public static final String EXTRA_KEYWORD = "keyword";
    private ViewPager viewPager;
    private ViewGroup tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        viewPager = (ViewPager) findViewById(R.id.viewpager_search);
        tabs = (ViewGroup) findViewById(R.id.linear_search_tabs);
        final DtkSearchFragment dtkSearch = DtkSearchFragment.newInstance("本站");
        final Fragment[] pages = {dtkSearch, AllSearchFragment.newInstance("全网")};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        for (int i = 0; i < tabs.getChildCount(); i++) {
            final int position = i;
            tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
        }
        selectTab(0);
        final String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        if (keyword != null) {
            // 页面在第一次布局时创建，之后再搜索传入的关键词
            viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    dtkSearch.setKeyword(keyword);
                }
            });
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == position);
        }
    }
}
