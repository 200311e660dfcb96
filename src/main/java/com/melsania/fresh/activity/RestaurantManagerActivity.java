/*
 * Shows the yetai administrator list from the server in the SimpleRestaurantBusinessActivity
 * layout, with a placeholder when the request fails or returns no rows. Creation and search open
 * other screens for a result, and any RESULT_OK reloads the full list. Each row shows the
 * administrator's picture, yetai name and mobile. Its delete icon opens a confirm dialog whose
 * positive button calls editAdministrator, which on success removes the row locally and reloads.
 * Tapping a row does nothing.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.net.Uri;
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
import com.melsania.fresh.bean.RestaurantManager;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class RestaurantManagerActivity extends SimpleRestaurantBusinessActivity<RestaurantManager> {
    /**
     * Request code for the search screen; onActivityResult does not tell it apart from the create
     * code 0.
     */
    private static final int ACTION_SEARCH = 1001;
    /**
     * The same instance backs MyAdapter and is refilled in place by every load, so it must not be
     * reassigned.
     */
    private List<RestaurantManager> list = new ArrayList<>();


    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);
        toolBarHelper.getToolBarTitleText().setText("业态管理员");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setBottomBtn("新建业态管理员");

        // getYetaiAdminList always sends an empty keyword, so this load is unfiltered.
        getYetaiAdminList();

        // mAdapter must already exist once super.onCreate returns; the registered listener is
        // empty, so row taps have no effect.
        mAdapter.setOnItemClickListener(new ListWithHeaderAdapter.OnItemClickListener<RestaurantManager>() {
            @Override
            public void onItemClick(View view, RestaurantManager data, int position) {
            }
        });

    }

    private void getYetaiAdminList() {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("keyword", "");
        JsonUtil.postString("getYetaiAdminList", bodyMap, 0, new JsonResponseListener() {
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
                // Result 0 marks a failed request: the message is toasted and the placeholder is
                // shown, while list keeps its previous rows.
                if (jsonHead.getResult() == 0) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                    setDefaultPageView("您还没有业态管理员", R.mipmap.icon_yetai_manager_default_page);
                } else {
                    // Cleared and refilled in place because MyAdapter holds this same list
                    // instance.
                    List<RestaurantManager> datas = JsonUtil.getBeans(bodyJson, RestaurantManager.class);
                    list.clear();
                    list.addAll(datas);
                    if (list.size() == 0) {
                        setDefaultPageView("您还没有业态管理员", R.mipmap.icon_yetai_manager_default_page);
                    } else {
                        dismissDefPageView();
                    }
                    setData(list);
                }
            }

            // Load failures are silent here, unlike editAdministrator, which toasts on failure.
            @Override
            public void onErrorResponse(Request request, Exception e) {

            }
        });

    }

    @NonNull
    @Override
    ListWithHeaderAdapter<RestaurantManager> initAdapter() {
        // Binds the adapter to the list field, so in-place changes to list are what it shows.
        return new MyAdapter(recyclerView, list, R.layout.restaurant_manager_item_layout);
    }

    @Override
    void onBottomBtnClick() {
        Intent intent = new Intent(this, ModifyRestaurantManagerActivity_.class);
        // Action 0 marks creation; no edit screen is opened from the rows.
        intent.putExtra("Action", 0);
        startActivityForResult(intent, 0);
    }

    @Override
    void onSearchClick() {
        // The search screen's result data is not read; a RESULT_OK only triggers a reload.
        startActivityForResult(new Intent(this, YetaiManagerSearchActivity.class), ACTION_SEARCH);
    }

    private class MyAdapter extends ListWithHeaderAdapter<RestaurantManager> {

        public MyAdapter(RecyclerView recyclerView, Collection<RestaurantManager> datas, int itemLayoutId) {
            super(recyclerView, datas, itemLayoutId);
        }

        @Override
        public void convert(RecyclerHolder holder, final RestaurantManager item, int position, boolean isScrolling) {
            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_head_pic);
            // A null userPic becomes an empty string, so Uri.parse is never handed null.
            simpleDraweeView.setImageURI(Uri.parse(item.getUserPic() == null ? "" : item.getUserPic()));

            holder.setText(R.id.tv_yetai_name, item.getYetaiName());
            holder.setText(R.id.tv_mobile, item.getMobile());

            holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mContext is not declared in this class, so it comes from the superclass and
                    // must be set before a delete icon is tapped.
                    SimpleDialog dialog = new SimpleDialog(mContext, new BaseDialog.OnClickListener() {
                        @Override
                        public void onNegativeBtnClick() {

                        }

                        @Override
                        public void onPositiveBtnClick() {
                            editAdministrator(item);
                        }

                        @Override
                        public void onClosDialog() {

                        }
                    });
                    dialog.setDialogTitle("确定删除");
                    dialog.setPositiveText("删除");
                    dialog.setNegativeText("取消");
                    // The dialog body shows the yetai name and the mobile, separated by four
                    // spaces.
                    dialog.setContentText(item.getYetaiName() + "    " + item.getMobile());
                    dialog.setPositiveBtnBackground(R.drawable.shape_round_button_red_background);
                    dialog.show();
                }
            });

        }
    }

    private void editAdministrator(RestaurantManager restaurantManager) {
        Map<String, String> bodyMap = new HashMap<>();
        // The request carries action "2" and identifies the administrator by yetai ID,
        // yetaiManagerId (sent as administratorId) and mobile.
        bodyMap.put("action", "2");
        bodyMap.put("yetaiId", restaurantManager.getYetaiId());
        bodyMap.put("administratorId", restaurantManager.getYetaiManagerId());
        bodyMap.put("administratorMobile", restaurantManager.getMobile());
        JsonUtil.postString("editAdministrator", bodyMap, 2, new JsonResponseListener() {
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
                    // Removed locally first so the row disappears at once; the removal finds the
                    // same instance captured in convert, and the reload then replaces list with
                    // the server's data.
                    list.remove(restaurantManager);
                    mAdapter.remove(restaurantManager);
                    getYetaiAdminList();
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
        // RESULT_OK from either started screen reloads the full list, whatever the request code.
        if (resultCode == RESULT_OK) {
            getYetaiAdminList();
        }
    }
}
