/*
 * Adapter for a list of text labels, one per ViewPager page. Each bind marks a label selected when
 * its position is the pager's current item, and clicking a label moves the pager to that page. A
 * page listener is registered only while the adapter is attached to a RecyclerView. It rebinds
 * every row on each page change, so the highlight follows the pager.
 */
package com.pelnero.shoppingguide.ui.widget.recycler;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.util.common.DensityUtil;

import java.util.List;

/**
 * 说明：一行一个文字项的列表，点击项显示ViewPager对应页，当前页的项高亮
 */
public class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<String> labels;
    private final ViewPager pager;
    /**
     * Kept in a field so the same instance can be removed on detach.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            notifyDataSetChanged();
        }
    };

    public LabelAdapter(List<String> labels, ViewPager pager) {
        this.labels = labels;
        this.pager = pager;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        pager.addOnPageChangeListener(pageListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        pager.removeOnPageChangeListener(pageListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        label.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(12);
        // Example: 12dp of horizontal padding, and half that, 6dp, above and below.
        label.setPadding(padding, padding / 2, padding, padding / 2);
        return new RecyclerView.ViewHolder(label) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TextView label = (TextView) holder.itemView;
        label.setText(labels.get(position));
        label.setSelected(position == pager.getCurrentItem());
        // The color state list changes the text color to match the selected state set just above.
        label.setTextColor(label.getResources().getColorStateList(R.color.selector_tab_text));
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position when the click happens instead of capturing the
                // bound one, which can go stale after rows move.
                pager.setCurrentItem(holder.getAdapterPosition(), false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels.size();
    }
}
