/*
 * Lets a pager hold a zoomable image. Events with more than one pointer are never intercepted, so
 * pinches reach the child. An IllegalArgumentException from the pager's own touch handling is
 * caught and reported as an unhandled event.
 */
package com.melsania.fresh.views.coolview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 大图预览用的 ViewPager：两指缩放图片时不翻页，并吞掉多指切换时 ViewPager 自己抛出的 pointerIndex 越界异常
 */
public class MultiTouchViewPager extends ViewPager {

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 多指时交给图片缩放
        if (ev.getPointerCount() > 1) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
