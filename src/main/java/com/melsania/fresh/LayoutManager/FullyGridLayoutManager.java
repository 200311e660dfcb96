/*
 * Measures every item of a vertical grid so the RecyclerView reports the size of its full content.
 * Items are grouped into rows by the span size lookup; each row is as tall as its tallest item
 * plus margins and decorations, and the row heights are summed with vertical padding. Automatic
 * measurement is turned off so that RecyclerView calls this onMeasure instead.
 */
package com.melsania.fresh.LayoutManager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 测量全部条目的纵向 GridLayoutManager：RecyclerView 的高度是每一行最高条目之和，
 * 放在 ScrollView 里时能完整显示全部内容
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int spanCount = getSpanCount();
        SpanSizeLookup lookup = getSpanSizeLookup();
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        // Clamped at 0 so that padding wider than the parent cannot produce negative span widths.
        int usableWidth = Math.max(0, View.MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight());
        int height = 0;
        int rowHeight = 0;
        int lastRow = -1;
        int widestRow = 0;
        int rowWidth = 0;
        Rect insets = new Rect();
        // A row ends when the span group index changes; the finished row's height is then added
        // and its width compared, and the last row is added after the loop. With 3 spans, items
        // 100, 120 and 90 tall in row 0 and one 80 tall in row 1, the height is 120 + 80 plus
        // padding.
        for (int i = 0; i < state.getItemCount(); i++) {
            int row = lookup.getSpanGroupIndex(i, spanCount);
            if (row != lastRow) {
                height += rowHeight;
                widestRow = Math.max(widestRow, rowWidth);
                rowHeight = 0;
                rowWidth = 0;
                lastRow = row;
            }
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
            calculateItemDecorationsForChild(view, insets);
            int horizontal = p.leftMargin + p.rightMargin + insets.left + insets.right;
            int vertical = getPaddingTop() + getPaddingBottom() + p.topMargin + p.bottomMargin + insets.top + insets.bottom;
            // 每个条目宽度为它所占的列数
            int spanWidth = usableWidth * lookup.getSpanSize(i) / spanCount;
            // Example of spanWidth: 300 usable pixels and 3 spans give an item spanning 2 columns
            // a width of 200. When the parent sets no width limit, children are measured
            // unconstrained instead of by span.
            int childWidthSpec = widthMode == View.MeasureSpec.UNSPECIFIED
                    ? getChildMeasureSpec(0, View.MeasureSpec.UNSPECIFIED, horizontal, p.width, false)
                    : getChildMeasureSpec(spanWidth, View.MeasureSpec.EXACTLY, horizontal, p.width, false);
            // Height follows the parent's mode and size; the final true tells getChildMeasureSpec
            // that this axis scrolls.
            int childHeightSpec = getChildMeasureSpec(View.MeasureSpec.getSize(heightSpec), View.MeasureSpec.getMode(heightSpec),
                    vertical, p.height, true);
            view.measure(childWidthSpec, childHeightSpec);
            rowHeight = Math.max(rowHeight, view.getMeasuredHeight() + p.topMargin + p.bottomMargin + insets.top + insets.bottom);
            rowWidth += view.getMeasuredWidth() + horizontal;
            // Each view is given back to the recycler right after measuring, since it is fetched
            // here only for its size.
            recycler.recycleView(view);
        }
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // The width is the widest row found, summed from child widths plus margins and
        // decorations, plus horizontal padding.
        int width = Math.max(widestRow, rowWidth) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(chooseSize(widthSpec, width, getMinimumWidth()),
                chooseSize(heightSpec, height, getMinimumHeight()));
    }
}
