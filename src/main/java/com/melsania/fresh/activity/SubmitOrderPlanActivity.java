/*
 * Builds a purchase-plan list and submits it. The add button opens CreateOrderPlanActivity_ for a
 * result, and each PurchasePlanBean returned in onActivityResult is appended to planList.
 * PlanAdapter reads planList directly, and rows can be deleted again. The submit button refuses an
 * empty list; otherwise setPurchasePlan sends the whole list and closes the screen on success.
 * Every change to planList is followed by notifyDataSetChanged and showEmpty so the rows and the
 * empty text stay in step.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.JsonBean.SetPurchasePlan;
import com.melsania.fresh.bean.PurchasePlanBean;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.viewgroup.ViewWrapper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 采购计划：逐条添加计划商品（新建计划详情页返回一条），然后一起提交
 */
@EActivity(R.layout.activity_submit_order_plan)
public class SubmitOrderPlanActivity extends SimpleActivity {

    /**
     * 新建计划详情的请求码
     */
    private static final int CREATE_PLAN = 1001;

    @ViewById
    RecyclerView rv_submit_order_plan;
    @ViewById
    TextView tv_submit_order_plan_empty;

    private List<PurchasePlanBean> planList = new ArrayList<>();
    private PlanAdapter planAdapter;

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        // Keeps the default back navigation, then sets the title in the helper's own title view,
        // since SimpleActivity cleared the toolbar title.
        super.onCreateCustomToolBar(toolBarHelper);
        toolBarHelper.getToolBarTitleText().setText("采购计划");
    }

    @AfterViews
    void afterViews() {
        // planAdapter is created here, after the views are bound; onActivityResult and the delete
        // handler rely on it being set.
        planAdapter = new PlanAdapter();
        rv_submit_order_plan.setLayoutManager(new LinearLayoutManager(this));
        rv_submit_order_plan.setAdapter(planAdapter);
        showEmpty();
    }

    @Click({R.id.btn_add_order_plan, R.id.btn_submit_order_plan})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_order_plan:
                startActivityForResult(new Intent(this, CreateOrderPlanActivity_.class), CREATE_PLAN);
                break;
            case R.id.btn_submit_order_plan:
                // Checked before sending, so an empty plan is never posted.
                if (planList.isEmpty()) {
                    ToastUtil.getInstance().showToast("请先添加计划商品");
                    return;
                }
                setPurchasePlan();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must hold: the request code matches, the result is RESULT_OK and data
        // is non-null. A cancelled detail screen therefore adds nothing.
        if (requestCode == CREATE_PLAN && resultCode == RESULT_OK && data != null) {
            PurchasePlanBean purchasePlanBean = (PurchasePlanBean) data.getSerializableExtra("PurchasePlanBean");
            // A result without a PurchasePlanBean extra is ignored.
            if (purchasePlanBean != null) {
                planList.add(purchasePlanBean);
                planAdapter.notifyDataSetChanged();
                showEmpty();
            }
        }
    }

    private void showEmpty() {
        tv_submit_order_plan_empty.setVisibility(planList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 提交采购计划
     */
    private void setPurchasePlan() {
        SetPurchasePlan setPurchasePlan = new SetPurchasePlan();
        // The same planList instance is handed over, so the rows shown are exactly what is sent.
        setPurchasePlan.setCommodityList(planList);
        JsonUtil.postString("setPurchasePlan", setPurchasePlan, 0, new JsonResponseListener() {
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
                // Network errors only show a toast. The list stays, so the user can submit again.
                ToastUtil.getInstance().showToast("抱歉，网络异常，请稍后重试");
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead head, String body) {
                // Only result 0 is treated as failure. Any other value, such as 1, counts as
                // success and closes the screen.
                if (head.getResult() == 0) {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                } else {
                    ToastUtil.getInstance().showToast("提交成功");
                    finish();
                }
            }
        });
    }

    /**
     * 计划商品：名称、供应商、数量单位、预计到达时间，可删除
     */
    private class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(SubmitOrderPlanActivity.this)
                    .inflate(R.layout.submit_order_plan_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            PurchasePlanBean item = planList.get(position);
            holder.tv_plan_name.setText(item.getCommodityName());
            holder.tv_plan_supplier.setText("供应商：" + item.getSupplierName());
            // Count and unit are joined with no space, so count 5 with unit kg shows as 数量：5kg.
            holder.tv_plan_count.setText("数量：" + item.getCount() + item.getUnit());
            holder.tv_plan_time.setText("预计到达：" + item.getArrivalTime());
            holder.tv_plan_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than taken from position, because
                    // earlier deletions shift rows. The range check skips clicks on a row no
                    // longer in the adapter, which reports -1.
                    int pos = holder.getAdapterPosition();
                    if (pos >= 0 && pos < planList.size()) {
                        planList.remove(pos);
                        // The full refresh rebinds every row, which also resets their delete
                        // listeners to the new positions.
                        notifyDataSetChanged();
                        showEmpty();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return planList.size();
        }

        /**
         * Views are looked up once per holder and reused on every bind.
         */
        class MyViewHolder extends ViewWrapper<View> {
            TextView tv_plan_name;
            TextView tv_plan_supplier;
            TextView tv_plan_count;
            TextView tv_plan_time;
            TextView tv_plan_delete;

            MyViewHolder(View itemView) {
                super(itemView);
                tv_plan_name = (TextView) itemView.findViewById(R.id.tv_plan_name);
                tv_plan_supplier = (TextView) itemView.findViewById(R.id.tv_plan_supplier);
                tv_plan_count = (TextView) itemView.findViewById(R.id.tv_plan_count);
                tv_plan_time = (TextView) itemView.findViewById(R.id.tv_plan_time);
                tv_plan_delete = (TextView) itemView.findViewById(R.id.tv_plan_delete);
            }
        }
    }
}
