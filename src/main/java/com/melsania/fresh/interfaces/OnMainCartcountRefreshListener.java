/*
 * Single no-argument callback, onRefreshCartcount, with no count value passed.
 */
package com.melsania.fresh.interfaces;

public interface OnMainCartcountRefreshListener {
    void onRefreshCartcount();
}
