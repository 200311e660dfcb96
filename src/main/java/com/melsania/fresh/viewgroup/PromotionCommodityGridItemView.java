/*
 * Binds a HomeRecommendBean to a promotion grid cell: name, struck-through old price, price and
 * picture.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.HomeRecommendBean;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_promotion_commodity_item_view)
public class PromotionCommodityGridItemView extends BaseItemView {

    @ViewById
    SimpleDraweeView img_icon;
    @ViewById
    TextView tv_name,tv_oldprice,tv_price;

    public PromotionCommodityGridItemView(Context context) {
        super(context);
    }

    @Override
    public void onBind(Object mData, int position){
        // Throws ClassCastException if the adapter passes any other type. The position argument is
        // not used.
        HomeRecommendBean bean = (HomeRecommendBean) mData;
        tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tv_name.setText(bean.getName());
        // Both price texts show getPrice() as plain text after the yuan sign, without the
        // StringUtils formatting used elsewhere.
        tv_price.setText("￥"+bean.getPrice());
        tv_oldprice.setText("￥"+bean.getPrice());
        img_icon.setImageURI(Uri.parse(bean.getPic()));
    }

}
