/*
 * Generic RecyclerView adapter whose rows are BaseItemViews built by BaseItemViewFactory for the
 * adapter's itemType. Each row binds its data item through onBind. Clicks are passed to listeners
 * registered through the setters: a click on the whole row goes to the row listener with its
 * position, and a click on a child view goes to the by-id listener with its position, view id and
 * data. The context is injected through BaseAdapter_.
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

@EBean
public class BaseAdapter<T> extends BaseAdapterView<T, BaseItemView> {

    /**
     * Filled in by BaseAdapter_ through init_ and rebind; onCreateItemView passes it to the
     * factory, so it must be set before rows are created.
     */
    @RootContext
    Context mContext;

    private OnItemViewClickListener mOnItemClickListener;
    private OnItemViewByIdClickListener mOnItemViewByIdClickListener;
    private OnItemViewLongClickListener mOnLongItemClickListener;

    @Override
    protected BaseItemView onCreateItemView(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is built from the single itemType set on the adapter.
        return BaseItemViewFactory.getView(getItemType(), mContext);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void convertBindViewHolder(final ViewWrapper<BaseItemView> holder, final int position) {
        // position is captured when the row is bound, so the listeners report that bind-time
        // position.
        T mDataBean = mDatas.get(position);
        holder.getView().onBind(mDataBean, position);
        holder.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before a listener is set, clicks are simply dropped.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        // Clicks on child views inside the item view arrive here with their view id and data, and
        // the row position is added before they are forwarded.
        holder.getView().setmOnItemByIdClickListener(new OnItemByIdClickListener() {
            @Override
            public void onByIdClick(View itemView, int viewId, Object data) {
                if (mOnItemViewByIdClickListener != null) {
                    mOnItemViewByIdClickListener.onItemByIdClick(itemView, position, viewId, data);
                }
            }
        });
    }

    public void setmOnItemClickListener(OnItemViewClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setmOnItemViewByIdClickListener(OnItemViewByIdClickListener mOnItemViewByIdClickListener) {
        this.mOnItemViewByIdClickListener = mOnItemViewByIdClickListener;
    }

    public void setmOnLongItemClickListener(OnItemViewLongClickListener mOnLongItemClickListener) {
        this.mOnLongItemClickListener = mOnLongItemClickListener;
    }
}
