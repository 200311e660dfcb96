/*
 * Runs supplier searches on top of SimpleRestaurantChainSearchActivity. The base class calls
 * onSearch, onBindView, onItemsClick and onDelete, and this class fills the shared mList and
 * refreshes recyclerView's adapter. A search posts the keyword and replaces the list contents with
 * the returned suppliers. A delete asks for confirmation, posts the supplier id and removes that
 * item locally. Whenever a supplier is deleted here, or the viewing screen returns RESULT_OK, this
 * activity sets RESULT_OK for its own caller, and after a returned change it repeats the last
 * search with mKeyWord.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.BaseDialog;
import com.melsania.fresh.activity.dialog.SimpleDialog;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.SupplierBean;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 搜索供应商：点击查看供应商，可删除。有修改时返回RESULT_OK让供应商管理页刷新
 */
public class SupplierSearchActivity extends SimpleRestaurantChainSearchActivity<SupplierBean> {

    /**
     * Last keyword passed to onSearch, reused by onActivityResult to run the same search again
     * after the viewing screen reports a change.
     */
    private String mKeyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        et_class_search.setHint("搜索供应商");
    }

    @Override
    void onSearch(String keyWord) {
        // 保存关键字，返回后按同一关键字重新搜索
        mKeyWord = keyWord;
        getSupplierList(keyWord);
    }

    @Override
    void onDelete(View view, final SupplierBean fItem) {
        // Deletion happens only from the positive button; the negative and close callbacks do
        // nothing, so dismissing the dialog leaves the list untouched.
        SimpleDialog dialog = new SimpleDialog(this, new BaseDialog.OnClickListener() {
            @Override
            public void onNegativeBtnClick() {

            }

            @Override
            public void onPositiveBtnClick() {
                deleteSupplier(fItem);
            }

            @Override
            public void onClosDialog() {

            }
        });
        dialog.setDialogTitle("确定删除");
        dialog.setPositiveText("删除");
        dialog.setNegativeText("取消");
        // The supplier name is the dialog body, so the user sees which entry will be removed.
        dialog.setContentText(fItem.getSupplierName());
        dialog.setPositiveBtnBackground(R.drawable.shape_round_button_red_background);
        dialog.show();
    }

    @Override
    void onItemsClick(View v, SupplierBean data, int position) {
        Intent intent = new Intent(this, AddProviderActivity_.class);
        // Action 1 opens the screen in view mode with the tapped SupplierBean; request code 0 is
        // never checked in onActivityResult, which reacts to any RESULT_OK.
        intent.putExtra("action", 1);//查看
        intent.putExtra("SupplierBean", data);
        startActivityForResult(intent, 0);
    }

    @Override
    void onBindView(TextView mtvLeft, TextView mtvRight, SupplierBean fDataBean) {
        // Only the right-hand text is filled; mtvLeft is left as the base class set it.
        mtvRight.setText(fDataBean.getSupplierName());
    }

    /**
     * 按关键字获取供应商列表
     */
    private void getSupplierList(String keyword) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("keyword", keyword);
        // The loading dialog is shown in onBefore and hidden in onAfter, bracketing the request
        // whether it succeeds or fails.
        JsonUtil.postString("getSupplierList", bodyMap, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                ToastUtil.getInstance().showToast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(int what, @NonNull JsonHead head, String body) {
                // A head result of 0 means the server rejected the call, and its repMsg is shown;
                // any other value is treated as success.
                if (head.getResult() == 0) {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                } else {
                    List<SupplierBean> datas = JsonUtil.getBeans(body, SupplierBean.class);
                    // The list is cleared before adding, so each search replaces the previous
                    // results rather than appending to them; an empty result still clears the old
                    // rows and also shows the not-found toast.
                    mList.clear();
                    mList.addAll(datas);
                    if (datas.isEmpty()) {
                        ToastUtil.getInstance().showToast("没有找到相关供应商");
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 删除供应商
     */
    private void deleteSupplier(final SupplierBean supplierBean) {
        Map<String, String> bodyMap = new HashMap<>();
        // Only the supplier id is sent; the rest of the bean is not needed to delete it.
        bodyMap.put("supplierId", supplierBean.getSupplierId());
        JsonUtil.postString("deleteSupplier", bodyMap, 2, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                ToastUtil.getInstance().showToast("网络异常，请稍后重试");
            }

            @Override
            public void onResponse(int what, @NonNull JsonHead head, String body) {
                if (head.getResult() == 0) {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                } else {
                    ToastUtil.getInstance().showToast("删除成功");
                    // Removes the captured bean from mList through List.remove(Object), so the row
                    // disappears without running another search.
                    mList.remove(supplierBean);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // The search screen stays open; the result only takes effect when it later
                    // finishes, so the supplier management screen can reload.
                    setResult(RESULT_OK);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of the view screen unchanged, leaves both the list
        // and this screen's result as they are.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A change made on the view screen is passed on to this screen's caller, and the current
        // results are reloaded with the saved keyword.
        setResult(RESULT_OK);
        getSupplierList(mKeyWord);
    }
}
