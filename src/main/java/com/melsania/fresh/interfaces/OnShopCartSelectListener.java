/*
 * Callback passing an item position and a flag saying whether it is selected.
 */
package com.melsania.fresh.interfaces;

public interface OnShopCartSelectListener {
    void onItemSelect(int postion, boolean selected);
}
