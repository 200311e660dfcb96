/*
 * Lists the restaurants of type 0 fetched from the server and lets the user open, create, search
 * for and delete them. onCreate loads the data with getRestaurantList, which refills the shared
 * list field that the adapter from initAdapter renders. Row taps and the bottom button open
 * ModifyRestaurantActivity_ with an Action extra of 1 or 0, and search opens
 * RestaurantSearchActivity. Any screen returning RESULT_OK triggers a full reload in
 * onActivityResult. The delete icon asks for confirmation and then calls editRestaurant, which
 * removes the row locally only after the server reports success.
 */
package com.melsania.fresh.activity;

import android.app.Activity;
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

public class DirectRestaurantActivity extends SimpleRestaurantManagerActivity<RestaurantBean> {
    /**
     * Backing collection handed to MyAdapter in initAdapter; it is always cleared and refilled in
     * place, so the adapter keeps reading the same object.
     */
    private List<RestaurantBean> list = new ArrayList<>();
    /**
     * Request code for the search screen; onActivityResult never checks request codes and reloads
     * on any RESULT_OK, so this value only labels the launch.
     */
    private final static int ACTION_SEARCH = 1001;

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);
        toolBarHelper.getToolBarTitleText().setText("直营餐厅");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBottomBtn("新建直营餐厅");
        getRestaurantList();
        // Tapping a row opens the editor with Action 1 and the tapped bean under request code 1; a
        // RESULT_OK return reloads the whole list.
        mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<RestaurantBean>() {

            @Override
            public void onItemClick(View view, RestaurantBean data, int position) {
                Intent intent = new Intent(DirectRestaurantActivity.this,ModifyRestaurantActivity_.class);
                intent.putExtra("Action",1);
                intent.putExtra("RestaurantBean",data);
                intent.putExtra("type",0);
                startActivityForResult(intent,1);
            }
        });
    }

    /**
     * Binds each restaurant to restaurant_manager_item_layout, filling the picture, name and
     * mobile, and wires the delete icon to a confirmation dialog that ends in editRestaurant.
     */
    private class MyAdapter extends BaseRecyclerAdapter<RestaurantBean> {

        public MyAdapter(RecyclerView recyclerView, Collection<RestaurantBean> datas, int itemLayoutId) {
            super(recyclerView, datas, itemLayoutId);
        }

        @Override
        public void convert(RecyclerHolder holder, RestaurantBean item, int position, boolean isScrolling) {

            SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.iv_head_pic);
            // A null picture is turned into an empty string so Uri.parse always gets a non-null
            // argument.
            simpleDraweeView.setImageURI(Uri.parse(item.getResPic() == null ? "" : item.getResPic()));
            holder.setText(R.id.tv_yetai_name, item.getResName());
            holder.setText(R.id.tv_mobile, item.getResMobile());
            holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Captures the bean bound to this row so the dialog's positive button acts on
                    // the restaurant shown when the icon was tapped.
                    final RestaurantBean fItem = item;
                    SimpleDialog dialog = new SimpleDialog(mContext, new BaseDialog.OnClickListener() {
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
                    // Name and mobile are shown so the user can tell which entry is about to be
                    // removed.
                    dialog.setContentText(fItem.getResName() + "    " + fItem.getResMobile());
                    dialog.setPositiveBtnBackground(R.drawable.shape_round_button_red_background);
                    dialog.show();
                }
            });
        }
    }

    /**
     * The adapter is built over the list field, so later changes to that list become visible after
     * notifyDataSetChanged.
     */
    @Override
    @NonNull
    BaseRecyclerAdapter<RestaurantBean> initAdapter() {
        return new MyAdapter(recyclerView, list, R.layout.restaurant_manager_item_layout);
    }

    /**
     * Requests every type 0 restaurant with an empty keyword, showing the loading view between
     * onBefore and onAfter. On a result of 0 the empty page and the server message are shown and
     * the current rows stay; otherwise the parsed beans replace the list.
     */
    private void getRestaurantList() {
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("keyword", "");
        bodyMap.put("type", "0");
        JsonUtil.postString("getRestaurantList", bodyMap, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            // Network errors leave the list and the page as they were.
            @Override
            public void onErrorResponse(Request request, Exception e) {

            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                // A result of 0 means failure; returning early keeps the previous rows.
                if (jsonHead.getResult() == 0) {
                    setDefaultPageView("您还没有直营餐厅", R.mipmap.icon_direct_restaurant_default_page);
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                    return;
                }
                List<RestaurantBean> datas = JsonUtil.getBeans(bodyJson, RestaurantBean.class);

                // An empty reply shows the empty-page view; any rows hide it again.
                if (datas.size() == 0) {
                    setDefaultPageView("您还没有直营餐厅", R.mipmap.icon_direct_restaurant_default_page);
                } else {
                    dismissDefPageView();
                }

                // Clearing before adding makes a reload replace rather than append, so repeated
                // reloads never duplicate rows.
                list.clear();
                list.addAll(datas);
                recyclerView.getAdapter().notifyDataSetChanged();

            }
        });
    }

    @Override
    void onBottomBtnClick() {
        Intent intent = new Intent(this,ModifyRestaurantActivity_.class);
        intent.putExtra("Action",0);
        intent.putExtra("type",0);
        startActivityForResult(intent,0);
    }

    @Override
    void onSearchClick() {
        Intent intent = new Intent(this,RestaurantSearchActivity.class);
        intent.putExtra("type",0);
        startActivityForResult(intent,ACTION_SEARCH);
    }

    /**
     * Sends editRestaurant with action "2", the restaurant ids, type 0, name and mobile; the
     * dialog that calls this labels it as a deletion. Nothing happens locally until the server
     * answers.
     */
    private void editRestaurant(final RestaurantBean restaurantBean) {
        Map<String, String> bodyMap = new HashMap<String, String>();
        bodyMap.put("action", "2");
        bodyMap.put("yetaiId", restaurantBean.getYetaiId());
        bodyMap.put("resId", restaurantBean.getResId());
        bodyMap.put("type", "0");
        bodyMap.put("resName", restaurantBean.getResName());
        bodyMap.put("resMobile",restaurantBean.getResMobile());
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
                // A result of 0 shows the server message and leaves the row in place.
                if (jsonHead.getResult() == 0) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                    return;
                }
                ToastUtil.getInstance().showToast("删除成功");
                // list.remove(Object) drops the first element equal to restaurantBean by its
                // equals method, then the adapter is refreshed.
                list.remove(restaurantBean);
                // Removing the last row shows the empty page, the same view a load with no results
                // shows.
                if(list.size() == 0) {
                    setDefaultPageView("您还没有直营餐厅", R.mipmap.icon_direct_restaurant_default_page);
                }
                recyclerView.getAdapter().notifyDataSetChanged();
            }


        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK){
            getRestaurantList();
        }
    }
}
