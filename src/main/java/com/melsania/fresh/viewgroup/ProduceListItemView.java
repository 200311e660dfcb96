/*
 * Binds a CommodityBean to a product list row and reports taps through an OnItemByIdClickListener.
 * bind shows the source or the store block depending on the shop id and fills in name, price,
 * unit, sales and picture. It also picks the cart button background from the stock and labels the
 * promotion badge. The stock value is kept in kucun so that onClick can choose which code to send.
 * The listener has to be set through setmOnItemByIdClickListener before any tap reaches onClick.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.CommodityBean;
import com.melsania.fresh.interfaces.OnItemByIdClickListener;
import com.melsania.fresh.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.produce_list_item)
public class ProduceListItemView extends LinearLayout {
    @ViewById
    SimpleDraweeView sv_produce_item,icon_three_store;
    @ViewById
    LinearLayout ll_three_store;
    @ViewById
    TextView tv_produce_item_name,tv_produce_item_price,tv_produce_item_source,tv_store_name,tv_xiaoliang,tv_produce_item_promotion,tv_produce_item_promotion1,tv_produce_item_unit;
    private OnItemByIdClickListener mOnItemByIdClickListener;
    /**
     * Stock state from the last bind, 0 or 1. onClick reads it to choose the code sent for the
     * cart button.
     */
    private int kucun;
    public ProduceListItemView(Context context) {
        super(context);
    }
    public void bind(final CommodityBean mData)
    {
        // A null shop id hides both source views. A shop id of "0" shows the source as plain text.
        // Any other id shows the source as a store name with the shop icon.
        if(mData.getShopid()!=null) {
            if("0".equals(mData.getShopid()))
            {
                tv_produce_item_source.setVisibility(View.VISIBLE);
                ll_three_store.setVisibility(GONE);
                tv_produce_item_source.setText(mData.getCommoditySource());
            }
            else {
                tv_produce_item_source.setVisibility(View.GONE);
                ll_three_store.setVisibility(View.VISIBLE);
                tv_store_name.setVisibility(View.VISIBLE);
                icon_three_store.setVisibility(View.VISIBLE);
                tv_store_name.setText(mData.getCommoditySource());
                icon_three_store.setImageURI(Uri.parse(mData.getShop_icon()));
            }
        }else {
            tv_produce_item_source.setVisibility(View.GONE);
            ll_three_store.setVisibility(GONE);
            // These views are hidden here and made visible again in the third-party store
            // branch when a reused row is bound to such an item.
            tv_store_name.setVisibility(GONE);
            icon_three_store.setVisibility(View.GONE);
        }
        tv_produce_item_name.setText(mData.getName());
        tv_produce_item_price.setText("￥" + StringUtils.formatNumber(mData.getPrice()));
        tv_produce_item_promotion1.setVisibility(VISIBLE);
        // Shown after the price as a per-unit suffix, so a unit name of kg reads as /kg.
        tv_produce_item_promotion1.setText("/" + mData.getUnitName());
        tv_xiaoliang.setText("销量" + mData.getSales());
        sv_produce_item.setImageURI(Uri.parse(mData.getPic()));
        // Made visible on every bind because the default case below hides the badge. Without this,
        // a reused row would stay hidden.
        tv_produce_item_promotion.setVisibility(VISIBLE);
        // Stock values 0 and 1 each set kucun and give the cart button a different background.
        switch (mData.getStock())
        {
            case 0:
                kucun = 0;
                tv_produce_item_unit.setBackgroundResource(R.mipmap.gouwucheh);
                break;
            case 1:
                kucun = 1;
                tv_produce_item_unit.setBackgroundResource(R.mipmap.gouwucheleibiao);
                break;
        }
        // Codes 0 to 8 map to fixed badge labels, with 1, 2 and 3 sharing one label. Any other
        // code hides the badge.
        switch (mData.getPromotions())
        {
            case 0:
                tv_produce_item_promotion.setText("秒杀");
                break;
            case 1:
            case 2:
            case 3:
                tv_produce_item_promotion.setText("预售");
                break;
            case 4:
                tv_produce_item_promotion.setText("满送");
                break;
            case 5:
                tv_produce_item_promotion.setText("满减");
                break;
            case 6:
                tv_produce_item_promotion.setText("折扣");
                break;
            case 7:
                tv_produce_item_promotion.setText("红包");
                break;
            case 8:
                tv_produce_item_promotion.setText("促销");
                break;
            default:
                tv_produce_item_promotion.setVisibility(INVISIBLE);
                break;
        }
    }

    @Click({R.id.rl_parent,R.id.tv_produce_item_unit})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_parent:
                // A tap on the whole row sends code 1 and no image view.
                mOnItemByIdClickListener.onByIdClick(v,1,null);
            break;
            case R.id.tv_produce_item_unit:
                // A bound stock of 0 sends code 2 and a stock of 1 sends code 0, both with the
                // product image view. For example, stock 1 gives kucun 1, so a tap sends 0.
                if(kucun==0)
                {
                   mOnItemByIdClickListener.onByIdClick(v,2,sv_produce_item);
                }
                else if(kucun==1)
                {
                    mOnItemByIdClickListener.onByIdClick(v,0,sv_produce_item);
                }

            break;
        }
    }

    public void setmOnItemByIdClickListener(OnItemByIdClickListener onItemByIdClickListener) {
        mOnItemByIdClickListener = onItemByIdClickListener;
    }
}
