/*
 * Lists the restaurants of type "1" (the joined restaurants) and lets the user open, create,
 * search and delete them. The inherited recyclerView, mAdapter, bottom button, search hook and
 * default page come from SimpleRestaurantManagerActivity. The list field is the adapter's data:
 * initAdapter hands it to MyAdapter, getRestaurantList replaces its contents, and a confirmed
 * delete removes one entry. Tapping a row opens ModifyRestaurantActivity_ with Action 1 and the
 * bean; the bottom button opens it with Action 0. Any OK result from those screens or from search
 * reloads the whole list.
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
import com.melsania.fresh.adapter.BaseRecyclerAdapter;
import com.melsania.fresh.adapter.RecyclerHolder;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.RestaurantBean;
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

public class JoinedRestaurantActivity extends SimpleRestaurantManagerActivity<RestaurantBean> {


    /**
     * Request code 1001 for the search screen. onActivityResult does not check it, so a search
     * result reloads the list like any other.
     */
    private static final int ACTION_SEARCH = 0x00003E9;
    /**
     * Passed to the adapter in initAdapter and only ever changed in place (clear, addAll, remove),
     * never reassigned.
     */
    private List<RestaurantBean> list = new ArrayList<>();

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolbarHelper) {
        super.onCreateCustomToolBar(toolbarHelper);
        toolbarHelper.getToolBarTitleText().setText("加盟餐厅");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBottomBtn("新建加盟餐厅");
        getRestaurantList();
        // mAdapter is used only after super.onCreate. A row tap sends Action 1 with the tapped
        // bean and type 1 under request code 1.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<RestaurantBean>() {
            @Override
            public void onItemClick(View view, RestaurantBean data, int position) {
                Intent intent = new Intent(JoinedRestaurantActivity.this, ModifyRestaurantActivity_.class);
                intent.putExtra("Action", 1);
                intent.putExtra("RestaurantBean", data);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * 获取餐厅列表
     */
    private void getRestaurantList() {
        Map<String, String> bodyMap = new HashMap<>();
        // An empty keyword and type "1" are sent; 0 is the type id of this request.
        bodyMap.put("keyword", "");
        bodyMap.put("type", "1");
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

            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                // On result 0 the server message and the empty page are shown, but list keeps its
                // earlier contents and the adapter is not notified.
                if (jsonHead.getResult() == 0) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                    setDefaultPageView("您还没有加盟餐厅"
                            , R.mipmap.icon_joined_restaurant_default_page);
                } else {
                    List<RestaurantBean> datas = JsonUtil.getBeans(bodyJson, RestaurantBean.class);
                    // An empty reply shows the empty page. Any data hides it, so a reload that
                    // finds restaurants again brings the list back.
                    if (datas.size() == 0) {
                        setDefaultPageView("您还没有加盟餐厅"
                                , R.mipmap.icon_joined_restaurant_default_page);
                    } else {
                        dismissDefPageView();
                    }
                    // Contents are replaced in place rather than assigned a new list, so the
                    // adapter keeps the same collection.
                    list.clear();
                    list.addAll(datas);
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }
        });
    }

    @NonNull
    @Override
    BaseRecyclerAdapter<RestaurantBean> initAdapter() {
        return new MyAdapter(recyclerView, list, R.layout.restaurant_manager_item_layout);
    }

    @Override
    void onBottomBtnClick() {
        Intent intent = new Intent(this, ModifyRestaurantActivity_.class);
        // Action 0 with no bean under request code 0; the OK result is handled by the same reload.
        intent.putExtra("Action", 0);
        intent.putExtra("type", 1);
        startActivityForResult(intent, 0);
    }

    @Override
    void onSearchClick() {
        Intent intent = new Intent(this, RestaurantSearchActivity.class);
        intent.putExtra("type", 1);
        startActivityForResult(intent, ACTION_SEARCH);
    }


    /**
     * Deletion goes through editRestaurant with action "2", sending the full current data of the
     * restaurant. No loading indicator is shown, and a network failure shows a toast.
     */
    private void editRestaurant(final RestaurantBean restaurantBean) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("action", "2");
        bodyMap.put("yetaiId", restaurantBean.getYetaiId());
        bodyMap.put("resId", restaurantBean.getResId());
        bodyMap.put("type", "1");
        bodyMap.put("resName", restaurantBean.getResName());
        bodyMap.put("resMobile", restaurantBean.getResMobile());
        JsonUtil.postString("editRestaurant", bodyMap, 2, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                ToastUtil.getInstance().showToast("抱歉，网络异常，请稍后重试");
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                if (jsonHead.getResult() == 0) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                } else {
                    ToastUtil.getInstance().showToast("删除成功");
                    // Removes the row's own bean locally instead of reloading. Removing the last
                    // one switches to the empty page before the adapter is notified.
                    list.remove(restaurantBean);
                    if (list.size() == 0) {
                        setDefaultPageView("您还没有加盟餐厅"
                                , R.mipmap.icon_joined_restaurant_default_page);
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();

                }
            }


        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Any OK result from the edit, create or search screen triggers a full reload,
            // whatever the request code.
            getRestaurantList();
        }
    }

    private class MyAdapter extends BaseRecyclerAdapter<RestaurantBean> {

        public MyAdapter(RecyclerView recyclerView, Collection<RestaurantBean> datas, int itemLayoutId) {
            super(recyclerView, datas, itemLayoutId);
        }

        @Override
        public void convert(RecyclerHolder holder, final RestaurantBean item, int position, boolean isScrolling) {
            SimpleDraweeView simpleDraweeView = holder.getView(R.id.iv_head_pic);
            // A null picture becomes an empty string, so Uri.parse is never given null.
            simpleDraweeView.setImageURI(Uri.parse(item.getResPic() == null ? "" : item.getResPic()));
            holder.setText(R.id.tv_yetai_name, item.getResName());
            holder.setText(R.id.tv_mobile, item.getResMobile());
            holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete icon asks for confirmation first; only the positive button sends
                    // the delete request for this row's bean.
                    SimpleDialog dialog = new SimpleDialog(mContext, new BaseDialog.OnClickListener() {
                        @Override
                        public void onPositiveBtnClick() {
                            editRestaurant(item);
                        }

                        @Override
                        public void onNegativeBtnClick() {

                        }

                        @Override
                        public void onClosDialog() {

                        }
                    });
                    dialog.setDialogTitle("确定删除");
                    dialog.setPositiveText("删除");
                    dialog.setNegativeText("取消");
                    // The dialog body shows the restaurant name and mobile joined by four spaces.
                    dialog.setContentText(item.getResName() + "    " + item.getResMobile());
                    dialog.setPositiveBtnBackground(R.drawable.shape_round_button_red_background);
                    dialog.show();
                }
            });
        }
    }
}
