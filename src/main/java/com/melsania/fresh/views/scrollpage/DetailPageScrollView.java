/*
 * Keeps the scroll view from taking over gestures that have so far moved more sideways than
 * vertically. onInterceptTouchEvent sums the absolute x and y movement since the down. While the x
 * total is larger, it declines to intercept and leaves the gesture to child views; otherwise
 * ScrollView's own intercept logic decides.
 */
package com.melsania.fresh.views.scrollpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 详情页中的 ScrollView：只拦截以竖直方向为主的滑动，横向滑动留给里面的轮播图、横向列表
 */
public class DetailPageScrollView extends ScrollView {

    private float xDistance;
    private float yDistance;
    private float xLast;
    private float yLast;

    public DetailPageScrollView(Context context) {
        super(context);
    }

    public DetailPageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Totals restart on each down, so earlier gestures do not count.
                xDistance = 0;
                yDistance = 0;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                // Example: moves of (10, 4) then (3, 8) give totals of 13 and 12, so it still
                // declines to intercept.
                if (xDistance > yDistance) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
