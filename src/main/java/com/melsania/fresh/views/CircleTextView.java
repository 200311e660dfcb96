/*
 * A TextView that paints a filled circle behind its centered text. The circle's color comes from
 * setBackgroundColor, so no rectangular background is set. onMeasure makes the view square and
 * onDraw draws the circle before the text.
 */
package com.melsania.fresh.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 圆形背景的 TextView（购物车角标、轮播图页码）：setBackgroundColor 设置的是圆的颜色，文字居中
 */
public class CircleTextView extends TextView {

    private Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextView(Context context) {
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The circle stays invisible until setBackgroundColor is called, because the paint starts
        // transparent.
        mBgPaint.setColor(Color.TRANSPARENT);
        setGravity(Gravity.CENTER);
    }

    /**
     * 颜色画在圆上，不铺满整个矩形
     */
    @Override
    public void setBackgroundColor(int color) {
        mBgPaint.setColor(color);
        invalidate();
    }

    /**
     * 宽高取较大的一边，保证是个正圆
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The given size is kept only when both sides are EXACTLY. Otherwise both sides take the
        // larger one, so 30x20 becomes 30x30, even if just one side was EXACTLY.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The radius uses the smaller side in case the parent forced a non-square size. The circle
        // goes down first so super.onDraw paints the text over it.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mBgPaint);
        super.onDraw(canvas);
    }
}
