/*
 * List row that shows a supplier's name.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.SupplierBean;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_supplier_list_item)
public class SupplierListItemView extends BaseItemView {
    private Context mContext;

    @ViewById
    TextView tv_name;

    public SupplierListItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onBind(Object mData, int position) {
        // mData must be a SupplierBean; any other type fails on the cast.
        SupplierBean supplierBean = (SupplierBean) mData;
        tv_name.setText(supplierBean.getSupplierName());
    }
}
