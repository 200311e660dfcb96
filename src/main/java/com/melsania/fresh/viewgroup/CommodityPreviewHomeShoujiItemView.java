/*
 * Binds a HomeShoujiBean into the same cell layout as the home view, sizing the container and
 * image to seven twenty-fourths of the screen width. The price shown is the discounted original
 * price, or the special price when that parses and is lower. Data of any other type is ignored.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.HomeShoujiBean;
import com.melsania.fresh.helper.UIHelper;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_commodity_preview_item)
public class CommodityPreviewHomeShoujiItemView extends BaseItemView {

	@ViewById
	RelativeLayout  preview_view;
	
	@ViewById
	TextView  tv_price;
	
	@ViewById
	SimpleDraweeView img_icon;
	
	@ViewById
	TextView  tv_name;

	private int width;
	
						  public CommodityPreviewHomeShoujiItemView(Context context) {
		super(context);
		width = PixelsUtils.getInstance().getWidth();
	}
	@Override
	public void onBind(Object mData, int position) {
		if(mData instanceof HomeShoujiBean){
			HomeShoujiBean  homeBean  =(HomeShoujiBean)mData;
			RelativeLayout.LayoutParams layouttv = new RelativeLayout.LayoutParams(width/24*7, ViewGroup.LayoutParams.WRAP_CONTENT);
			preview_view.setLayoutParams(layouttv);
			
			RelativeLayout.LayoutParams  layout = new RelativeLayout.LayoutParams(width/24*7, width/24*7);
			img_icon.setLayoutParams(layout);

			UIHelper.showImageUri(img_icon, (homeBean.getPic()));

			tv_name.setText(homeBean.getName());

			//现价取 原价*折扣 与 sPrice 中的较小值
			String price = null;
			float OPrice = homeBean.getOriginalPrice() * homeBean.getDiscount();
			// An unparsable or missing sPrice is skipped and the discounted price is shown instead.
			float sPrice = StringUtils.toFloat(homeBean.getsPrice(), -1);
			// Example: originalPrice 30 and discount 0.9 give OPrice 27. An sPrice of "25" is
			// lower, so its raw string is shown, while "28" or an equal "27" keeps OPrice. Any
			// negative parse, including the -1 fallback, also keeps OPrice.
			if(sPrice >= 0 && OPrice > sPrice){
				price = homeBean.getsPrice();
			}else {
				// OPrice becomes a string here only to be parsed again below, so both branches
				// reach formatNumber the same way.
				price =  "" + OPrice;
			}
			tv_price.setText("￥"+StringUtils.formatNumber(StringUtils.toFloat(price, 0)));
		}
		
	}
	
}
