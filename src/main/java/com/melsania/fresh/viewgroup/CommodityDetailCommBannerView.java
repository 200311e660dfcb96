/*
 * Adapts a list of recommended commodities to a banner page. createView builds the single item
 * view and relays its item clicks, with the id and unit id, to the listener given to
 * setmOnItemClickListener. UpdateUI then binds the whole list to that view. createView must run
 * before UpdateUI, and the listener must be set before any item is clicked.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;

import com.melsania.fresh.bean.CommodityRecommendBean;
import com.melsania.fresh.views.banner.Holder;

import java.util.List;

public class CommodityDetailCommBannerView implements Holder<List<CommodityRecommendBean>> {

    private CommodityDetailCommBannerItemView mView;

    public interface CommodityOnItemClickListener{
        void onClick(String id,String unitid);
    }

    private CommodityOnItemClickListener mOnItemClickListener;
    public CommodityDetailCommBannerView() {
    }

    @Override
    public View createView(final Context context) {
        mView = CommodityDetailCommBannerItemView_.build(context);
        mView.setmCommodityOnClickListener(new CommodityOnItemClickListener() {
            @Override
            public void onClick(String id,String unitid) {
                mOnItemClickListener.onClick(id,unitid);
            }
        });
        return mView;
    }

    @Override
    public void UpdateUI(Context context, int position, List<CommodityRecommendBean> mData) {
        mView.bind(mData);
    }

    public void setmOnItemClickListener(CommodityOnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }
}
