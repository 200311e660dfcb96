/*
 * Single no-argument callback, onExitLoginRefresh, with no data passed.
 */
package com.melsania.fresh.interfaces;

public interface OnExitLoginRefreshListener {
    void onExitLoginRefresh();
}
