/*
 * Row for the price-difference list, with text views taken from
 * adapter_create_order_pricediff_item. onBind ignores its data, so each row shows only what the
 * layout itself contains.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.TextView;

import com.melsania.fresh.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_create_order_pricediff_item)
public class CreateOrderPriceDiffItemViewView extends BaseItemView {

    private Context mContext;

    @ViewById
    TextView tv_name;

    @ViewById
    TextView tv_price1;

    @ViewById
    TextView tv_price2;

    @ViewById
    TextView tv_price3;

    public CreateOrderPriceDiffItemViewView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Neither argument is read.
     */
    @Override
    public void onBind(Object mData, final int position) {

    }
}
