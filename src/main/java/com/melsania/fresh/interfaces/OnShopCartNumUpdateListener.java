/*
 * Callback passing an item position and its ccnumber value, both as ints.
 */
package com.melsania.fresh.interfaces;

public interface OnShopCartNumUpdateListener {
    void onUpdateClick(int postion, int ccnumber);
}
