/*
 * Turns raw RecyclerView scroll callbacks into direction, bottom and distance events for
 * subclasses. onScrolled sums the deltas into the two distance fields, resets each one when the
 * list can no longer scroll back on that axis, then reports the direction and the running
 * distances. onScrollStateChanged reports reaching the bottom only when scrolling has stopped.
 */
package com.melsania.fresh.abstracts;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 滚动监听：报告滚动方向、到底，以及从顶部起累计的滚动距离（用于加载更多、回到顶部按钮、标题栏渐变）
 */
public abstract class OnRcvScrollListener extends RecyclerView.OnScrollListener {

    /**
     * 从列表顶部（左端）起累计滚动的距离，回到最顶部时清零
     */
    private int mDistanceX = 0;
    /**
     * Vertical counterpart of mDistanceX, with the same reset rule.
     */
    private int mDistanceY = 0;

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Deltas are summed on every callback: a dy of 30 followed by -10 leaves a distance of 20.
        mDistanceX += dx;
        mDistanceY += dy;
        // 已到最顶部（最左端）时距离归零，避免累计误差
        if (!recyclerView.canScrollVertically(-1)) {
            mDistanceY = 0;
        }
        // The horizontal reset is tested separately, so a vertical list keeps mDistanceX at 0.
        if (!recyclerView.canScrollHorizontally(-1)) {
            mDistanceX = 0;
        }
        if (dy > 0) {
            // 手指上滑，内容向上滚动
            onScrollUp();
        } else if (dy < 0) {
            onScrollDown();
        }
        onScrolled(mDistanceX, mDistanceY);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // 停止滚动时已经不能再往下滚，说明到底了
        if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
            onBottom();
        }
    }

    /**
     * 列表向上滚动（查看后面的内容）
     */
    public abstract void onScrollUp();

    /**
     * 列表向下滚动（回看前面的内容）
     */
    public abstract void onScrollDown();

    /**
     * 滚动停止时已到列表底部
     */
    public abstract void onBottom();

    /**
     * 每次滚动后回调从顶部起累计的距离
     */
    public abstract void onScrolled(int distanceX, int distanceY);
}
