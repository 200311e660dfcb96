/*
 * Receives the int position of a clicked banner item.
 */
package com.melsania.fresh.interfaces;

public interface OnBaseBannerItemOnclickListener {
    void onBaseBannerClick(int position);
}
