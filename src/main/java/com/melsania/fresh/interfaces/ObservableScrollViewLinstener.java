/*
 * Receives a single integer scroll value from a scroll source.
 */
package com.melsania.fresh.interfaces;

public interface ObservableScrollViewLinstener {
    void onScroll(int scrolld);
}
