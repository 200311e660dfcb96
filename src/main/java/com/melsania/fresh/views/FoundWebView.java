/*
 * A WebView that sorts each scroll change into reaching the bottom, being at the top, or any other
 * position, and reports it to one listener. It compares the zoomed content height with the bottom
 * edge of the visible area. The bottom check comes first, so onPageEnd wins when both hold.
 */
package com.melsania.fresh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 能报告滚动位置的 WebView：滚到底部回调 onPageEnd，回到顶部回调 onPageTop，其余滚动回调 onScrollChanged
 */
public class FoundWebView extends WebView {

    private OnScrollWebChangeListener mOnScrollWebChangeListener;

    public FoundWebView(Context context) {
        super(context);
    }

    public FoundWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollWebChangeListener {
        void onPageEnd(int l, int t, int oldl, int oldt);

        void onPageTop(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollWebChangeListener(OnScrollWebChangeListener onScrollWebChangeListener) {
        this.mOnScrollWebChangeListener = onScrollWebChangeListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollWebChangeListener == null) {
            return;
        }
        // 网页内容的实际高度（缩放后）与当前可见底边比较
        float webContent = getContentHeight() * getScale();
        // E.g. content height 1000 at scale 2 is 2000px; with a view height of 800 the end is
        // reported at scrollY 1200.
        float webNow = getHeight() + getScrollY();
        // Values within one pixel count as the end, which absorbs float rounding from the scale.
        if (Math.abs(webContent - webNow) < 1) {
            mOnScrollWebChangeListener.onPageEnd(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            mOnScrollWebChangeListener.onPageTop(l, t, oldl, oldt);
        } else {
            mOnScrollWebChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
