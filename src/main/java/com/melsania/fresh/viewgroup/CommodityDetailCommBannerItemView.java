/*
 * Shows recommended commodities as a three-column grid and turns a tap on an item into a callback
 * with that commodity's id and unit id. bind sets up the grid with the injected adapter, and the
 * caller supplies the listener through the setter.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.melsania.fresh.LayoutManager.FullyGridLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.CommodityDetailRecommendAdapter;
import com.melsania.fresh.bean.CommodityRecommendBean;
import com.melsania.fresh.views.WrapRecyclerView;

import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_commodity_detail_commbanner_item)
public class CommodityDetailCommBannerItemView extends LinearLayout {

    private Context mContext;

    @ViewById
    WrapRecyclerView rl_recommend;

    @Bean
    CommodityDetailRecommendAdapter mAdapter;

    private CommodityDetailCommBannerView.CommodityOnItemClickListener mCommodityOnClickListener;

    public CommodityDetailCommBannerItemView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * mData is final because the click handler captures it and looks up the tapped position in it,
     * so positions in this list must match the grid's rows.
     */
    public void bind(final List<CommodityRecommendBean> mData) {
        FullyGridLayoutManager full = new FullyGridLayoutManager(mContext, 3);
        rl_recommend.setLayoutManager(full);
        mAdapter.setDatas(mData);
        rl_recommend.setAdapter(mAdapter);
        rl_recommend.setmOnItemClickListener(new WrapRecyclerView.OnRecyclerItemViewClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // There is no null check, so setmCommodityOnClickListener must be called before
                // the first tap.
                mCommodityOnClickListener.onClick(mData.get(position).getId(),mData.get(position).getUnitId());
            }
        });
    }

    public void setmCommodityOnClickListener(CommodityDetailCommBannerView.CommodityOnItemClickListener mCommodityOnClickListener) {
        this.mCommodityOnClickListener = mCommodityOnClickListener;
    }
}
