/*
 * Lists the commodities of an order being created in a vertical RecyclerView through the shared
 * BaseAdapter, reading them from the serialized "commodity_list" extra; the cancel button closes
 * the screen.
 */
package com.melsania.fresh.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.OrderSubmitCommodity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order_commodity)
public class CreateOrderCommodityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Registers the activity with AppManager and replaces the field's initial empty list with the
     * extra. A missing extra leaves an empty list, so the adapter is never given null.
     */
    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        // Unchecked cast: the extra is assumed to be a serialized List of OrderSubmitCommodity.
        mDatas = (List<OrderSubmitCommodity>) getIntent().getSerializableExtra("commodity_list");
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
    }

    // 订单商品
    @ViewById
    RecyclerView list_commodity;
    @App
    AppContext mApplication;

    @ViewById
    TextView tv_title;

    @Bean
    BaseAdapter mAdapter;

    private List<OrderSubmitCommodity> mDatas = new ArrayList<>();

    /**
     * Runs after injection, so mDatas already holds the extra's data. Data and item type are set
     * on the adapter before setAdapter, so the first layout pass uses them.
     */
    @AfterViews
    void initViews() {
        initToolbar();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list_commodity.setLayoutManager(linearLayoutManager);
        mAdapter.setDatas(mDatas);
        mAdapter.setItemType(1027);
        list_commodity.setAdapter(mAdapter);
    }

    void initToolbar() {
        tv_title.setText("商品详单");
    }

    /**
     * Only btn_cancel is handled, and it finishes the activity; any other id that reaches here is
     * ignored.
     */
    @Override
    @Click(R.id.btn_cancel)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
        }
    }
}
