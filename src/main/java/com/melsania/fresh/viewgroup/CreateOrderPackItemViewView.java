/*
 * Shows one packing charge line of an order: a name built from the packing type and size together
 * with the count, and the price to two decimals.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.OrderPackingPriceBean;
import com.melsania.fresh.utils.StringUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_create_order_freight_item)
public class CreateOrderPackItemViewView extends BaseItemView {

    private Context mContext;

    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_price;

    public CreateOrderPackItemViewView(Context context) {
        super(context);
        mContext = context;

    }

    @Override
    public void onBind(Object mData, int position) {
        OrderPackingPriceBean priceClass = (OrderPackingPriceBean) mData;
        String name = "";
        // The type selects the material, and for types 1 and 2 the format values 1 to 3 select the
        // size. Each name leaves its parenthesis open for the count. An unmatched type or format
        // leaves name empty.
        switch (priceClass.getType()) {
            case 1:
                switch (priceClass.getFormat()) {
                    case 1:
                        name = "泡沫箱(大号";
                        break;
                    case 2:
                        name = "泡沫箱(中号";
                        break;
                    case 3:
                        name = "泡沫箱(小号";
                        break;
                }
                break;
            case 2:
                switch (priceClass.getFormat()) {
                    case 1:
                        name = "纸箱(大号";
                        break;
                    case 2:
                        name = "纸箱(中号";
                        break;
                    case 3:
                        name = "纸箱(小号";
                        break;
                }
                break;
            case 3:
                name = "冰袋(";
                break;
            case 0:
                name = "干冰(500g";
                break;
        }
        // Closes the parenthesis: type 3 with count 2 gives 冰袋(x2), while an unmatched case gives
        // just x2).
        tv_name.setText(name + "x" + priceClass.getCount() + ")");
        tv_price.setText("￥" + StringUtils.toTwoFloat(priceClass.getPrice()));
    }
}
