/*
 * Base class for RecyclerView lists that use a single layout. A subclass fills each row in
 * convert, while this class inflates the shared layout, counts rows from realDatas and wires row
 * taps to one optional listener. The constructor takes the context from the RecyclerView and adds
 * a scroll listener to it, so isScrolling follows the list's scroll state and is passed into every
 * convert call. The RecyclerView argument must not be null.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用的RecyclerView适配器：子类只需在convert中绑定一个条目
 * 传入的集合是List时直接使用同一个对象，调用方改动集合后notifyDataSetChanged即可刷新
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {

    protected List<T> realDatas;
    protected final int mItemLayoutId;
    /**
     * True while the list is dragging or settling; only the scroll listener added in the
     * constructor writes it.
     */
    protected boolean isScrolling;
    protected Context mContext;
    private OnItemClickListener<T> listener;

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T data, int position);
    }

    public BaseRecyclerAdapter(RecyclerView recyclerView, Collection<T> datas, int itemLayoutId) {
        if (datas == null) {
            realDatas = new ArrayList<>();
        } else if (datas instanceof List) {
            // Unchecked cast; any other Collection is copied, so only a List argument stays shared
            // with the caller.
            realDatas = (List<T>) datas;
        } else {
            realDatas = new ArrayList<>(datas);
        }
        mItemLayoutId = itemLayoutId;
        mContext = recyclerView.getContext();

        // 记录列表是否在滚动，传给convert
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any state other than SCROLL_STATE_IDLE counts as scrolling, meaning both
                // dragging and settling.
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    /**
     * 绑定一个条目
     *
     * @param holder      条目的ViewHolder
     * @param item        条目数据
     * @param position    条目位置
     * @param isScrolling 列表是否正在滚动
     */
    public abstract void convert(RecyclerHolder holder, T item, int position, boolean isScrolling);

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
        return new RecyclerHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        convert(holder, realDatas.get(position), position, isScrolling);
        // A new listener is attached on each bind and replaces the one left from the holder's
        // previous row.
        holder.itemView.setOnClickListener(getOnClickListener(position));
    }

    @Override
    public int getItemCount() {
        return realDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> l) {
        listener = l;
    }

    /**
     * The position is fixed at bind time. On click the item is read again from realDatas at that
     * index, so the reported data is whatever is at that index when the tap happens.
     */
    private View.OnClickListener getOnClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, realDatas.get(position), position);
                }
            }
        };
    }
}
