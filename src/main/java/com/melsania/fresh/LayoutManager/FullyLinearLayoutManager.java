/*
 * Measures every item of a linear list so the RecyclerView reports the sum of its items along the
 * list's orientation and the largest item across it. When both specs are EXACTLY, the default
 * measuring is used and no item is fetched. measureScrapChild is shared with
 * SelfLinearLayoutManager: it measures one position, reusing a view that is already attached when
 * there is one, and writes the width and height into a caller-supplied array.
 */
package com.melsania.fresh.LayoutManager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 测量全部条目的 LinearLayoutManager：RecyclerView 的高度（横向时为宽度）是所有条目之和，
 * 放在 ScrollView 里时能完整显示全部内容，由外层 ScrollView 负责滚动
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Reused output buffer for measureScrapChild: index 0 holds the width and index 1 the height,
     * each including margins and decorations.
     */
    private final int[] mMeasuredDimension = new int[2];

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * 自己在 onMeasure 中量出全部条目，不用 RecyclerView 的自动测量
     */
    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // 宽高都已定（如按权重分到的高度）时不必逐条量
        if (View.MeasureSpec.getMode(widthSpec) == View.MeasureSpec.EXACTLY
                && View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int width = 0;
        int height = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            // Horizontal lists add widths and keep the tallest height; vertical lists add heights
            // and keep the widest width. Three vertical items 50, 60 and 70 tall give 180 plus
            // padding.
            measureScrapChild(this, recycler, i, widthSpec, heightSpec, mMeasuredDimension);
            if (getOrientation() == HORIZONTAL) {
                width += mMeasuredDimension[0];
                height = Math.max(height, mMeasuredDimension[1]);
            } else {
                height += mMeasuredDimension[1];
                width = Math.max(width, mMeasuredDimension[0]);
            }
        }
        // Padding is added once here, because measureScrapChild leaves it out of each item's size.
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // EXACTLY 用给定大小，AT_MOST 不超过给定大小，UNSPECIFIED（ScrollView 中）用全部条目之和
        setMeasuredDimension(chooseSize(widthSpec, width, getMinimumWidth()),
                chooseSize(heightSpec, height, getMinimumHeight()));
    }

    /**
     * 取出 position 处的条目量一次（含外边距和分割线），结果放进 measuredDimension（宽、高），量完放回回收池
     */
    static void measureScrapChild(RecyclerView.LayoutManager layoutManager, RecyclerView.Recycler recycler, int position,
                                  int widthSpec, int heightSpec, int[] measuredDimension) {
        // 已经摆在列表里的条目（如下拉刷新头这类只有一个实例的视图）直接量它，不再另取一个
        View attached = null;
        // Scans every attached child; if several report this position, the last one found is used.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            View child = layoutManager.getChildAt(i);
            if (((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition() == position) {
                attached = child;
            }
        }
        // Without an attached view, one is fetched from the recycler for this position.
        View view = attached != null ? attached : recycler.getViewForPosition(position);
        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
        Rect insets = new Rect();
        layoutManager.calculateItemDecorationsForChild(view, insets);
        // The layout manager's own padding is counted as used space, so a MATCH_PARENT child is
        // sized to fit inside it.
        int horizontal = layoutManager.getPaddingLeft() + layoutManager.getPaddingRight()
                + p.leftMargin + p.rightMargin + insets.left + insets.right;
        int vertical = layoutManager.getPaddingTop() + layoutManager.getPaddingBottom()
                + p.topMargin + p.bottomMargin + insets.top + insets.bottom;
        // The canScroll flags tell getChildMeasureSpec which axis scrolls, and the sizing of the
        // child along that axis follows from it.
        int childWidthSpec = getChildMeasureSpec(View.MeasureSpec.getSize(widthSpec), View.MeasureSpec.getMode(widthSpec),
                horizontal, p.width, layoutManager.canScrollHorizontally());
        int childHeightSpec = getChildMeasureSpec(View.MeasureSpec.getSize(heightSpec), View.MeasureSpec.getMode(heightSpec),
                vertical, p.height, layoutManager.canScrollVertically());
        view.measure(childWidthSpec, childHeightSpec);
        measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin + insets.left + insets.right;
        measuredDimension[1] = view.getMeasuredHeight() + p.topMargin + p.bottomMargin + insets.top + insets.bottom;
        // Only views fetched from the recycler are given back; an attached child stays in place.
        if (attached == null) {
            recycler.recycleView(view);
        }
    }
}
