/*
 * Loads the yetai category list from the server into the field list and hands it to the adapter
 * from SimpleRestaurantBusinessActivity. A placeholder page is shown when the server reports
 * failure or returns no rows. Creating, editing and searching happen in other screens started for
 * a result, and any RESULT_OK that comes back starts a fresh, unfiltered load. Deleting starts
 * from a confirm dialog in the row adapter. On success it removes the row locally and then
 * reloads.
 */
package com.melsania.fresh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.BaseDialog;
import com.melsania.fresh.activity.dialog.SimpleDialog;
import com.melsania.fresh.adapter.ListWithHeaderAdapter;
import com.melsania.fresh.adapter.RecyclerHolder;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.RestaurantBusiness;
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

public class RestaurantBusinessActivity extends SimpleRestaurantBusinessActivity<RestaurantBusiness> {
    /**
     * Request code for the search screen; it differs from the 0 (create) and 1 (edit) codes used
     * below, though onActivityResult never checks which code returned.
     */
    private static final int ACTION_SEARCH = 1001;
    /**
     * Holds this activity once onCreate runs and is null before that, so the listeners that use it
     * must only fire after creation.
     */
    private Context mContext;
    /**
     * The same instance is passed to MyAdapter in initAdapter and refilled in place by every load,
     * so it must not be reassigned to a new list.
     */
    private List<RestaurantBusiness> list = new ArrayList<>();


    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);
        toolBarHelper.getToolBarTitleText().setText("业态类目");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setBottomBtn("新建业态类目");
        // An empty keyword requests the unfiltered list.
        getYetaiCategoryList("");

        // mAdapter is used right after super.onCreate, so it must already be set by then; tapping
        // a row opens the edit screen with Action 1, the tapped bean and request code 1.
        mAdapter.setOnItemClickListener(new ListWithHeaderAdapter.OnItemClickListener<RestaurantBusiness>() {
            @Override
            public void onItemClick(View view, RestaurantBusiness data, int position) {
                Intent intent = new Intent(mContext, ModifyRestaurantBusinessActivity_.class);
                intent.putExtra("Action", 1);
                intent.putExtra("RestaurantBusiness", data);
                startActivityForResult(intent, 1);
            }
        });

    }

    private void getYetaiCategoryList(String keyword) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("keyword", keyword);
        JsonUtil.postString("getYetaiCategoryList", bodyMap, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                // Result 0 marks a failed request: the server message is toasted and the
                // placeholder is shown, while list keeps its previous rows.
                if (jsonHead.getResult() == 0) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                    setDefaultPageView("您还没有业态类目", R.mipmap.icon_yetai_default_page);
                } else {
                    List<RestaurantBusiness> datas = JsonUtil.getBeans(bodyJson, RestaurantBusiness.class);
                    // Cleared and refilled rather than replaced, because MyAdapter was built on
                    // this same list instance.
                    list.clear();
                    list.addAll(datas);
                    if (list.size() == 0) {
                        setDefaultPageView("您还没有业态类目", R.mipmap.icon_yetai_default_page);
                    } else {
                        dismissDefPageView();
                    }
                    setData(list);
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                // A request failure only toasts; list and the placeholder are left as they were.
                ToastUtil.getInstance().showToast("抱歉，获取数据失败，请稍后重试");
            }
        });

    }

    @NonNull
    @Override
    ListWithHeaderAdapter<RestaurantBusiness> initAdapter() {
        // Binds the adapter to the list field, so in-place changes to list are what it shows.
        return new MyAdapter(recyclerView, list, R.layout.restaurant_bussiness_item_layout);
    }

    @Override
    void onBottomBtnClick() {
        Intent intent = new Intent(this, ModifyRestaurantBusinessActivity_.class);
        // Action 0 marks creation; editing from a row tap sends 1 together with the bean.
        intent.putExtra("Action", 0);
        startActivityForResult(intent, 0);
    }

    @Override
    void onSearchClick() {
        // The search screen's result data is never read; a RESULT_OK only causes a full reload in
        // onActivityResult.
        startActivityForResult(new Intent(this, YetaiSearchActivity.class), ACTION_SEARCH);
    }

    private class MyAdapter extends ListWithHeaderAdapter<RestaurantBusiness> {

        public MyAdapter(RecyclerView recyclerView, Collection<RestaurantBusiness> datas, int itemLayoutId) {
            super(recyclerView, datas, itemLayoutId);
        }

        @Override
        public void convert(RecyclerHolder holder, final RestaurantBusiness item, int position, boolean isScrolling) {
            // Rows are numbered from 1: position 0 shows "1", position 4 shows "5".
            holder.setText(R.id.tv_position, "" + (position + 1));
            holder.setText(R.id.tv_name, item.getName());

            // The listener is set again on every bind, so the captured item always matches the row
            // now bound to this recycled holder.
            holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleDialog dialog = new SimpleDialog(mContext, new BaseDialog.OnClickListener() {
                        @Override
                        public void onNegativeBtnClick() {

                        }

                        @Override
                        public void onPositiveBtnClick() {
                            // Only the positive button acts; negative and close leave the list
                            // untouched.
                            editYetai(item);
                        }

                        @Override
                        public void onClosDialog() {

                        }
                    });
                    dialog.setDialogTitle("确定删除");
                    dialog.setPositiveText("删除");
                    dialog.setNegativeText("取消");
                    dialog.setContentText(item.getName());
                    dialog.setPositiveBtnBackground(R.drawable.shape_round_button_red_background);
                    dialog.show();
                }
            });

        }
    }

    private void editYetai(RestaurantBusiness restaurantBusiness) {
        Map<String, String> bodyMap = new HashMap<>();
        // The delete dialog triggers this request with action "2", the yetai name and ID, and
        // empty resType and rescategory.
        bodyMap.put("action", "2");
        bodyMap.put("yetaiName", restaurantBusiness.getYetaiName());
        bodyMap.put("resType", "");
        bodyMap.put("rescategory", "");
        bodyMap.put("yetaiId", restaurantBusiness.getYetaiId());
        JsonUtil.postString("editYetai", bodyMap, 2, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                if (jsonHead.getResult() == 0) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                } else {
                    ToastUtil.getInstance().showToast("删除成功");
                    // The row is removed locally first so it disappears at once, and the reload
                    // then replaces list with the server's data. The removal finds the same
                    // instance captured in convert, so it matches even if RestaurantBusiness keeps
                    // Object equality.
                    list.remove(restaurantBusiness);
                    mAdapter.remove(restaurantBusiness);
                    getYetaiCategoryList("");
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
        // Any returning screen with RESULT_OK reloads, whatever the request code, so create, edit
        // and search all end in a full, unfiltered reload.
        if (resultCode == RESULT_OK) {
            getYetaiCategoryList("");
        }
    }
}
