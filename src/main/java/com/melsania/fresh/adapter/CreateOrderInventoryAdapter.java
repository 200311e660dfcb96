/*
 * Lists understock commodities before an order is submitted, grouped by shop name. getItemViewType
 * gives the first item of each run with the same shop name the title type (1001), and later items
 * the content type (1002). onCreateItemView passes that type to
 * CreateOrderInventoryItemView_.build. @EBean lets AndroidAnnotations inject mContext.
 * convertBindViewHolder binds each commodity with its position. It also relays child-view clicks,
 * with that position, to the listener set through setmOnItemViewByIdClickListener.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.bean.JsonBean.GetBeforeSubmit;
import com.melsania.fresh.interfaces.OnItemByIdClickListener;
import com.melsania.fresh.interfaces.OnItemViewByIdClickListener;
import com.melsania.fresh.viewgroup.CreateOrderInventoryItemView;
import com.melsania.fresh.viewgroup.CreateOrderInventoryItemView_;
import com.melsania.fresh.viewgroup.ViewWrapper;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CreateOrderInventoryAdapter extends BaseAdapterView<GetBeforeSubmit.UnderstockCommoditysBean, CreateOrderInventoryItemView> {

    @RootContext
    Context mContext;
    private int title_type = 1001;
    private int content_type = 1002;
    private OnItemViewByIdClickListener mOnItemViewByIdClickListener;
    private String type = "";

    @Override
    protected CreateOrderInventoryItemView onCreateItemView(ViewGroup parent, int viewType) {

        return CreateOrderInventoryItemView_.build(mContext, viewType);
    }


    @Override
    public void convertBindViewHolder(ViewWrapper<CreateOrderInventoryItemView> holder, final int position) {
        CreateOrderInventoryItemView view = holder.getView();
        GetBeforeSubmit.UnderstockCommoditysBean commodity = mDatas.get(position);

        view.onBind(commodity, position);
        holder.getView().setmOnItemByIdClickListener(new OnItemByIdClickListener() {
            @Override
            public void onByIdClick(View itemView, int viewId, Object data) {
                // The listener must be set before any row is clicked, or this throws
                // NullPointerException. The position is the one captured when the row was bound.
                mOnItemViewByIdClickListener.onItemByIdClick(itemView, position, viewId, data);
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        GetBeforeSubmit.UnderstockCommoditysBean itemC = null;
        GetBeforeSubmit.UnderstockCommoditysBean shopC = mDatas.get(position);
        if (position > 0) {
            itemC = mDatas.get(position - 1);
        }

        // getShopName must be non-null for the current item. For example, shop names X, X, Y give
        // 1001, 1002, 1001.
        return itemC != null ? shopC.getShopName().equals(itemC.getShopName()) ? content_type : title_type : title_type;


    }


    public void setmOnItemViewByIdClickListener(OnItemViewByIdClickListener mOnItemViewByIdClickListener) {
        this.mOnItemViewByIdClickListener = mOnItemViewByIdClickListener;
    }


}
