/*
 * Lists the pickup stores of one delivery method and sends the chosen store back to the order
 * screen. initInject copies the stores of the OrderLogisticsBean passed under deliveryBean, along
 * with the shop and method positions, and initViews shows them and handles a tap. A tap marks the
 * single selected store, broadcasts the method id, the store id and three positions on
 * BROADCAST_ORDER_DELIVERY_ACTION, and closes both this screen and the method list beneath it.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.JsonBean.GetBeforeSubmit;
import com.melsania.fresh.bean.OrderLogisticsBean;
import com.melsania.fresh.interfaces.OnItemViewClickListener;
import com.melsania.fresh.utils.DataListUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order_delivery)
public class CreateOrderDeliveryServiceActivity extends BaseActivity implements View.OnClickListener {
    @ViewById
    TextView tv_title;
    @ViewById
    RecyclerView list_logistics;
    @ViewById
    TextView integral_all;
    @ViewById
    TextView integral_use;
    @ViewById
    Button btn_ok;

    private int customizeLogister;

    private List<GetBeforeSubmit.OrderLogisticsService>mLogDatas = new ArrayList<>();
    private OrderLogisticsBean orderLogisticsBean;//物流方式

    /**
     * Both default to 0 when the launching intent omits them, and they are only echoed back in the
     * broadcast.
     */
    private int shopPosition = 0;
    private int logisPosition = 0;

    @App
    AppContext mApplication;
    @Bean
    BaseAdapter mAdapter;


    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        List<GetBeforeSubmit.OrderLogisticsService> mLogistics= new ArrayList<>();
        orderLogisticsBean = (OrderLogisticsBean) getIntent().getSerializableExtra("deliveryBean");
        shopPosition = getIntent().getIntExtra("shop_position",0);
        logisPosition = getIntent().getIntExtra("logis_position",0);
        // Without a bean the list stays empty, so no row can be tapped and the listener never
        // reaches orderLogisticsBean.
        if(orderLogisticsBean != null)
            mLogistics.addAll(orderLogisticsBean.getStore());
        if(!DataListUtil.isEmpty(mLogistics)){
            mLogDatas.addAll(mLogistics);
        }
    }

    @AfterViews
    void initViews() {
        initToolbar();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list_logistics.setLayoutManager(linearLayoutManager);

        mAdapter.setItemType(1019);
        mAdapter.setDatas(mLogDatas);
        list_logistics.setAdapter(mAdapter);

        mAdapter.setmOnItemClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                //自提点逻辑
                for (int i = 0; i < mLogDatas.size(); i++) {
                    if(i == position){
                        mLogDatas.get(i).setIsSelect(1);
                    }else {
                        mLogDatas.get(i).setIsSelect(0);
                    }
                }
                mAdapter.notifyDataSetChanged();

                //广播选择 自提点
                Intent intent_storeService = new Intent("BROADCAST_ORDER_DELIVERY_ACTION");
                // logistics_id comes from the bean rather than from a row, because every row here
                // belongs to that one method.
                intent_storeService.putExtra("logistics_id",orderLogisticsBean.getId());//选中物流方式 id
                intent_storeService.putExtra("store_id",mLogDatas.get(position).getStoreId());//选中自提点 id
                intent_storeService.putExtra("shop_position",shopPosition);//选中商家 position
                intent_storeService.putExtra("logis_position",logisPosition);//选物流方式 position
                intent_storeService.putExtra("service_position",position);//自提点在list中的position
                sendBroadcast(intent_storeService);
                // Closing CreateOrderDeliveryActivity_ as well takes the user past the method list
                // once a store is chosen, instead of back onto it.
                AppManager.getAppManager().finishActivity(CreateOrderDeliveryActivity_.class);
                finish();
            }
        });

    }

    void initToolbar() {
        tv_title.setText("配送方式");
    }


    @Override
    @Click({R.id.btn_cancel, R.id.btn_ok})
    public void onClick(View v) {

        // Only btn_cancel closes the screen; a store is chosen by tapping a row.
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;

        }
    }

}
