/*
 * Single-layout list base with an optional header view that takes adapter position 0.
 * getItemViewType tells the header apart from data rows, and onCreateViewHolder wraps the stored
 * header view instead of inflating one. onBindViewHolder subtracts getHeaderCount before calling
 * convert, so subclasses and the click listener never see the header offset. setData and remove
 * change realDatas and refresh the whole list, and the scroll listener keeps isScrolling current
 * for convert.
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
 * 带头部的通用列表适配器：头部View固定在第0行，其后是数据条目
 * convert和点击回调里的position都是数据在集合中的位置，不含头部
 */
public abstract class ListWithHeaderAdapter<T> extends RecyclerView.Adapter<RecyclerHolder> {

    /**
     * There are two view types, so header and data holders are kept in separate recycling pools
     * and never mixed.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    protected List<T> realDatas;
    protected final int mItemLayoutId;
    protected boolean isScrolling;
    protected Context mContext;
    private View mHeaderView;
    private OnItemClickListener<T> listener;

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T data, int position);
    }

    public ListWithHeaderAdapter(RecyclerView recyclerView, Collection<T> datas, int itemLayoutId) {
        if (datas == null) {
            realDatas = new ArrayList<>();
        } else if (datas instanceof List) {
            // A List argument stays shared with the caller; other collections are copied.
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
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    /**
     * 绑定一个数据条目，position不含头部
     */
    public abstract void convert(RecyclerHolder holder, T item, int position, boolean isScrolling);

    /**
     * 设置头部View
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Adding or removing the header changes the row count by one, so the whole list is
        // refreshed.
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With no header, position 0 is an ordinary data row.
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // The same header View instance is wrapped, not inflated from a layout, so it must be
            // set before a header row is created.
            return new RecyclerHolder(mHeaderView);
        }
        View root = LayoutInflater.from(mContext).inflate(mItemLayoutId, parent, false);
        return new RecyclerHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            // The header view is shown as it was given; nothing is bound into it.
            return;
        }
        // For example, with a header, adapter position 3 maps to realPosition 2; without one it
        // stays 3.
        final int realPosition = position - getHeaderCount();
        convert(holder, realDatas.get(realPosition), realPosition, isScrolling);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, realDatas.get(realPosition), realPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 5 items with a header give 6 rows; without a header they give 5.
        return realDatas.size() + getHeaderCount();
    }

    public void setOnItemClickListener(OnItemClickListener<T> l) {
        listener = l;
    }

    /**
     * 用新的数据刷新列表
     */
    public void setData(Collection<T> datas) {
        if (datas == null) {
            realDatas = new ArrayList<>();
        } else if (datas instanceof List) {
            realDatas = (List<T>) datas;
        } else {
            realDatas = new ArrayList<>(datas);
        }
        notifyDataSetChanged();
    }

    /**
     * 删除一个条目并刷新列表
     */
    public void remove(T item) {
        // Removes the first element that equals item; if none matches, the list stays the same but
        // is still refreshed.
        realDatas.remove(item);
        notifyDataSetChanged();
    }
}
