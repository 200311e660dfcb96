/*
 * Lists shopping-cart entries grouped by id. A row gets the header type (1001) when it is the
 * first row or its id differs from the previous row's, and the content type (1002) otherwise; that
 * type is passed to the item view builder. Binding gives the ShopCart and its position to the item
 * view and forwards clicks on the view's inner parts, with that position, to an outer listener.
 * The Context is injected by the generated subclass.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.bean.JsonBean.ShopCart;
import com.melsania.fresh.interfaces.OnItemByIdClickListener;
import com.melsania.fresh.interfaces.OnItemViewByIdClickListener;
import com.melsania.fresh.viewgroup.BaseItemView;
import com.melsania.fresh.viewgroup.ShopCartCommodityItemView_;
import com.melsania.fresh.viewgroup.ViewWrapper;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class ShopCartCommodityAdapter extends BaseAdapterView<ShopCart, BaseItemView> {

    @RootContext
    Context mContext;
    private OnItemViewByIdClickListener mOnItemViewByIdClickListener;
    private int title_type = 1001;
    private int content_type = 1002;
    private String type="";

    @Override
    protected BaseItemView onCreateItemView(ViewGroup viewGroup, int viewType) {
        return ShopCartCommodityItemView_.build(mContext, viewType);
    }

    @Override
    public void convertBindViewHolder(ViewWrapper<BaseItemView> holder, final int position) {

        BaseItemView itemView = holder.getView();
        ShopCart commodity = mDatas.get(position);
        itemView.onBind(commodity, position);
        holder.getView().setmOnItemByIdClickListener(new OnItemByIdClickListener() {
            @Override
            public void onByIdClick(View itemView, int viewId, Object data) {
                // There is no null check here, so setmOnItemViewByIdClickListener must be called
                // before any inner view is clicked.
                mOnItemViewByIdClickListener.onItemByIdClick(itemView, position, viewId, data);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        ShopCart oldC = null;
        if (position >0){
            oldC =mDatas.get(position - 1);
        }
      ShopCart shopC = mDatas.get(position);
        Log.e("x","-------------------SHopId:oldC+ShopC:"+shopC.getId());
       // Grouping relies on entries with the same id being adjacent: ids A, A, B give 1001, 1002,
       // 1001, but A, B, A give three headers.
       return  oldC==null ?title_type:shopC.getId().equals(oldC.getId())?content_type:title_type;
    }

    public void setmOnItemViewByIdClickListener(OnItemViewByIdClickListener mOnItemViewByIdClickListener) {
        this.mOnItemViewByIdClickListener = mOnItemViewByIdClickListener;
    }
}
