/*
 * Shows one promotion of a commodity: onBind picks a tag text by the sale flag and, for two of the
 * flags, fills a RecyclerView with the shared promotion adapter. Flag 0 lists gift images in a
 * horizontal row, flag 3 lists red packets vertically with the tag row and text hidden, and flags
 * 1 and 2 show only the tag and text. The adapter's data and item type are reset on each such
 * bind, so one adapter instance serves both layouts.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.LayoutManager.FullyLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.CommodityPromotionBean;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.PixelsUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_commodity_detail_promotion_item)
public class CommodityDetailPromotionItemView extends BaseItemView {

    @ViewById
    TextView tv_tag;
    @ViewById
    TextView tv_text;
    @ViewById
    RelativeLayout rl_tag_parent;
    @ViewById
    RecyclerView list_promotion;

    @Bean
    BaseAdapter mPromotionAdapter;

    /**
     * Image URLs for flag 0, cleared and refilled from the full-gift pictures on each such bind.
     */
    private List<String> mProList= new ArrayList<>();
    /**
     * Red packets for flag 3, refilled on each such bind and handed to the adapter.
     */
    private List<CommodityPromotionBean.RedPacket> mRedList = new ArrayList<>();

    private Context mContext;

    public CommodityDetailPromotionItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onBind(Object mData, int position) {
        CommodityPromotionBean mdata = (CommodityPromotionBean) mData;
        // Stays empty when the flag is not 0 to 3, so the tag shows nothing and the list keeps
        // whatever visibility the previous bind left.
        String tag = "";
        // The text and the tag row are made visible again on each bind because case 3 hides them
        // and this view may be reused.
        tv_text.setVisibility(View.VISIBLE);
        rl_tag_parent.setVisibility(View.VISIBLE);
        switch (mdata.getSaleFlag()){
            case 0:
                list_promotion.setVisibility(VISIBLE);
                tag = "满赠";
                mProList.clear();
                for (PicBean bean:mdata.getFull()){
                    mProList.add(bean.getPic());
                }

                // Row height is a quarter of the screen width, e.g. a screen 1080 px wide gives a
                // 270 px tall row.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PixelsUtils.getInstance().getWidth()/4);
                LinearLayoutManager hLayoutManager= new LinearLayoutManager(mContext);
                hLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                list_promotion.setLayoutParams(params);
                list_promotion.setLayoutManager(hLayoutManager);
                mPromotionAdapter.setDatas(mProList);
                // item type for promotion images
                mPromotionAdapter.setItemType(1008);
                list_promotion.setAdapter(mPromotionAdapter);
                break;
            case 1:
                list_promotion.setVisibility(GONE);
                tag = "满减";
                break;
            case 2:
                list_promotion.setVisibility(GONE);
                tag = "折扣";
                break;
            case 3:
                tag = "红包";
                list_promotion.setVisibility(VISIBLE);
                // The tag row is hidden here and shown again at the start of each bind.
                rl_tag_parent.setVisibility(GONE);
                mRedList.clear();
                tv_text.setVisibility(GONE);
                // When DataListUtil.isEmpty reports no red packets, an empty list is bound, so
                // packets from an earlier bind of a reused view are not shown.
                if (!DataListUtil.isEmpty(mdata.getRedPackets())){
                    mRedList.addAll(mdata.getRedPackets());
                }else{
                    mRedList = new ArrayList<>();
                }

                // Vertical list with wrap-content height, unlike the fixed-height horizontal row
                // used for flag 0.
                FullyLinearLayoutManager vLayoutManager= new FullyLinearLayoutManager(mContext);
                vLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                list_promotion.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                list_promotion.setLayoutManager(vLayoutManager);
                mPromotionAdapter.setDatas(mRedList);
                // item type for red packets
                mPromotionAdapter.setItemType(1021);
                list_promotion.setAdapter(mPromotionAdapter);
                break;
        }
        // Set after the switch for every flag; for flag 3 the text is set even though it is
        // hidden.
        tv_tag.setText(tag);
        tv_text.setText(mdata.getSaleText());
    }
}
