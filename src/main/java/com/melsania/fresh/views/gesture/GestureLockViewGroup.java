/*
 * Lays out nine GestureLockView points in a square 3×3 grid and turns one finger stroke into an
 * ordered list of point ids from 1 to 9. Touch events call choose, which adds each not-yet-chosen
 * point under the finger to mChoose. dispatchDraw joins the chosen centers and the finger. On
 * release, onGestureFinished hands the list to the listener either as a new password or as a match
 * result against mAnswer. mTryTimes counts the misses left across strokes and is refilled by
 * setAnswer and setUnMatchExceedBoundary; each new DOWN clears only the previous stroke.
 */
package com.melsania.fresh.views.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码：3x3 个点，手指依次划过的点（编号 1~9，从左到右、从上到下）连成密码。
 * gestureType 2（设置）：抬手后把划出的密码交给 onPassword；
 * gestureType 1（验证）：抬手后与 setAnswer 的答案比较，回调 onGestureEvent(是否匹配, 剩余次数)，
 * 次数用完时回调 onUnmatchedExceedBoundary
 */
public class GestureLockViewGroup extends ViewGroup {

    private static final int COUNT = 3;
    /**
     * 默认可以验证错误的次数
     */
    private static final int DEFAULT_TRY_TIMES = 5;

    /**
     * Index i holds point id i + 1, at row i / COUNT and column i % COUNT.
     */
    private GestureLockView[] mGestureLockViews = new GestureLockView[COUNT * COUNT];
    /**
     * 已划过的点的编号
     */
    private List<Integer> mChoose = new ArrayList<Integer>();
    /**
     * Compared with List.equals, so a stroke matches only with the same ids in the same order and
     * of the same length.
     */
    private List<Integer> mAnswer = new ArrayList<Integer>();

    /**
     * Any value other than 2 is handled as verification.
     */
    private int mGestureType = 1;
    /**
     * mUnMatchExceedBoundary is the limit and mTryTimes is what is left of it. reset does not
     * touch either.
     */
    private int mUnMatchExceedBoundary = DEFAULT_TRY_TIMES;
    private int mTryTimes = DEFAULT_TRY_TIMES;
    private boolean isCanTouch = true;

    /**
     * While true, dispatchDraw extends the line to the last finger position.
     */
    private boolean isTouching = false;
    private float mLastX;
    private float mLastY;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath = new Path();

    private OnGestureLockViewListener mOnGestureLockViewListener;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The children are added in index order, which is what onLayout and the id mapping rely
        // on.
        for (int i = 0; i < mGestureLockViews.length; i++) {
            mGestureLockViews[i] = new GestureLockView(context);
            addView(mGestureLockViews[i]);
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setColor(ContextCompat.getColor(context, R.color.green_main));
        mPaint.setAlpha(0x99);
        setWillNotDraw(false);
    }

    public interface OnGestureLockViewListener {
        /**
         * 划过一个新的点
         */
        void onBlockSelected(int cId);

        /**
         * 验证模式抬手后：是否与答案匹配，剩余可错次数
         */
        void onGestureEvent(boolean matched, int times);

        /**
         * 验证错误次数用完
         */
        void onUnmatchedExceedBoundary();

        /**
         * 设置模式抬手后划出的密码
         */
        void onPassword(List<Integer> list);
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        this.mOnGestureLockViewListener = listener;
    }

    /**
     * 1 验证，2 设置
     */
    public void setGestureType(int gestureType) {
        this.mGestureType = gestureType;
    }

    /**
     * 设置答案，剩余次数重新计算
     */
    public void setAnswer(List<Integer> answer) {
        // The answer is copied, so later changes to the caller's list do not affect matching. A
        // null answer becomes empty, which no recorded stroke can equal, because empty strokes
        // never reach the check.
        mAnswer = answer == null ? new ArrayList<Integer>() : new ArrayList<Integer>(answer);
        mTryTimes = mUnMatchExceedBoundary;
    }

    /**
     * 最多可以验证错误的次数
     */
    public void setUnMatchExceedBoundary(int boundary) {
        mUnMatchExceedBoundary = boundary;
        mTryTimes = boundary;
    }

    /**
     * 为 false 时只用来显示（预览），不响应手势
     */
    public void setIsCanTouch(boolean isCanTouch) {
        this.isCanTouch = isCanTouch;
    }

    /**
     * 清除已划的点和连线
     */
    public void reset() {
        mChoose.clear();
        isTouching = false;
        for (GestureLockView view : mGestureLockViews) {
            view.setMode(GestureLockView.Mode.STATUS_NO_FINGER);
        }
        invalidate();
    }

    /**
     * 把编号在 list 中的点设为 mode（用于预览设置的图案）
     */
    public void refreshItemMode(List<Integer> list, GestureLockView.Mode mode) {
        if (list == null) {
            return;
        }
        for (Integer id : list) {
            // Null ids and ids outside 1 to 9 are skipped.
            if (id != null && id >= 1 && id <= mGestureLockViews.length) {
                mGestureLockViews[id - 1].setMode(mode);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int side;
        // The grid is kept square. An unbounded axis defers to the other axis. Example: an exact
        // 900×1200 spec gives side 900, cell 300, point diameter 180 and a line width of 18.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            side = height;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            side = width;
        } else {
            side = Math.min(width, height);
        }
        // 正方形，每个点的直径为格子的 0.6
        int cell = side / COUNT;
        int diameter = (int) (cell * 0.6f);
        int childSpec = MeasureSpec.makeMeasureSpec(diameter, MeasureSpec.EXACTLY);
        for (GestureLockView view : mGestureLockViews) {
            view.measure(childSpec, childSpec);
        }
        mPaint.setStrokeWidth(diameter / 10f);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each point is centered in its cell. Example: with cell 300, index 5 is column 2 and row
        // 1, so its center is (750, 450).
        int cell = Math.min(r - l, b - t) / COUNT;
        for (int i = 0; i < mGestureLockViews.length; i++) {
            GestureLockView view = mGestureLockViews[i];
            int cx = cell * (i % COUNT) + cell / 2;
            int cy = cell * (i / COUNT) + cell / 2;
            int half = view.getMeasuredWidth() / 2;
            view.layout(cx - half, cy - half, cx + half, cy + half);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isCanTouch) {
            // Returning false lets a preview-only pad pass touches on to others.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke starts by clearing the previous one, including the finger-up look.
                reset();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the stroke midway.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                isTouching = true;
                choose(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                isTouching = true;
                choose(x, y);
                break;
            case MotionEvent.ACTION_UP:
                isTouching = false;
                for (Integer id : mChoose) {
                    // On release every chosen point switches to the finger-up look. Only points,
                    // no trailing line, remain.
                    mGestureLockViews[id - 1].setMode(GestureLockView.Mode.STATUS_FINGER_UP);
                }
                invalidate();
                onGestureFinished();
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
        // The finger position is stored after every event, so dispatchDraw can draw the trailing
        // segment.
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }

    /**
     * 手指落在某个点的圆内且该点未选过时选中它
     */
    private void choose(float x, float y) {
        for (int i = 0; i < mGestureLockViews.length; i++) {
            GestureLockView view = mGestureLockViews[i];
            float cx = (view.getLeft() + view.getRight()) / 2f;
            float cy = (view.getTop() + view.getBottom()) / 2f;
            float radius = view.getWidth() / 2f;
            int id = i + 1;
            // A point is hit when the finger is inside the child's circle of radius width / 2. The
            // contains check stops repeats. Points the finger skips over are not filled in, so
            // jumping from 1 to 3 without touching 2 records [1, 3].
            if ((x - cx) * (x - cx) + (y - cy) * (y - cy) <= radius * radius && !mChoose.contains(id)) {
                mChoose.add(id);
                view.setMode(GestureLockView.Mode.STATUS_FINGER_ON);
                if (mOnGestureLockViewListener != null) {
                    mOnGestureLockViewListener.onBlockSelected(id);
                }
            }
        }
    }

    private void onGestureFinished() {
        // A release that touched no point produces no callback and costs no try.
        if (mOnGestureLockViewListener == null || mChoose.isEmpty()) {
            return;
        }
        if (mGestureType == 2) {
            mOnGestureLockViewListener.onPassword(new ArrayList<Integer>(mChoose));
        } else {
            // Only a miss uses up a try. The reported count never goes below 0. Example: with a
            // limit of 5, the fifth miss reports 0 and then calls onUnmatchedExceedBoundary. Later
            // misses report 0 and fire that callback again.
            boolean matched = mChoose.equals(mAnswer);
            if (!matched) {
                mTryTimes--;
            }
            mOnGestureLockViewListener.onGestureEvent(matched, Math.max(0, mTryTimes));
            if (!matched && mTryTimes <= 0) {
                mOnGestureLockViewListener.onUnmatchedExceedBoundary();
            }
        }
    }

    /**
     * 在各点之上画出连线，手指按着时再连到手指位置
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the line lies on top of the points.
        super.dispatchDraw(canvas);
        if (mChoose.isEmpty()) {
            return;
        }
        mPath.reset();
        for (int i = 0; i < mChoose.size(); i++) {
            View view = mGestureLockViews[mChoose.get(i) - 1];
            float cx = (view.getLeft() + view.getRight()) / 2f;
            float cy = (view.getTop() + view.getBottom()) / 2f;
            if (i == 0) {
                mPath.moveTo(cx, cy);
            } else {
                mPath.lineTo(cx, cy);
            }
        }
        if (isTouching) {
            mPath.lineTo(mLastX, mLastY);
        }
        canvas.drawPath(mPath, mPaint);
    }
}
