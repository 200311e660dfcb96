/*
 * Lays out its visible children as a flow of tags: left to right, with a fixed gap between tags
 * and between rows. A new row starts when the next child would cross the right padding edge.
 * onMeasure runs the wrapping rules to find its own size, and onLayout repeats the same rules
 * against the final bounds to place each child, so the two loops must stay in step. GONE children
 * take no space in either loop.
 */
package com.melsania.fresh.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 商品规格、单位标签的流式布局：标签从左到右排列，一行放不下时换行
 */
public class CommodityPropertyItemGroup extends ViewGroup {

    /**
     * 标签之间的横向、纵向间距（10dp）
     */
    private int mHorizontalSpacing;
    private int mVerticalSpacing;

    public CommodityPropertyItemGroup(Context context) {
        this(context, null);
    }

    public CommodityPropertyItemGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10dp in pixels, rounded: density 3 gives 30px and density 1.5 gives 15px.
        int space = (int) (10 * getResources().getDisplayMetrics().density + 0.5f);
        mHorizontalSpacing = space;
        mVerticalSpacing = space;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an unlimited width every child stays on one row.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int height = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // For a wrap_content child this limits the measured width to what is left after the
            // parent's padding.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // 放不下就换行
            if (lineWidth > 0 && lineWidth + childWidth > maxLineWidth) {
                // lineWidth carries one trailing gap, so the check above is the width after the
                // next gap, and that gap is removed here. E.g. max 300, gap 10, three 100px tags:
                // 110, then 220, then 320 > 300 wraps the third, and the first row is 210 wide.
                // The lineWidth > 0 test puts a tag wider than a row alone on its own row instead
                // of leaving an empty row.
                widest = Math.max(widest, lineWidth - mHorizontalSpacing);
                height += lineHeight + mVerticalSpacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += childWidth + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        if (lineWidth > 0) {
            widest = Math.max(widest, lineWidth - mHorizontalSpacing);
            // The last row adds no gap below it.
            height += lineHeight;
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right limit in the view's own coordinates, which matches maxLineWidth from onMeasure
        // when the final width equals the measured one.
        int maxRight = r - l - getPaddingRight();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Same wrap test as onMeasure; left > paddingLeft means the row already holds a tag.
            if (left > getPaddingLeft() && left + childWidth > maxRight) {
                left = getPaddingLeft();
                top += lineHeight + mVerticalSpacing;
                lineHeight = 0;
            }
            child.layout(left, top, left + childWidth, top + childHeight);
            left += childWidth + mHorizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without LayoutParams get wrap_content on both sides.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
