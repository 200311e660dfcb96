/*
 * Grid cell for an understocked commodity, showing its name, unit with count, and price.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetBeforeSubmit;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_verify_inventory)
public class VerifyInventoryGridItemView extends BaseItemView {
    private GetBeforeSubmit.UnderstockCommoditysBean understockCommoditysBean;

    /**
     * tv_hint is injected but onBind never sets it, so it keeps whatever the layout gives it.
     */
    @ViewById
    TextView tv_name, tv_units, tv_price, tv_hint;

    public VerifyInventoryGridItemView(Context context) {
        super(context);
    }

    @Override
    public void onBind(Object mData, int position) {
        understockCommoditysBean = (GetBeforeSubmit.UnderstockCommoditysBean) mData;
        tv_name.setText(understockCommoditysBean.getName());
        // Unit and count are joined with an asterisk; for example, a unit of box and a count of 3
        // show as box*3.
        tv_units.setText(understockCommoditysBean.getUnitName() + "*" + understockCommoditysBean.getCount());
        // The price is appended unformatted after the yuan sign, so a price of 12.5 shows as
        // ¥12.5.
        tv_price.setText("¥" + understockCommoditysBean.getPrice());
    }


}
