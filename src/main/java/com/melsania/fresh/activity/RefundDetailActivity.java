/*
 * Shows one returned-goods order passed in through the intent. initInject reads the order before
 * the views are bound, then initViews hands its goods and the order itself to the list adapter.
 * The logistics button is made visible only when the order status is 1; it passes the order id on
 * to the logistics page, and the cancel button closes the screen.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.RefundDetailAdapter;
import com.melsania.fresh.bean.JsonBean.GetReturnCommodityOrder;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 退货单详情：状态、退货商品、退款金额；退货中的可以填写退货物流
 */
@EActivity(R.layout.activity_refund_detail)
public class RefundDetailActivity extends BaseActivity {

    @ViewById
    TextView tv_title;
    @ViewById
    RecyclerView rv_refund_detail;
    @ViewById
    Button btn_refund_detail_logistics;

    private GetReturnCommodityOrder.BodyEntity.OrdersEntity ordersEntity;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        // The order arrives as a Serializable extra; if it is missing, ordersEntity stays null,
        // and initViews sets only the title and leaves the list without an adapter.
        ordersEntity = (GetReturnCommodityOrder.BodyEntity.OrdersEntity) getIntent().getSerializableExtra("refund_detail_entity_intent");
    }

    @AfterViews
    void initViews() {
        tv_title.setText("退货详情");
        if (ordersEntity == null) {
            return;
        }
        // The goods are copied into a fresh list so that a null commodity list from the server
        // still gives the adapter an empty, non-null list.
        List<GetReturnCommodityOrder.BodyEntity.OrdersEntity.CommoditysEntity> commodityList = new ArrayList<>();
        if (ordersEntity.getCommoditys() != null) {
            commodityList.addAll(ordersEntity.getCommoditys());
        }
        rv_refund_detail.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the whole order as well as its goods, so it has the order-level
        // fields as well as the rows.
        rv_refund_detail.setAdapter(new RefundDetailAdapter(this, commodityList, ordersEntity));
        //退货中（审核通过）时填写退货物流
        if (ordersEntity.getStatus() == 1) {
            // Only status 1 changes the button; for any other status it keeps the visibility set
            // in the layout.
            btn_refund_detail_logistics.setVisibility(View.VISIBLE);
        }
    }

    @Click({R.id.btn_cancel, R.id.btn_refund_detail_logistics})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_refund_detail_logistics:
                Intent intent = new Intent(this, ChooseLogisticsActivity_.class);
                // The logistics page receives only the order id, under this key.
                intent.putExtra("LOGISTIC_ORDERID_INTENT", ordersEntity.getId());
                startActivity(intent);
                break;
        }
    }
}
