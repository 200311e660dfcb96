/*
 * Feeds invoice type beans into CreateOrderInvoiceItemView rows through the BaseAdapterView base.
 * The context used to build the rows is injected by AndroidAnnotations through @RootContext.
 * Binding happens in the overridden onBindViewHolder, which passes each bean to the row's bind
 * method. convertBindViewHolder does nothing here.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.melsania.fresh.bean.InvoiceTypeBean;
import com.melsania.fresh.viewgroup.CreateOrderInvoiceItemView;
import com.melsania.fresh.viewgroup.CreateOrderInvoiceItemView_;
import com.melsania.fresh.viewgroup.ViewWrapper;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CreateOrderInvoiceAdapter extends BaseAdapterView<InvoiceTypeBean, CreateOrderInvoiceItemView> {

    @RootContext
    Context context;

    @Override
    protected CreateOrderInvoiceItemView onCreateItemView(ViewGroup parent, int viewType) {
        // viewType is ignored, so every invoice row is built the same way.
        return CreateOrderInvoiceItemView_.build(context);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<CreateOrderInvoiceItemView> holder, final int position) {
        CreateOrderInvoiceItemView view = holder.getView();
        InvoiceTypeBean mBean = mDatas.get(position);

        view.bind(mBean);
    }

    @Override
    public void convertBindViewHolder(ViewWrapper<CreateOrderInvoiceItemView> viewHolder, int position) {

    }
}
