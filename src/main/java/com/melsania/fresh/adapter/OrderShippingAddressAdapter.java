/*
 * Shows the shipping addresses of an order, one OrderShippingAddressItemView per entry, with
 * AndroidAnnotations injecting the context. Each bind hands the item its address and the currently
 * selected id. It also connects the item's click, edit, delete and check callbacks to the four
 * adapter-level listeners, adding the row position. The base class's convertBindViewHolder hook is
 * left empty because onBindViewHolder is overridden directly.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.melsania.fresh.bean.ShippingAddress;
import com.melsania.fresh.interfaces.OnRecyclerViewItemClickListener;
import com.melsania.fresh.viewgroup.OrderShippingAddressItemView;
import com.melsania.fresh.viewgroup.OrderShippingAddressItemView_;
import com.melsania.fresh.viewgroup.ViewWrapper;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

/**
 * 功能描述：订单中地址的适配器
 */
@EBean
public class OrderShippingAddressAdapter extends BaseAdapterView<ShippingAddress, OrderShippingAddressItemView> {

    /**
     * Injected by AndroidAnnotations with the context the bean was created in; used to build every
     * item view.
     */
    @RootContext
    Context context;
    /**
     * Id of the chosen address, passed to each item when it is bound; because the setter does not
     * refresh the list, a change reaches only rows bound afterwards.
     */
    private String selectId;
    public OnRecyclerViewItemClickListener mOnItemClickListener;
    public OnShippingAddressEditListener mOnAdapterEditListener;
    public OnShippingAddressDeleteListener mOnAdapterDeleteListener;
    public OnShippingAddressCheckListener mOnAdapterCheckListener;

    @Override
    protected OrderShippingAddressItemView onCreateItemView(ViewGroup parent, int viewType) {
        return OrderShippingAddressItemView_.build(context);
    }

    @Override
    public void onBindViewHolder(final ViewWrapper<OrderShippingAddressItemView> holder, final int position) {
        OrderShippingAddressItemView view = holder.getView();
        ShippingAddress sha = mDatas.get(position);
        // Each callback captures the bind-time position; all four adapter listeners must be set
        // before the user interacts with a row.
        view.setmOnClickListener(new OrderShippingAddressItemView.OnShippingAddressClickListener() {
            @Override
            public void onClick() {
                mOnItemClickListener.onItemClick(view,position);
            }
        });
        view.setmOnEditListener(new OrderShippingAddressItemView.OnShippingAddressEditListener() {
            @Override
            public void onEditClick() {
                mOnAdapterEditListener.onEditClick(position);
            }
        });
        view.setmOnDeleteListener(new OrderShippingAddressItemView.OnShippingAddressDeleteListener() {
            @Override
            public void onDeleteClick() {
                mOnAdapterDeleteListener.onDeleteClick(position);
            }
        });
        view.setmOnCheckListener(new OrderShippingAddressItemView.OnShippingAddressCheckListener() {
            @Override
            public void onCheckClick(boolean isChecked) {
                mOnAdapterCheckListener.onCheckClick(position, isChecked);
            }
        });
        view.bind(sha, selectId);
    }

    @Override
    public void convertBindViewHolder(ViewWrapper<OrderShippingAddressItemView> viewHolder, int position) {

    }

    public void setmOnItemClickListener(OnRecyclerViewItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setmOnAdapterEditListener(OnShippingAddressEditListener mOnAdapterEditListener) {
        this.mOnAdapterEditListener = mOnAdapterEditListener;
    }

    public void setmOnAdapterDeleteListener(OnShippingAddressDeleteListener mOnAdapterDeleteListener) {
        this.mOnAdapterDeleteListener = mOnAdapterDeleteListener;
    }

    public void setmOnAdapterCheckListener(OnShippingAddressCheckListener mOnAdapterCheckListener) {
        this.mOnAdapterCheckListener = mOnAdapterCheckListener;
    }

    public String getSelectId() {
        return selectId;
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    /**
     * Callbacks for the adapter's host, carrying the row position of the item whose edit, delete
     * or check control was used.
     */
    public interface OnShippingAddressEditListener {
        void onEditClick(int position);
    }

    public interface OnShippingAddressDeleteListener {
        void onDeleteClick(int position);
    }
    public interface OnShippingAddressCheckListener {
        void onCheckClick(int position, boolean isChecked);
    }
}
