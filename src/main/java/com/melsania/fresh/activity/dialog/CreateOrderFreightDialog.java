/*
 * Shows the promotion entries passed in the intent under "promotion_list" as a list inside a
 * window sized to its content, and closes when the close button is pressed. afterInject reads the
 * list and replaces a missing extra with an empty list, so the adapter never receives null.
 * initViews then sizes the window and hands that list to the injected adapter.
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

@EActivity(R.layout.dialog_create_order_freight)
public class CreateOrderFreightDialog extends Activity {
    @App
    AppContext mApplication;
    @ViewById
    RecyclerView recycler_View;
    @Bean
    BaseAdapter mAdapter;
    private List<CommodityPromotionBean> mDatas = new ArrayList<>();


    @AfterInject
    void afterInject() {
        mDatas = (List<CommodityPromotionBean>) getIntent().getSerializableExtra("promotion_list");
        if(mDatas==null){
            mDatas = new ArrayList<>();
        }
    }

    @AfterViews
    void initViews() {
        // Clearing the decor padding and setting both window dimensions to wrap content lets the
        // window fit the list rather than keep its default size.
        Window win = this.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        recycler_View.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setItemType(1015);
        mAdapter.setDatas(mDatas);
        recycler_View.setAdapter(mAdapter);

    }






    @Click({R.id.btn_close})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
        }
    }
}
