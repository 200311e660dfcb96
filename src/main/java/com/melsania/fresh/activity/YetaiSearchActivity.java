/*
 * Lists RestaurantBusiness records that match a search keyword, lets the user open one for
 * editing, and lets the user remove one after confirming. onSearch stores the keyword and posts it
 * to getYetaiCategoryList. A successful reply replaces the inherited mList and refreshes
 * recyclerView's adapter. Tapping a row starts ModifyRestaurantBusinessActivity_ for a result, and
 * RESULT_OK triggers a fresh search with the stored keyword. The confirmation dialog's positive
 * button posts editYetai, and a successful reply removes that one item locally.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.BaseDialog;
import com.melsania.fresh.activity.dialog.SimpleDialog;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.RestaurantBusiness;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class YetaiSearchActivity extends SimpleRestaurantChainSearchActivity<RestaurantBusiness> {

    /**
     * Last keyword given to onSearch, reused by onActivityResult to reload after an edit; null
     * until a search has run.
     */
    private String mKeyWord;

    @Override
    void onSearch(String keyWord) {
        mKeyWord = keyWord;
        getYetaiCategoryList(keyWord);
    }

    @Override
    void onDelete(View view, RestaurantBusiness fItem) {
        // Only the positive button does anything; BaseDialog closes the dialog first and then
        // calls onPositiveBtnClick, which starts the request.
        SimpleDialog dialog = new SimpleDialog(this, new BaseDialog.OnClickListener() {
            @Override
            public void onNegativeBtnClick() {

            }

            @Override
            public void onPositiveBtnClick() {
                editYetai(fItem);
            }

            @Override
            public void onClosDialog() {

            }
        });
        dialog.setDialogTitle("确定删除");
        dialog.setPositiveText("删除");
        dialog.setNegativeText("取消");
        // The item's name is shown as the dialog body so the user can see which entry is about to
        // be removed.
        dialog.setContentText(fItem.getName());
        dialog.setPositiveBtnBackground(R.drawable.shape_round_button_red_background);
        dialog.show();
    }

    @Override
    void onItemsClick(View v, RestaurantBusiness data, int position) {
        // The edit screen gets Action 1 and the whole item as extras. Starting it for a result
        // lets onActivityResult reload the list once it returns RESULT_OK.
        Intent intent = new Intent(this, ModifyRestaurantBusinessActivity_.class);
        intent.putExtra("Action", 1);
        intent.putExtra("RestaurantBusiness", data);
        startActivityForResult(intent, 1);
    }

    @Override
    void onBindView(TextView mtvLeft, TextView mtvRight, RestaurantBusiness fDataBean) {
        // Only the right view is set here; the left view is left as the layout or superclass
        // provides it.
        mtvRight.setText(fDataBean.getYetaiName());
    }

    private void getYetaiCategoryList(String keyword) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("keyword", keyword);

        JsonUtil.postString("getYetaiCategoryList", bodyMap,
                0, new JsonResponseListener() {
                    @Override
                    public void onBefore(Request request) {
                        showLoading();
                    }

                    @Override
                    public void onAfter() {
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(int what, @NonNull JsonHead head, String body) {
                        // A result of 0 is treated as failure and toasts the server's message
                        // without touching mList. Other results parse body as a RestaurantBusiness
                        // list.
                        if (head.getResult() == 0) {
                            ToastUtil.getInstance().showToast(head.getRepMsg());
                        } else {
                            List<RestaurantBusiness> datas = JsonUtil.getBeans(body, RestaurantBusiness.class);
                            // Clear-then-add replaces the whole result set; an empty reply empties
                            // the list shown.
                            mList.clear();
                            mList.addAll(datas);
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onErrorResponse(Request request, Exception e) {
                        // On a network failure a toast is shown and the previous rows stay
                        // visible.
                        ToastUtil.getInstance().showToast("抱歉，获取数据失败，请稍后重试");
                    }
                });
    }

    /**
     * Posts action "2" with the item's yetaiName and yetaiId. The local list is changed only after
     * a non-zero result comes back.
     */
    private void editYetai(RestaurantBusiness restaurantBusiness) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("action", "2");
        bodyMap.put("yetaiName", restaurantBusiness.getYetaiName());
        // resType and rescategory are sent as empty strings for this request.
        bodyMap.put("resType", "");
        bodyMap.put("rescategory", "");
        bodyMap.put("yetaiId", restaurantBusiness.getYetaiId());
        JsonUtil.postString("editYetai", bodyMap,
                2, new JsonResponseListener() {
                    @Override
                    public void onBefore(Request request) {
                        showLoading();
                    }

                    @Override
                    public void onAfter() {
                        dismissLoading();
                    }

                    @Override
                    public void onResponse(int what, @NonNull JsonHead head, String body) {
                        if (head.getResult() == 0) {
                            ToastUtil.getInstance().showToast(head.getRepMsg());
                        } else {
                            ToastUtil.getInstance().showToast("删除成功");
                            // Removes the exact object passed to onDelete, so only its row
                            // disappears without a new search.
                            mList.remove(restaurantBusiness);
                            recyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onErrorResponse(Request request, Exception e) {
                        ToastUtil.getInstance().showToast("抱歉，网络异常，请稍后重试");
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts; only RESULT_OK reloads the results for mKeyWord.
        if (resultCode != RESULT_OK)
            return;
        getYetaiCategoryList(mKeyWord);
    }
}
