/*
 * A generic adapter template whose rows are item views from BaseItemViewFactory, each bound to one
 * data item by the view's own onBind. A tap on the whole view, and taps on its inner views, are
 * forwarded with the bound position to optional listeners. Each listener is checked for null when
 * the tap happens, so listeners may be set before or after binding. The Context comes from the
 * generated subclass.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.interfaces.OnItemByIdClickListener;
import com.melsania.fresh.interfaces.OnItemViewByIdClickListener;
import com.melsania.fresh.interfaces.OnItemViewClickListener;
import com.melsania.fresh.interfaces.OnItemViewLongClickListener;
import com.melsania.fresh.viewgroup.BaseItemView;
import com.melsania.fresh.viewgroup.BaseItemViewFactory;
import com.melsania.fresh.viewgroup.ViewWrapper;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 供应链基础实现模板
 */

@EBean
public class SupplyChainAdapter<T> extends BaseAdapterView<T,BaseItemView>{

    @RootContext
    Context mContext;

    private OnItemViewClickListener mOnItemClickListener;
    private OnItemViewByIdClickListener mOnItemViewByIdClickListener;
    private OnItemViewLongClickListener mOnLongItemClickListener;

    @Override
    protected BaseItemView onCreateItemView(ViewGroup viewGroup, int viewType) {

       // The factory receives getItemType() and the Context, not the viewType argument, so the
       // kind of view built follows that value rather than the type of each position.
       return BaseItemViewFactory.getSupplyChainView(getItemType(), mContext);
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the base class, so view types are whatever BaseAdapterView reports.
        return super.getItemViewType(position);
    }

    @Override
    public void convertBindViewHolder(ViewWrapper<BaseItemView> holder, final int position) {

        T mDataBean = mDatas.get(position);

        holder.getView().onBind(mDataBean, position);
        // Handlers are replaced on every bind, so position always matches the item last bound to
        // this holder.
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(v,position);
                }
            }
        });

        holder.getView().setmOnItemByIdClickListener(new OnItemByIdClickListener() {
            @Override
            public void onByIdClick(View itemView, int viewId, Object data) {
                if (mOnItemViewByIdClickListener != null){
                    mOnItemViewByIdClickListener.onItemByIdClick(itemView,position,viewId,data);
                }
            }
        });

    }


    /**
     * 点击ItemView
     */
    public void setmOnItemClickListener(OnItemViewClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * ItemView ById ClickListener
     */
    public void setmOnItemViewByIdClickListener(OnItemViewByIdClickListener mOnItemViewByIdClickListener) {
        this.mOnItemViewByIdClickListener = mOnItemViewByIdClickListener;
    }

    public void setmOnLongItemClickListener(OnItemViewLongClickListener mOnLongItemClickListener) {
        this.mOnLongItemClickListener = mOnLongItemClickListener;
    }
}
