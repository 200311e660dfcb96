/*
 * Shows one invoice-type option as its name, plus a selection mark that is visible only when the
 * bean reports itself selected. The view fields are bound through @EViewGroup, so bind only works
 * after the layout has been inflated.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.InvoiceTypeBean;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_order_invoice_item)
public class CreateOrderInvoiceItemView extends LinearLayout {

    private Context mContext;

    @ViewById
    ImageView img_select;
    @ViewById
    TextView tv_name;

    public CreateOrderInvoiceItemView(Context context) {
        super(context);
        mContext = context;
    }

    public void bind(InvoiceTypeBean logis) {
        // GONE rather than INVISIBLE, so an unselected row gives up the mark's space.
        if (logis.isselect()){
            img_select.setVisibility(View.VISIBLE);
        }else {
            img_select.setVisibility(View.GONE);
        }
        tv_name.setText(logis.getName());
    }
}
