/*
 * Shows the stock-out handling options from the order_stockout string array as a vertical list,
 * and returns the tapped option's name under "stockout_type" with RESULT_OK. The incoming
 * "stockout_type" extra, read in initInject before views exist, decides which row starts marked.
 * The cancel button closes the screen with no result set.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.LogisticsBean;
import com.melsania.fresh.interfaces.OnItemViewClickListener;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.views.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order_stockout)
public class CreateOrderStockoutActivity extends BaseActivity implements View.OnClickListener {
    @Bean
    BaseAdapter mAdapter;
    @App
    AppContext mApplication;
    private String[] stockoutMap;
    @ViewById
    Button btn_ok;
    @ViewById
    WrapRecyclerView list_stockout;
    @ViewById
    TextView tv_title;
    private String stockoutStr;
    private List<LogisticsBean> mLogDatas = new ArrayList<>();

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        // Read before views are built so that initViews can mark the matching row.
        stockoutStr = getIntent().getStringExtra("stockout_type");
        stockoutMap = getResources().getStringArray(R.array.order_stockout);
    }

    @UiThread
        /*运行在主UI线程中，做一些对ui的操作*/
    void publishUI() {
    }


    @AfterViews
        /*所有的组件注入完成后，我们使用@AfterViews注解对这个方法进行标注，*/
    void initViews() {
        initToolbar();
        // One row per array entry; a row is marked only when its text equals the incoming value
        // exactly.
        for (int i = 0; i < stockoutMap.length; i++) {
            LogisticsBean log = new LogisticsBean();
            log.setName(stockoutMap[i]);
            if (!StringUtils.isEmpty(stockoutStr) && stockoutStr.equals(stockoutMap[i])) {
                log.setIsselect(true);
            }
            mLogDatas.add(log);
        }
        // With no incoming value the first row is marked; a value that matches no entry leaves
        // every row unmarked.
        if (StringUtils.isEmpty(stockoutStr))
            mLogDatas.get(0).setIsselect(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        list_stockout.setLayoutManager(linearLayoutManager);
        mAdapter.setDatas(mLogDatas);
        mAdapter.setItemType(1018);
        list_stockout.setAdapter(mAdapter);

        //item点击事件
        mAdapter.setmOnItemClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent();
                // Returns the row's text, the same kind of value read from the extra, so the
                // caller can pass it back in later to preselect it.
                intent.putExtra("stockout_type", mLogDatas.get(position).getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    void initToolbar() {
        tv_title.setText("缺货处理");
    }

    @Click({R.id.btn_cancel})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel://取消
                finish();
                break;
        }
    }

}
