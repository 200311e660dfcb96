/*
 * Lists the user's suppliers and opens the add/edit screen for them, on top of
 * SimpleRestaurantBusinessActivity, which supplies the recycler, the bottom button and the search
 * hook. getSupplierList posts "getSupplierList", replaces the contents of mList with the parsed
 * beans and passes the list to setData. Tapping a row opens AddProviderActivity_ in edit mode with
 * that bean, the bottom button opens it in add mode, and search opens SupplierSearchActivity, all
 * with request code 0. Any RESULT_OK that comes back fetches the whole list again, so changes made
 * on those screens appear without local edits.
 */
package com.melsania.fresh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melsania.fresh.R;
import com.melsania.fresh.adapter.ListWithHeaderAdapter;
import com.melsania.fresh.adapter.RecyclerHolder;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.SupplierBean;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * @description :供应商管理
 */
public class ProviderManagerActivity extends SimpleRestaurantBusinessActivity<SupplierBean> {
    /**
     * Holds the activity itself so the anonymous item-click listener can build its Intent.
     */
    private Context mContext;
    /**
     * Backing list shared with the adapter; it is cleared and refilled rather than replaced, so
     * MyAdapter keeps the same reference.
     */
    private List<SupplierBean> mList = new ArrayList<>();

    @Override
        public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);
        toolBarHelper.getToolBarTitleText().setText("供应商管理");
    }

    @NonNull
    @Override
    ListWithHeaderAdapter<SupplierBean> initAdapter() {
        // Called by the base class to build mAdapter; mList is still empty here and is only filled
        // when the first fetch returns.
        return new MyAdapter(recyclerView, mList, R.layout.item_supplier_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBottomBtn("新建供应商");
        mContext = this;
        // mAdapter has to exist after super.onCreate for this listener to be attached.
        mAdapter.setOnItemClickListener(new ListWithHeaderAdapter.OnItemClickListener<SupplierBean>() {
            @Override
            public void onItemClick(View v, SupplierBean data, int position) {
                Intent intent = new Intent(mContext, AddProviderActivity_.class);
                intent.putExtra("action", 1);//编辑
                intent.putExtra("SupplierBean", data);
                startActivityForResult(intent, 0);
            }
        });
        getSupplierList();
    }

    private void getSupplierList() {
        JsonUtil.postString("getSupplierList", null, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                // onBefore and onAfter bracket each request with showLoading and dismissLoading.
                ProviderManagerActivity.this.showLoading();
            }

            @Override
            public void onAfter() {
                ProviderManagerActivity.this.dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                // A result of 0 in the response head means failure: the server message is shown
                // and the current list is left as it was.
                if (jsonHead.getResult() == 0) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                } else {
                    List<SupplierBean> supplierBeans = JsonUtil.getBeans(bodyJson,SupplierBean.class);
                    mList.clear();
                    mList.addAll(supplierBeans);
                    setData(mList);
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                // A network failure only shows a toast; the list keeps its previous contents.
                ToastUtil.getInstance().showToast("网络异常，请稍后重试");
            }
        });
    }

    private void deleteSupplier(String supplierId) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("supplierId", supplierId);
        JsonUtil.postString("deleteSupplier", bodyMap, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                ProviderManagerActivity.this.showLoading();
            }

            @Override
            public void onAfter() {
                ProviderManagerActivity.this.dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                if (jsonHead.getResult() == 0) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                } else {
                    ToastUtil.getInstance().showToast("删除成功");
                    getSupplierList();
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
            }
        });
    }

    @Override
    void onBottomBtnClick() {
        Intent intent = new Intent(this, AddProviderActivity_.class);
        intent.putExtra("action", 0);//新增
        startActivityForResult(intent, 0);
    }

    @Override
    void onSearchClick() {
        startActivityForResult(new Intent(this,
                SupplierSearchActivity.class), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, because every screen started from here uses 0 and every
        // change needs a reload.
        if (resultCode == RESULT_OK) {
            getSupplierList();
        }
    }

    private class MyAdapter extends ListWithHeaderAdapter<SupplierBean> {

        public MyAdapter(RecyclerView recyclerView, Collection<SupplierBean> datas, int itemLayoutId) {
            super(recyclerView, datas, itemLayoutId);
        }

        @Override
        public void convert(RecyclerHolder holder, SupplierBean item, int position, boolean isScrolling) {
            // Binds the supplier name and description of each row.
            holder.setText(R.id.tv_supplier_name, item.getSupplierName());
            holder.setText(R.id.tv_supplier_desciption, item.getSupplierDesciption());
        }
    }
}
