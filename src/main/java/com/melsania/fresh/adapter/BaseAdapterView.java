/*
 * Base for adapters that keep their items in mDatas and wrap each row view in a ViewWrapper.
 * Subclasses supply the row view through onCreateItemView and bind it in convertBindViewHolder;
 * holder creation itself is final.
 */
package com.melsania.fresh.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.viewgroup.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapterView<T, V extends View> extends RecyclerView.Adapter<ViewWrapper<V>> {

    /**
     * Starts as an empty list. setDatas swaps in the caller's list by reference and notifies
     * nothing, so the view updates only when the caller notifies the adapter.
     */
    protected List<T> mDatas = new ArrayList<>();

    public List<T> getItems() {
        return mDatas;
    }

    public void setDatas(List<T> datas) {
        this.mDatas = datas;
    }

    /**
     * Set by callers; subclasses such as BaseAdapter use it to choose the row view kind.
     */
    private int itemType;

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // The count is zero whenever DataListUtil.isEmpty reports the list empty.
        if (!DataListUtil.isEmpty(mDatas)) {
            size = mDatas.size();
        }
        return size;
    }

    @Override
    public final ViewWrapper<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        Integer.valueOf(itemType);
        // Final, so subclasses create rows only through onCreateItemView and always get a
        // ViewWrapper around their view.
        return new ViewWrapper<V>(onCreateItemView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(ViewWrapper<V> holder, final int position) {
        convertBindViewHolder(holder, position);
    }

    public abstract void convertBindViewHolder(ViewWrapper<V> holder, final int position);

    protected abstract V onCreateItemView(ViewGroup parent, int viewType);
}
