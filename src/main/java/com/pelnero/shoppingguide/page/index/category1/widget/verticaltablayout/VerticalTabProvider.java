/*
 * Supplies, by position, the count, height, weight, tab item and badge that a vertical tab layout
 * needs for each tab.
 */
package com.pelnero.shoppingguide.page.index.category1.widget.verticaltablayout;

public interface VerticalTabProvider {
    /**
     * tab数量
     */
    int getTabCount();

    int getTabHeight(int position);


    /**
     * Tab实体
     */
    VerticalTabLayout.TabItem getTab(int position);


    /**
     * Badge实体
     */
    VerticalTabLayout.TabBadge getBadge(int position);

    int getTabWeight(int position);
}
