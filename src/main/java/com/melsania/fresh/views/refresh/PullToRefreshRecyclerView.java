/*
 * Extends RecyclerView with a pull-down refresh header and a load-more footer, both built in code
 * and injected as items of WrapAdapter. WrapAdapter orders rows as refresh header, added headers,
 * the caller's data, added footers, then the load-more footer, and offsets data positions by
 * getHeaderViewSize. mDataObserver forwards the inner adapter's change notifications with the same
 * offset. onTouchEvent drives RefreshHeader's height from vertical finger movement while the
 * header is on screen, and onScrollStateChanged asks for more data when scrolling stops near the
 * end. The caller closes each cycle with refreshComplete, loadMoreComplete or setIsLoadingEnd.
 */
package com.melsania.fresh.views.refresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新、上拉加载更多的 RecyclerView。
 * 设置的 adapter 会被包一层：位置 0 是下拉刷新头（不刷新时高度为 0），接着是 addHeaderView 加的头部，
 * 然后是数据，再是 addFootView 加的尾部，最后是加载更多的尾部。getAdapter() 返回外层的 adapter，
 * 条目点击回调里的 position 也是外层的位置（getHeaderViewSize() 包含刷新头，getFooterViewSize() 包含加载更多）
 */
public class PullToRefreshRecyclerView extends RecyclerView {

    /**
     * Header types run upward from TYPE_HEADER_BASE and footer types upward from TYPE_FOOTER_BASE.
     * Inner adapter view types must avoid these values, or their rows would be created as headers
     * or footers.
     */
    private static final int TYPE_REFRESH_HEADER = -10001;
    private static final int TYPE_LOAD_MORE_FOOTER = -10002;
    private static final int TYPE_HEADER_BASE = -20000;
    private static final int TYPE_FOOTER_BASE = -30000;
    /**
     * 手指移动距离与刷新头拉出高度之比
     */
    private static final float DRAG_RATE = 2;

    /**
     * A view's index in these lists is its offset from the matching type base.
     */
    private List<View> mHeaderViews = new ArrayList<>();
    private List<View> mFootViews = new ArrayList<>();
    private RefreshHeader mRefreshHeader;
    private LoadingMoreFooter mLoadingMoreFooter;
    private WrapAdapter mWrapAdapter;

    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * isLoadingData stops repeated onLoadMore calls until loadMoreComplete or setIsLoadingEnd
     * clears it. isLoadingEnd blocks loading entirely.
     */
    private boolean isLoadingData = false;
    private boolean isLoadingEnd = false;
    /**
     * -1 means no reference Y. Raw screen coordinates are used, so the list's own scrolling does
     * not change the deltas.
     */
    private float mLastY = -1;

    private PullToRefreshListener mPullToRefreshListener;
    private OnRecyclerItemViewClickListener mOnItemClickListener;

    /**
     * Every position is shifted past the header rows. Example: with two added headers,
     * getHeaderViewSize is 3, so an inner insert at 0 becomes an outer insert at 3.
     */
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mWrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + getHeaderViewSize(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mWrapAdapter.notifyItemRangeChanged(positionStart + getHeaderViewSize(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeInserted(positionStart + getHeaderViewSize(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mWrapAdapter.notifyItemRangeRemoved(positionStart + getHeaderViewSize(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mWrapAdapter.notifyItemMoved(fromPosition + getHeaderViewSize(), toPosition + getHeaderViewSize());
        }
    };

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each of these views is created once and serves as the only view of its reserved type.
        mRefreshHeader = new RefreshHeader(context);
        mLoadingMoreFooter = new LoadingMoreFooter(context);
        // The footer starts collapsed to zero height.
        mLoadingMoreFooter.setState(LoadingMoreFooter.STATE_COMPLETE);
    }

    public interface PullToRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface OnRecyclerItemViewClickListener {
        void onItemClick(View itemView, int position);
    }

    public void setOnPullToRefreshListener(PullToRefreshListener listener) {
        mPullToRefreshListener = listener;
    }

    /**
     * 数据条目的点击，position 为外层 adapter 中的位置（含刷新头和头部）
     */
    public void setmOnItemClickListener(OnRecyclerItemViewClickListener listener) {
        mOnItemClickListener = listener;
        // Rebinding attaches the listener through bindItemClick to rows that are already bound.
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void addHeaderView(View view) {
        mHeaderViews.add(view);
        // A new header shifts every later position, so the whole list is renotified.
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    public void addFootView(View view) {
        mFootViews.add(view);
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 数据前面的条目数：下拉刷新头 + 头部
     */
    public int getHeaderViewSize() {
        // The refresh header is always counted, even when pull refresh is disabled, because its
        // row always exists.
        return mHeaderViews.size() + 1;
    }

    /**
     * 数据后面的条目数：尾部 + 加载更多
     */
    public int getFooterViewSize() {
        return mFootViews.size() + 1;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        // Disabling hides the footer at once, even in the middle of a load.
        if (!enabled) {
            mLoadingMoreFooter.setState(LoadingMoreFooter.STATE_COMPLETE);
        }
    }

    /**
     * 是否已经没有更多数据：为 true 时不再触发加载更多，底部显示“没有更多了”
     */
    public void setIsLoadingEnd(boolean loadingEnd) {
        // Also ends any load in progress. "No more" is only shown while load more is enabled.
        isLoadingData = false;
        isLoadingEnd = loadingEnd;
        mLoadingMoreFooter.setState(loadingEnd && loadingMoreEnabled
                ? LoadingMoreFooter.STATE_NO_MORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    /**
     * 下拉刷新结束，收起刷新头
     */
    public void refreshComplete() {
        mRefreshHeader.refreshComplete();
    }

    /**
     * 加载更多结束，可以再次加载
     */
    public void loadMoreComplete() {
        isLoadingData = false;
        mLoadingMoreFooter.setState(isLoadingEnd && loadingMoreEnabled
                ? LoadingMoreFooter.STATE_NO_MORE : LoadingMoreFooter.STATE_COMPLETE);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mWrapAdapter != null) {
            // Stops the old inner adapter from forwarding changes into the discarded wrapper.
            mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
        }
        if (adapter == null) {
            mWrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        mWrapAdapter = new WrapAdapter(adapter);
        // The observer is registered before super.setAdapter. adjustSpanSize runs after it,
        // because it needs mWrapAdapter.
        adapter.registerAdapterDataObserver(mDataObserver);
        super.setAdapter(mWrapAdapter);
        adjustSpanSize();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        // Span lookup depends on both the layout manager and the adapter, so it is redone when
        // either is set.
        adjustSpanSize();
    }

    /**
     * 网格布局时刷新头、头部和尾部占满一行，数据条目按原来的规则
     */
    private void adjustSpanSize() {
        // An existing WrapSpanSizeLookup is unwrapped so repeated calls never nest wrappers. The
        // caller's own lookup is kept as inner.
        if (mWrapAdapter != null && getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) getLayoutManager();
            GridLayoutManager.SpanSizeLookup inner = gridLayoutManager.getSpanSizeLookup();
            if (inner instanceof WrapSpanSizeLookup) {
                inner = ((WrapSpanSizeLookup) inner).inner;
            }
            gridLayoutManager.setSpanSizeLookup(new WrapSpanSizeLookup(gridLayoutManager, inner));
        }
    }

    private class WrapSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager gridLayoutManager;
        private final GridLayoutManager.SpanSizeLookup inner;

        WrapSpanSizeLookup(GridLayoutManager gridLayoutManager, GridLayoutManager.SpanSizeLookup inner) {
            this.gridLayoutManager = gridLayoutManager;
            this.inner = inner;
        }

        @Override
        public int getSpanSize(int position) {
            // Non-data rows take the whole row. Example: with 3 header rows, position 3 asks inner
            // for index 0.
            if (mWrapAdapter == null || !mWrapAdapter.isData(position)) {
                return gridLayoutManager.getSpanCount();
            }
            return inner.getSpanSize(position - getHeaderViewSize());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            // Sets the reference when this view sees a move before any DOWN.
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (pullRefreshEnabled && isOnTop()) {
                    // Pulling down grows the header and pushing up shrinks it. The header is only
                    // driven while it is on screen.
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    // 正在拉出刷新头时不让列表自己滚动
                    if (mRefreshHeader.getVisibleHeight() > 0 && mRefreshHeader.getState() < RefreshHeader.STATE_REFRESHING) {
                        // Skipping super stops the list from scrolling while the finger is
                        // resizing the header. Once refreshing, the list scrolls as usual.
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // releaseAction returns true only once, when a pull passes the content height
                // while not already refreshing, so onRefresh fires once per refresh.
                if (pullRefreshEnabled && isOnTop() && mRefreshHeader.releaseAction()) {
                    if (mPullToRefreshListener != null) {
                        mPullToRefreshListener.onRefresh();
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 刷新头还在列表中（列表在最顶部）
     */
    private boolean isOnTop() {
        // Position 0's view only has this list as its parent while it is laid out, so a non-null
        // parent means the top row is on screen.
        return mRefreshHeader.getParent() != null;
    }

    /**
     * 停止滚动时最后一条数据（或尾部）已露出，就加载更多
     */
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Loading starts only when scrolling has come to rest, with a listener and adapter
        // present, loading enabled, nothing already loading and no refresh running.
        if (state != SCROLL_STATE_IDLE || mPullToRefreshListener == null || mWrapAdapter == null
                || isLoadingData || isLoadingEnd || !loadingMoreEnabled
                || mRefreshHeader.getState() >= RefreshHeader.STATE_REFRESHING) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int lastVisibleItemPosition;
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last position per span; the largest counts.
            int[] into = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            lastVisibleItemPosition = into[0];
            for (int value : into) {
                lastVisibleItemPosition = Math.max(lastVisibleItemPosition, value);
            }
        } else {
            return;
        }
        // Example: refresh header and 2 headers at positions 0 to 2, data at 3 to 12 and the
        // load-more footer at 13 give a count of 14. Load more starts once position 12, the last
        // data row, is visible. With added footers the threshold moves onto the last of them.
        if (lastVisibleItemPosition >= mWrapAdapter.getItemCount() - 2) {
            // The flags are set before the callback, so a loadMoreComplete called inside
            // onLoadMore is not overwritten.
            isLoadingData = true;
            mLoadingMoreFooter.setState(LoadingMoreFooter.STATE_LOADING);
            mPullToRefreshListener.onLoadMore();
        }
    }

    private static int dp2px(Context context, float dp) {
        // Example: 60 dp at density 2 is 120 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 包住原 adapter，加上刷新头、头部、尾部和加载更多
     */
    private class WrapAdapter extends Adapter<ViewHolder> {

        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        boolean isData(int position) {
            int adjPosition = position - getHeaderViewSize();
            return adjPosition >= 0 && adjPosition < adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return getHeaderViewSize() + adapter.getItemCount() + getFooterViewSize();
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < getHeaderViewSize()) {
                // Example: position 1 gets TYPE_HEADER_BASE, and position k gets the base plus k -
                // 1, which is its index in mHeaderViews.
                return TYPE_HEADER_BASE + position - 1;
            }
            int adjPosition = position - getHeaderViewSize();
            if (adjPosition < adapter.getItemCount()) {
                return adapter.getItemViewType(adjPosition);
            }
            // Rows after the data are added footers first; the final row is the load-more footer.
            int footIndex = adjPosition - adapter.getItemCount();
            if (footIndex < mFootViews.size()) {
                return TYPE_FOOTER_BASE + footIndex;
            }
            return TYPE_LOAD_MORE_FOOTER;
        }

        @Override
        public long getItemId(int position) {
            if (isData(position)) {
                return adapter.getItemId(position - getHeaderViewSize());
            }
            return NO_ID;
        }

        /**
         * Mirrors the ranges produced by getItemViewType. Only these rows skip the inner adapter's
         * callbacks.
         */
        private boolean isReservedType(int viewType) {
            return viewType == TYPE_REFRESH_HEADER || viewType == TYPE_LOAD_MORE_FOOTER
                    || (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFootViews.size())
                    || (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The same view instance is returned each time. Each reserved type has exactly one
            // row, so only one holder ever wraps it.
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(mRefreshHeader);
            }
            if (viewType == TYPE_LOAD_MORE_FOOTER) {
                return new SimpleViewHolder(mLoadingMoreFooter);
            }
            if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + mHeaderViews.size()) {
                return new SimpleViewHolder(fullWidth(mHeaderViews.get(viewType - TYPE_HEADER_BASE)));
            }
            if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + mFootViews.size()) {
                return new SimpleViewHolder(fullWidth(mFootViews.get(viewType - TYPE_FOOTER_BASE)));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        /**
         * 没有布局参数的头部、尾部占满宽度
         */
        private View fullWidth(View view) {
            // Params are set only when missing, so a header or footer with its own params keeps
            // them.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            return view;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Reserved rows are never bound; their views are updated directly.
            if (isData(position)) {
                adapter.onBindViewHolder(holder, position - getHeaderViewSize());
                bindItemClick(holder);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (isData(position)) {
                adapter.onBindViewHolder(holder, position - getHeaderViewSize(), payloads);
                bindItemClick(holder);
            }
        }

        private void bindItemClick(final ViewHolder holder) {
            if (mOnItemClickListener != null) {
                // The listener is reattached on every bind. It reads getLayoutPosition at click
                // time, so it reports the current outer position even after inserts.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                        }
                    }
                });
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            // Reserved rows take the full width in a staggered grid. Other rows go to the inner
            // adapter.
            if (isReservedType(holder.getItemViewType())) {
                // 瀑布流中占满一行
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            if (!isReservedType(holder.getItemViewType())) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!isReservedType(holder.getItemViewType())) {
                adapter.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            if (!isReservedType(holder.getItemViewType())) {
                return adapter.onFailedToRecycleView(holder);
            }
            // Reserved rows always report false here without calling the inner adapter.
            return false;
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 下拉刷新头：高度随手指拉出，超过内容高度松手即刷新
     */
    private static class RefreshHeader extends LinearLayout {

        /**
         * The order of these values matters. Checks against STATE_REFRESHING treat NORMAL and
         * RELEASE_TO_REFRESH as still pullable.
         */
        static final int STATE_NORMAL = 0;
        static final int STATE_RELEASE_TO_REFRESH = 1;
        static final int STATE_REFRESHING = 2;
        static final int STATE_DONE = 3;
        private static final int SCROLL_DURATION = 300;

        private int mState = STATE_NORMAL;
        private int mMeasuredHeight;
        private ProgressBar mProgressBar;
        private TextView mStatusTextView;
        private ValueAnimator mAnimator;

        RefreshHeader(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.BOTTOM);
            // The content is 60 dp tall. The header's visible height is its layout param height,
            // which starts at 0. Bottom gravity lets the content show from the bottom as the
            // header grows.
            mMeasuredHeight = dp2px(context, 60);
            LinearLayout container = new LinearLayout(context);
            container.setOrientation(HORIZONTAL);
            container.setGravity(Gravity.CENTER);
            mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mProgressBar.setVisibility(GONE);
            container.addView(mProgressBar);
            mStatusTextView = new TextView(context);
            mStatusTextView.setPadding(dp2px(context, 10), 0, 0, 0);
            mStatusTextView.setText("下拉刷新");
            container.addView(mStatusTextView);
            addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, mMeasuredHeight));
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 0));
        }

        int getState() {
            return mState;
        }

        void setState(int state) {
            // Setting the current state again does nothing, so repeated moves do not reset the
            // text.
            if (state == mState) {
                return;
            }
            switch (state) {
                case STATE_NORMAL:
                    mProgressBar.setVisibility(GONE);
                    mStatusTextView.setText("下拉刷新");
                    break;
                case STATE_RELEASE_TO_REFRESH:
                    mProgressBar.setVisibility(GONE);
                    mStatusTextView.setText("释放立即刷新");
                    break;
                case STATE_REFRESHING:
                    mProgressBar.setVisibility(VISIBLE);
                    mStatusTextView.setText("正在刷新...");
                    break;
                case STATE_DONE:
                    mProgressBar.setVisibility(GONE);
                    mStatusTextView.setText("刷新完成");
                    break;
            }
            mState = state;
        }

        int getVisibleHeight() {
            // Uses the layout param height rather than the measured height, so it is 0 while
            // collapsed.
            return getLayoutParams().height;
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
        }

        void onMove(float delta) {
            // At zero height, upward motion is ignored, so only a downward pull opens the header.
            // The finger cancels any running animation. Example: with 60 dp at density 2, a height
            // of 130 px reads as release-to-refresh. The state is updated only while not
            // refreshing or done.
            if (getVisibleHeight() > 0 || delta > 0) {
                cancelAnimator();
                setVisibleHeight(getVisibleHeight() + (int) delta);
                if (mState <= STATE_RELEASE_TO_REFRESH) {
                    setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
                }
            }
        }

        /**
         * 松手：拉过了就进入刷新（返回 true）并停在内容高度，否则收起
         */
        boolean releaseAction() {
            boolean isOnRefresh = false;
            int height = getVisibleHeight();
            if (height == 0) {
                return false;
            }
            // Example: a height of 150 against 120 while pullable enters refreshing and returns
            // true. A height of 80 collapses to 0 and returns false. A release while already
            // refreshing settles back to the content height and returns false.
            if (height > mMeasuredHeight && mState < STATE_REFRESHING) {
                setState(STATE_REFRESHING);
                isOnRefresh = true;
            }
            smoothScrollTo(mState == STATE_REFRESHING ? mMeasuredHeight : 0, null);
            return isOnRefresh;
        }

        void refreshComplete() {
            // A header that is already normal and hidden has nothing to close.
            if (mState == STATE_NORMAL && getVisibleHeight() == 0) {
                return;
            }
            // "Done" shows during the collapse, and NORMAL comes in the end callback.
            // ValueAnimator also calls onAnimationEnd on cancel, so a finger that interrupts the
            // collapse still resets the state.
            setState(STATE_DONE);
            smoothScrollTo(0, new Runnable() {
                @Override
                public void run() {
                    setState(STATE_NORMAL);
                }
            });
        }

        private void smoothScrollTo(int destHeight, final Runnable end) {
            cancelAnimator();
            // Animates the layout param height from its current value, so repeated calls continue
            // from wherever the last animation stopped.
            mAnimator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
            mAnimator.setDuration(SCROLL_DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setVisibleHeight((Integer) animation.getAnimatedValue());
                }
            });
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (end != null) {
                        end.run();
                    }
                }
            });
            mAnimator.start();
        }

        private void cancelAnimator() {
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
        }
    }

    /**
     * 加载更多的尾部：加载中显示“正在加载...”，没有更多时显示“没有更多了”，其余时候高度为 0
     */
    private static class LoadingMoreFooter extends LinearLayout {

        static final int STATE_LOADING = 0;
        static final int STATE_COMPLETE = 1;
        static final int STATE_NO_MORE = 2;

        private ProgressBar mProgressBar;
        private TextView mTextView;

        LoadingMoreFooter(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int padding = dp2px(context, 15);
            setPadding(0, padding, 0, padding);
            mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            addView(mProgressBar);
            mTextView = new TextView(context);
            mTextView.setPadding(dp2px(context, 10), 0, 0, 0);
            addView(mTextView);
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        void setState(int state) {
            // The constructor always sets layout params, so lp exists here. Height is the only
            // param changed.
            ViewGroup.LayoutParams lp = getLayoutParams();
            switch (state) {
                case STATE_LOADING:
                    mProgressBar.setVisibility(VISIBLE);
                    mTextView.setText("正在加载...");
                    setVisibility(VISIBLE);
                    lp.height = LayoutParams.WRAP_CONTENT;
                    break;
                case STATE_NO_MORE:
                    mProgressBar.setVisibility(GONE);
                    mTextView.setText("没有更多了");
                    setVisibility(VISIBLE);
                    lp.height = LayoutParams.WRAP_CONTENT;
                    break;
                default:
                    // 收起：高度为 0，不占位置
                    setVisibility(GONE);
                    lp.height = 0;
                    break;
            }
            setLayoutParams(lp);
        }
    }
}
