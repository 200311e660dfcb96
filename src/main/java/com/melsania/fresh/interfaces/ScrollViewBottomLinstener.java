/*
 * Receives an ObservableScrollView with its new and old x and y scroll offsets.
 */
package com.melsania.fresh.interfaces;

import com.melsania.fresh.views.ObservableScrollView;

public interface ScrollViewBottomLinstener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx,
                         int oldy);
}
