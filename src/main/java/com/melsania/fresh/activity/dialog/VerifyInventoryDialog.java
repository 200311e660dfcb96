/*
 * Shows a bottom-anchored list of understocked commodities from the "infoData" extra, rendered by
 * BaseAdapter with item type 1045. Closing is the only action. The window is set up in
 * afterInject, before the views are bound: full width, with its height fixed to two thirds of the
 * height reported by PixelsUtils. Nothing is passed back to the caller.
 */
package com.melsania.fresh.activity.dialog;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.BaseActivity;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.JsonBean.GetBeforeSubmit;
import com.melsania.fresh.utils.PixelsUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.dialog_verify_inventory)
public class VerifyInventoryDialog extends BaseActivity {

    @ViewById
    RecyclerView recycler_view;
    @ViewById
    TextView tv_close;
    @Bean
    BaseAdapter baseAdapter;

    private List<GetBeforeSubmit.UnderstockCommoditysBean> understockCommoditysBeen = new ArrayList<>();


    @AfterViews
    void initViews() {
        // Unchecked cast of the serialized extra; the list goes to the adapter as received, with
        // no fallback when the extra is absent.
        understockCommoditysBeen = (List<GetBeforeSubmit.UnderstockCommoditysBean>) getIntent().getSerializableExtra("infoData");
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        baseAdapter.setDatas(understockCommoditysBeen);
        baseAdapter.setItemType(1045);
        recycler_view.setAdapter(baseAdapter);
    }



    @AfterInject
    void afterInject() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //设置窗口高度为屏幕高度的三分之二
        lp.height = PixelsUtils.getInstance().getHeight()/3*2;
        //将属性设置给窗口
        window.setAttributes(lp);
    }

    /**
     * Finishes without a result; this is the dialog's only exit besides the system back action.
     */
    @Click(R.id.tv_close)
    void onClick(View view){
        switch (view.getId()){
            case R.id.tv_close:
                finish();
                break;
            default:break;
        }
    }
}
