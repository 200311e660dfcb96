/*
 * Lets the user pick one restaurant from a server list and assign it a member markup rate, then
 * returns that choice to the caller. The caller passes the IDs it has already assigned in the
 * RestaurantBeanList extra; afterInject reads them before the views exist, and they later filter
 * the fetched list. afterViews starts the fetch and attaches an adapter over the list field. The
 * fetch callback refills that list in place and notifies the adapter. Confirming a numeric rate
 * puts an AssignLeverBean in the result intent with RESULT_OK and finishes.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.EditRateIncreaseDialog;
import com.melsania.fresh.adapter.BaseRecyclerAdapter;
import com.melsania.fresh.adapter.RecyclerHolder;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.ProxyFoodMessage;
import com.melsania.fresh.bean.RestaurantBean;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.DividerDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_restaurant_list)
public class RestaurantListActivity extends SimpleActivity {

    /**
     * Injected from the layout before afterViews runs; it is still null during afterInject.
     */
    @ViewById(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Restaurants shown after filtering; the same instance is given to ItemAdapter, so it is
     * refilled in place.
     */
    private List<RestaurantBean> list = new ArrayList<>();

    /**
     * IDs to leave out of the shown list; it stays empty when the caller passes none.
     */
    private List<String> addedRestaurantId = new ArrayList<>();

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);
        toolBarHelper.getToolBarTitleText().setText("会员列表");
    }

    @AfterInject
    void afterInject() {
        // Unchecked cast: the extra must be a serialized List of String IDs. A missing extra gives
        // null and leaves addedRestaurantId empty. This local list shadows the field of the same
        // name.
        List<String> list = (List<String>) getIntent().getSerializableExtra("RestaurantBeanList");
        if (list != null) {
            addedRestaurantId.addAll(list);
        }
    }

    @AfterViews
    void afterViews() {
        // The request starts before the adapter is attached below, and onResponse calls
        // getAdapter(), so the adapter must be set by the time the response is delivered.
        getRestaurantList();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(this));
        ItemAdapter itemAdapter = new ItemAdapter(recyclerView, list, R.layout.item_restaurant_layout);
        recyclerView.setAdapter(itemAdapter);

        // Each row tap opens a new rate dialog, tied to that row's bean through the final data
        // parameter.
        itemAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<RestaurantBean>() {
            @Override
            public void onItemClick(View view, final RestaurantBean data, int position) {

                EditRateIncreaseDialog editUserNameDialog = new EditRateIncreaseDialog(RestaurantListActivity.this, new EditRateIncreaseDialog.OnConfirmListener() {
                    @Override
                    public void onClick(String userName) {
                        // The typed rate text arrives as userName; blank input only shows the
                        // prompt and returns nothing to the caller.
                        if (StringUtils.isEmpty(userName)) {
                            ToastUtil.getInstance().showToast("请输入会员加价率");
                        } else {
                            ProxyFoodMessage.AssignLeverBean leverBean = new ProxyFoodMessage.AssignLeverBean();
                            leverBean.setResName(data.getResName());
                            leverBean.setResId(data.getResId());
                            // Float.parseFloat throws NumberFormatException for input that is not
                            // a number, for example "1.2.3"; such input shows the prompt instead
                            // of returning.
                            float markupRate;
                            try {
                                markupRate = Float.parseFloat(userName);
                            } catch (NumberFormatException e) {
                                ToastUtil.getInstance().showToast("请输入会员加价率");
                                return;
                            }
                            // For example, the input "1.5" stores 1.5f.
                            leverBean.setMarkupRate(markupRate);

                            Intent intent = new Intent();
                            intent.putExtra("AssignLeverBean", leverBean);
                            // The caller reads the bean under the "AssignLeverBean" key; finish
                            // ends the picker after a single choice.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
                editUserNameDialog.setDialogTitle("设定会员加价率");
                editUserNameDialog.setPositiveText("确定");
                editUserNameDialog.setDividerLineVisable(false);
                editUserNameDialog.show();
            }
        });
    }

    private class ItemAdapter extends BaseRecyclerAdapter<RestaurantBean> {

        public ItemAdapter(RecyclerView recyclerView, Collection<RestaurantBean> datas, int itemLayoutId) {
            super(recyclerView, datas, itemLayoutId);
        }

        @Override
        public void convert(RecyclerHolder holder, RestaurantBean item, int position, boolean isScrolling) {
            // Only the restaurant name is bound in each row.
            holder.setText(R.id.tv_restaurant_name, item.getResName());
        }
    }

    private void getRestaurantList() {
        Map<String, String> bodyMap = new HashMap<>();
        // Only an empty keyword and type "2" are sent; leaving out already-added restaurants
        // happens locally in onResponse.
        bodyMap.put("keyword", "");
        bodyMap.put("type", "2");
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
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                if (jsonHead.getResult() == 0) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                } else {
                    List<RestaurantBean> datas = JsonUtil.getBeans(bodyJson, RestaurantBean.class);
                    List<RestaurantBean> mList = new ArrayList<>();
                    // Example: with addedRestaurantId ["7"] and response IDs "7" and "9", only "9"
                    // is kept. contains compares with equals, so IDs must match exactly.
                    for (RestaurantBean restaurantBean : datas) {
                        if (!addedRestaurantId.contains(restaurantBean.getResId())) {
                            mList.add(restaurantBean);
                        }
                    }
                    list.clear();
                    list.addAll(mList);
                    // Needed because list was changed in place, behind the adapter's back.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }

            // Failures are ignored: no toast, and list keeps whatever it held before.
            @Override
            public void onErrorResponse(Request request, Exception e) {

            }
        });
    }

}
