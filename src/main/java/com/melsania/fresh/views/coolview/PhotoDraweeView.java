/*
 * Shows a Fresco image through a transform matrix that pinch, drag, fling and double tap change,
 * and draws the image through that matrix. onTouchEvent feeds each event to a
 * ScaleGestureDetector, a GestureDetector and handleDrag. Every scale, pan and fling step posts
 * its change into mMatrix and then passes through checkMatrixAndInvalidate, which centers or
 * edge-clamps the image before redrawing. Zoom runs as a ValueAnimator and fling as a
 * self-reposting Runnable; cancelAnimations stops both on each new touch, new controller and
 * detach. While zoomed in the view asks its parent not to intercept, and releases that once a
 * horizontal drag reaches an image edge.
 */
package com.melsania.fresh.views.coolview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.OverScroller;

import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可缩放的图片：双指缩放、放大后拖动与甩动、双击放大/还原；单击即点击
 * 并触发 OnClickListener，长按触发 OnLongClickListener
 */
public class PhotoDraweeView extends SimpleDraweeView implements OnScaleDragGestureListener {

    /**
     * MIN_SCALE is the fitted size. During a pinch the scale may drop to MIN_SCALE / 2 and may
     * overshoot MAX_SCALE by one step, because onScale checks the scale before applying the
     * factor. onScaleEnd animates it back into [MIN_SCALE, MAX_SCALE].
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;
    private static final long ZOOM_DURATION = 200;

    /**
     * mMatrix holds all zoom and pan. Only setController resets it. mDisplayRect and mMatrixValues
     * are reused buffers, so the rect returned by getDisplayRect is overwritten by the next call.
     */
    private final Matrix mMatrix = new Matrix();
    private final RectF mDisplayRect = new RectF();
    private final float[] mMatrixValues = new float[9];

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    /**
     * Both values come from ViewConfiguration in init and are already scaled to the screen
     * density.
     */
    private int mTouchSlop;
    private int mMinimumVelocity;
    /**
     * Last centroid of all down pointers. Drag deltas are measured against it.
     */
    private float mLastTouchX;
    private float mLastTouchY;
    private boolean mIsDragging;
    /**
     * Previous scroller position. Each fling frame translates the image by the difference from it.
     */
    private int mLastFlingX;
    private int mLastFlingY;
    private ValueAnimator mZoomAnimator;


    /**
     * The scroller runs in offset space, where offset = -rect.left, so the image moves opposite to
     * the offset change. For example, going from 100 to 130 posts a translate of -30. The runnable
     * reposts itself every frame until computeScrollOffset reports that the fling is over.
     */
    private final Runnable mFlingRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mScroller.computeScrollOffset()) {
                return;
            }
            int x = mScroller.getCurrX();
            int y = mScroller.getCurrY();
            mMatrix.postTranslate(mLastFlingX - x, mLastFlingY - y);
            checkMatrixAndInvalidate();
            mLastFlingX = x;
            mLastFlingY = y;
            postOnAnimation(this);
        }
    };

    public PhotoDraweeView(Context context) {
        super(context);
        init(context);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mScroller = new OverScroller(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                // A single non-finite factor would make every later matrix value NaN or infinite,
                // so such frames are dropped.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
                    return false;
                }
                PhotoDraweeView.this.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                PhotoDraweeView.this.onScaleEnd();
            }
        });
        // onSingleTapConfirmed fires only after the double-tap timeout has passed, so a double tap
        // never also performs a click.
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                onTap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // 未放大时放大到中等倍数，已放大时还原
                zoomTo(getScale() > MIN_SCALE ? MIN_SCALE : MID_SCALE, e.getX(), e.getY());
                // Example: at scale 1.4 a double tap animates to 1.0; at 1.0 it animates to 1.75.
                // Either way the tap point is the zoom focus.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    /**
     * 换图时恢复原始大小
     */
    @Override
    public void setController(DraweeController draweeController) {
        // Animations are cancelled before the reset. Otherwise a running zoom or fling would keep
        // posting changes onto the fresh matrix.
        super.setController(draweeController);
        cancelAnimations();
        mMatrix.reset();
        invalidate();
    }

    /**
     * 当前缩放倍数
     */
    public float getScale() {
        // Length of the transformed x axis: sqrt(scaleX² + skewY²). Only postScale and
        // postTranslate are used here, so skewY stays 0 and the result is scaleX. For example, a
        // scaleX of 1.75 gives 1.75.
        mMatrix.getValues(mMatrixValues);
        return (float) Math.sqrt(mMatrixValues[Matrix.MSCALE_X] * mMatrixValues[Matrix.MSCALE_X]
                + mMatrixValues[Matrix.MSKEW_Y] * mMatrixValues[Matrix.MSKEW_Y]);
    }

    /**
     * 图片当前在控件中的位置（已计入缩放和平移）；图片还没有大小时返回 null
     */
    private RectF getDisplayRect() {
        // The image bounds are relative to the content area, hence the padding offset. Before the
        // image has a size, the whole view stands in for it. The bounds are then mapped through
        // mMatrix to get on-screen coordinates.
        getHierarchy().getActualImageBounds(mDisplayRect);
        mDisplayRect.offset(getPaddingLeft(), getPaddingTop());
        if (mDisplayRect.isEmpty()) {
            mDisplayRect.set(0, 0, getWidth(), getHeight());
        }
        if (mDisplayRect.isEmpty()) {
            return null;
        }
        mMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fresco draws through the concatenated matrix. restoreToCount keeps later drawing on this
        // canvas untransformed. Touch coordinates stay in plain view space.
        int saveCount = canvas.save();
        canvas.concat(mMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Always returns true so the view receives the whole gesture, including the moves that
        // follow DOWN.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A new touch stops any running fling or zoom, so the finger takes over from where the
            // image currently is.
            cancelAnimations();
            // 放大时先由自己处理拖动，拖到边缘再交给外层（翻页）
            requestParentDisallowIntercept(getScale() > MIN_SCALE);
        }
        // The scale detector runs first, so isInProgress is already current when handleDrag checks
        // it.
        mScaleDetector.onTouchEvent(ev);
        mGestureDetector.onTouchEvent(ev);
        handleDrag(ev);
        return true;
    }

    /**
     * 拖动与甩动：按所有手指的中心点移动
     */
    private void handleDrag(MotionEvent ev) {
        int action = ev.getActionMasked();
        // On POINTER_UP the leaving finger is still in the event. Skipping it gives the centroid
        // of the fingers that remain. For example, with fingers at x 100 and 300 the centroid is
        // 200; lifting the second finger rebases to 100 instead of treating it as a 100 px drag.
        int skipIndex = action == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
        float sumX = 0;
        float sumY = 0;
        int count = 0;
        for (int i = 0; i < ev.getPointerCount(); i++) {
            if (i == skipIndex) {
                continue;
            }
            sumX += ev.getX(i);
            sumY += ev.getY(i);
            count++;
        }
        // This guard keeps the division below from ever running with no pointers.
        if (count == 0) {
            return;
        }
        float x = sumX / count;
        float y = sumY / count;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // One tracker is obtained per gesture. It is recycled on UP or CANCEL.
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(ev);
                mLastTouchX = x;
                mLastTouchY = y;
                mIsDragging = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // Adding or removing a finger moves the centroid without moving the image. The new
                // centroid is simply the new reference.
                mLastTouchX = x;
                mLastTouchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - mLastTouchX;
                float dy = y - mLastTouchY;
                if (!mIsDragging) {
                    // mLastTouch is not updated before the slop is passed, so small moves add up
                    // from the down point. Once dragging starts it stays on until the next DOWN.
                    mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
                }
                if (mIsDragging) {
                    // While a pinch is in progress, postScale around the focus already moves the
                    // image. The centroid is still tracked, so panning resumes smoothly when the
                    // pinch ends.
                    if (!mScaleDetector.isInProgress()) {
                        onDrag(dx, dy);
                    }
                    mLastTouchX = x;
                    mLastTouchY = y;
                    if (mVelocityTracker != null) {
                        mVelocityTracker.addMovement(ev);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsDragging && mVelocityTracker != null) {
                    mVelocityTracker.addMovement(ev);
                    // Velocity is in pixels per second, which is the unit of the scaled minimum
                    // fling velocity. It is negated because the scroller works in offset space,
                    // opposite to finger motion.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float vx = mVelocityTracker.getXVelocity();
                    float vy = mVelocityTracker.getYVelocity();
                    if (Math.max(Math.abs(vx), Math.abs(vy)) >= mMinimumVelocity) {
                        onFling(x, y, -vx, -vy);
                    }
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                recycleVelocityTracker();
                break;
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Zooming in is blocked at or above MAX_SCALE and zooming out at or below MIN_SCALE / 2. A
        // factor heading back into range is always applied. For example, at 3.0 a factor of 1.02
        // is ignored but 0.98 is applied.
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE / 2 || scaleFactor > 1f)) {
            mMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkMatrixAndInvalidate();
        }
    }

    /**
     * 缩放结束后小于原始大小则弹回，超过最大倍数则缩回
     */
    @Override
    public void onScaleEnd() {
        float scale = getScale();
        if (scale < MIN_SCALE) {
            // Both snap-backs zoom about the view center, not the pinch focus.
            zoomTo(MIN_SCALE, getWidth() / 2f, getHeight() / 2f);
        } else if (scale > MAX_SCALE) {
            zoomTo(MAX_SCALE, getWidth() / 2f, getHeight() / 2f);
        }
    }

    @Override
    public void onDrag(float dx, float dy) {
        // At fitted size there is nothing to pan, so the drag is left to the parent.
        if (getScale() <= MIN_SCALE) {
            requestParentDisallowIntercept(false);
            return;
        }
        // The translate is clamped first, so the edge test below sees the image after clamping.
        mMatrix.postTranslate(dx, dy);
        checkMatrixAndInvalidate();
        // 横向已拖到图片边缘时让外层可以翻页
        RectF rect = getDisplayRect();
        // Example: after clamping rect.left is 0, dx is +12 and dy is 3. The move is mostly
        // horizontal toward an edge that is already showing, so the parent may intercept and turn
        // the page.
        if (rect != null && Math.abs(dx) >= Math.abs(dy)
                && ((dx > 0 && rect.left >= 0) || (dx < 0 && rect.right <= getWidth()))) {
            requestParentDisallowIntercept(false);
        } else {
            requestParentDisallowIntercept(true);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // Maps the image into scroller offsets. Example: an image 1500 wide in a 1000 view with
        // rect.left at -200 gives fromX 200 and a range of 0 to 500. An axis where the image fits
        // is pinned to its current offset, so it does not move.
        RectF rect = getDisplayRect();
        if (rect == null || getScale() <= MIN_SCALE) {
            return;
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int fromX = Math.round(-rect.left);
        int fromY = Math.round(-rect.top);
        int minX = 0;
        int maxX = 0;
        int minY = 0;
        int maxY = 0;
        if (viewWidth < rect.width()) {
            maxX = Math.round(rect.width() - viewWidth);
        } else {
            minX = maxX = fromX;
        }
        if (viewHeight < rect.height()) {
            maxY = Math.round(rect.height() - viewHeight);
        } else {
            minY = maxY = fromY;
        }
        // Resetting the last position to the start offset makes the first runnable frame translate
        // only by the scroller's own movement.
        mLastFlingX = fromX;
        mLastFlingY = fromY;
        if (fromX != maxX || fromY != maxY) {
            mScroller.fling(fromX, fromY, Math.round(velocityX), Math.round(velocityY), minX, maxX, minY, maxY);
            postOnAnimation(mFlingRunnable);
        }
    }

    /**
     * The tap position is not used; a confirmed single tap only performs a click.
     */
    private void onTap(float x, float y) {
        performClick();
    }

    /**
     * 以 (focusX, focusY) 为中心动画缩放到 targetScale
     */
    private void zoomTo(float targetScale, final float focusX, final float focusY) {
        // Example: going from 1.0 to 1.75, a frame value of 1.3 gives delta 1.3 / 1.0. Because
        // each frame multiplies by target over current, the matrix reaches the animated value even
        // after clamp translations. Cancelling first keeps two animators from fighting.
        cancelAnimations();
        mZoomAnimator = ValueAnimator.ofFloat(getScale(), targetScale);
        mZoomAnimator.setDuration(ZOOM_DURATION);
        mZoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (Float) animation.getAnimatedValue();
                float delta = scale / getScale();
                mMatrix.postScale(delta, delta, focusX, focusY);
                checkMatrixAndInvalidate();
            }
        });
        mZoomAnimator.start();
    }

    private void cancelAnimations() {
        if (mZoomAnimator != null) {
            mZoomAnimator.cancel();
            mZoomAnimator = null;
        }
        // forceFinished plus removeCallbacks are both needed to stop a fling: the scroller stops
        // advancing and the queued frame is dropped.
        mScroller.forceFinished(true);
        removeCallbacks(mFlingRunnable);
    }

    /**
     * 让图片不露出空白：比控件小的方向居中，比控件大的方向贴边
     */
    private void checkMatrixAndInvalidate() {
        // Runs after every matrix change. Example: with a view height of 1000 and an image 600
        // tall at top 100, deltaY = 200 - 100 = 100, which centers it. With an image 1400 tall at
        // top 50, deltaY = -50, which pins it to the top. The view is redrawn even when there is
        // no rect.
        RectF rect = getDisplayRect();
        if (rect != null) {
            float deltaX = 0;
            float deltaY = 0;
            int viewWidth = getWidth();
            int viewHeight = getHeight();
            if (rect.height() <= viewHeight) {
                deltaY = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                deltaY = -rect.top;
            } else if (rect.bottom < viewHeight) {
                deltaY = viewHeight - rect.bottom;
            }
            if (rect.width() <= viewWidth) {
                deltaX = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                deltaX = -rect.left;
            } else if (rect.right < viewWidth) {
                deltaX = viewWidth - rect.right;
            }
            mMatrix.postTranslate(deltaX, deltaY);
        }
        invalidate();
    }

    private void requestParentDisallowIntercept(boolean disallow) {
        // There is no parent while the view is detached, and the request is then skipped.
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops animations so no frame is posted to a detached view.
        cancelAnimations();
        super.onDetachedFromWindow();
    }
}
