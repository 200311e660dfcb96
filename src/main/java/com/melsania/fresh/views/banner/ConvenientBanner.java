/*
 * Shows a list of items as swipeable pages, with optional endless looping, timed auto-paging and a
 * row of indicator dots along the bottom edge. Looping works by having the adapter report the item
 * count times MULTIPLE_COUNT and map every pager position back to position % item count, starting
 * from the middle block. Auto-paging is one Runnable that reposts itself while turning is true;
 * touches and attach or detach pause and resume it. The dots are rebuilt from the stored icon ids
 * whenever data or icons change, and recoloured on every page selection. Call setPages before
 * notifyDataSetChanged or setcurrentitem, because both need the adapter it creates.
 */
package com.melsania.fresh.views.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * 轮播图：每页由 CBViewHolderCreator 建一个 Holder 来显示；可循环、可自动翻页、底部小圆点指示当前页，
 * 点击回调与翻页回调中的 position 都是数据中的真实下标
 */
public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * 循环时把页数放大的倍数，从中间开始，左右都能一直翻
     */
    private static final int MULTIPLE_COUNT = 300;

    /**
     * Held by reference rather than copied, so the item count is always read live through
     * getRealCount.
     */
    private List<T> mDatas;
    private CBViewHolderCreator holderCreator;
    private CBPageAdapter pageAdapter;
    private CBViewPager viewPager;
    private LinearLayout loPageTurningPoint;
    /**
     * Kept so that setPages and notifyDataSetChanged can rebuild the dots after the item count
     * changes.
     */
    private int[] page_indicatorId;

    private boolean canLoop = true;
    private boolean turning = false;
    /**
     * Delay in milliseconds between automatic page turns, and the delay used again after a touch
     * ends.
     */
    private long autoTurningTime;

    private OnBannerItemClickListener onItemClickListener;
    private ViewPager.OnPageChangeListener onPageChangeListener;

    /**
     * Moves one page forward and wraps to 0 past the adapter's last page; for example, 3 items
     * without looping go from page 2 to 3, which is at least 3, so they go to 0. It reposts even
     * with one item, so paging starts once more data arrives.
     */
    private final Runnable adSwitchTask = new Runnable() {
        @Override
        public void run() {
            if (turning) {
                if (getRealCount() > 1) {
                    int page = viewPager.getCurrentItem() + 1;
                    if (page >= pageAdapter.getCount()) {
                        page = 0;
                    }
                    viewPager.setCurrentItem(page);
                }
                // The chain ends only when turning is false at run time or the callback is
                // removed.
                postDelayed(adSwitchTask, autoTurningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new CBViewPager(context);
        // Added before the dot row, so the dots are drawn over the pages.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loPageTurningPoint = new LinearLayout(context);
        loPageTurningPoint.setOrientation(LinearLayout.HORIZONTAL);
        loPageTurningPoint.setGravity(Gravity.CENTER);
        LayoutParams pointParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        pointParams.addRule(CENTER_HORIZONTAL);
        pointParams.bottomMargin = dp2px(10);
        addView(loPageTurningPoint, pointParams);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null && getRealCount() > 0) {
                    // The position is mapped to the real index, and the count check avoids a
                    // modulo by zero before data is set.
                    onPageChangeListener.onPageScrolled(position % getRealCount(), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // With 4 looping items the pager starts at 600, and 600 % 4 is 0; position 601
                // maps to 1.
                int realPosition = getRealCount() > 0 ? position % getRealCount() : 0;
                refreshPoints(realPosition);
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(realPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    /**
     * 设置页面与数据，从第一页开始显示
     */
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        this.holderCreator = holderCreator;
        this.mDatas = datas;
        pageAdapter = new CBPageAdapter();
        // A new adapter is made on every call, so pages built from an earlier list are discarded.
        viewPager.setAdapter(pageAdapter);
        viewPager.setCurrentItem(getStartItem(), false);
        // Re-applied because the number of dots depends on the new list size.
        if (page_indicatorId != null) {
            setPageIndicator(page_indicatorId);
        }
        return this;
    }

    /**
     * 数据变化后刷新页面和指示器，停留在原来的真实页（超出时回到第一页）
     */
    public void notifyDataSetChanged() {
        if (pageAdapter == null) {
            return;
        }
        // Read before the refresh, so it reflects the page the user was actually on.
        int realPosition = getCurrentRealItem();
        pageAdapter.notifyDataSetChanged();
        // For example, if the user was on real page 4 and the list shrinks to 3 items, the banner
        // returns to page 0.
        if (realPosition >= getRealCount()) {
            realPosition = 0;
        }
        // The start item is recomputed from the new count; if only one item is left, looping stops
        // and the start is 0.
        viewPager.setCurrentItem(getStartItem() + realPosition, false);
        if (page_indicatorId != null) {
            setPageIndicator(page_indicatorId);
        }
    }

    /**
     * 指示器图标：[0] 未选中，[1] 选中
     */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        this.page_indicatorId = page_indicatorId;
        loPageTurningPoint.removeAllViews();
        // The current real page is highlighted immediately, so the dots are correct even when no
        // page change follows.
        int current = getCurrentRealItem();
        for (int i = 0; i < getRealCount(); i++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setPadding(dp2px(4), 0, dp2px(4), 0);
            pointView.setImageResource(i == current ? page_indicatorId[1] : page_indicatorId[0]);
            loPageTurningPoint.addView(pointView);
        }
        return this;
    }

    public ConvenientBanner setPointViewVisible(boolean visible) {
        loPageTurningPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 是否循环翻页，切换后停留在当前的真实页
     */
    public void setCanLoop(boolean canLoop) {
        // Returning early avoids needlessly rebuilding the pages and jumping.
        if (this.canLoop == canLoop) {
            return;
        }
        // Captured before the flag changes, because getStartItem and getCount both depend on
        // canLoop.
        int realPosition = getCurrentRealItem();
        this.canLoop = canLoop;
        if (pageAdapter != null) {
            // The page count switches between n and n*MULTIPLE_COUNT, and POSITION_NONE makes
            // every page rebuild.
            pageAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(getStartItem() + realPosition, false);
        }
    }

    /**
     * 是否允许手动滑动翻页
     */
    public void setManualPageable(boolean manualPageable) {
        viewPager.setCanScroll(manualPageable);
    }

    /**
     * 跳到第 index 页（真实下标）
     */
    public void setcurrentitem(int index) {
        // The index is offset into the middle block; without looping the offset is 0, so the index
        // is used as is.
        viewPager.setCurrentItem(getStartItem() + index, false);
    }

    /**
     * 开始自动翻页，每 autoTurningTime 毫秒翻一页
     */
    public ConvenientBanner startTurning(long autoTurningTime) {
        // Stopping first guarantees only one pending task, so pages never turn twice as fast.
        if (turning) {
            stopTurning();
        }
        this.autoTurningTime = autoTurningTime;
        turning = true;
        // The first automatic turn comes a full interval after starting.
        postDelayed(adSwitchTask, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(adSwitchTask);
    }

    public ConvenientBanner setOnItemClickListener(OnBannerItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public ConvenientBanner setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
        return this;
    }

    /**
     * 手指按下时暂停自动翻页，抬起后继续
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // getActionMasked strips the pointer index, so multi-touch events still match.
        int action = ev.getActionMasked();
        if (turning) {
            if (action == MotionEvent.ACTION_DOWN) {
                // Only the pending turn is cancelled; turning stays true so the release can resume
                // it.
                removeCallbacks(adSwitchTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                removeCallbacks(adSwitchTask);
                // Release restarts the full interval rather than continuing the old countdown.
                postDelayed(adSwitchTask, autoTurningTime);
            }
        }
        // The event is still dispatched normally, so swipes and clicks keep working.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow removed the callback but left turning set, so paging resumes here.
        if (turning) {
            removeCallbacks(adSwitchTask);
            postDelayed(adSwitchTask, autoTurningTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Prevents the task from running while the view is off screen.
        removeCallbacks(adSwitchTask);
        super.onDetachedFromWindow();
    }

    private int getRealCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    private boolean isLooping() {
        // A single item never loops: the adapter reports 1 page and the start is 0.
        return canLoop && getRealCount() > 1;
    }

    /**
     * 循环时第一页所在的位置（放大后的中间）
     */
    private int getStartItem() {
        // With 4 items this is 4 * 150 = 600, a multiple of the count, so it maps to item 0 with
        // 600 pages on either side.
        return isLooping() ? getRealCount() * (MULTIPLE_COUNT / 2) : 0;
    }

    private int getCurrentRealItem() {
        if (pageAdapter == null || getRealCount() == 0) {
            return 0;
        }
        return viewPager.getCurrentItem() % getRealCount();
    }

    private void refreshPoints(int realPosition) {
        if (page_indicatorId == null) {
            return;
        }
        // Only the dots already built are updated; the icon ids must have been set through
        // setPageIndicator.
        for (int i = 0; i < loPageTurningPoint.getChildCount(); i++) {
            ((ImageView) loPageTurningPoint.getChildAt(i)).setImageResource(
                    i == realPosition ? page_indicatorId[1] : page_indicatorId[0]);
        }
    }

    private int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 + 0.5, giving 28.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Every instantiateItem builds a fresh holder and view; nothing is recycled between positions.
     */
    private class CBPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return isLooping() ? getRealCount() * MULTIPLE_COUNT : getRealCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Captured as final so the click listener reports the real index, not the enlarged
            // pager position.
            final int realPosition = position % getRealCount();
            Holder holder = (Holder) holderCreator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), realPosition, mDatas.get(realPosition));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            // The view itself is returned as the key, which isViewFromObject matches by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * 数据变化时所有页重新创建
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * 可以禁止手动滑动的 ViewPager
     */
    private static class CBViewPager extends ViewPager {

        private boolean canScroll = true;

        CBViewPager(Context context) {
            super(context);
        }

        void setCanScroll(boolean canScroll) {
            this.canScroll = canScroll;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // When disabled, both methods return false, so swipes are ignored; setCurrentItem
            // still moves the pager in code.
            return canScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return canScroll && super.onTouchEvent(ev);
        }
    }
}
