/*
 * Item view for one rule line: onBind casts the bound item to a String and shows it with leading
 * and trailing whitespace removed by trim.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.TextView;

import com.melsania.fresh.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_commodity_detail_rule_item)
public class CommodityDetailRulesItemView extends BaseItemView {

    @ViewById
    TextView tv_text;

    public CommodityDetailRulesItemView(Context context) {
        super(context);
    }


    @Override
    public void onBind(Object mData, int position) {
        String mRule = (String) mData;
        tv_text.setText(mRule.trim());
    }
}
