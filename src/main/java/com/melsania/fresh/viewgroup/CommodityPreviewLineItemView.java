/*
 * Binds a list row whose mode is fixed at construction. The integral mode fills the name, points
 * value and image from a GetIntegralList.BodyEntity, while the class mode and unknown modes only
 * hide the second text line. Its mode codes share values with the grid view's, but they are
 * matched only here.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetIntegralList;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_commoditypreview_line_itemview)
public class CommodityPreviewLineItemView extends BaseItemView {

	//用于区分是哪个界面商品
				private int showType;
				public static final int LINE_SHOWTYPE_CLASS  = 1001;
				
				public static final int LINE_SHOWTYPE_INTEGRAL  = 1002;
	
	
				@ViewById
				SimpleDraweeView img_icon;

				@ViewById
				TextView    tv_name;
				
				@ViewById
				TextView    tv_txt1;
				
				@ViewById
				TextView    tv_txt2;
				
	
				  public CommodityPreviewLineItemView(Context context,int type) {
					super(context);
					this.showType = type;
	
	}
				

	@Override
				public void onBind(Object mData, int position) {
					switch (showType) {
					case LINE_SHOWTYPE_CLASS:
						tv_txt2.setVisibility(View.GONE);
						break;
					case LINE_SHOWTYPE_INTEGRAL:
						// tv_txt2 gets the strike-through flag but is hidden a few lines later, so
						// in this mode it never shows.
						GetIntegralList.BodyEntity bean = (GetIntegralList.BodyEntity)mData;
						tv_txt2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG );
						tv_name.setText(bean.getName());

						tv_txt1.setText("积分值:"+bean.getIntegral());

						// Concatenating with "" turns a null picture into the text "null", so
						// Uri.parse never receives null here.
						img_icon.setImageURI(Uri.parse(""+bean.getPic()));
						tv_txt2.setVisibility(View.GONE);
						break;
					default:	
						tv_txt2.setVisibility(View.GONE);
						break;
					}
				}
	
}
