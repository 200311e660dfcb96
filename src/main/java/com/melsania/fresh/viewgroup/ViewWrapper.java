/*
 * Holds one RecyclerView row: the constructor passes the view to ViewHolder and also keeps it
 * typed, so getView needs no cast.
 */
package com.melsania.fresh.viewgroup;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 类描述：RecyclerView 的通用 ViewHolder，包住一行的 View，getView() 取回时保留它的类型
 */
public class ViewWrapper<V extends View> extends RecyclerView.ViewHolder {

    private V view;

    public ViewWrapper(V itemView) {
        super(itemView);
        view = itemView;
    }

    public V getView() {
        return view;
    }
}
