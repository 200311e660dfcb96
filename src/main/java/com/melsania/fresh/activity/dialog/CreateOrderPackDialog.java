/*
 * Shows an order's packing charges from the "promotion_list" extra in a wrap-content window.
 * afterInject merges the OrderPacking entries into one OrderPackingPriceBean per group, totalling
 * the count and the count times the unit price. It keeps only groups whose total count is
 * positive. initViews then sizes the window and hands that list to BaseAdapter.
 */
package com.melsania.fresh.activity.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.OrderPacking;
import com.melsania.fresh.bean.OrderPackingPriceBean;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 包装费用Dialog
 */
@EActivity(R.layout.dialog_create_order_freight)
public class CreateOrderPackDialog extends Activity {


    @App
    AppContext mApplication;

    @ViewById
    RecyclerView recycler_View;
    @ViewById
    TextView tv_name;
    @Bean
    BaseAdapter mAdapter;

    private List<OrderPackingPriceBean> mDatas = new ArrayList<OrderPackingPriceBean>();

    @Click({R.id.btn_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                // 结束
                finish();
                break;
            default:
                break;
        }
    }

    @AfterInject
    void afterInject() {
        List<OrderPacking> list = (List<OrderPacking>) getIntent().getSerializableExtra("promotion_list");
        List<OrderPackingPriceBean> priceList = new ArrayList<>();
        List<OrderPackingPriceBean> dataList = new ArrayList<>();
        int priceListPosition;
        // Each entry either adds to the first matching price row or starts a new one, so rows
        // appear in the order their group first occurs.
        for (OrderPacking orderPacking : list) {
            priceListPosition = -1;
            // The scan stops at the first price row of the same group: the same type, and for types
            // 1 and 2 also the same format. Another type falls through as not found.
            for (int i = 0; i < priceList.size(); i++) {
                if (priceList.get(i).getType() != orderPacking.getPackingType()) {
                    continue;
                }
                switch (orderPacking.getPackingType()) {
                    case 0:
                    case 3:
                        priceListPosition = i;
                        break;
                    case 1:
                    case 2:
                        if (priceList.get(i).getFormat() == orderPacking.getFormat()) {
                            priceListPosition = i;
                        }
                        break;
                }
                if (priceListPosition >= 0) {
                    break;
                }
            }
            // Example: two type 1 entries of the same format, count 2 at price 3 and count 1 at
            // price 4, merge into one row with count 3 and price 6 + 4 = 10. An entry of another
            // format starts its own row.
            if (priceListPosition >= 0) {
                OrderPackingPriceBean orderPackingPriceBean = priceList.get(priceListPosition);
                orderPackingPriceBean.setCount(orderPackingPriceBean.getCount() + orderPacking.getCount());
                orderPackingPriceBean.setPrice(orderPackingPriceBean.getPrice() + orderPacking.getCount() * orderPacking.getPrice());
            } else {
                OrderPackingPriceBean orderPackingPriceBean = new OrderPackingPriceBean();
                orderPackingPriceBean.setType(orderPacking.getPackingType());
                orderPackingPriceBean.setFormat(orderPacking.getFormat());
                orderPackingPriceBean.setPrice(orderPacking.getPrice() * orderPacking.getCount());
                orderPackingPriceBean.setCount(orderPacking.getCount());
                priceList.add(orderPackingPriceBean);
            }
        }
        // Rows whose summed count is zero or negative are left out of the display.
        for (OrderPackingPriceBean priceBean : priceList) {
            if (priceBean.getCount() > 0) {
                dataList.add(priceBean);
            }
        }
        mDatas = dataList;
        if (null == mDatas) {
            mDatas = new ArrayList<>();
        }
    }

    @AfterViews
    void initViews() {
        // Runs after the layout is bound, and resizes the window to wrap its content with no decor
        // padding.
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        tv_name.setText("包装费用");
        recycler_View.setLayoutManager(new LinearLayoutManager(this));
        // The item type and data are set before setAdapter, so the first bind of the list already
        // uses them.
        mAdapter.setItemType(1031);
        mAdapter.setDatas(mDatas);
        recycler_View.setAdapter(mAdapter);
    }
}
