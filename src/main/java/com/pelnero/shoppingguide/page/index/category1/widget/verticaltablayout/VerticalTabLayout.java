/*
 * A ScrollView subclass with only the code constructor and two empty nested interfaces, TabItem
 * and TabBadge.
 */
package com.pelnero.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.ScrollView;

/**
 * 说明：竖向选项卡布局
 */
public class VerticalTabLayout extends ScrollView {

    public VerticalTabLayout(Context context) {
        super(context);
    }

    public interface TabItem {
    }

    public interface TabBadge {
    }
}
