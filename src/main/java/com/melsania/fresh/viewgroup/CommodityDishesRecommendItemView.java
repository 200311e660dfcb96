/*
 * Binds one dish recommendation into a card in the same way as the commodity recommendation card:
 * it sizes the card and a square image from the screen width and fills in the image and name, with
 * no price.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.HomeBean;
import com.melsania.fresh.utils.PixelsUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_commodity_dishse_recommend_item)
public class CommodityDishesRecommendItemView extends LinearLayout {

    @ViewById
    SimpleDraweeView img_icon;
    @ViewById
    TextView tv_name;
    @ViewById
    RelativeLayout preview_view;

    /**
     * Read once, at construction.
     */
    private int width = PixelsUtils.getInstance().getWidth();

    public CommodityDishesRecommendItemView(Context context) {
        super(context);
    }


    public void bind(HomeBean mData) {
        // Card and image width is width / 24 * 7 with integer division first, e.g. 1080 px gives
        // 315 px; the image is square.
        RelativeLayout.LayoutParams layouttv=new RelativeLayout.LayoutParams(width/24*7 , RelativeLayout.LayoutParams.WRAP_CONTENT);
        preview_view.setLayoutParams(layouttv);
        RelativeLayout.LayoutParams layout=new RelativeLayout.LayoutParams(width/24*7 , width/24*7);
        img_icon.setLayoutParams(layout);
        img_icon.setImageURI(Uri.parse(mData.getPicUrl()));
        tv_name.setText(mData.getName());
    }
}
