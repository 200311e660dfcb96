/*
 * Shows daily check-in status and a paged history of points earned by checking in, and lets the
 * user check in. Every request goes through post, which tags it with one of three request types.
 * HttpResponse switches on that type: it replaces the history on a first page, appends on a later
 * page, or reloads from page one after a successful check-in. pageNo and isLoadingEnd carry paging
 * state between the refresh listener, post's error handler and HttpResponse. The check-in button
 * is disabled when the newest history entry is dated today, and SignAdapter adds a month header
 * wherever the year-month changes.
 */
package com.melsania.fresh.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetSign;
import com.melsania.fresh.bean.SignBean;
import com.melsania.fresh.utils.DateUtils;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.viewgroup.ViewWrapper;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

import okhttp3.Request;

/**
 * 每日签到：连续签到天数、积分、签到获得积分的明细
 */
@EActivity(R.layout.activity_day_sign)
public class DaySignActivity extends BaseActivity {

    /**
     * These three values are the type tags handed to execute in post, and the same values are the
     * cases HttpResponse switches on.
     */
    private static final int PULL_TOREFRESH = 8001;
    private static final int PULL_LOADING = 8002;
    private static final int SET_SIGN = 8003;

    @App
    AppContext mApplication;

    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_sign_day;
    @ViewById
    TextView tv_sign_integral;
    @ViewById
    TextView tv_sign_tomorrow;
    @ViewById
    Button btn_sign;
    @ViewById
    PullToRefreshRecyclerView sigin_recycler;

    private List<SignBean> list = new ArrayList<>();
    private SignAdapter adapter;

    /**
     * pageNo is 1-based. onRefresh and a successful check-in reset it to 1, onLoadMore raises it
     * before requesting, and post's onError lowers it again after a failed load-more.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Becomes true once a page returns fewer than pageSize entries, or a load-more reply is
     * unusable. While true, onLoadMore sends nothing.
     */
    private boolean isLoadingEnd = false;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("每日签到");
        adapter = new SignAdapter(this, list);
        sigin_recycler.setLayoutManager(new LinearLayoutManager(this));
        sigin_recycler.setAdapter(adapter);
        sigin_recycler.setPullRefreshEnabled(true);
        sigin_recycler.setLoadingMoreEnabled(true);
        sigin_recycler.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from the first page and reopens paging, even if an
                // earlier load reached the end.
                pageNo = 1;
                isLoadingEnd = false;
                getData(PULL_TOREFRESH);
            }

            @Override
            public void onLoadMore() {
                if (!isLoadingEnd) {
                    // The page number is raised before the request, so the request asks for the
                    // next page. post's onError undoes this if the call fails.
                    pageNo++;
                    getData(PULL_LOADING);
                }
            }
        });
        getData(PULL_TOREFRESH);
    }

    @Click({R.id.btn_cancel, R.id.btn_sign})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_sign:
                setSignDay();
                break;
        }
    }

    /**
     * 获取签到信息和签到明细
     */
    private void getData(int pullState) {
        Map<String, String> bodyMap = new HashMap<>();
        // Paging values are sent as strings in the body map.
        bodyMap.put("pageNo", pageNo + "");
        bodyMap.put("pageSize", pageSize + "");
        post("getSignDay", bodyMap, pullState);
    }

    /**
     * 签到
     */
    private void setSignDay() {
        // Check-in sends no body. Its reply is told apart from history replies only by the
        // SET_SIGN tag.
        post("setSignDay", null, SET_SIGN);
    }

    /**
     * Shared sender for all three requests. type is final so the anonymous callback can read it in
     * onError.
     */
    private void post(String funId, Map<String, String> bodyMap, final int type) {
        try {
            String json = JsonUtil.JsonPost(mApplication, funId, bodyMap);
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(json)
                    .build().execute(new BaseCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            super.onError(request, e);
                            // On a network error, a failed load-more steps pageNo back so the same
                            // page is asked for again. For example, if page 3 fails, pageNo
                            // returns to 2 and the next load-more requests page 3. Each branch
                            // ends only its own spinner, and SET_SIGN has none.
                            if (type == PULL_LOADING) {
                                pageNo--;
                                sigin_recycler.loadMoreComplete();
                            } else if (type == PULL_TOREFRESH) {
                                sigin_recycler.refreshComplete();
                            }
                        }
                    }, type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void HttpResponse(int type, String response) {
        super.HttpResponse(type, response);
        GetSign getSign;
        try {
            getSign = JsonUtil.fromJson(response, GetSign.class);
        } catch (IOException e) {
            e.printStackTrace();
            // The type is not examined on a parse failure, so both spinners are ended to be sure
            // the active one stops.
            sigin_recycler.refreshComplete();
            sigin_recycler.loadMoreComplete();
            return;
        }
        if (getSign == null || getSign.getHead() == null) {
            return;
        }
        switch (type) {
            case PULL_TOREFRESH:
                sigin_recycler.refreshComplete();
                if (getSign.getHead().getResult() == 1 && getSign.getBody() != null) {
                    showSign(getSign.getBody());
                    // The list is replaced only after showSign, and only on success. A failed
                    // refresh keeps the old history on screen.
                    list.clear();
                    if (getSign.getBody().getDetailed() != null) {
                        list.addAll(getSign.getBody().getDetailed());
                    }
                    adapter.notifyDataSetChanged();
                    // With pageSize 10, a first page of 7 entries sets true and stops load-more.
                    // Exactly 10 entries leave it false, so one more page is tried.
                    isLoadingEnd = list.size() < pageSize;
                    sigin_recycler.setIsLoadingEnd(isLoadingEnd);
                    // Must run after the list is refilled, because it reads the first entry to
                    // decide whether today is already checked in.
                    showSignButton();
                } else {
                    ToastUtil.getInstance().showToast(getSign.getHead().getRepMsg());
                }
                break;
            case PULL_LOADING:
                sigin_recycler.loadMoreComplete();
                if (getSign.getHead().getResult() == 1 && getSign.getBody() != null && getSign.getBody().getDetailed() != null) {
                    list.addAll(getSign.getBody().getDetailed());
                    adapter.notifyDataSetChanged();
                    // Compares this page's size, not the total list size. With pageSize 10, a page
                    // of 4 ends paging whatever the list already holds.
                    isLoadingEnd = getSign.getBody().getDetailed().size() < pageSize;
                } else {
                    // Any unsuccessful or empty load-more reply ends paging until the next
                    // refresh.
                    isLoadingEnd = true;
                }
                sigin_recycler.setIsLoadingEnd(isLoadingEnd);
                break;
            case SET_SIGN:
                if (getSign.getHead().getResult() == 1) {
                    // A missing body shows 0 points in the toast instead of failing.
                    int addIntegral = getSign.getBody() == null ? 0 : getSign.getBody().getAddIntegral();
                    ToastUtil.getInstance().showToast("签到成功，获得" + addIntegral + "积分");
                    // Reloads from page 1 so the counters, the history and the button state all
                    // reflect the new check-in.
                    pageNo = 1;
                    isLoadingEnd = false;
                    getData(PULL_TOREFRESH);
                } else {
                    ToastUtil.getInstance().showToast(getSign.getHead().getRepMsg());
                }
                break;
        }
    }

    private void showSign(GetSign.Body body) {
        tv_sign_day.setText("已连续签到" + body.getSignDay() + "天");
        tv_sign_integral.setText("我的积分：" + body.getIntegral());
        tv_sign_tomorrow.setText("明日签到可获得" + body.getTomorrowIntegral() + "积分");
    }

    /**
     * 明细第一条是今天的签到时，今天已签到
     */
    private void showSignButton() {
        // Relies on the newest entry being first and on dates using the same yyyy-MM-dd text,
        // since the test is exact string equality.
        String today = DateUtils.format(new Date(), "yyyy-MM-dd");
        boolean isSigned = !list.isEmpty() && today.equals(list.get(0).getDate());
        btn_sign.setEnabled(!isSigned);
        btn_sign.setText(isSigned ? "今日已签到" : "签到");
    }

    /**
     * 签到明细：按年月分组，与上一条年月不同时显示分组标题
     */
    private class SignAdapter extends RecyclerView.Adapter<SignAdapter.MyViewHolder> {
        /**
         * Both view types inflate the same layout. TITLE_TYPE only makes the header text visible
         * above the row.
         */
        private static final int CONTENT_TYPE = 1;
        private static final int TITLE_TYPE = 2;

        private Context context;
        private List<SignBean> list;

        /**
         * Holds the activity's own list instance, so the activity's clear and addAll calls are
         * what this adapter displays.
         */
        SignAdapter(Context context, List<SignBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.sign_incom_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            SignBean signBean = list.get(position);
            // Reads the type computed by getItemViewType. Bound views are reused, so the header is
            // shown or hidden explicitly in both branches.
            if (holder.getItemViewType() == TITLE_TYPE) {
                holder.tv_browseritem_header.setVisibility(View.VISIBLE);
                holder.tv_browseritem_header.setText(getMonth(signBean.getDate()));
            } else {
                holder.tv_browseritem_header.setVisibility(View.GONE);
            }
            holder.tv_order.setText(getDay(signBean.getDate()));
            holder.tv_order.setTextColor(ContextCompat.getColor(context, R.color.gray_04));
            holder.tv_data.setText("每日签到");
            holder.tv_data.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.tv_money.setText("+" + signBean.getIntegral());
            holder.tv_money.setTextColor(ContextCompat.getColor(context, R.color.green_20b));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The first entry and each entry whose year-month differs from the one above it get a
            // header. Two entries from one month followed by one from the previous month give
            // TITLE, CONTENT, TITLE.
            if (position == 0) {
                return TITLE_TYPE;
            }
            String month = getMonth(list.get(position).getDate());
            String oldMonth = getMonth(list.get(position - 1).getDate());
            return month.equals(oldMonth) ? CONTENT_TYPE : TITLE_TYPE;
        }

        /**
         * yyyy-MM-dd 转为 yyyy年MM月
         */
        private String getMonth(String date) {
            // A null date or one with fewer than two dash-separated parts gives "". Two such
            // entries in a row compare equal, so no header appears between them.
            String[] strs = date == null ? new String[0] : date.split("-");
            return strs.length < 2 ? "" : strs[0] + "年" + strs[1] + "月";
        }

        /**
         * yyyy-MM-dd 转为 MM月dd日
         */
        private String getDay(String date) {
            // Needs all three parts. A date missing its day part shows an empty day label.
            String[] strs = date == null ? new String[0] : date.split("-");
            return strs.length < 3 ? "" : strs[1] + "月" + strs[2] + "日";
        }

        /**
         * Caches the four row views once per inflated item, so onBindViewHolder avoids repeated
         * lookups.
         */
        class MyViewHolder extends ViewWrapper<View> {
            TextView tv_browseritem_header;
            TextView tv_order;
            TextView tv_data;
            TextView tv_money;

            MyViewHolder(View itemView) {
                super(itemView);
                tv_browseritem_header = (TextView) itemView.findViewById(R.id.tv_browseritem_header);
                tv_order = (TextView) itemView.findViewById(R.id.tv_order);
                tv_data = (TextView) itemView.findViewById(R.id.tv_data);
                tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            }
        }
    }
}
