/*
 * Wraps another RecyclerView adapter and shows header views before its items and footer views
 * after them. Positions, view types and item ids are split into three ranges (headers, wrapped
 * items, footers), and only the middle range goes to the wrapped adapter, with the header count
 * taken off. While this adapter is attached, an observer on the wrapped adapter passes each change
 * on with positions shifted by the header count. Optional click and long-click listeners are
 * attached during bind and receive positions inside the wrapped adapter.
 */
package com.melsania.fresh.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.views.WrapRecyclerView;

import java.util.ArrayList;

/**
 * 包装适配器：在被包装的适配器前后加上头部和尾部View（由WrapRecyclerView传入）
 * 点击回调的position是条目在被包装适配器中的位置，不含头部
 */
public class RecyclerWrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 头部、尾部的viewType，与被包装适配器的viewType区分开 */
    private static final int TYPE_HEADER = RecyclerView.INVALID_TYPE;
    /**
     * Headers get TYPE_HEADER minus an even offset and footers get TYPE_HEADER minus an odd
     * offset, so both share the space at or below INVALID_TYPE. The wrapped adapter's own view
     * types must therefore be greater than INVALID_TYPE, or onCreateViewHolder would send them to
     * the header or footer lists.
     */
    private static final int TYPE_FOOTER = RecyclerView.INVALID_TYPE - 1;

    private RecyclerView.Adapter mAdapter;
    private ArrayList<View> mHeaderViews;
    private ArrayList<View> mFootViews;

    /**
     * 被包装的适配器数据变化时，转发给本适配器（位置加上头部数量）
     */
    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Example: with 2 headers, a change at wrapped position 0 is reported at wrapper
            // position 2.
            notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // A move is passed on as a full refresh instead of being translated.
            notifyDataSetChanged();
        }
    };

    private WrapRecyclerView.OnRecyclerItemViewClickListener mOnItemClickListener;
    private WrapRecyclerView.OnRecyclerLongItemClickListener mOnLongItemClickListener;

    /**
     * The header and footer lists are kept by reference and read live through size() and get(), so
     * neither may be null. Views added to them later are counted, but the list is only redrawn
     * after a notify call.
     */
    public RecyclerWrapAdapter(ArrayList<View> headerViews, ArrayList<View> footViews, RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
        this.mHeaderViews = headerViews;
        this.mFootViews = footViews;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (mAdapter != null) {
            // Registering here and unregistering on detach means changes are passed on only while
            // this wrapper is in a RecyclerView.
            mAdapter.registerAdapterDataObserver(mDataObserver);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // 换了适配器后不再转发，避免同一个被包装的适配器上堆积观察者
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
    }

    public int getHeadersCount() {
        return mHeaderViews.size();
    }

    public int getFootersCount() {
        return mFootViews.size();
    }

    private int getAdapterCount() {
        return mAdapter != null ? mAdapter.getItemCount() : 0;
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getAdapterCount() + getFootersCount();
    }

    @Override
    public int getItemViewType(int position) {
        int numHeaders = getHeadersCount();
        if (position < numHeaders) {
            // Example with 2 headers, 3 wrapped items and 1 footer: position 0 gives INVALID_TYPE,
            // position 1 gives INVALID_TYPE-2, positions 2 to 4 use the wrapped types, and
            // position 5 gives INVALID_TYPE-1 (TYPE_FOOTER minus 0).
            return TYPE_HEADER - 2 * position;
        }
        int adjPosition = position - numHeaders;
        if (adjPosition < getAdapterCount()) {
            return mAdapter.getItemViewType(adjPosition);
        }
        // For footers, adjPosition minus the wrapped count is the footer index. Subtracting twice
        // that index from TYPE_FOOTER keeps the odd offset from TYPE_HEADER.
        return TYPE_FOOTER - 2 * (adjPosition - getAdapterCount());
    }

    @Override
    public long getItemId(int position) {
        int numHeaders = getHeadersCount();
        int adjPosition = position - numHeaders;
        if (position >= numHeaders && adjPosition < getAdapterCount()) {
            return mAdapter.getItemId(adjPosition);
        }
        // Headers and footers have no stable id.
        return RecyclerView.NO_ID;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // index is the distance below TYPE_HEADER. An even index is header index/2, and an odd
        // index is footer index/2, because (2j+1)/2 rounds down to j. Example: INVALID_TYPE-3
        // gives index 3, which is footer 1.
        if (viewType <= TYPE_HEADER) {
            int index = TYPE_HEADER - viewType;
            if (index % 2 == 0) {
                return new HeaderViewHolder(mHeaderViews.get(index / 2));
            }
            return new HeaderViewHolder(mFootViews.get(index / 2));
        }
        // This branch only sees types from the wrapped adapter. Those are produced only when its
        // count is above zero, so mAdapter is non-null here.
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int numHeaders = getHeadersCount();
        if (position < numHeaders) {
            // Header and footer views arrive already filled in when the holder is created, so
            // binding leaves them unchanged. Footers also fall through without a bind, because
            // adjPosition is past the wrapped count.
            return;
        }
        final int adjPosition = position - numHeaders;
        if (adjPosition < getAdapterCount()) {
            mAdapter.onBindViewHolder(holder, adjPosition);
            // 只在设置了监听时才接管条目点击，否则保留被包装适配器自己的点击处理
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the wrapped-adapter position captured when this holder was last
                        // bound, not a value computed again at click time.
                        mOnItemClickListener.onItemClick(holder.itemView, adjPosition);
                    }
                });
            }
            if (mOnLongItemClickListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnLongItemClickListener.onLongItemClick(holder.itemView, adjPosition);
                        // Returning true consumes the long press, so no click is sent after it.
                        return true;
                    }
                });
            }
        }
    }

    public void setOnItemClickListener(WrapRecyclerView.OnRecyclerItemViewClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
        // A full rebind is needed because listeners are only attached inside onBindViewHolder.
        // Without it, items already on screen would not pick up the new listener until they were
        // bound again.
        notifyDataSetChanged();
    }

    public void setmOnLongItemClickListener(WrapRecyclerView.OnRecyclerLongItemClickListener mOnLongItemClickListener) {
        this.mOnLongItemClickListener = mOnLongItemClickListener;
        notifyDataSetChanged();
    }

    /**
     * 头部、尾部View的ViewHolder
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
