/*
 * Stacks two full-size pages vertically and moves between them by scrolling this view by exactly
 * one page height. dispatchTouchEvent watches every gesture. Once a move passes the touch slop in
 * the allowed direction (up while the first page is at its bottom, down while the second is at its
 * top), it cancels the gesture for the children, takes it over, and scrolls this view with the
 * finger, clamped between the two pages. On release, snapToPage animates either to the other page
 * or back to the current one, and reports a page change to the listener when the animation ends.
 * setSnapPages must be called first; until then all touches pass straight through.
 */
package com.melsania.fresh.views.scrollpage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * 两页的详情布局：第一页滚到底后继续上拉，翻到第二页；第二页在顶部时继续下拉，回到第一页。
 * 拉动超过一页高度的 1/5 松手即翻页，否则弹回；翻页完成回调 PageSnapedListener（1 到第二页，-1 回第一页）
 */
public class DetailPageLayout extends ViewGroup {

    /**
     * Animation length in milliseconds.
     */
    private static final int SNAP_DURATION = 300;
    /**
     * 拉过一页高度的几分之一即翻页
     */
    private static final int SNAP_RATIO = 5;

    private McoySnapPage mPageTop;
    private McoySnapPage mPageBottom;
    private View mTopView;
    private View mBottomView;
    /**
     * 当前页：0 第一页，1 第二页
     */
    private int mCurrentPage = 0;

    private PageSnapedListener mPageSnapedListener;
    /**
     * Kept so a new snap can cancel a running one, and so touch handling and layout can tell
     * whether an animation is running.
     */
    private ValueAnimator mAnimator;

    private int mTouchSlop;
    private float mDownY;
    private float mLastY;
    /**
     * True from the move that claims the gesture until the up or cancel; while true, moves are
     * consumed here and never reach the children.
     */
    private boolean isDragging = false;

    public DetailPageLayout(Context context) {
        this(context, null);
    }

    public DetailPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 每一页：getRootView 为加入布局的 View，isAtTop/isAtBottom 决定能否下拉/上拉翻页
     */
    public interface McoySnapPage {
        View getRootView();

        boolean isAtTop();

        boolean isAtBottom();
    }

    public interface PageSnapedListener {
        void onSnapedCompleted(int derection);
    }

    public void setPageSnapListener(PageSnapedListener listener) {
        mPageSnapedListener = listener;
    }

    /**
     * 设置两页（在加入本布局前取各页的 View）
     */
    public void setSnapPages(McoySnapPage pageTop, McoySnapPage pageBottom) {
        mPageTop = pageTop;
        mPageBottom = pageBottom;
        mTopView = pageTop.getRootView();
        mBottomView = pageBottom.getRootView();
        // Earlier pages are removed, so child 0 is always the top page and child 1 the bottom
        // page, the order that onLayout relies on.
        removeAllViews();
        addView(mTopView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mBottomView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCurrentPage = 0;
        scrollTo(0, 0);
    }

    /**
     * 回到第一页
     */
    public void snapToPrev() {
        if (mCurrentPage == 1) {
            snapToPage(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Each child is measured to exactly this view's size, whatever the mode of the incoming
        // spec, so each page fills one screen.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * 两页上下排列，各占满一屏
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i is placed at height * i, so the second page sits just below the first and
            // comes into view by scrolling down one height.
            getChildAt(i).layout(0, height * i, r - l, height * (i + 1));
        }
        // After a size change the scroll is reset to the current page's offset, e.g. height 1000
        // on page 1 gives scrollY 1000. This is skipped during an animation so the snap is not cut
        // short.
        if (changed && (mAnimator == null || !mAnimator.isRunning())) {
            scrollTo(0, mCurrentPage * height);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mPageTop == null || mPageBottom == null) {
            return super.dispatchTouchEvent(ev);
        }
        // getY is in this view's own coordinates, which do not shift as its content scrolls, so
        // finger positions stay comparable across the drag.
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = y;
                mLastY = y;
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A gesture cannot be claimed while a snap is animating, so a touch during the
                // animation goes to the children.
                if (!isDragging && (mAnimator == null || !mAnimator.isRunning())) {
                    float total = y - mDownY;
                    // Example: on the first page, scrolled to its bottom, a down at 900 and a move
                    // to 870 give total -30. That is beyond a 16 px slop and upward, so the drag
                    // starts.
                    if (Math.abs(total) > mTouchSlop
                            && ((mCurrentPage == 0 && total < 0 && mPageTop.isAtBottom())
                            || (mCurrentPage == 1 && total > 0 && mPageBottom.isAtTop()))) {
                        isDragging = true;
                        // Measuring from the current point keeps the page from jumping by the slop
                        // distance.
                        mLastY = y;
                        // 子 View 不再接收这次手势
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (isDragging) {
                    // Moving the finger up lowers y and raises scrollY, bringing the second page
                    // into view; e.g. scrollY 0, mLastY 870 and y 850 give 20.
                    int scrollY = (int) (getScrollY() - (y - mLastY));
                    // 只在两页之间移动
                    scrollTo(0, Math.max(0, Math.min(getHeight(), scrollY)));
                    mLastY = y;
                    // Returning true keeps the move from reaching the children.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDragging) {
                    isDragging = false;
                    int height = getHeight();
                    // Distance from the current page's resting offset. Example with height 1000 on
                    // page 0: scrollY 250 gives 250 > 200 and flips to page 1, while scrollY 150
                    // snaps back.
                    int distance = Math.abs(getScrollY() - mCurrentPage * height);
                    if (distance > height / SNAP_RATIO) {
                        // With only two pages, a flip always goes to the other one.
                        snapToPage(mCurrentPage == 0 ? 1 : 0);
                    } else {
                        snapToPage(mCurrentPage);
                    }
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 动画滚到 page 页，页数变化时在动画结束后回调
     */
    private void snapToPage(final int page) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Computed before mCurrentPage changes: 1 means moving to the second page, -1 back to the
        // first, and 0 snapping back to the same page.
        final int direction = page > mCurrentPage ? 1 : (page < mCurrentPage ? -1 : 0);
        mCurrentPage = page;
        // Starts from wherever the drag left the scroll, so the motion continues from the finger's
        // last position.
        mAnimator = ValueAnimator.ofInt(getScrollY(), page * getHeight());
        mAnimator.setDuration(SNAP_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // A cancelled animator still receives onAnimationEnd; this flag stops a replaced snap
            // from jumping to its own page or reporting to the listener.
            private boolean canceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                // Sets the final offset from the height at the moment the animation ends.
                scrollTo(0, page * getHeight());
                if (direction != 0 && mPageSnapedListener != null) {
                    mPageSnapedListener.onSnapedCompleted(direction);
                }
            }
        });
        mAnimator.start();
    }
}
