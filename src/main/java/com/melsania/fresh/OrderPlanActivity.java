/*
 * Shows a paged list of ordering plans grouped under month headers, filtered by a two-level
 * category chosen from a drop-down on the toolbar title. The category tree is fetched once after
 * injection into mResTypeEntityList. Each load goes through getPurchasePlan: a refresh resets
 * pageNo to 1 and clears the list, and load-more appends the next page. Every successful response
 * rebuilds detailsMap from orderPlanList through dataGroupByMonth. MyAdapter then reads
 * orderPlanList for row content and detailsMap for where each month header falls.
 */
package com.melsania.fresh;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.activity.OrderingPlanDetailsActivity_;
import com.melsania.fresh.activity.SimpleActivity;
import com.melsania.fresh.bean.JsonBean.GetChainSearchList;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.OrderPlan;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.helper.RestaurantChainHelper;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.interfaces.OnChainItemClickListener;
import com.melsania.fresh.utils.DateUtils;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.viewgroup.ViewWrapper;
import com.melsania.fresh.views.YetaiPopupWindow;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 订货计划界面
 */
@EActivity(R.layout.activity_order_plan)
public class OrderPlanActivity extends SimpleActivity {

    @ViewById(R.id.recyclerView)
    PullToRefreshRecyclerView recyclerView;
    @ViewById(R.id.tv_default_page)
    TextView tv_default_page;

    /**
     * Flat list of every loaded plan with a non-empty date, in server order; adapter positions
     * index straight into it.
     */
    List<OrderPlan> orderPlanList = new ArrayList<>();

    /**
     * Month key to that month's plans. LinkedHashMap keeps months in first-seen order, which the
     * adapter relies on to compute header positions.
     */
    private Map<String, List<OrderPlan>> detailsMap = new LinkedHashMap<>();

    /**
     * Next page to request; it is incremented only after a successful response, so a failed
     * load-more retries the same page.
     */
    private int pageNo = 1;
    YetaiPopupWindow yetaiPopupWindow;
    private List<GetChainSearchList.ResTypeEntity> mResTypeEntityList = new ArrayList<>();
    /**
     * Sent as "type" both to the category lookup and to every plan request.
     */
    int type = 1;
    private String cookId = "";
    private String resTypeId = "";


    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolbar) {  //创建标题栏
        super.onCreateCustomToolBar(toolbar);
        final TextView toolbarTitle = toolbar.getToolBarTitleText();
        toolbarTitle.setText("订货计划");
        // setCompoundDrawables does not size the drawable itself, so bounds are set first or the
        // arrow would not be drawn.
        Drawable drawable = getResources().getDrawable(R.mipmap.xiala);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toolbarTitle.setCompoundDrawables(null, null, drawable, null);
            toolbarTitle.setCompoundDrawablePadding(PixelsUtils.getInstance().dp2px(10.0F));
        }
        toolbarTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each click from whatever categories have arrived so far;
                // it is empty if the category request has not returned or failed.
                yetaiPopupWindow = new YetaiPopupWindow(OrderPlanActivity.this, mResTypeEntityList, new OnChainItemClickListener() {
                    @Override
                    public void onItemClick(View childView, int childPosition, int parentPosition) {
                        // parentPosition picks the top-level entry (sent as cookId) and
                        // childPosition its sub-entry (sent as resType).
                        GetChainSearchList.ResTypeEntity resTypeEntity = mResTypeEntityList.get(parentPosition);
                        cookId = resTypeEntity.getId();
                        GetChainSearchList.ResTypeEntity resTypeEntityChild = resTypeEntity.getResType().get(childPosition);
                        resTypeId = resTypeEntityChild.getId();
                        toolbarTitle.setText(resTypeEntityChild.getName());
                        // A new filter starts again from page 1 as a refresh, so older results are
                        // cleared.
                        pageNo = 1;
                        getPurchasePlan(cookId, resTypeId, pageNo, true);
                        yetaiPopupWindow.dismiss();
                        yetaiPopupWindow = null;
                    }
                });
                yetaiPopupWindow.showAsDropDown(v);
            }
        });
    }

    @AfterInject
    void afterInject() {
        UserBean userBean = AppContext.getInstance().getUserInfo();
        // Without a user the category list stays empty, but afterViews still loads plans with
        // empty filters.
        if (userBean == null) {
            ToastUtil.getInstance().showToast("登陆失效，请重新登录");
            return;
        }
        RestaurantChainHelper.getChainSearchList(this, userBean.getChainType(), type, new RestaurantChainHelper.ChainSearchListListener() {

            @Override
            public void onResponse(List<GetChainSearchList.ResTypeEntity> resTypeEntityList) {
                // Appended rather than replaced, so a second call to this listener would duplicate
                // entries.
                mResTypeEntityList.addAll(resTypeEntityList);
            }

            @Override
            public void onError() {

            }
        });
    }

    @AfterViews
    void afterViews() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the same map instance that dataGroupByMonth clears and refills, so
        // notifyDataSetChanged picks up the new grouping.
        MyAdapter adapter = new MyAdapter(detailsMap);
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getPurchasePlan(cookId, resTypeId, pageNo, true);
            }

            @Override
            public void onLoadMore() {
                // Uses the current pageNo, which the previous successful response already
                // advanced.
                getPurchasePlan(cookId, resTypeId, pageNo, false);
            }
        });
        getPurchasePlan(cookId, resTypeId, pageNo, true);
    }

    /**
     * 订货计划
     */
    private void getPurchasePlan(String cookId, String resTypeId, int pageOffset, boolean isRefresh) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("type", "" + type);
        bodyMap.put("cookId", "" + cookId);
        bodyMap.put("resType", "" + resTypeId);
        bodyMap.put("pageNo", "" + pageOffset);
        // The page size here must match the 10 checked in the response handler that decides
        // whether more pages exist.
        bodyMap.put("pageSize", "" + 10);
        JsonUtil.postString("getPurchasePlan", bodyMap, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJsons) {
                // A result of 0 is the server-side failure path; on refresh it empties the list
                // and shows the empty-page view.
                if (jsonHead.getResult() == 0) {//0为失败
                    if (isRefresh) {
                        orderPlanList.clear();
                        tv_default_page.setVisibility(View.VISIBLE);
                        recyclerView.refreshComplete();
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                } else {
                    // Parsed page of plans; entries without a date are dropped below, so fewer may
                    // be added than received.
                    List<OrderPlan> msgList = JsonUtil.getBeans(bodyJsons, OrderPlan.class);

                    if (isRefresh) {
                        orderPlanList.clear();
                        recyclerView.refreshComplete();
                        // The empty view depends on the raw page size, not on how many entries
                        // pass the date filter.
                        if (msgList.size() == 0) {
                            tv_default_page.setVisibility(View.VISIBLE);
                        } else {
                            tv_default_page.setVisibility(View.GONE);
                        }
                    } else {
                        recyclerView.loadMoreComplete();
                    }

                    for (int i = 0; i < msgList.size(); i++) {
                        if (!StringUtils.isEmpty(msgList.get(i).getDate())) {
                            orderPlanList.add(msgList.get(i));
                        }

                    }

                    // A short page, for example 7 of 10, marks the end so load-more stops. A full
                    // page leaves loading open even if the next page turns out empty.
                    if (msgList.size() < 10) {
                        recyclerView.setIsLoadingEnd(true);
                    } else {
                        recyclerView.setIsLoadingEnd(false);
                    }

                    // Grouping runs before pageNo advances. It rebuilds the whole map from
                    // orderPlanList, not just the new page.
                    dataGroupByMonth();
                    pageNo++;
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                if (isRefresh) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                ToastUtil.getInstance().showToast("抱歉，请求服务器失败，请稍后重试");

            }
        });

        // Runs as soon as the request is handed to JsonUtil.postString, not from the response
        // callbacks.
        recyclerView.setIsLoadingEnd(false);
    }

    /**
     * Rebuilds detailsMap from scratch, keyed by the first seven characters of each date, which
     * gives the year-month prefix of a yyyy-MM-dd string. It also fills each plan's display string
     * from date plus time parsed as yyyy-MM-dd HH:mm:ss. It then refreshes the adapter.
     */
    private void dataGroupByMonth() {
        if (orderPlanList != null) {
            detailsMap.clear();
            for (OrderPlan details : orderPlanList) {
                String dates = details.getDate();
                if (!StringUtils.isEmpty(dates)) {
                    details.setDateStr(DateUtils.friendly_time2(details.getDate() + " " + details.getTime(), "yyyy-MM-dd HH:mm:ss"));

                    String key = dates.substring(0, 7);
                    if (detailsMap.get(key) != null) {
                        detailsMap.get(key).add(details);
                    } else {
                        List<OrderPlan> list = new ArrayList<>();
                        list.add(details);
                        detailsMap.put(key, list);
                    }

                }
            }


            recyclerView.getAdapter().notifyDataSetChanged();

        }
    }

    /*******************适配器*********************/
    public class MyAdapter extends RecyclerView.Adapter<NormalItemHolder> {
        /**
         * Value returned for the first row of each month; onCreateViewHolder builds the
         * header-bearing GroupItemHolder for it.
         */
        private final static int NORMAL_ITEM = 0;
        /**
         * Value for every other row, which gets a plain NormalItemHolder.
         */
        private final static int GROUP_ITEM = 1;

        private Map<String, List<OrderPlan>> mDataset;

        public MyAdapter(Map<String, List<OrderPlan>> dataSet) {
            mDataset = dataSet;
        }

        @Override
        public NormalItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            NormalItemHolder viewHolder;
            if (viewType == NORMAL_ITEM) {
                View view = View.inflate(parent.getContext(), R.layout.ordering_plan_time_item_layout, null);
                viewHolder = new GroupItemHolder(view);
            } else {
                View view = View.inflate(parent.getContext(), R.layout.ordering_plan_item_layout, null);
                viewHolder = new NormalItemHolder(view);
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(NormalItemHolder holder, int position) {
            // Row content comes from orderPlanList by position, while row type comes from
            // detailsMap. The two match only when each month's plans are consecutive in
            // orderPlanList.
            holder.setOrderPlan(orderPlanList.get(position));
            holder.bindViewData();
        }

        @Override
        public int getItemViewType(int position) {
            // Recomputes group start offsets on every call by summing group sizes in map order.
            // For groups of sizes 3, 2 and 4 the starts are 0, 3 and 5, so rows 0, 3 and 5 get the
            // header type.
            List<Integer> positionList = new ArrayList<>();
            int i = 0;
            for (List<OrderPlan> value : mDataset.values()) {
                positionList.add(i);
                i += value.size();
            }
            if (positionList.contains(position)) {
                return NORMAL_ITEM;
            } else {
                return GROUP_ITEM;
            }
        }

        @Override
        public int getItemCount() {
            // Equals the total across detailsMap because only dated plans enter orderPlanList and
            // every dated plan is grouped.
            return orderPlanList.size();
        }
    }


    /**
     * Base row holder; its constructor calls the overridable initView, so subclasses find their
     * extra views during construction.
     */
    public class NormalItemHolder extends ViewWrapper<View> {
        OrderPlan mOrderPlan;

        TextView mDateView;
        TextView mTimeView;
        TextView mOrderPlanCView;

        NormalItemHolder(View itemView) {
            super(itemView);
            initView();
        }

        void setOrderPlan(OrderPlan orderPlan) {
            mOrderPlan = orderPlan;
        }

        protected void initView() {
            mDateView = itemView.findViewById(R.id.tv_date);
            mTimeView = itemView.findViewById(R.id.tv_time);
            mOrderPlanCView = itemView.findViewById(R.id.tv_order_plan);
        }

        @SuppressLint("SetTextI18n")
        public void bindViewData() {
            if (mOrderPlan != null) {
                mOrderPlanCView.setText(mOrderPlan.getName());
                // Assumes a yyyy-MM-dd date: its second and third parts become the "MM月dd日" label.
                // A date with fewer than three dash-separated parts would throw.
                String[] dates = mOrderPlan.getDate().split("-");
                String date = dates[1] + "月" + dates[2] + "日";
                mDateView.setText(date);
                if (!StringUtils.isEmpty(mOrderPlan.getTime())) {
                    // Keeps only hours and minutes, so "HH:mm:ss" shows as "HH:mm"; at least one
                    // colon is required.
                    String[] times = mOrderPlan.getTime().split(":");
                    mTimeView.setText(times[0] + ":" + times[1]);
                }

                getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the plan's details screen, passing the plan id and post time of
                        // the plan bound to this holder.
                        Intent intent = new Intent(OrderPlanActivity.this, OrderingPlanDetailsActivity_.class);
                        intent.putExtra("planId", mOrderPlan.getPlanId());
                        intent.putExtra("postTime", mOrderPlan.getPostTime());
                        startActivity(intent);
                    }
                });
            }
        }
    }

    public class GroupItemHolder extends NormalItemHolder {
        /**
         * Has no initializer because initView assigns it during the super constructor. An
         * initializer would run afterwards and reset it to null.
         */
        TextView groupNameView;

        GroupItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView() {
            super.initView();
            // Month label view that exists only in the header row layout.
            groupNameView = itemView.findViewById(R.id.tv_month);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bindViewData() {
            super.bindViewData();
            if (!StringUtils.isEmpty(mOrderPlan.getDate())) {
                // Turns the yyyy-MM prefix into "yyyy年MM月" by swapping the dash for 年 and
                // appending 月.
                groupNameView.setText(mOrderPlan.getDate().substring(0, 7).replace("-", "年") + "月");
            }
        }

    }
}
