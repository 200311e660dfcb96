/*
 * Binds a HomeBean into a home-page product cell, sizing the container, square image and divider
 * from the screen width captured in the constructor. Data of any other type leaves the cell
 * unchanged.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.HomeBean;
import com.melsania.fresh.helper.UIHelper;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_commodity_preview_item)
public class CommodityPreviewHomeItemView extends BaseItemView {

	@ViewById
	RelativeLayout preview_view;
	
	@ViewById
	TextView tv_price;
	
	@ViewById
	SimpleDraweeView img_icon;
	
	@ViewById
	TextView tv_name;

	@ViewById
	View fenge_view;

	
	private int width;
	
						  public CommodityPreviewHomeItemView(Context context) {
		super(context);
		width = PixelsUtils.getInstance().getWidth();
	}
	@Override
	public void onBind(Object mData, int position) {
		if(mData instanceof HomeBean){
			HomeBean  homeBean  =(HomeBean)mData;
			// Integer division runs first. With a width of 1080 px, 1080/24 = 45 and 45*7 = 315,
			// so the cell and image are 315 px wide; any remainder of width/24 is dropped.
			RelativeLayout.LayoutParams layouttv = new RelativeLayout.LayoutParams(width/24*7, ViewGroup.LayoutParams.WRAP_CONTENT);
			preview_view.setLayoutParams(layouttv);

			RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(width/24*7, width/24*7);
			// The divider is 1 px wide and as tall as the image.
			RelativeLayout.LayoutParams line = new RelativeLayout.LayoutParams(1, width/24*7);
			fenge_view.setLayoutParams(line);

			img_icon.setLayoutParams(layout);

			UIHelper.showImageUri(img_icon, homeBean.getPic());

			tv_name.setText(homeBean.getName());
			// A missing or unparsable price shows as 0 through toFloat's fallback.
			tv_price.setText("￥"+StringUtils.formatNumber(StringUtils.toFloat(homeBean.getPrice(), 0)));
		}

	}
	
}
