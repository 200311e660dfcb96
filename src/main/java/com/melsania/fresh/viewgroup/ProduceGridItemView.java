/*
 * Binds a CommodityBean to a product grid cell. It picks one of two ways to show the item's source
 * from its shop id, then fills in the name, formatted price and picture. The views are assigned by
 * the subclass once the layout is inflated, so bind can only run after that.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.CommodityBean;
import com.melsania.fresh.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.produce_grid_item)
public class ProduceGridItemView extends LinearLayout {
    @ViewById
    SimpleDraweeView sv_produce_item,icon_three_store;
    @ViewById
    LinearLayout ll_three_store;
    @ViewById
    TextView tv_produce_item_name,tv_produce_item_price,tv_produce_item_source,tv_store_name,tv_produce_item_promotion;
    public ProduceGridItemView(Context context) {
        super(context);
    }
    public void bind(final CommodityBean mData)
    {
        // A null shop id hides both the source text and the store block. A shop id of "0" shows
        // the commodity source as plain text. Any other id shows the source as a store name next
        // to the shop icon loaded from getShop_icon.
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
            // branch when a reused cell is bound to such an item.
            tv_store_name.setVisibility(GONE);
            icon_three_store.setVisibility(View.GONE);
        }
        tv_produce_item_name.setText(mData.getName());
        // The price goes through StringUtils.formatNumber and gets the yuan sign in front.
        tv_produce_item_price.setText("￥" + StringUtils.formatNumber(mData.getPrice()));
        sv_produce_item.setImageURI(Uri.parse(mData.getPic()));
    }
}
