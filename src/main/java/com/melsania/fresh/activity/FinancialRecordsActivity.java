/*
 * Loads paged finance records from the "getFinanceRecord" request and shows them month by month in
 * a pull-to-refresh list. afterInject reads the "type" extra and fills mResTypeEntityList, which
 * feeds the toolbar popup; picking an entry there sets cookId and resTypeId and reloads from page
 * 1. afterViews attaches the adapter and starts the first load. Each parsed response appends to
 * orderPlanList, then dataGroupByMonth rebuilds detailsMap. The adapter takes its count and bound
 * rows from orderPlanList, and uses detailsMap only to find where each month starts.
 */
package com.melsania.fresh.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.FinancialRecordsBean;
import com.melsania.fresh.bean.JsonBean.GetChainSearchList;
import com.melsania.fresh.bean.JsonBean.JsonHead;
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
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_financial_records)
public class FinancialRecordsActivity extends SimpleActivity {
    @ViewById(R.id.recyclerView)
    PullToRefreshRecyclerView recyclerView;
    @ViewById(R.id.tv_default_page)
    TextView tv_default_page;
    /**
     * Flat list of loaded records in response order, holding only records with a non-empty date;
     * adapter position i binds element i.
     */
    List<FinancialRecordsBean> orderPlanList = new ArrayList<>(); //全部数据

    /**
     * Month key (first seven characters of the date, "yyyy-MM") mapped to that month's records;
     * LinkedHashMap keeps months in first-seen order, which getItemViewType relies on to turn
     * group sizes into start positions.
     */
    private Map<String, List<FinancialRecordsBean>> detailsMap = new LinkedHashMap<>();
    /**
     * Next page to request: reset to 1 on refresh or filter change, and incremented after each
     * response that carries a "moneysList" string.
     */
    private int pageNo = 1;
    /**
     * Filled asynchronously, so a popup opened before the response arrives shows whatever the list
     * holds at that moment, possibly nothing.
     */
    private List<GetChainSearchList.ResTypeEntity> mResTypeEntityList = new ArrayList<>();
    /**
     * Empty until an entry is picked in the popup, and sent as-is in the request body.
     */
    private String cookId = "";
    private String resTypeId = "";
    int type;
    YetaiPopupWindow yetaiPopupWindow;

    @AfterInject
    void afterInject() {
        UserBean userBean = AppContext.getInstance().getUserInfo();
        // Without a user, type stays 0 and the filter list is never requested, so the popup has no
        // entries.
        if (userBean == null) {
            ToastUtil.getInstance().showToast("登陆失效，请重新登录");
            return;
        }
        // FinancialManagerActivity passes 1 here; a missing extra gives 0.
        type = getIntent().getIntExtra("type", 0);
        RestaurantChainHelper.getChainSearchList(this, userBean.getChainType(), type, new RestaurantChainHelper.ChainSearchListListener() {

            @Override
            public void onResponse(List<GetChainSearchList.ResTypeEntity> resTypeEntityList) {
                // Appends rather than replaces; afterInject runs once per instance, so the list is
                // filled a single time.
                mResTypeEntityList.addAll(resTypeEntityList);
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);
        final TextView toolBar = toolBarHelper.getToolBarTitleText();
        toolBar.setText("财务记录");
        Drawable drawable = getResources().getDrawable(R.mipmap.xiala);
        if (drawable != null) {
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toolBar.setCompoundDrawables(null, null, drawable, null);
            toolBar.setCompoundDrawablePadding(PixelsUtils.getInstance().dp2px(10));
        }
        toolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every click, and the field keeps a reference so the item
                // listener can dismiss it.
                yetaiPopupWindow = new YetaiPopupWindow(FinancialRecordsActivity.this, mResTypeEntityList, new OnChainItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position, int cookPos) {
                        // cookPos indexes the top-level entry; position indexes a child inside
                        // that entry's getResType() list.
                        GetChainSearchList.ResTypeEntity resTypeEntity = mResTypeEntityList.get(cookPos);
                        cookId = resTypeEntity.getId();
                        GetChainSearchList.ResTypeEntity childResTypeEntity = resTypeEntity.getResType().get(position);
                        resTypeId = childResTypeEntity.getId();
                        toolBar.setText(childResTypeEntity.getName());
                        // A filter change restarts paging with isRefresh true, so the old records
                        // are cleared when the response arrives.
                        pageNo = 1;
                        getFinanceRecord(type, cookId, resTypeId, pageNo, true);
                        yetaiPopupWindow.dismiss();
                        yetaiPopupWindow = null;
                    }
                });
                yetaiPopupWindow.showAsDropDown(v);
            }
        });

    }

    @AfterViews
    void afterViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MyAdapter adapter = new MyAdapter(detailsMap);
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getFinanceRecord(type, cookId, resTypeId, pageNo, true);
            }

            @Override
            public void onLoadMore() {
                // Requests the current pageNo, which the last successful response has already
                // moved past the pages loaded so far.
                getFinanceRecord(type, cookId, resTypeId, pageNo, false);
            }
        });
        // First load runs with empty filters and page 1.
        getFinanceRecord(type, cookId, resTypeId, pageNo, true);

    }

    // 财务记录
    private void getFinanceRecord(int type, String cookId, String resTypeId, int pageOffset, final boolean isRefresh) {
        // Builds the form body; pageSize is fixed at 10, and the response handler compares against
        // this to detect the last page.
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("type", type + "");
        bodyMap.put("cookId", cookId + "");
        bodyMap.put("resTypeId", resTypeId + "");
        bodyMap.put("pageNo", pageOffset + "");
        bodyMap.put("pageSize", "10");
        // Asynchronous; the callback's own type parameter hides this method's type argument inside
        // the listener.
        JsonUtil.postString("getFinanceRecord", bodyMap, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {

            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                // Result 0 is handled as no data: a refresh clears the flat list and shows the
                // empty-page view, the matching spinner is stopped and the server message is shown
                // as a toast.
                if (jsonHead.getResult() == 0) {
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
                    // Any other result is parsed; if "moneysList" is missing, the JSONException
                    // leaves dataStr empty, so nothing below runs and pageNo stays unchanged.
                    String dataStr = "";
                    try {
                        dataStr = new JSONObject(bodyJson).getString("moneysList");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!StringUtils.isEmpty(dataStr)) {
                        List<FinancialRecordsBean> msgList = JsonUtil.getBeans(dataStr, FinancialRecordsBean.class);
                        if (isRefresh) {
                            orderPlanList.clear();
                            recyclerView.refreshComplete();
                            //判断是否有数据
                            if (msgList.size() == 0) {
                                tv_default_page.setVisibility(View.VISIBLE);
                            } else {
                                tv_default_page.setVisibility(View.GONE);
                            }
                        } else {
                            recyclerView.loadMoreComplete();
                        }
                        //判断是否已经加载全部
                        if (msgList.size() < 10) {
                            // A page shorter than pageSize ends paging, for example 7 items; a
                            // full page of 10 leaves load-more on even if no more records exist.
                            recyclerView.setIsLoadingEnd(true);
                        } else {
                            recyclerView.setIsLoadingEnd(false);
                        }
                        // Records with an empty date are dropped, so the flat list can grow by
                        // fewer items than msgList holds.
                        for (int i = 0; i < msgList.size(); i++) {
                            if (!StringUtils.isEmpty(msgList.get(i).getDate())) {
                                orderPlanList.add(msgList.get(i));
                            }
                        }
                        // Regroups the whole flat list on every response, not just the new page.
                        dataGroupByMonth();
                        // Advances even when the page was empty or every record was dropped.
                        pageNo++;
                    }
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                // On a network failure pageNo is unchanged, so the next load-more retries the same
                // page.
                if (isRefresh) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
                recyclerView.getAdapter().notifyDataSetChanged();
                ToastUtil.getInstance().showToast("抱歉，请求服务器失败，请稍后重试");
            }
        });
        if (isRefresh) {
            // Runs as soon as the request is queued, before any response, so a refresh reopens
            // load-more until the response sets the end flag again.
            recyclerView.setIsLoadingEnd(false);
        }
    }

    //月分组
    private void dataGroupByMonth() {
        if (orderPlanList != null) {
            // Rebuilt from scratch each time so months reflect the current flat list; this
            // requires each date to be at least seven characters long for the substring.
            detailsMap.clear();
            for (FinancialRecordsBean details : orderPlanList) {
                String dates = details.getDate();
                if (!StringUtils.isEmpty(dates)) {
                    // Stores a display string derived from the date and time, joined and parsed
                    // with the pattern "yyyy-MM-dd HH:mm:ss".
                    details.setDateStr(DateUtils.friendly_time2(details.getDate() + " " + details.getTime(), "yyyy-MM-dd HH:mm:ss"));
                    String key = dates.substring(0, 7);
                    if (detailsMap.get(key) != null) {
                        detailsMap.get(key).add(details);
                    } else {
                        List<FinancialRecordsBean> list = new ArrayList<>();
                        list.add(details);
                        detailsMap.put(key, list);
                    }
                }
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Shows one row per record; the first record of each month uses a layout that also carries the
     * month label.
     */
    public class MyAdapter extends RecyclerView.Adapter<NormalItemHolder> {
        private static final int NORMAL_ITEM = 0;
        private static final int GROUP_ITEM = 1;
        private Map<String, List<FinancialRecordsBean>> mDataset;

        // Provide a suitable constructor (depends on the kind of dataset)
        public MyAdapter(Map<String, List<FinancialRecordsBean>> dataset) {
            mDataset = dataset;
        }

        // Create new views (invoked by the layout manager)
        @Override
        public NormalItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            NormalItemHolder holder;
            // View type 0 (NORMAL_ITEM) is returned for month-start positions and inflates the
            // month layout through GroupItemHolder; every other position gets the plain record
            // row.
            if (i == NORMAL_ITEM) {
                View view = View.inflate(viewGroup.getContext(), R.layout.financial_records_time_item_layout, null);
                holder = new GroupItemHolder(view);
            } else {
                View view = View.inflate(viewGroup.getContext(), R.layout.financial_records_item_layout, null);
                holder = new NormalItemHolder(view);
            }
            return holder;
        }

        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(NormalItemHolder holder, final int position) {
            // Binds by flat position from orderPlanList; mDataset only decides the view type.
            holder.setOrderPlan(orderPlanList.get(position));
            holder.bindViewData();

        }

        @Override
        public int getItemViewType(int position) {
            // Collects each month's start offset: months holding 3 and 2 records give flags [0,
            // 3], so positions 0 and 3 get the month layout and positions 1, 2 and 4 get plain
            // rows.
            List<Integer> flags = new ArrayList<>();
            int m = 0;
            for (List<FinancialRecordsBean> list : mDataset.values()) {
                flags.add(m);
                m += list.size();
            }
            if (flags.contains(position)) {
                return NORMAL_ITEM;
            } else {
                return GROUP_ITEM;
            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // Month labels are not extra items; they sit in the first record's own row, so the
            // count equals the number of records.
            return orderPlanList.size();
        }

    }

    /**
     * Row for the first record of a month: shows the usual record fields plus a month label.
     */
    public class GroupItemHolder extends NormalItemHolder {
        TextView groupNameView;

        GroupItemHolder(View itemView) {
            super(itemView);
            initView();
        }

        @Override
        protected void initView() {
            // The parent's views are looked up too, so the month layout must also contain the
            // date, time, money and description views that the parent's bindViewData fills.
            super.initView();
            groupNameView = (TextView) itemView.findViewById(R.id.tv_month);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bindViewData() {
            super.bindViewData();
            if (!StringUtils.isEmpty(financialRecordsBean.getDate())) {
                // Turns the "yyyy-MM" prefix into "yyyy年MM月" by replacing the dash with 年 and
                // appending 月.
                groupNameView.setText(financialRecordsBean.getDate().substring(0, 7).replace("-", "年") + "月");
            }
        }
    }

    public class NormalItemHolder extends ViewWrapper<View> {

        /**
         * Set through setOrderPlan just before each bindViewData, because holders are reused
         * across positions.
         */
        FinancialRecordsBean financialRecordsBean;
        TextView mDateView;
        TextView mTimeView;
        TextView mMoneyView;
        TextView mChangeDescr;

        NormalItemHolder(View itemView) {
            super(itemView);
            initView();
        }

        void setOrderPlan(FinancialRecordsBean orderPlan) {
            this.financialRecordsBean = orderPlan;
        }

        protected void initView() {
            mDateView = (TextView) itemView.findViewById(R.id.tv_date);
            mTimeView = (TextView) itemView.findViewById(R.id.tv_time);
            mMoneyView = (TextView) itemView.findViewById(R.id.tv_money);
            mChangeDescr = (TextView) itemView.findViewById(R.id.tv_change_descr);

        }

        @SuppressLint("SetTextI18n")
        public void bindViewData() {
            if (financialRecordsBean == null) {
                return;
            }

            // Expects a date of the form "yyyy-MM-dd"; the second and third parts become the month
            // and day shown with 月 and 日.
            String[] dates = financialRecordsBean.getDate().split("-");
            String date = dates[1] + "月" + dates[2] + "日";
            mDateView.setText(date);
            if (!StringUtils.isEmpty(financialRecordsBean.getTime())) {
                // Keeps only hours and minutes, so "HH:mm:ss" is shown as "HH:mm".
                String[] times = financialRecordsBean.getTime().split(":");// 12:20
                mTimeView.setText(times[0] + ":" + times[1]);
            }
            mChangeDescr.setText(financialRecordsBean.getChangeDescr());
            // Type 0 is shown with a minus sign and type 1 with a plus sign, each in its own
            // colour; any other type keeps the text and colour left on the reused view.
            if (financialRecordsBean.getType() == 0) {
                mMoneyView.setText("-" + financialRecordsBean.getMoney());
                mMoneyView.setTextColor(Color.parseColor("#1FB53E"));
            } else if (financialRecordsBean.getType() == 1) {
                mMoneyView.setText("+" + financialRecordsBean.getMoney());
                mMoneyView.setTextColor(Color.parseColor("#F6460C"));
            }


        }

    }
}
