package com.melsania.fresh.interfaces;

import com.melsania.fresh.views.WheelView;

/**
 * Implementations can pair these two calls to mark one scroll, for example to pause other work
 * while it runs.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
