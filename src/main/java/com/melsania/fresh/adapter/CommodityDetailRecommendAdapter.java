/*
 * Feeds recommended commodity beans into CommodityDetailRecommendItemView rows through the
 * BaseAdapterView base. The @EBean annotation lets AndroidAnnotations inject the root context that
 * is used to build each row. Binding happens in the overridden onBindViewHolder, which passes each
 * bean to the row's bind method. convertBindViewHolder does nothing here.
 */
package com.melsania.fresh.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.melsania.fresh.bean.CommodityRecommendBean;
import com.melsania.fresh.viewgroup.CommodityDetailRecommendItemView;
import com.melsania.fresh.viewgroup.CommodityDetailRecommendItemView_;
import com.melsania.fresh.viewgroup.ViewWrapper;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CommodityDetailRecommendAdapter extends BaseAdapterView<CommodityRecommendBean, CommodityDetailRecommendItemView> {

    @RootContext
    Context context;

    @Override
    protected CommodityDetailRecommendItemView onCreateItemView(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is the same kind of view.
        return CommodityDetailRecommendItemView_.build(context);
    }

    @Override
    public void onBindViewHolder(ViewWrapper<CommodityDetailRecommendItemView> holder, final int position) {
        CommodityDetailRecommendItemView view = holder.getView();
        CommodityRecommendBean mBean = mDatas.get(position);
        view.bind(mBean);
    }

    @Override
    public void convertBindViewHolder(ViewWrapper<CommodityDetailRecommendItemView> viewHolder, int position) {

    }
}
