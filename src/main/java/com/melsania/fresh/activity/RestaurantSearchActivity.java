/*
 * Searches restaurants of one kind, chosen by the "type" extra (0 or 1), using the search box,
 * list and adapter supplied by the generic parent. A search remembers its keyword and posts
 * getRestaurantList, whose reply replaces mList. Tapping a row opens the edit page for a result,
 * and confirming the delete dialog posts editRestaurant with action 2 and drops the row locally.
 * Any change, whether a delete here or RESULT_OK from the edit page, sets RESULT_OK on this
 * activity so its opener can reload, and a returning edit also reruns the last search.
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
import com.melsania.fresh.bean.RestaurantBean;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 搜索餐厅：type 0直营餐厅 1加盟餐厅；点击进入编辑，可删除。有修改时返回RESULT_OK让列表页刷新
 */
public class RestaurantSearchActivity extends SimpleRestaurantChainSearchActivity<RestaurantBean> {

    /**
     * Restaurant kind from the intent, defaulting to 0; it picks the hint, goes with every request
     * and is passed on to the edit page.
     */
    private int type;
    private String mKeyWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        // et_class_search belongs to the parent and is usable once super.onCreate has returned.
        et_class_search.setHint(type == 0 ? "搜索直营餐厅" : "搜索加盟餐厅");
    }

    @Override
    void onSearch(String keyWord) {
        // 保存关键字，编辑返回后按同一关键字重新搜索
        mKeyWord = keyWord;
        // mKeyWord is set before the request so onActivityResult can replay this same search
        // later.
        getRestaurantList(keyWord);
    }

    @Override
    void onDelete(View view, final RestaurantBean fItem) {
        // Only the positive button acts; the negative button and closing the dialog do nothing
        // here.
        SimpleDialog dialog = new SimpleDialog(this, new BaseDialog.OnClickListener() {
            @Override
            public void onNegativeBtnClick() {

            }

            @Override
            public void onPositiveBtnClick() {
                editRestaurant(fItem);
            }

            @Override
            public void onClosDialog() {

            }
        });
        dialog.setDialogTitle("确定删除");
        dialog.setPositiveText("删除");
        dialog.setNegativeText("取消");
        // Name and phone are joined by spaces so the user can check which restaurant is about to
        // be deleted.
        dialog.setContentText(fItem.getResName() + "    " + fItem.getResMobile());
        dialog.setPositiveBtnBackground(R.drawable.shape_round_button_red_background);
        dialog.show();
    }

    @Override
    void onItemsClick(View v, RestaurantBean data, int position) {
        Intent intent = new Intent(this, ModifyRestaurantActivity_.class);
        // Action 1 opens the edit page for this restaurant with the same type; the request code 1
        // is not checked on return, so any RESULT_OK from a child reloads.
        intent.putExtra("Action", 1);
        intent.putExtra("RestaurantBean", data);
        intent.putExtra("type", type);
        startActivityForResult(intent, 1);
    }

    @Override
    void onBindView(TextView mtvLeft, TextView mtvRight, RestaurantBean fDataBean) {
        mtvLeft.setVisibility(View.VISIBLE);
        mtvLeft.setText(fDataBean.getResName());
        mtvRight.setText(fDataBean.getResMobile());
    }

    /**
     * 按关键字获取餐厅列表
     */
    private void getRestaurantList(String keyword) {
        Map<String, String> bodyMap = new HashMap<>();
        // Keyword and type go as strings; in the reply, a head result of 0 means failure, and then
        // the server message is shown and the current list is left untouched.
        bodyMap.put("keyword", keyword);
        bodyMap.put("type", type + "");
        JsonUtil.postString("getRestaurantList", bodyMap, 0, new JsonResponseListener() {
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
                ToastUtil.getInstance().showToast("抱歉，获取数据失败，请稍后重试");
            }

            @Override
            public void onResponse(int what, @NonNull JsonHead head, String body) {
                if (head.getResult() == 0) {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                } else {
                    // On success the list is replaced rather than appended, so each search shows
                    // only its own hits; an empty reply clears the old rows and also shows a
                    // not-found toast.
                    List<RestaurantBean> datas = JsonUtil.getBeans(body, RestaurantBean.class);
                    mList.clear();
                    mList.addAll(datas);
                    if (datas.isEmpty()) {
                        ToastUtil.getInstance().showToast("没有找到相关餐厅");
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 删除餐厅：editRestaurant的action为2
     */
    private void editRestaurant(final RestaurantBean restaurantBean) {
        Map<String, String> bodyMap = new HashMap<>();
        // Deleting goes through the editRestaurant call: action "2" selects a delete, and the
        // restaurant's ids, name and phone are sent along with it.
        bodyMap.put("action", "2");
        bodyMap.put("yetaiId", restaurantBean.getYetaiId());
        bodyMap.put("resId", restaurantBean.getResId());
        bodyMap.put("type", type + "");
        bodyMap.put("resName", restaurantBean.getResName());
        bodyMap.put("resMobile", restaurantBean.getResMobile());
        JsonUtil.postString("editRestaurant", bodyMap, 2, new JsonResponseListener() {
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
                ToastUtil.getInstance().showToast("抱歉，网络异常，请稍后重试");
            }

            @Override
            public void onResponse(int what, @NonNull JsonHead head, String body) {
                if (head.getResult() == 0) {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                } else {
                    ToastUtil.getInstance().showToast("删除成功");
                    // The same bean object is removed from mList, so the row disappears without
                    // another search.
                    mList.remove(restaurantBean);
                    recyclerView.getAdapter().notifyDataSetChanged();
                    // RESULT_OK tells the opener that the list changed, while this screen stays
                    // open.
                    setResult(RESULT_OK);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit leaves both the list and this activity's result unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // The change is passed upward, then the last keyword is searched again so edited rows show
        // their new values.
        setResult(RESULT_OK);
        getRestaurantList(mKeyWord);
    }
}
