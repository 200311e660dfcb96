/*
 * Draws one point of the gesture pad as circles centered in the view, in the style chosen by a
 * Mode given to setMode. It holds no touch logic; it only redraws when its mode changes.
 */
package com.melsania.fresh.views.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.melsania.fresh.R;

/**
 * 手势密码中的一个点：未选中为灰色圆环；手指经过时圆环与圆心变色；手指抬起后保持选中的样子
 */
public class GestureLockView extends View {

    /**
     * 点的三种状态：没有手指、手指在上面、手指已抬起
     */
    public enum Mode {
        STATUS_NO_FINGER, STATUS_FINGER_ON, STATUS_FINGER_UP
    }

    private Mode mCurrentStatus = Mode.STATUS_NO_FINGER;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mColorNoFinger;
    private int mColorFinger;
    private float mStrokeWidth;

    public GestureLockView(Context context) {
        this(context, null);
    }

    public GestureLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 2 dp; for example, at density 3 it is 6 px.
        mColorNoFinger = ContextCompat.getColor(context, R.color.gray_line);
        mColorFinger = ContextCompat.getColor(context, R.color.green_main);
        mStrokeWidth = 2 * getResources().getDisplayMetrics().density;
    }

    public void setMode(Mode mode) {
        mCurrentStatus = mode;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius is inset by a full stroke width so the ring's stroke stays inside the view.
        // For example, a 60 px view with a 6 px stroke gives a radius of 24. Views too small for
        // this draw nothing.
        float radius = Math.min(getWidth(), getHeight()) / 2f - mStrokeWidth;
        if (radius <= 0) {
            return;
        }
        mPaint.setStrokeWidth(mStrokeWidth);
        switch (mCurrentStatus) {
            case STATUS_NO_FINGER:
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(mColorNoFinger);
                canvas.drawCircle(cx, cy, radius, mPaint);
                break;
            case STATUS_FINGER_ON:
                // 手指经过：圆环、淡色底与圆心
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mColorFinger);
                // setColor also resets alpha to the color's own alpha, so alpha is set after it.
                // It is restored to 0xFF before the ring and dot. The other branches call setColor
                // again, which resets alpha anyway.
                mPaint.setAlpha(0x33);
                canvas.drawCircle(cx, cy, radius, mPaint);
                mPaint.setAlpha(0xFF);
                mPaint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, radius, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                // The center dot's radius is one third of the ring's.
                canvas.drawCircle(cx, cy, radius / 3, mPaint);
                break;
            case STATUS_FINGER_UP:
                // 抬起后：圆环与圆心
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setColor(mColorFinger);
                canvas.drawCircle(cx, cy, radius, mPaint);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, radius / 3, mPaint);
                break;
        }
    }
}
