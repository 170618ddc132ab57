/*
 * FrameLayout that moves itself by translation when dragged and leaves taps to its children. It
 * intercepts only once a move passes the touch slop. After that, onTouchEvent runs the same
 * bookkeeping and sets the translation from the raw offset since the down event.
 */
package com.pelnero.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 说明：可拖动的悬浮布局，拖动时移动自身，点击交给子View
 */
public class DragFloatView extends FrameLayout {
    private final int touchSlop;
    private float downX, downY, startX, startY;
    private boolean dragging;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Raw screen coordinates are used because the view itself moves, which would shift
            // coordinates relative to it.
            downX = ev.getRawX();
            downY = ev.getRawY();
            startX = getTranslationX();
            startY = getTranslationY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            dragging = dragging || Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        onInterceptTouchEvent(ev);
        if (dragging) {
            setTranslationX(startX + ev.getRawX() - downX);
            setTranslationY(startY + ev.getRawY() - downY);
        }
        // Always consumes, so the rest of the gesture stays with this view once it has it.
        return true;
    }
}
