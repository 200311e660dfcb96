/*
 * Shows one gift commodity while creating an order, with its picture, name and unit-times-count. A
 * view built with TITLE_TYPE also shows the warehouse name and a top divider, acting as the first
 * row of a group; any other type hides both.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.OrderGiftCommodity;
import com.melsania.fresh.helper.UIHelper;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_create_order_gift_commodity_item)
public class CreateOrderGiftCommodityItemView extends BaseItemView {

    private OrderGiftCommodity mCommodity;

    @ViewById
    TextView tv_name, tv_units, shop_name;
    @ViewById
    SimpleDraweeView img_icon;
    @ViewById
    View top_line;


    public static final int TITLE_TYPE = 1001;
    private int showType;

    public CreateOrderGiftCommodityItemView(Context context, int type) {
        super(context);
        showType = type;
    }

    @Override
    public void onBind(Object mData, int position) {

        // An item that is not an OrderGiftCommodity makes the cast throw, and the bind is skipped,
        // leaving the view's earlier contents unchanged.
        try {
            mCommodity = (OrderGiftCommodity) mData;
        } catch (Exception e) {
            return;
        }

        // Any type other than TITLE_TYPE counts as a plain row, so both the header text and the
        // divider are hidden.
        if (showType != TITLE_TYPE) {
            shop_name.setVisibility(View.GONE);
            top_line.setVisibility(View.GONE);
        } else {
            shop_name.setVisibility(View.VISIBLE);
            shop_name.setText(mCommodity.getWareHouseName());
            top_line.setVisibility(View.VISIBLE);
        }

        UIHelper.showImageUri(img_icon, mCommodity.getPic());
        tv_name.setText(mCommodity.getName());
        // Unit name and count are joined with an x, e.g. unit "kg" and count 3 give "kgx3".
        tv_units.setText(mCommodity.getUnitName() + "x" + mCommodity.getCount());
    }
}
