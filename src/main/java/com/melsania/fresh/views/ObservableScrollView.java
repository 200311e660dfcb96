/*
 * A ScrollView that passes every scroll position change, with old and new coordinates, to one
 * optional listener after the ScrollView itself has handled it.
 */
package com.melsania.fresh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.melsania.fresh.interfaces.ScrollViewBottomLinstener;

/**
 * 可以监听滚动位置的 ScrollView，每次滚动都把新旧坐标交给 ScrollViewBottomLinstener
 */
public class ObservableScrollView extends ScrollView {

    private ScrollViewBottomLinstener scrollViewListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewBottomLinstener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // The view passes itself first so one listener can serve several views. With no
            // listener set, scrolling works as usual.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
