/*
 * Shows the suppliers passed in the "supplier_list" extra as a wrap-content dialog. The rows are
 * rendered by the shared BaseAdapter with item type 1036. Tapping a row returns that supplier's
 * id, name and mail with RESULT_OK and closes; the close button finishes with no result.
 * afterInject runs before initViews, so mDatas is already non-null when the adapter receives it.
 */
package com.melsania.fresh.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.SupplierBean;
import com.melsania.fresh.interfaces.OnItemViewClickListener;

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
public class SupplierListDialog extends Activity {
    @ViewById
    RecyclerView recycler_View;
    @ViewById
    TextView tv_name;
    @App
    AppContext mApplication;
    @Bean
    BaseAdapter mAdapter;

    private List<SupplierBean> mDatas = new ArrayList<>();

    @AfterInject
    void afterInject() {
        // Unchecked cast of the serialized extra; a missing extra becomes an empty list, so the
        // adapter shows no rows instead of receiving null.
        mDatas = (List<SupplierBean>) getIntent().getSerializableExtra("supplier_list");
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
    }

    @AfterViews
    void initViews() {
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        //获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置窗口宽度为包裹内容
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //将属性设置给窗口
        window.setAttributes(lp);
        tv_name.setText("选择供应商");
        recycler_View.setLayoutManager(new LinearLayoutManager(this));
        // Item type and data are set before the adapter is attached, so the first layout pass
        // already has both.
        mAdapter.setItemType(1036);
        mAdapter.setDatas(mDatas);
        recycler_View.setAdapter(mAdapter);

        mAdapter.setmOnItemClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Intent intent = new Intent();
                // Callers must read these exact keys, including "suplierEmail" as spelled here.
                intent.putExtra("supplierID",mDatas.get(position).getSupplierId());
                intent.putExtra("supplierName",mDatas.get(position).getSupplierName());
                intent.putExtra("suplierEmail",mDatas.get(position).getSupplierMail());
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    /**
     * Closes without setResult, so the caller receives RESULT_CANCELED.
     */
    @Click(R.id.btn_close)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                finish();//关闭当前页面
                break;
            default:
                break;
        }
    }
}
