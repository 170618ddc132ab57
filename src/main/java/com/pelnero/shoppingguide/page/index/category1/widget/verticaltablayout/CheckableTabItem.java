/*
 * Abstract base for tab views that are frame layouts and implement Checkable, leaving the
 * checked-state methods to subclasses.
 */
package com.pelnero.shoppingguide.page.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public abstract class CheckableTabItem extends FrameLayout implements Checkable {

    public CheckableTabItem(Context context) {
        super(context);
    }
}
