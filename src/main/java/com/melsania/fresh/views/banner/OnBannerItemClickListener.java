/*
 * Callback that receives the int position of a clicked item.
 */
package com.melsania.fresh.views.banner;

public interface OnBannerItemClickListener {
    void onItemClick(int position);
}
