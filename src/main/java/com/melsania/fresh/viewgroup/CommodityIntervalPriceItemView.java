/*
 * Item view for one price tier that shows a minimum count and its price in two equal-width text
 * views filled from a CommodityIntervalPriceBean.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.CommodityIntervalPriceBean;
import com.melsania.fresh.utils.PixelsUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_commodity_interval_price_item)
public class CommodityIntervalPriceItemView extends BaseItemView {
    @ViewById
    TextView tv_interval;
    @ViewById
    TextView tv_price;

    
    private Context mContext;

    public CommodityIntervalPriceItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onBind(Object obj, int position) {
        // Each text view gets one third of the screen width after 20dp is taken off. If the screen
        // is 1080 px and dp2px(20) returns 60, the width is (1080 - 60) / 3 = 340 px, with integer
        // division dropping any remainder.
        int width = (PixelsUtils.getInstance().getWidth()
                - PixelsUtils.getInstance().dp2px(20)) / 3;

        LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(width,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        
        // obj must be a CommodityIntervalPriceBean, or this cast throws ClassCastException.
        CommodityIntervalPriceBean bean = (CommodityIntervalPriceBean) obj;

        tv_interval.setLayoutParams(params);
        tv_price.setLayoutParams(params);


        tv_price.getPaint().setFakeBoldText(true);
Log.e("x","------------------------Whole"+bean);
        // The count is shown after a ≥ sign and the money after a ￥ sign, each joined as plain
        // string text.
        tv_interval.setText("≥"+bean.getCount());
        tv_price.setText("￥"+bean.getMoney());
    }

}
