/*
 * Measures every item of a linear list but sizes the two axes differently: across the list it
 * wraps the largest item, and along the scroll direction it fills the parent's size so the list
 * still scrolls itself. Items are measured through FullyLinearLayoutManager.measureScrapChild, and
 * fillSize picks the scroll-axis size. Automatic measurement is turned off so this onMeasure is
 * used.
 */
package com.melsania.fresh.LayoutManager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 按条目自己决定横截面大小的 LinearLayoutManager：横向列表的高度（纵向列表的宽度）取最大的条目，
 * 滚动方向占满父布局给的大小，列表仍可自己滚动；父布局不限制时取全部条目之和
 */
public class SelfLinearLayoutManager extends LinearLayoutManager {

    private final int[] mMeasuredDimension = new int[2];

    public SelfLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            // Unlike FullyLinearLayoutManager, every item is measured even when both specs are
            // EXACTLY.
            FullyLinearLayoutManager.measureScrapChild(this, recycler, i, widthSpec, heightSpec, mMeasuredDimension);
            if (getOrientation() == HORIZONTAL) {
                width += mMeasuredDimension[0];
                height = Math.max(height, mMeasuredDimension[1]);
            } else {
                height += mMeasuredDimension[1];
                width = Math.max(width, mMeasuredDimension[0]);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // Only the cross axis wraps the items. For example, a horizontal list given a 400px
        // AT_MOST width, whose items total 900px, becomes 400px wide and scrolls the rest.
        if (getOrientation() == HORIZONTAL) {
            setMeasuredDimension(fillSize(widthSpec, width), chooseSize(heightSpec, height, getMinimumHeight()));
        } else {
            setMeasuredDimension(chooseSize(widthSpec, width, getMinimumWidth()), fillSize(heightSpec, height));
        }
    }

    /**
     * 滚动方向：父布局给了大小就占满，否则用条目之和
     */
    private static int fillSize(int spec, int desired) {
        // An UNSPECIFIED spec has no size to fill, so the items' sum plus padding is used instead;
        // AT_MOST and EXACTLY both take the given size.
        if (View.MeasureSpec.getMode(spec) == View.MeasureSpec.UNSPECIFIED) {
            return desired;
        }
        return View.MeasureSpec.getSize(spec);
    }
}
