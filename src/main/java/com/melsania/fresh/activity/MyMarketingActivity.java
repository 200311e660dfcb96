/*
 * Shows the user's marketing records as a pull-to-refresh, paged list grouped under month headers.
 * getMarketingList posts a paged request, and a successful reply is appended to mMarketingList.
 * dataGroupByMonth then rebuilds detailsMap from that list, and MyAdapter uses the map only to
 * find which positions are headers. The rows themselves come from mMarketingList by position.
 * mPageNo is shared by refresh, load-more and onActivityResult: every refresh resets it to 1, and
 * only a successful parse advances it. The bottom button and row taps open
 * CreateMarketingActivity_, and an OK result reloads from page 1.
 */
package com.melsania.fresh.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.MarketingBean;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.utils.DateUtils;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.viewgroup.ViewWrapper;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_marketing)
public class MyMarketingActivity extends SimpleActivity {
    /**
     * Rows requested per page; a reply shorter than this marks the end of paging.
     */
    private static final int PAGE_SIZE = 10;
    private Context mContext;
    @ViewById(R.id.recyclerView)
    PullToRefreshRecyclerView recyclerView;
    @ViewById(R.id.tv_default_page)
    TextView tv_default_page;
    @ViewById(R.id.ll_bottom_buton)
    LinearLayout llBottomButon;
    /**
     * Next page to request; starts at 1 and advances only after a page is parsed.
     */
    private int mPageNo = 1;
    /**
     * Flat list of every loaded record with a non-empty date, in arrival order; the adapter's
     * count and row binding both read it.
     */
    List<MarketingBean> mMarketingList = new ArrayList<>();
    /**
     * Month key to records; LinkedHashMap keeps months in the order they first appear in
     * mMarketingList, which the header offsets in getItemViewType depend on.
     */
    private Map<String, List<MarketingBean>> detailsMap = new LinkedHashMap<>();
    public static final int MYMARKETING_SUBORDINATE = 10001; //下属营销，隐藏底部按钮
    /**
     * Both request codes lead to the same reload in onActivityResult; only the result code is
     * checked there.
     */
    private static final int REQUEST_CODE_CHOOSE_CLASSIFICATION = 1002;
    private static final int REQUEST_ORDE_CHOOSE_CLASSIFICATION = 1003;

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolbar) {
        super.onCreateCustomToolBar(toolbar);
        toolbar.getToolBarTitleText().setText("我的营销");
    }

    @AfterInject
    void afterInject() {
        mContext = this;
    }

    @AfterViews
    void afterViews() {
        // A missing extra yields 0, so the bottom button stays visible unless the caller passes
        // MYMARKETING_SUBORDINATE.
        int action = getIntent().getIntExtra("action", 0);
        if (action == MYMARKETING_SUBORDINATE) {
            llBottomButon.setVisibility(View.GONE);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the same map instance, so dataGroupByMonth's clear-and-refill is seen
        // without setting a new adapter.
        recyclerView.setAdapter(new MyAdapter(detailsMap));

        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(true);

        recyclerView.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNo = 1;
                getMarketingList(mPageNo, true);
            }

            @Override
            public void onLoadMore() {
                // Uses mPageNo as already advanced by the previous successful load, so no
                // increment is needed here.
                getMarketingList(mPageNo, false);
            }
        });

        getMarketingList(mPageNo, true);

    }

    @Click(R.id.btn_bottom)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bottom:
                Intent intent = new Intent(mContext, CreateMarketingActivity_.class);
                intent.putExtra("action", 0);
                startActivityForResult(intent, REQUEST_ORDE_CHOOSE_CLASSIFICATION);
                break;
            default:
                break;
        }
    }

    /**
     * Posts pageNo and pageSize as strings with request type 0. On refresh, the reply replaces
     * mMarketingList; on load-more, it is appended. The matching refresh or load-more indicator is
     * always completed so the pull UI does not stay spinning.
     */
    private void getMarketingList(final int pageNo, final boolean isRefresh) {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("pageNo", "" + pageNo);
        bodyMap.put("pageSize", PAGE_SIZE + "");
        JsonUtil.postString("getMarketingList", bodyMap, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
            }

            @Override
            public void onAfter() {
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead head, String bodyJson) {
                // A result of 0 shows the server message and leaves mPageNo unchanged. On refresh
                // it still empties the list and redraws, leaving the screen empty.
                if (head.getResult() == 0) {
                    if (isRefresh) {
                        mMarketingList.clear();
                        recyclerView.refreshComplete();
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                    recyclerView.getAdapter().notifyDataSetChanged();

                    ToastUtil.getInstance().showToast(head.getRepMsg());
                } else {
                    List<MarketingBean> list = JsonUtil.getBeans(bodyJson, MarketingBean.class);
                    if (isRefresh) {
                        mMarketingList.clear();
                        recyclerView.refreshComplete();
                    } else {
                        recyclerView.loadMoreComplete();
                    }
                    // For example, 7 rows with PAGE_SIZE 10 turn load-more off, and exactly 10
                    // keep it on even if the next page is empty.
                    if (list.size() < PAGE_SIZE) {
                        recyclerView.setIsLoadingEnd(true);
                    } else {
                        recyclerView.setIsLoadingEnd(false);
                    }
                    // Rows with an empty date are dropped here, since grouping and binding both
                    // read the date.
                    for (int i = 0; i < list.size(); i++) {
                        if (!StringUtils.isEmpty(list.get(i).getDate())) {
                            mMarketingList.add(list.get(i));
                        }
                    }
                    dataGroupByMonth();
                    // Advanced only after grouping succeeds, so a failed request retries the same
                    // page.
                    ++mPageNo;

                }

            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                // Network failures only stop the indicator and toast; the list and mPageNo are
                // kept.
                if (isRefresh) {
                    recyclerView.refreshComplete();
                } else {
                    recyclerView.loadMoreComplete();
                }
                ToastUtil.getInstance().showToast("抱歉，请求服务器失败，请稍后重试");
            }
        });
    }

    /**
     * Rebuilds the whole month map from mMarketingList on every call, rather than merging only the
     * new page, so refresh and load-more share one path.
     */
    private void dataGroupByMonth() {
        if (mMarketingList != null) {
            detailsMap.clear();
            for (MarketingBean details : mMarketingList) {
                String dates = details.getDate();
                if (!StringUtils.isEmpty(dates)) {
                    // Combines the date and time into one string parsed with the pattern
                    // yyyy-MM-dd HH:mm:ss and stores the friendly form on the bean.
                    details.setDateStr(DateUtils.friendly_time2(details.getDate() + " " + details.getTime(), "yyyy-MM-dd HH:mm:ss"));
                    // The first seven characters of a yyyy-MM-dd date give a yyyy-MM month key.
                    String key = dates.substring(0, 7);
                    if (detailsMap.get(key) != null) {
                        detailsMap.get(key).add(details);
                    } else {
                        List<MarketingBean> list = new ArrayList<>();
                        list.add(details);
                        detailsMap.put(key, list);
                    }
                }
            }
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Picks the header or the plain row layout per position from mDataset. The bound record and
     * the count come from mMarketingList, so header rows also carry a record.
     */
    public class MyAdapter extends RecyclerView.Adapter<NormalItemHolder> {

        private static final int TITLE_ITEM = 0;
        private static final int NORMAL_ITEM = 1;
        private Map<String, List<MarketingBean>> mDataset;

        public MyAdapter(Map<String, List<MarketingBean>> myDataset) {
            mDataset = myDataset;
        }

        @Override
        public NormalItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // create a new view
            NormalItemHolder vh;
            View v;
            if (viewType == TITLE_ITEM) {
                v = View.inflate(parent.getContext(), R.layout.item_marketing_title_layout, null);
                vh = new GroupItemHolder(v);
            } else {
                v = View.inflate(parent.getContext(), R.layout.item_marketing_normal_layout, null);
                vh = new NormalItemHolder(v);
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(NormalItemHolder holder, int position) {
            // The same bind call covers both holder types; GroupItemHolder adds the month text on
            // top of the normal row fields.
            holder.setMarketing(mMarketingList.get(position));
            holder.bindViewData();
        }


        @Override
        public int getItemViewType(int position) {
            // 判断 get 到position是不是 title
            List<Integer> flags = new ArrayList<>();
            // Collects each group's starting offset. With groups of sizes 3 and 2, the flags are 0
            // and 3, so positions 0 and 3 use the header layout. The offsets are rebuilt on every
            // call.
            int m = 0;
            for (List<MarketingBean> items : mDataset.values()) {
                flags.add(m);
                m = m + items.size();
            }
            return flags.contains(position) ? TITLE_ITEM : NORMAL_ITEM;
        }


        @Override
        public int getItemCount() {
            return mMarketingList.size();
        }
    }

    /**
     * Header row: it binds the normal row fields and also fills tv_month from the record's month.
     */
    public class GroupItemHolder extends NormalItemHolder {
        TextView groupNameView;

        GroupItemHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initView() {
            super.initView();
            groupNameView = (TextView) itemView.findViewById(R.id.tv_month);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bindViewData() {
            super.bindViewData();
            if (!StringUtils.isEmpty(marketingBean.getDate())) {
                // A yyyy-MM prefix becomes year, 年, month, then 月 is appended.
                String monthStr = marketingBean.getDate().substring(0, 7);
                monthStr = monthStr.replace("-", "年");
                groupNameView.setText(monthStr + "月");
            }

        }
    }

    public class NormalItemHolder extends ViewWrapper<View> {

        RelativeLayout itemLayout;
        MarketingBean marketingBean;
        TextView mDateView;
        TextView mTimeView;
        TextView mMarketingNameView;
        TextView mMarketingAuthorView;

        NormalItemHolder(View itemView) {
            super(itemView);
            // Called from the constructor, so GroupItemHolder's override runs during super()
            // before its own constructor body; fields it sets must not have initializers that
            // would overwrite them.
            initView();
        }

        void setMarketing(MarketingBean orderPlan) {
            this.marketingBean = orderPlan;
        }

        protected void initView() {
            mDateView = (TextView) itemView.findViewById(R.id.tv_date);
            mTimeView = (TextView) itemView.findViewById(R.id.tv_time);
            mMarketingNameView = (TextView) itemView.findViewById(R.id.tv_marketing_name);
            mMarketingAuthorView = (TextView) itemView.findViewById(R.id.tv_marketing_author);

            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item_layout);
            // The listener reads marketingBean when tapped, so a recycled holder opens whichever
            // record was bound last.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CreateMarketingActivity_.class);
                    intent.putExtra("action", 1);
                    intent.putExtra("MarketingBean", marketingBean);
                    startActivityForResult(intent, REQUEST_CODE_CHOOSE_CLASSIFICATION);
                }
            });
        }

        @SuppressLint("SetTextI18n")
        public void bindViewData() {
            if (marketingBean != null) {
                // Expects yyyy-MM-dd; parts 1 and 2 become month 月 and day 日.
                String[] dates = marketingBean.getDate().split("-");
                String date = dates[1] + "月" + dates[2] + "日";
                mDateView.setText(date);
                if (!StringUtils.isEmpty(marketingBean.getTime())) {
                    // Keeps only hours and minutes from an HH:mm:ss time.
                    String[] times = marketingBean.getTime().split(":");
                    mTimeView.setText(times[0] + ":" + times[1]);
                }
                mMarketingAuthorView.setText(marketingBean.getAuthor());
                mMarketingNameView.setText(marketingBean.getName());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from either opened screen reloads from page 1; other result codes change
        // nothing.
        if (resultCode == Activity.RESULT_OK) {
            mPageNo = 1;
            getMarketingList(mPageNo, true);
        }
    }
}
