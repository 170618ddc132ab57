/*
 * Ties a ViewPager to a row of tab views by position. The adapter serves a fixed array of
 * fragments. Clicking a tab jumps to its page without animation, and each page change marks only
 * that page's tab as selected.
 */
package com.pelnero.shoppingguide.ui.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

/**
 * 说明：固定页面的ViewPager与一排tab：点击tab显示对应页，当前页的tab为选中状态
 */
public class TabPager {

    /**
     * Tab order must match page order, because child i of tabs switches to page i.
     */
    public static void bind(final ViewPager pager, final ViewGroup tabs, FragmentManager manager, final Fragment[] pages) {
        pager.setAdapter(new FragmentPagerAdapter(manager) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(tabs, position);
            }
        });
        for (int i = 0; i < tabs.getChildCount(); i++) {
            final int position = i;
            tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position, false);
                }
            });
        }
        // Sets the starting selection here, because the page listener fires only on later changes.
        select(tabs, pager.getCurrentItem());
    }

    private static void select(ViewGroup tabs, int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == position);
        }
    }
}
