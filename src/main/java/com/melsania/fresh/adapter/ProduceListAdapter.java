/*
 * Shows CommodityBean entries as ProduceListItemView items built through AndroidAnnotations. Each
 * bind gives the item its bean and a click callback. That callback adds the bind-time row position
 * before passing the clicked view id and object to the listener set by
 * setmOnItemViewByIdClickListener.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.bean.CommodityBean;
import com.melsania.fresh.interfaces.OnItemByIdClickListener;
import com.melsania.fresh.interfaces.OnItemViewByIdClickListener;
import com.melsania.fresh.viewgroup.ProduceListItemView;
import com.melsania.fresh.viewgroup.ProduceListItemView_;
import com.melsania.fresh.viewgroup.ViewWrapper;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ProduceListAdapter extends BaseAdapterView<CommodityBean, ProduceListItemView> {

    /**
     * Injected by AndroidAnnotations; used to build every item view.
     */
    @RootContext
    Context context;
    private OnItemViewByIdClickListener mOnItemViewByIdClickListener;

    @Override
    protected ProduceListItemView onCreateItemView(ViewGroup parent, int viewType) {
        return ProduceListItemView_.build(context);
    }

    @Override
    public void onBindViewHolder(final ViewWrapper<ProduceListItemView> holder, final int position) {
        CommodityBean mBean = mDatas.get(position);
        holder.getView().bind(mBean);
        holder.getView().setmOnItemByIdClickListener(new OnItemByIdClickListener() {
            @Override
            public void onByIdClick(View itemView, int viewId, Object object) {
                // Uses the position captured when the row was bound; the listener must be set
                // before any item is tapped.
                mOnItemViewByIdClickListener.onItemByIdClick(itemView, position, viewId, object);
            }
        });
    }

    @Override
    public void convertBindViewHolder(ViewWrapper<ProduceListItemView> viewHolder, int position) {

    }

    public void setmOnItemViewByIdClickListener(OnItemViewByIdClickListener mOnItemViewByIdClickListener) {
        this.mOnItemViewByIdClickListener = mOnItemViewByIdClickListener;
    }
}
