/*
 * Receives a network status as a single integer code.
 */
package com.melsania.fresh.interfaces;

public interface OnBaseNetWorkListener {
    void onNetWork(int status);
}
