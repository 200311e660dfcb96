/*
 * Binds one recommended commodity into a card: the card and a square image are sized from the
 * screen width, then the image URL, name and price are filled in.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.CommodityRecommendBean;
import com.melsania.fresh.utils.PixelsUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_commodity_detail_recommend_item)
public class CommodityDetailRecommendItemView extends LinearLayout {

    @ViewById
    SimpleDraweeView img_icon;
    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_price;
    @ViewById
    RelativeLayout preview_view;

    /**
     * Screen width, read once when the view is created.
     */
    private int width = PixelsUtils.getInstance().getWidth();

    public CommodityDetailRecommendItemView(Context context) {
        super(context);
    }


    public void bind(CommodityRecommendBean mData) {
        // Width is 7/24 of the screen with the division done first: 1080 px gives 45 * 7 = 315 px,
        // and 1000 px gives 41 * 7 = 287 px.
        RelativeLayout.LayoutParams layouttv=new RelativeLayout.LayoutParams(width/24*7 , RelativeLayout.LayoutParams.WRAP_CONTENT);
        preview_view.setLayoutParams(layouttv);
        tv_price.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams layout=new RelativeLayout.LayoutParams(width/24*7 , width/24*7);
        img_icon.setLayoutParams(layout);
        img_icon.setImageURI(Uri.parse(mData.getImageurl()));
        tv_name.setText(mData.getName());
        // Price is shown as the yen sign followed by the price value as returned.
        tv_price.setText("￥"+mData.getPrice());
    }
}
