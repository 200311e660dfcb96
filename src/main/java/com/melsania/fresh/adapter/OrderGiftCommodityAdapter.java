/*
 * Lays out an order's gift and commodity list with two view types: positions listed in selectList
 * are built as title items and all others as content items. Each item view binds its own
 * OrderGiftCommodity. Clicks on an item's inner views are forwarded, together with the row
 * position, to the listener set by setmOnItemViewByIdClickListener.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.bean.OrderGiftCommodity;
import com.melsania.fresh.interfaces.OnItemByIdClickListener;
import com.melsania.fresh.interfaces.OnItemViewByIdClickListener;
import com.melsania.fresh.viewgroup.BaseItemView;
import com.melsania.fresh.viewgroup.CreateOrderGiftCommodityItemView_;
import com.melsania.fresh.viewgroup.ViewWrapper;

import java.util.List;

/**
 * 功能描述：生成订单时礼品和商品列表的适配器
 */

public class OrderGiftCommodityAdapter extends BaseAdapterView<OrderGiftCommodity, BaseItemView>{

    private Context mContext;
    private OnItemViewByIdClickListener mOnItemViewByIdClickListener;
    private List<Integer> selectList;
    /**
     * View-type codes passed through to the item view builder; 1001 marks a title row and 1002 a
     * content row.
     */
    private int title_type = 1001;
    private int content_type = 1002;
    public OrderGiftCommodityAdapter(Context context, List<Integer> showList) {
        mContext = context;
        selectList = showList;
    }

    @Override
    protected BaseItemView onCreateItemView(ViewGroup parent, int viewType) {
        // The view type chosen by getItemViewType goes to the builder, which decides the item's
        // layout from it.
        return CreateOrderGiftCommodityItemView_.build(mContext, viewType);
    }

    @Override
    public void convertBindViewHolder(ViewWrapper<BaseItemView> holder, final int position) {
        BaseItemView view = holder.getView();
        OrderGiftCommodity data = mDatas.get(position);
        view.onBind(data, position);
        holder.getView().setmOnItemByIdClickListener(new OnItemByIdClickListener() {
            @Override
            public void onByIdClick(View itemView, int viewId, Object object) {
                // Reports the position captured at bind time; the listener must be set before any
                // item is tapped.
                mOnItemViewByIdClickListener.onItemByIdClick(itemView, position, viewId, object);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
       // With selectList [0, 3], for example, positions 0 and 3 are titles and 1, 2 and 4 are
       // content.
       return selectList.contains(position)?title_type:content_type;
    }

    public void setmOnItemViewByIdClickListener(OnItemViewByIdClickListener mOnItemViewByIdClickListener) {
        this.mOnItemViewByIdClickListener = mOnItemViewByIdClickListener;
    }
}
