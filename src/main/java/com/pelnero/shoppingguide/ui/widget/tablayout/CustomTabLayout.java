/*
 * Horizontally scrolling strip of text tabs built from a ViewPager's adapter, one per page, each
 * titled by getPageTitle. A click animates the pager to that page. The page listener then restyles
 * the tabs and smooth-scrolls the strip to the chosen tab's left edge plus scrollOffset. Text
 * sizes and offset are read only when a tab is selected, so set them before setViewPager if the
 * first selection should use them.
 */
package com.pelnero.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.util.common.DensityUtil;

/**
 * 说明：横向滚动的文字选项卡，一页一个，跟随ViewPager
 */
public class CustomTabLayout extends HorizontalScrollView {
    /**
     * The scroll view's only child; it holds the tabs in page order, so a child's index equals its
     * page position.
     */
    private final LinearLayout tabStrip;
    private ViewPager viewPager;
    private float selectedTextSize = 14f;
    private float normalTextSize = 14f;
    private int scrollOffset;
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabStrip = new LinearLayout(context);
        addView(tabStrip);
    }

    public void setTabTextSize(float selectedSize, float normalSize) {
        selectedTextSize = selectedSize;
        normalTextSize = normalSize;
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    /**
     * Rebuilds every tab on each call, and the pager must already have its adapter.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        tabStrip.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(getResources().getColorStateList(R.color.selector_tab_text));
            int padding = DensityUtil.dp2px(10);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position, true);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Removing first keeps repeated calls from registering the listener twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            tab.setSelected(i == position);
            // Sizes are in sp, and the selected tab gets selectedTextSize.
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? selectedTextSize : normalTextSize);
        }
        if (position < tabStrip.getChildCount()) {
            // Example: a tab whose left edge is at 300px with an offset of -100 scrolls to 200.
            // Right after setViewPager the tabs may not be laid out yet, so getLeft can still be
            // 0.
            smoothScrollTo(tabStrip.getChildAt(position).getLeft() + scrollOffset, 0);
        }
    }
}
