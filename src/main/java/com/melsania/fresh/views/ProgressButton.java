/*
 * An AppCompatButton that shades the finished share of its width and writes the percentage as its
 * text. setProgress updates the done and total amounts, and getPercent turns them into a clamped
 * whole percent. onDraw paints the shade before the button text.
 */
package com.melsania.fresh.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * 带下载进度的按钮：已完成的部分在按钮上盖一层颜色，文字显示百分比
 */
public class ProgressButton extends AppCompatButton {

    private double mProgress = 0;
    private double mMaxProgress = 100;
    private Paint mProgressPaint = new Paint();

    public ProgressButton(Context context) {
        this(context, null);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 半透明深色覆盖在已完成的部分
        mProgressPaint.setColor(0x33000000);
    }

    public void setmMaxProgress(double maxProgress) {
        // Does not redraw; the new total takes effect on the next draw.
        this.mMaxProgress = maxProgress;
    }

    /**
     * progress 为当前已完成量；maxProgress 不为空时同时更新总量。进度大于 0 时文字显示百分比，为 0 时清除进度
     */
    public void setProgress(double progress, String maxProgress) {
        if (!TextUtils.isEmpty(maxProgress)) {
            try {
                mMaxProgress = Double.parseDouble(maxProgress);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        mProgress = progress;
        if (mProgress > 0 && mMaxProgress > 0) {
            setText(getPercent() + "%");
        }
        invalidate();
    }

    private int getPercent() {
        if (mMaxProgress <= 0) {
            return 0;
        }
        // The fraction is dropped and the result clamped to 0..100, e.g. 456 of 1000 gives 45.
        return (int) Math.max(0, Math.min(100, mProgress * 100 / mMaxProgress));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int percent = getPercent();
        if (percent > 0) {
            // Drawn before super.onDraw, so the shade sits over the background but under the text.
            canvas.drawRect(0, 0, getWidth() * percent / 100f, getHeight(), mProgressPaint);
        }
        super.onDraw(canvas);
    }
}
