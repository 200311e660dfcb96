/*
 * Shows the price-difference entries from the "promotion_list" extra as a list in a wrap-content
 * window, closed by btn_close. afterInject reads the list and uses an empty one when the extra is
 * missing, so the adapter never receives null. initViews sizes the window and attaches BaseAdapter
 * with item type 1020.
 */
package com.melsania.fresh.activity.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.CommodityPromotionBean;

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
 * 价差Dialog
 */
@EActivity(R.layout.dialog_create_order_pricediff)
public class CreateOrderPriceDiffDialog extends Activity {


    @App
    AppContext mApplication;

    @ViewById
    RecyclerView recycler_View;
    @Bean
    BaseAdapter mAdapter;

    private List<CommodityPromotionBean> mDatas = new ArrayList<CommodityPromotionBean>();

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
        List<CommodityPromotionBean> list = (List<CommodityPromotionBean>) getIntent().getSerializableExtra("promotion_list");
        mDatas = list;
        if (null == mDatas) {
            mDatas = new ArrayList<>();
        }
    }

    @AfterViews
    void initViews() {
        // Runs after the layout is bound, so the window can drop its decor padding and wrap its
        // content.
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        recycler_View.setLayoutManager(new LinearLayoutManager(this));
        // The item type and data are set before setAdapter, so the first layout already binds
        // these rows.
        mAdapter.setItemType(1020);
        mAdapter.setDatas(mDatas);
        recycler_View.setAdapter(mAdapter);
    }
}
