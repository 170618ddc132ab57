/*
 * RecyclerView subclass with only a code constructor; it adds no behaviour of its own.
 */
package com.pelnero.shoppingguide.ui.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

/**
 * 说明：商品列表RecyclerView
 */
public class BetterRecyclerView extends RecyclerView {

    public BetterRecyclerView(Context context) {
        super(context);
    }
}
