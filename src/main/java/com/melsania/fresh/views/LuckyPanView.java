/*
 * A View that draws a prize wheel split into equal slices, one per text. Each slice has a fill
 * color, its name along the rim and an optional icon, all turned by mStartAngle. luckyStart
 * animates mStartAngle through several full turns so the chosen slice ends centered at the top,
 * then calls the listener with that index. The text list alone sets the slice count, icons and
 * colors are matched to it by index, and the view is kept square.
 */
package com.melsania.fresh.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖转盘：按奖品数把圆盘等分，每格画底色、奖品名和图标；luckyStart 转几圈后停在指定奖品（停在正上方），
 * 停稳后回调 CompleteListener
 */
public class LuckyPanView extends View {

    /**
     * 转动时长与至少转的圈数
     */
    private static final long DURATION = 4000;
    /**
     * The stop slice is reached after MIN_ROUNDS full turns plus less than one more, over DURATION
     * milliseconds.
     */
    private static final int MIN_ROUNDS = 5;

    private List<String> mTexts = new ArrayList<>();
    private List<Bitmap> mIcons = new ArrayList<>();
    private List<Integer> mColors = new ArrayList<>();

    /**
     * 第 0 格的起始角度（与 Canvas 一致：0 度在 3 点钟方向，顺时针增大）
     */
    private float mStartAngle = 0;
    /**
     * Set for the whole animation; luckyStart ignores calls while it is true.
     */
    private boolean isRunning = false;

    private Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private RectF mRange = new RectF();
    private RectF mIconRect = new RectF();
    private Path mTextPath = new Path();

    public LuckyPanView(Context context) {
        this(context, null);
    }

    public LuckyPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.parseColor("#E4463C"));
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public interface CompleteListener {
        /**
         * 转盘停下，position 为停在的奖品下标
         */
        void Complete(int position);
    }

    public void setText(List<String> texts) {
        // The list itself is stored, so later changes to it appear whenever the view next redraws.
        mTexts = texts == null ? new ArrayList<String>() : texts;
        invalidate();
    }

    public void setIcon(List<Bitmap> icons) {
        mIcons = icons == null ? new ArrayList<Bitmap>() : icons;
        invalidate();
    }

    /**
     * 各格底色，按顺序循环使用
     */
    public void setColor2(List<Integer> colors) {
        // E.g. two colors over six slices give A, B, A, B, A, B.
        mColors = colors == null ? new ArrayList<Integer>() : colors;
        invalidate();
    }

    /**
     * 转到第 index 个奖品；正在转时不响应
     */
    public void luckyStart(final int index, final CompleteListener listener) {
        int count = mTexts.size();
        // An empty wheel, an index out of range, or a spin already running does nothing, and the
        // listener is not called.
        if (isRunning || count == 0 || index < 0 || index >= count) {
            return;
        }
        isRunning = true;
        float sweep = 360f / count;
        // 该格的中线停在正上方（270 度）
        float target = 270 - index * sweep - sweep / 2;
        // Slice i runs from mStartAngle + i*sweep over one sweep, so its middle sits at 270 when
        // mStartAngle equals target. E.g. 6 slices and index 2: sweep 60, target 120.
        float current = mStartAngle % 360;
        // Forward distance to the target in 0..360. Adding 360 before the second modulo turns a
        // negative remainder positive: current 0 gives 120, current 200 gives 280.
        float delta = ((target - current) % 360 + 360) % 360;
        // Starting from the reduced angle changes nothing on screen and keeps mStartAngle from
        // growing spin after spin. E.g. 0 animates to 1920, where slice 2's middle is 2070, which
        // is 270 after five turns.
        float from = current;
        float to = current + MIN_ROUNDS * 360 + delta;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(DURATION);
        // Decelerate makes the wheel slow down into its stop.
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mStartAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the listener runs, so the listener can start the next spin.
                isRunning = false;
                if (listener != null) {
                    listener.Complete(index);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 正方形
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTexts.size();
        if (count == 0) {
            return;
        }
        // The larger of left and top padding is applied on every side.
        int padding = Math.max(getPaddingLeft(), getPaddingTop());
        // The wheel is a circle as wide as the smaller side minus that padding at both ends,
        // placed at the top left after the padding.
        float diameter = Math.min(getWidth(), getHeight()) - padding * 2;
        float radius = diameter / 2;
        float center = padding + radius;
        mRange.set(padding, padding, padding + diameter, padding + diameter);
        float sweep = 360f / count;
        float angle = mStartAngle;
        for (int i = 0; i < count; i++) {
            if (!mColors.isEmpty()) {
                mArcPaint.setColor(mColors.get(i % mColors.size()));
            } else {
                mArcPaint.setColor(i % 2 == 0 ? Color.WHITE : Color.LTGRAY);
            }
            // useCenter true fills the slice as a pie wedge to the center.
            canvas.drawArc(mRange, angle, sweep, true, mArcPaint);
            drawText(canvas, angle, sweep, mTexts.get(i), radius);
            // A missing or null icon leaves that slice without one.
            if (i < mIcons.size() && mIcons.get(i) != null) {
                drawIcon(canvas, angle + sweep / 2, mIcons.get(i), center, radius);
            }
            angle += sweep;
        }
    }

    /**
     * 奖品名沿弧线写在格子外沿，水平居中
     */
    private void drawText(Canvas canvas, float startAngle, float sweep, String text, float radius) {
        if (text == null) {
            return;
        }
        mTextPath.reset();
        mTextPath.addArc(mRange, startAngle, sweep);
        float textWidth = mTextPaint.measureText(text);
        // The arc length radius*PI*sweep/180, halved, minus half the text width centers the name
        // on the slice's arc. E.g. radius 200 and sweep 60 give an arc about 209 long.
        float hOffset = (float) (radius * Math.PI * sweep / 180 / 2 - textWidth / 2);
        // vOffset moves the text off the rim by a sixth of the radius.
        float vOffset = radius / 6;
        canvas.drawTextOnPath(text, mTextPath, hOffset, vOffset, mTextPaint);
    }

    /**
     * 图标画在格子中线上、半径一半的位置，边长为半径的四分之一
     */
    private void drawIcon(Canvas canvas, float middleAngle, Bitmap bitmap, float center, float radius) {
        // half is radius/8, so the icon is a square radius/4 wide.
        float half = radius / 8;
        double radian = Math.toRadians(middleAngle);
        // Canvas angles put 0 at 3 o'clock with y pointing down, so plain cos and sin of the
        // middle angle land on the slice's center line.
        float x = (float) (center + radius / 2 * Math.cos(radian));
        float y = (float) (center + radius / 2 * Math.sin(radian));
        mIconRect.set(x - half, y - half, x + half, y + half);
        canvas.drawBitmap(bitmap, null, mIconRect, mBitmapPaint);
    }
}
