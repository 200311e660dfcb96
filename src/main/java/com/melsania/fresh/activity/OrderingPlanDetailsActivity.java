/*
 * Shows the items of one purchase plan, using the "planId" and "postTime" extras from the
 * launching intent. Those values are posted to "getPurchasePlanDetail" through JsonUtil. A
 * successful reply replaces the shared mList, recomputes totalCount and refreshes the
 * RecyclerView. The inner adapter reads mList directly and alternates two row layouts by position
 * parity. The loading indicator is shown before the request and dismissed after it.
 */
package com.melsania.fresh.activity;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.R;
import com.melsania.fresh.adapter.RecyclerHolder;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.PurchasePlanBean;
import com.melsania.fresh.helper.Logger;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_ordering_plan_details)
public class OrderingPlanDetailsActivity extends SimpleActivity {

    /**
     * Shared by the response handler and the adapter, which keeps no copy of its own, so every
     * change here must be followed by a notifyDataSetChanged call for the rows to match.
     */
    private List<PurchasePlanBean> mList = new ArrayList<>();
    /**
     * Sum of getCount over mList, rebuilt from zero on each successful reply; for example, items
     * with counts 3 and 5 give 8.
     */
    private int totalCount;

    @ViewById(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);
        toolBarHelper.getToolBarTitleText().setText("计划详情");
    }

    @AfterViews
    void afterViews() {
        // Both extras are null when the launching intent lacks them, and they are put into the
        // request body as they are.
        String planId = getIntent().getStringExtra("planId");
        String postTime = getIntent().getStringExtra("postTime");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before the request, so the list starts empty (getItemCount is 0)
        // and fills once the reply arrives.
        RecyclerView.Adapter orderPlanAdapter = new OrderPlanAdapter();
        recyclerView.setAdapter(orderPlanAdapter);
        getPurchasePlanDetail(planId,postTime);

    }

    private void getPurchasePlanDetail(String planId, String postTime) {
        Map<String,String> bodyMap = new HashMap<>();
        bodyMap.put("planId",planId);
        bodyMap.put("postTime",postTime);

        JsonUtil.postString("getPurchasePlanDetail", bodyMap, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead head, String body) {
                // A result of 0 is treated as failure: only the server message is shown, and mList
                // and totalCount keep their previous values.
                if (head. getResult() == 0) {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                } else {
                    List<PurchasePlanBean> purchasePlanList = JsonUtil.getBeans(body,PurchasePlanBean.class);
                    // Clearing first, and resetting totalCount, makes a repeated reply replace the
                    // rows instead of appending to them and doubling the total.
                    mList.clear();
                    totalCount = 0;
                    mList.addAll(purchasePlanList);
                    for (PurchasePlanBean purchasePlanBean : mList) {
                        totalCount = totalCount + purchasePlanBean.getCount();
                    }
                    // The adapter is read back from the RecyclerView because afterViews kept it
                    // only in a local variable.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {

            }
        });
    }

    /**
     * Row views are picked by getItemViewType, and each holder remembers its type so binding
     * writes into the matching view ids.
     */
    private class OrderPlanAdapter extends RecyclerView.Adapter<OrderPlanAdapter.ViewHolder>{

        /**
         * Even positions get BOTTOM and odd positions get NORMAL; neither depends on the item's
         * data.
         */
        private static final int BOTTOM = 1;
        private static final int NORMAL = 2;

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // NORMAL rows inflate the "item2" layout and all others inflate the plain one; the
            // views are inflated with no parent.
            if(viewType==NORMAL){
                view = View.inflate(parent.getContext(), R.layout.ordering_details_item2, null);
            }else{
                view = View.inflate(parent.getContext(), R.layout.ordering_details_item, null);
            }
            return new ViewHolder(view,viewType);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            PurchasePlanBean fItem = mList.get(position);
            // The two layouts use the same fields under different ids, the NORMAL ones carrying a
            // "2" suffix, so the branch must follow the holder's type.
            if(holder.viewType==NORMAL){
                holder.setText(R.id.tv_pin_name2, fItem.getCommodityName());
                holder.setText(R.id.tv_gong_name2, fItem.getSupplierName());
                // The int count is concatenated with an empty string so it is passed as text.
                holder.setText(R.id.tv_num2, fItem.getCount()+"");
                holder.setText(R.id.tv_nuit2, fItem.getUnit());
            }else{
                holder.setText(R.id.tv_pin_name, fItem.getCommodityName());
                holder.setText(R.id.tv_gong_name, fItem.getSupplierName());
                holder.setText(R.id.tv_num, fItem.getCount()+"");
                holder.setText(R.id.tv_nuit, fItem.getUnit());
            }
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        @Override
        public int getItemViewType(int position) {
            int x;
            // Position 0, 2 and 4 give BOTTOM, while 1 and 3 give NORMAL; the even branch logs
            // half the position, so position 4 logs 2.
            if(position%2==0){
                Logger.e("devlog","position1:"+position/2);
                x=BOTTOM;
            }else{
                Logger.e("devlog","position2:"+position);

                x=NORMAL;
            }
            return x;
        }

        class ViewHolder extends RecyclerHolder {

            /**
             * Set once at construction from the type chosen in onCreateViewHolder.
             */
            private int viewType;

            public ViewHolder(View itemView,int viewType) {
                super(itemView);
                this.viewType=viewType;
            }

        }
    }
}
