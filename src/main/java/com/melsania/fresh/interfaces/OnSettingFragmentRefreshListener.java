/*
 * Three no-argument callbacks: onRefresh, plus toOrderCenter and toAccountYue.
 */
package com.melsania.fresh.interfaces;

public interface OnSettingFragmentRefreshListener {
    void onRefresh();

    void toOrderCenter();

    void toAccountYue();
}
