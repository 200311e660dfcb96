/*
 * Two no-argument callbacks: one requests a refresh, the other is onShowAdvert.
 */
package com.melsania.fresh.interfaces;

public interface OnHomeFragmentRefreshListener {
    void onRefresh();

    void onShowAdvert();
}
