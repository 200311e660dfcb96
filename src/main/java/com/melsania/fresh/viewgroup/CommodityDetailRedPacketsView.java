/*
 * Item view for one red packet in the promotion list: onBind casts the bound item to a red packet
 * and shows its name in the text view, leaving the tag view as the layout defines it.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.CommodityPromotionBean;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_commodity_detail_redpacket_item)
public class CommodityDetailRedPacketsView extends BaseItemView {

    @ViewById
    TextView tv_tag;
    @ViewById
    TextView tv_text;

    private Context mContext;

    public CommodityDetailRedPacketsView(Context context) {
        super(context);
        mContext = context;
    }



    @Override
    public void onBind(Object mData, int position) {
        CommodityPromotionBean.RedPacket redPacket = (CommodityPromotionBean.RedPacket) mData;
        String mRule = redPacket.getName();
        tv_text.setText(mRule);
    }
}
