/*
 * Lists a product's promotion entries from the "promotion_list" extra in a vertical RecyclerView,
 * inside a full-width dialog window. The shared BaseAdapter draws the rows, using item type 1001
 * for this list. Tapping the outer frame or the close button finishes the screen.
 */
package com.melsania.fresh.activity.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.CommodityPromotionBean;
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

@EActivity(R.layout.dialog_commodity_promotion)
public class CommodityPromotionDialog extends Activity {
    @App
    AppContext mApplication;
    @Bean
    BaseAdapter mAdapter;
    @ViewById
    RecyclerView list_promotion;

    /**
     * Holds the rows passed to mAdapter; it is replaced in afterInject by the list from the
     * intent.
     */
    private List<CommodityPromotionBean> mDatas = new ArrayList<>();//商品促销活动数据源
    @ViewById
    Button btn_shopcart;//加入购物车

    @AfterInject
    void afterInject() {
        mDatas = (List<CommodityPromotionBean>) getIntent().getSerializableExtra("promotion_list");
        // When DataListUtil.isEmpty reports the list as empty, a fresh ArrayList is used in its
        // place before the adapter receives it.
        if (DataListUtil.isEmpty(mDatas)) {
            mDatas = new ArrayList<>();
        }
    }

    @AfterViews
    void initViews() {
        Window win = this.getWindow();
        // Clearing the decor padding and setting MATCH_PARENT width lets the dialog window span
        // the full screen width.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        list_promotion.setLayoutManager(new LinearLayoutManager(this));
        // 商品促销条目类型
        mAdapter.setItemType(1001);
        mAdapter.setDatas(mDatas);
        // The adapter is attached after its item type and data are set.
        list_promotion.setAdapter(mAdapter);
    }


    /**
     * Both bound ids only call finish().
     */
    @Click({R.id.f_dialog, R.id.btn_close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.f_dialog:
                finish();
                break;
            case R.id.btn_close:
                finish();
                break;
        }
    }
}
