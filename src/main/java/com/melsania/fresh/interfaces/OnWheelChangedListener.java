package com.melsania.fresh.interfaces;

import com.melsania.fresh.views.WheelView;

/**
 * Both old and new values are passed, so listeners need not track the previous state themselves.
 */
public interface OnWheelChangedListener {
    /**
     * Callback method to be invoked when current item changed
     *
     * @param wheel    the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
