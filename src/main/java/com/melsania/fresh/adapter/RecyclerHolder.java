/*
 * Caches each child view of a list item by its id the first time it is looked up, so later binds
 * of a recycled holder skip the view-tree search. setText is built on getView and returns the
 * holder, so several calls can be chained.
 */
package com.melsania.fresh.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * 通用的RecyclerView ViewHolder，按id缓存条目里查找过的子控件
 */
public class RecyclerHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews;

    public RecyclerHolder(View itemView) {
        super(itemView);
        this.mViews = new SparseArray<>(8);
    }

    /**
     * 通过控件的id获取控件，找过一次的控件会缓存起来
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A lookup that finds nothing stores null, and null is treated as not cached, so that
            // id is searched again on every call; callers must use ids that exist in the item
            // layout.
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 为TextView设置文字
     */
    public RecyclerHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
}
