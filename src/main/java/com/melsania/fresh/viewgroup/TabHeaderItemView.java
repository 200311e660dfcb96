/*
 * Tab header that shows a shop-cart entry's name and enables or disables the tab button from that
 * entry's selection flag.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.ShopCartBean;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_tab_header_item)
public class TabHeaderItemView extends LinearLayout {

    private Context mContext;
    @ViewById
    TextView btn_tab;

    public TabHeaderItemView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * An isselect of exactly 1 makes the tab clickable and enabled; any other value, including 0,
     * disables it.
     */
    public void bind(ShopCartBean tab) {
        if (tab.getIsselect() == 1) {
            btn_tab.setClickable(true);
            btn_tab.setEnabled(true);
        } else {
            btn_tab.setClickable(false);
            btn_tab.setEnabled(false);
        }
        btn_tab.setText(tab.getName());
    }
}
