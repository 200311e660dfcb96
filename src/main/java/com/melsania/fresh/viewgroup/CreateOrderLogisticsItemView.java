/*
 * Renders one row of the order-creation delivery options in one of three modes fixed at
 * construction: delivery method, delivery store, or packing type. onBind casts the data object to
 * the bean for its mode, takes a display name and a selected flag from it, and shows or hides the
 * extra content area. A common tail then sets the selection mark and the name. The data passed
 * must match the mode, or the cast throws ClassCastException.
 */
package com.melsania.fresh.viewgroup;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetBeforeSubmit;
import com.melsania.fresh.bean.LogisticsBean;
import com.melsania.fresh.bean.OrderLogisticsBean;
import com.melsania.fresh.utils.DataListUtil;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_order_logistics_item)
public class CreateOrderLogisticsItemView extends BaseItemView {

    private Context mContext;
    /**
     * Values for showType. onBind matches the literals 1001 to 1003, not these names.
     */
    public static final int Delivery_Key = 1001;//配送方式
    public static final int Delivery_Server_Key = 1002;//配送门店
    public static final int Packing_key = 1003;//包装类型
    private int showType;

    @ViewById
    TextView tv_name;
    @ViewById
    TextView tv_news;
    @ViewById
    TextView content_name;
    @ViewById
    TextView content_address;
    @ViewById
    ImageView img_select;
    @ViewById
    ImageView icon_arrow;
    @ViewById
    RelativeLayout rl_content;
    @ViewById
    LinearLayout ll_parent;

    /**
     * Kept as fields, so a showType outside 1001 to 1003 skips the switch and re-renders the
     * values from the previous bind.
     */
    private int isSelect = 0;
    private String name;

    public CreateOrderLogisticsItemView(Context context, int type) {
        super(context);
        mContext = context;
        showType = type;
    }

    @Override
    public void onBind(Object mData, int position) {
        switch (showType) {
            case 1001:
                OrderLogisticsBean orderLogistics = (OrderLogisticsBean) mData;
                isSelect = orderLogistics.getIsSelect();
                name = orderLogistics.getName();
                // A method with issupport other than 1 hides the whole row.
                if (orderLogistics.getIssupport() == 1){
                    ll_parent.setVisibility(View.VISIBLE);
                }else {
                    ll_parent.setVisibility(View.GONE);
                }
                // The arrow appears only when the method has stores to choose from.
                if (DataListUtil.isEmpty(orderLogistics.getStore())){
                    icon_arrow.setVisibility(View.INVISIBLE);
                }else {
                    icon_arrow.setVisibility(View.VISIBLE);
                }
                // Each store with isSelect 1 overwrites the content text, so with several selected
                // the last one wins; with none, rl_content stays hidden.
                rl_content.setVisibility(View.GONE);
                for (GetBeforeSubmit.OrderLogisticsService os : orderLogistics.getStore()) {
                    if (os.getIsSelect() == 1) {
                        rl_content.setVisibility(View.VISIBLE);
                        content_name.setText(os.getStoreName());
                        content_address.setText(os.getStoreAddress());
                    }
                }
                break;
            // Store rows always show the address area and never the arrow. The store name goes to
            // tv_name through name; content_name is left unchanged.
            case 1002:
                icon_arrow.setVisibility(View.GONE);
                GetBeforeSubmit.OrderLogisticsService orderStore = (GetBeforeSubmit.OrderLogisticsService) mData;
                isSelect = orderStore.getIsSelect();
                name = orderStore.getStoreName();
                rl_content.setVisibility(View.VISIBLE);
                content_address.setText(orderStore.getStoreAddress());
                break;
            case 1003:
                // Converts the packing bean's boolean selection to the same 1/0 convention the
                // other modes use.
                LogisticsBean logisticsBean = (LogisticsBean) mData;
                name = logisticsBean.getName();
                isSelect = logisticsBean.isselect() ? 1 : 0;
                rl_content.setVisibility(View.GONE);
                break;
        }
        // For example, a store with isSelect 1 shows the mark; 0 or any other value hides it.
        if (isSelect == 1) {
            img_select.setVisibility(View.VISIBLE);
        } else {
            img_select.setVisibility(View.GONE);
        }
        tv_name.setText(name);
    }
}
