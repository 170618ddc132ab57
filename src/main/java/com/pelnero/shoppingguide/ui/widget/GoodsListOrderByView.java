/*
 * LinearLayout subclass with only a code constructor; it adds no behaviour of its own.
 */
package com.pelnero.shoppingguide.ui.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 说明：商品列表排序栏
 */
public class GoodsListOrderByView extends LinearLayout {

    public GoodsListOrderByView(Context context) {
        super(context);
    }
}
