/*
 * A picker View that draws a column of rows from a WheelViewAdapter, with the current item
 * centered between two lines. It builds rows for the current item plus half the visible count plus
 * one above and below into an off-screen LinearLayout. It measures them to a shared row height and
 * draws that layout shifted by scrollingOffset. Drags and the Scroller, which scrollRunnable
 * drives for flings and the final snap, both feed pixel deltas into doScroll. doScroll turns each
 * full row of offset into a change of currentItem and notifies listeners. Adapter changes arrive
 * through dataObserver and rebuild the rows.
 */
package com.melsania.fresh.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.melsania.fresh.R;
import com.melsania.fresh.interfaces.OnWheelChangedListener;
import com.melsania.fresh.interfaces.OnWheelScrollListener;
import com.melsania.fresh.interfaces.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件（年月日、省市区、数量等）：显示 visibleItems 行，当前项在中间两条线之间；
 * 上下拖动、甩动切换当前项，松手后对齐到最近的一项，点击上下的行选中该行
 */
public class WheelView extends View {

    private static final int DEF_VISIBLE_ITEMS = 5;
    private static final int JUSTIFY_DURATION = 300;

    private WheelViewAdapter viewAdapter;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int currentItem = 0;

    /**
     * 行高，由条目 View 量出
     */
    private int itemHeight = 0;
    /**
     * 滚动偏移：大于 0 时内容下移（向前面的条目滚），绝对值不超过一行时不切换当前项
     */
    private int scrollingOffset = 0;

    /**
     * 用来摆放、绘制当前项上下各 visibleItems/2 + 1 行的容器（不加到界面上）
     */
    private LinearLayout itemsLayout;
    /**
     * Set whenever currentItem or the data changes. onDraw rebuilds the rows while it is set, and
     * buildItems clears it.
     */
    private boolean itemsDirty = true;

    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    /**
     * The last Scroller y that scrollRunnable saw. It is reset to 0 before each fling or snap,
     * because both start the Scroller at 0.
     */
    private int lastScrollY;
    /**
     * downY decides when a drag passes touchSlop; lastTouchY marks how much of the drag has
     * already been applied.
     */
    private float downY;
    private float lastTouchY;
    private int touchSlop;
    private int minFlingVelocity;
    /**
     * isScrollingPerformed holds from the first drag past the slop until finishScrolling.
     * isJustifying holds while the Scroller is snapping rather than flinging.
     */
    private boolean isScrollingPerformed = false;
    private boolean isJustifying = false;

    private Paint linePaint = new Paint();

    private DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // A change and an invalidation both simply rebuild the wheel.
            invalidateWheel();
        }

        @Override
        public void onInvalidated() {
            invalidateWheel();
        }
    };

    private final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Each frame takes the change in the Scroller's y since the previous frame and applies
            // it like a drag.
            boolean more = scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int delta = currY - lastScrollY;
            lastScrollY = currY;
            if (delta != 0 && doScroll(delta)) {
                // 已到第一项/最后一项，不再继续甩动
                scroller.forceFinished(true);
                more = false;
            }
            // When the Scroller is done, a finished fling goes on to snap to the nearest row, and
            // a finished snap ends scrolling.
            if (more) {
                postOnAnimation(this);
            } else if (!isJustifying) {
                justify();
            } else {
                finishScrolling();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        linePaint.setColor(ContextCompat.getColor(context, R.color.gray_line));
        // density pixels thick, but never thinner than 1px.
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        // The old adapter is unregistered so its changes no longer reach this wheel.
        if (this.viewAdapter != null) {
            this.viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        this.viewAdapter = viewAdapter;
        if (this.viewAdapter != null) {
            this.viewAdapter.registerDataSetObserver(dataObserver);
        }
        invalidateWheel();
    }

    public void setVisibleItems(int count) {
        // Takes effect on the next measure, where the row height times this count sets the view
        // height.
        visibleItems = count;
        invalidateWheel();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * 切换当前项并通知 OnWheelChangedListener；立即生效（animated 也一样），调用后 getCurrentItem 即为新值。
     * 超出范围的下标忽略
     */
    public void setCurrentItem(int index, boolean animated) {
        int count = getItemsCount();
        if (count == 0 || index < 0 || index >= count) {
            return;
        }
        // Any partly dragged offset is dropped, which puts the wheel back on whole rows.
        scrollingOffset = 0;
        // Setting the same index notifies no one.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            itemsDirty = true;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy so a listener can add or remove listeners during the callback.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    /**
     * 数据或适配器变化后重建条目；当前项超出新的条目数时落到最后一项
     */
    private void invalidateWheel() {
        int count = getItemsCount();
        // E.g. currentItem 7 with 5 items becomes 4; with 0 items it becomes 0.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        scrollingOffset = 0;
        itemsDirty = true;
        // requestLayout is needed because the new rows may differ in height or width.
        requestLayout();
        invalidate();
    }

    /**
     * 按当前项重新取出上下可见的条目 View
     */
    private void buildItems() {
        itemsLayout.removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        // E.g. visibleItems 5 gives half 3 and 7 rows, with the current item at row 3. The spare
        // row at each end fills the gap while the wheel is offset by up to a full row.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View view;
            if (i >= 0 && i < count) {
                // Indexes before the first or after the last item get the adapter's empty row, so
                // the current item stays centered at the ends. null is passed as the view to
                // reuse, so every rebuild asks the adapter for fresh views.
                view = viewAdapter.getItem(i, null, itemsLayout);
            } else {
                view = viewAdapter.getEmptyItem(null, itemsLayout);
            }
            if (view == null) {
                view = new View(getContext());
            }
            // A view still attached elsewhere is detached first, because addView rejects a child
            // that already has a parent.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            itemsLayout.addView(view);
        }
        itemsDirty = false;
    }

    /**
     * 量出并摆放条目，行高取最高的条目，空行也按这个高度
     */
    private void layoutItems(int widthSpec) {
        // The first pass, with unlimited height, finds each row's natural height.
        itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int height = 0;
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            height = Math.max(height, itemsLayout.getChildAt(i).getMeasuredHeight());
        }
        // A zero height, e.g. only empty views, keeps the previous row height.
        if (height > 0 && height != itemHeight) {
            itemHeight = height;
        }
        for (int i = 0; i < itemsLayout.getChildCount(); i++) {
            // Every row, empty ones too, is raised to itemHeight. The second measure applies that,
            // so the drawing math can assume equal rows.
            itemsLayout.getChildAt(i).setMinimumHeight(itemHeight);
        }
        itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemsLayout.layout(0, 0, itemsLayout.getMeasuredWidth(), itemsLayout.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Rows are rebuilt on every measure so the size reflects the current adapter.
        buildItems();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.EXACTLY) {
            // An exact width forces the rows to that width less padding; otherwise they take their
            // natural width.
            layoutItems(MeasureSpec.makeMeasureSpec(Math.max(0, widthSize - horizontalPadding), MeasureSpec.EXACTLY));
        } else {
            layoutItems(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        int width = resolveSize(Math.max(itemsLayout.getMeasuredWidth() + horizontalPadding, getSuggestedMinimumWidth()),
                widthMeasureSpec);
        // The height is the row height times visibleItems plus padding, e.g. 50px rows and 5 items
        // give 250.
        int height = resolveSize(Math.max(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(),
                getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Lays the rows out again at the final width, which may differ from the measured one.
        layoutItems(MeasureSpec.makeMeasureSpec(Math.max(0, right - left - getPaddingLeft() - getPaddingRight()),
                MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getItemsCount() == 0) {
            return;
        }
        // Rows go stale when doScroll or setCurrentItem change the current item, since those only
        // invalidate. They are rebuilt here at the current width.
        if (itemsDirty) {
            buildItems();
            layoutItems(MeasureSpec.makeMeasureSpec(Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight()),
                    MeasureSpec.EXACTLY));
        }
        // E.g. height 250, itemHeight 50, half 3: top is 125 - 25 - 150 + offset = -50 + offset,
        // so row 3, the current item, spans 100 to 150 when the offset is 0.
        float center = getHeight() / 2f;
        int half = visibleItems / 2 + 1;
        // 当前项那一行的中心对准控件中心，再加上滚动偏移
        float top = center - itemHeight / 2f - half * itemHeight + scrollingOffset;
        canvas.save();
        // Clipping to the padding hides the spare rows and anything outside the content area.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        canvas.translate(getPaddingLeft(), top);
        itemsLayout.draw(canvas);
        // restore drops the clip and the shift, so the selection lines use view coordinates, span
        // the full width and stay fixed while the rows move.
        canvas.restore();
        // 中间选中区域的上下两条线
        canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, linePaint);
        canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed even when the wheel is disabled, empty or not yet measured, so
        // touches do not pass to views behind it.
        if (!isEnabled() || getItemsCount() == 0 || itemHeight == 0) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any fling or snap where it is, and the leftover offset is handled
                // when the finger lifts. If a fling was stopped, isScrollingPerformed is still
                // set, so the next move scrolls without passing the slop.
                scroller.forceFinished(true);
                removeCallbacks(scrollRunnable);
                isJustifying = false;
                downY = event.getY();
                lastTouchY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrollingPerformed && Math.abs(event.getY() - downY) > touchSlop) {
                    startScrolling();
                }
                if (isScrollingPerformed) {
                    // Only the whole-pixel part is applied and lastTouchY moves by just that much,
                    // so fractions carry over to the next move instead of being lost.
                    int delta = (int) (event.getY() - lastTouchY);
                    if (delta != 0) {
                        doScroll(delta);
                        lastTouchY += delta;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isScrollingPerformed) {
                    // Velocity in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    lastScrollY = 0;
                    if (Math.abs(velocityY) > minFlingVelocity) {
                        // The fling starts at 0 with practically unlimited bounds. The edge check
                        // in doScroll is what stops it at the first or last item.
                        scroller.fling(0, 0, 0, velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
                        postOnAnimation(scrollRunnable);
                    } else {
                        // Too slow to fling, so the wheel snaps at once.
                        justify();
                    }
                } else if (scrollingOffset == 0) {
                    // 点击：选中点到的那一行
                    float distance = event.getY() - getHeight() / 2f;
                    // E.g. height 250, itemHeight 50, tap at y 230: distance 105 rounds to 2, so
                    // the item two rows below is selected, clamped to the item range.
                    int items = Math.round(distance / itemHeight);
                    if (items != 0) {
                        int index = Math.max(0, Math.min(getItemsCount() - 1, currentItem + items));
                        setCurrentItem(index);
                    }
                }
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isScrollingPerformed) {
                    // Cancel snaps without a fling; a cancelled tap does nothing.
                    justify();
                }
                recycleVelocityTracker();
                break;
        }
        return true;
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void startScrolling() {
        isScrollingPerformed = true;
        for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
    }

    private void finishScrolling() {
        isJustifying = false;
        // Listeners get onScrollingFinished only after a matching onScrollingStarted.
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : new ArrayList<>(scrollingListeners)) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * 松手后对齐：偏移超过半行就滚到下一项，否则回到当前项
     */
    private void justify() {
        int offset = scrollingOffset;
        if (offset == 0 || itemHeight == 0) {
            scrollingOffset = 0;
            finishScrolling();
            return;
        }
        int delta;
        if (Math.abs(offset) > itemHeight / 2) {
            // More than half a row goes on to the next row. E.g. itemHeight 50 and offset 30 give
            // delta 20, bringing the offset to 50, which doScroll turns into one item step. Offset
            // -30 gives -20 and reaches -50.
            delta = offset > 0 ? itemHeight - offset : -itemHeight - offset;
        } else {
            // Otherwise the wheel slides back, e.g. offset 20 gives -20.
            delta = -offset;
        }
        // 已在两端时只回弹
        if ((offset > 0 && currentItem == 0) || (offset < 0 && currentItem == getItemsCount() - 1)) {
            // A positive offset moves toward earlier items, so at the first item it can only
            // spring back. A negative offset at the last item does the same.
            delta = -offset;
        }
        isJustifying = true;
        lastScrollY = 0;
        // The Scroller runs from 0 to delta over 300ms and scrollRunnable feeds its steps to
        // doScroll. isJustifying makes the runnable finish, rather than snap again, when the
        // Scroller ends.
        scroller.startScroll(0, 0, 0, delta, JUSTIFY_DURATION);
        postOnAnimation(scrollRunnable);
    }

    /**
     * 按像素滚动，每满一行切换一次当前项；返回 true 表示已顶到第一项或最后一项
     */
    private boolean doScroll(int delta) {
        scrollingOffset += delta;
        int count = getItemsCount();
        // Integer division truncates toward zero, so only whole rows count: itemHeight 50, current
        // 4 and offset 120 give 2 rows, item 2 and a leftover offset of 20. itemHeight must be
        // nonzero; onTouchEvent and justify check this before any scroll starts.
        int itemsToScroll = scrollingOffset / itemHeight;
        int pos = currentItem - itemsToScroll;
        boolean atEdge = false;
        if (pos < 0) {
            // Past the first item the move is cut to what is left. E.g. current 1 and offset 120
            // move one row to item 0 and leave 70, which the clamp below reduces to 50.
            itemsToScroll = currentItem;
            pos = 0;
            atEdge = true;
        } else if (pos >= count) {
            // Past the last item, e.g. 10 items, current 8, offset -120: -2 rows would reach 10,
            // so itemsToScroll becomes -1, item 9, and the leftover -70 is clamped to -50.
            itemsToScroll = currentItem - count + 1;
            pos = count - 1;
            atEdge = true;
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            itemsDirty = true;
            notifyChangingListeners(old, currentItem);
        }
        scrollingOffset = offset - itemsToScroll * itemHeight;
        // 两端最多拉出一行
        if (scrollingOffset > itemHeight) {
            scrollingOffset = itemHeight;
        } else if (scrollingOffset < -itemHeight) {
            scrollingOffset = -itemHeight;
        }
        invalidate();
        return atEdge;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops any pending fling or snap and zeroes the offset, so the wheel comes back lined up
        // on a row. Scrolling listeners are not told that the scroll finished.
        removeCallbacks(scrollRunnable);
        scroller.forceFinished(true);
        isJustifying = false;
        isScrollingPerformed = false;
        scrollingOffset = 0;
        super.onDetachedFromWindow();
    }
}
