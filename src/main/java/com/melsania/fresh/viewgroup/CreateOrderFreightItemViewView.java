/*
 * Shows one shop's freight line while creating an order: the shop name, and either a freight
 * amount for a positive charge or a fixed ￥0.00.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.OrderLogisticsPriceClassBean;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_create_order_freight_item)
public class CreateOrderFreightItemViewView extends BaseItemView {

    @ViewById
    TextView tv_name, tv_price;

    private Context mContext;

    public CreateOrderFreightItemViewView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onBind(Object mData, int position) {
        OrderLogisticsPriceClassBean priceClassBean = (OrderLogisticsPriceClassBean) mData;
        tv_name.setText(priceClassBean.getShopName());
        // Zero or negative money both show ￥0.00; a positive amount is concatenated without
        // formatting, e.g. 5.5 shows as 运费5.5元.
        if (priceClassBean.getMoney() > 0.00f) {
            tv_price.setText("运费" + priceClassBean.getMoney() + "元");
        } else {
            tv_price.setText("￥0.00");
        }

    }
}
