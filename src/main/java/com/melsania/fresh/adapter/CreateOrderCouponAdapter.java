/*
 * Shows order coupons grouped by shop. getItemViewType gives the first coupon of each run with the
 * same shop id the title type (1001), and later coupons the content type (1002). onCreateItemView
 * passes that type to OrderCouponItemView_.build, so title rows and content rows can be built
 * differently. convertBindViewHolder binds each bean with its position. It forwards clicks on
 * child views to the adapter-level listener, adding the position.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.bean.OrderCoupon;
import com.melsania.fresh.interfaces.OnItemByIdClickListener;
import com.melsania.fresh.interfaces.OnItemViewByIdClickListener;
import com.melsania.fresh.viewgroup.OrderCouponItemView;
import com.melsania.fresh.viewgroup.OrderCouponItemView_;
import com.melsania.fresh.viewgroup.ViewWrapper;

public class CreateOrderCouponAdapter extends BaseAdapterView<OrderCoupon, OrderCouponItemView> {
    private int title_type = 1001;
    private int content_type = 1002;
    private Context mContext;
    private OnItemViewByIdClickListener mOnItemViewByIdClickListener;

    public CreateOrderCouponAdapter(Context context) {
        mContext = context;
    }


    @Override
    protected OrderCouponItemView onCreateItemView(ViewGroup parent, int viewType) {

        return OrderCouponItemView_.build(mContext, viewType);
    }


    @Override
    public void convertBindViewHolder(ViewWrapper<OrderCouponItemView> holder, final int position) {
        OrderCouponItemView view = holder.getView();
        OrderCoupon dataBean = mDatas.get(position);

        view.onBind(dataBean, position);
        view.setmOnItemByIdClickListener(new OnItemByIdClickListener() {
            @Override
            public void onByIdClick(View itemView, int viewId, Object data) {
                // mOnItemViewByIdClickListener must be set before any row is clicked, or this
                // throws NullPointerException. The position is the one captured when the row was
                // bound.
                mOnItemViewByIdClickListener.onItemByIdClick(itemView, position, viewId, data);
            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        OrderCoupon itemC = null;
        OrderCoupon shopC = mDatas.get(position);
        if (position > 0) {
            itemC = mDatas.get(position - 1);
        }

        // getShopId must be non-null for the current item. For example, shop ids 5, 5, 7 give
        // 1001, 1002, 1001.
        return itemC != null ? shopC.getShopId().equals(itemC.getShopId()) ? content_type : title_type : title_type;

    }


    public void setmOnItemViewByIdClickListener(OnItemViewByIdClickListener mOnItemViewByIdClickListener) {
        this.mOnItemViewByIdClickListener = mOnItemViewByIdClickListener;
    }

}
