/*
 * Single no-argument onRefresh callback with no data passed to the implementer.
 */
package com.melsania.fresh.interfaces;

public interface OnShopCartFragmentRefreshListener {
    void onRefresh();
}
