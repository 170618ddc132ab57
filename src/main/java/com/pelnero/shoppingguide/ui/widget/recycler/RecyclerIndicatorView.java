/*
 * Horizontal RecyclerView that shows one label per ViewPager page through LabelAdapter and scrolls
 * to the current label on each page change.
 */
package com.pelnero.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import java.util.List;

/**
 * 说明：横向滚动的ViewPager指示器
 */
public class RecyclerIndicatorView extends RecyclerView {

    public RecyclerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * 每页一项，跟随ViewPager高亮并滚动到当前项
     */
    public void setViewPager(ViewPager pager, List<String> labels) {
        // Each call replaces the adapter but adds one more scroll listener to the pager, so the
        // pager holds one scroll listener per call.
        setAdapter(new LabelAdapter(labels, pager));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                scrollToPosition(position);
            }
        });
    }
}
