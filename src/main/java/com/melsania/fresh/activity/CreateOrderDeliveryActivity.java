/*
 * Shows the delivery methods of one shop in a list and lets the user pick one. initInject reads
 * the method list and the current choice from the launching intent, flags each method by whether
 * it serves the given warehouse, and restores the earlier selection; initViews then binds that
 * same list to the adapter. Picking a method with no pickup stores broadcasts the choice and
 * closes the screen, while picking one with stores opens CreateOrderDeliveryServiceActivity_,
 * which sends the broadcast itself and closes this screen through AppManager.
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
import com.melsania.fresh.helper.Logger;
import com.melsania.fresh.interfaces.OnItemViewClickListener;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.StringUtils;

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
public class CreateOrderDeliveryActivity extends BaseActivity implements View.OnClickListener {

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

    private List<OrderLogisticsBean> mLogDatas = new ArrayList<>();
    private String logistics_id;//logistics_id:  配送方式id
    private String store_id;//store_id: 自提点id
    private int shopPosition;//选择商家position

    @App
    AppContext mApplication;
    @Bean
    BaseAdapter mAdapter;
    private String warehouseId;
    private String warehouseIdname;


    @AfterInject
    void initInject() {
        // Registering with AppManager lets CreateOrderDeliveryServiceActivity close this screen by
        // class after a store is picked.
        AppManager.getAppManager().addActivity(this);
        List<OrderLogisticsBean> mLogistics = (List<OrderLogisticsBean>) getIntent().getSerializableExtra("logistics_key");
        // mLogDatas and mLogistics now point to one list, so every setIssupport and setIsSelect
        // below changes the rows the adapter will show.
        mLogDatas=mLogistics;
        warehouseId=getIntent().getStringExtra("warehouseId");
        warehouseIdname=getIntent().getStringExtra("warehouseIdname");
        Logger.e("TAG","name00:"+warehouseId);
        // Issupport becomes 1 if any supporting warehouse matches warehouseId, otherwise 2; the
        // break keeps a later mismatch from overwriting a match. For houses [A, B, C] and
        // warehouseId B, j=0 sets 2, then j=1 sets 1 and stops. A method with an empty house list
        // keeps whatever issupport it arrived with.
        for(int i = 0; i <mLogDatas.size(); i++){

            for (int j = 0; j <mLogDatas.get(i).getSupportHouse().size(); j++){
                if(mLogDatas.get(i).getSupportHouse().get(j).getWarehouseId().equals(warehouseId)) {
                    mLogistics.get(i).setIssupport(1);
                    Logger.e("TAG","name00:"+mLogistics.get(i).getSupportHouse().get(j).getWarehouseId()+"+"+mLogistics.get(i).getIssupport()+"+"+mLogDatas.get(i).getIssupport());
                    break;
                }

                else{
                    mLogistics.get(i).setIssupport(2);
                    Logger.e("TAG","name01::"+mLogistics.get(i).getSupportHouse().get(j).getWarehouseId()+"+"+mLogistics.get(i).getIssupport()+"+"+mLogDatas.get(i).getIssupport());
                }
            }
        }


        shopPosition = getIntent().getIntExtra("shop_position",0);
        logistics_id = getIntent().getStringExtra("logistics_id");
        store_id = getIntent().getStringExtra("store_id");
        // The earlier choice is restored only when a logistics id came in; otherwise every
        // isSelect flag stays as it arrived. Stores are matched against store_id in every method,
        // not only the selected one, and a null store_id leaves them all at 0.
        if(!StringUtils.isEmpty(logistics_id)){
            for (int i = 0; i < mLogistics.size(); i++) {
                OrderLogisticsBean bean = mLogistics.get(i);
                if(bean.getId().equals(logistics_id)){
                    bean.setIsSelect(1);
                }else {
                    bean.setIsSelect(0);
                }

                for (int j = 0; j < bean.getStore().size(); j++) {
                    if(bean.getStore().get(j).getStoreId().equals(store_id)){
                        bean.getStore().get(j).setIsSelect(1);
                    }else {
                        bean.getStore().get(j).setIsSelect(0);
                    }
                }
            }
        }
    }

    @AfterViews
    void initViews() {
        initToolbar();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list_logistics.setLayoutManager(linearLayoutManager);

        mAdapter.setItemType(1014);
        mAdapter.setDatas(mLogDatas);
        list_logistics.setAdapter(mAdapter);

        mAdapter.setmOnItemClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                //选中点击的配送方式
                for (int i = 0; i < mLogDatas.size(); i++) {
                    if(i == position){
                        mLogDatas.get(i).setIsSelect(1);
                    }else {
                        mLogDatas.get(i).setIsSelect(0);
                    }

                }
                mAdapter.notifyDataSetChanged();

                //判断是否有自提点
                if(DataListUtil.isEmpty(mLogDatas.get(position).getStore())){
                    Intent intent_logService = new Intent("BROADCAST_ORDER_DELIVERY_ACTION");
                    intent_logService.putExtra("logistics_id",mLogDatas.get(position).getId());
                    intent_logService.putExtra("store_id","");
                    intent_logService.putExtra("shop_position",shopPosition);
                    intent_logService.putExtra("logis_position",position);
                    sendBroadcast(intent_logService);
                    finish();
                }else{
                    // This screen stays open underneath; the store screen finishes it after its
                    // own broadcast, and cancelling there returns here.
                    Intent intent_storeService = new Intent(CreateOrderDeliveryActivity.this,CreateOrderDeliveryServiceActivity_.class);
                    intent_storeService.putExtra("deliveryBean",mLogDatas.get(position));
                    intent_storeService.putExtra("logis_position",position);
                    intent_storeService.putExtra("shop_position",shopPosition);
                    startActivity(intent_storeService);
                }
            }
        });
    }



    void initToolbar() {
        tv_title.setText("配送方式");
    }

    @Click({R.id.btn_cancel, R.id.btn_ok})
    @Override
    public void onClick(View v) {

        // Only cancel acts here; the choice itself is made by tapping a row.
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are dropped before reaching BaseActivity.
        if (resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 物流方式 自提点 Activity选择结果
     */
    public final static int ACTIVITY_RESULT_STORE_SERVICE_KEY = 10001;
    /**
     * 物流方式 上门自提 Activity选择结果
     */
    public final static int ACTIVITY_RESULT_SELF_SERVICE_KEY = 10002;
}
