/*
 * A View that draws a gray ring, a green arc over it for a 0 to 100 progress value, and that value
 * with a percent sign in the middle. setProgress clamps and stores the value, and onDraw works out
 * all geometry from the current size on every pass.
 */
package com.melsania.fresh.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.melsania.fresh.R;

/**
 * 圆环进度条（下载进度）：灰色底环上画出进度弧，中间显示百分比
 */
public class CustomRoundProgressBar extends View {

    private static final int MAX = 100;

    private int mProgress = 0;
    private Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mOval = new RectF();
    private float mRingWidth;

    public CustomRoundProgressBar(Context context) {
        this(context, null);
    }

    public CustomRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // A 5dp width shared by the base ring and the arc, so the two overlap exactly.
        mRingWidth = 5 * density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mRingWidth);
        mRingPaint.setColor(ContextCompat.getColor(context, R.color.gray_line));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mRingWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.green_main));
        mTextPaint.setColor(ContextCompat.getColor(context, R.color.green_main));
        mTextPaint.setTextSize(18 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 进度 0~100，超出范围按边界算
     */
    public void setProgress(int progress) {
        // E.g. 120 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is centered on the path, so taking off the full ring width keeps the stroke
        // and its round cap inside the view. E.g. a 100px view at density 2 gives radius 40 and a
        // stroke from 35 to 45.
        float radius = Math.min(getWidth(), getHeight()) / 2f - mRingWidth;
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, mRingPaint);
        // The arc uses the same circle as the base ring. Its sweep is 360 * progress / 100 in
        // float math, e.g. 25 gives 90 degrees, from 12 to 3 o'clock.
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // 从正上方顺时针画
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mProgressPaint);
        // ascent is negative and descent positive, so subtracting their mean from cy puts the
        // text's vertical middle on the center.
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(mProgress + "%", cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
