package com.melsania.fresh.interfaces;

import com.melsania.fresh.views.WheelView;

/**
 * Clicks are reported through this type, separately from current-item changes.
 */
public interface OnWheelClickedListener {
    /**
     * Callback method to be invoked when current item clicked
     *
     * @param wheel the wheel view
     * @param itemIndex the index of clicked item
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
