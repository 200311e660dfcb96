/*
 * Shows a loan limit figure and a paged, month-grouped list of loan detail records fetched by POST
 * requests. init sends the first request, binds MyAdapter to the shared list and wires
 * pull-to-refresh and load-more to getData. getData tags each request with PULL_TOREFRESH or
 * PULL_LOADING, and MyStringCallback receives that tag back to decide between replacing and
 * appending rows. The callback rewrites each record's date into a year-month group key and a
 * month-day label before the adapter reads them. The fields pageNo, list and isLoadingEnd are
 * shared between the listener and the callback.
 */
package com.melsania.fresh.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetLoan;
import com.melsania.fresh.bean.LoanBean;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.viewgroup.ViewWrapper;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_loan_limit)
public class LoanLimitActivity extends BaseActivity {

    @App
    AppContext mApplication;
    @ViewById
    PullToRefreshRecyclerView sigin_recycler;
    /**
     * The adapter keeps this same list object, so rows must be changed with clear/addAll on it;
     * assigning a new list to the field would leave the adapter showing the old one.
     */
    private List<LoanBean> list = new ArrayList<>();
    private MyAdapter adapter;
    @ViewById
    TextView tv_edu;
    @ViewById
    TextView tv_title;

    /**
     * 1-based page number. The load-more listener increments it, refresh resets it to 1, and
     * onError decrements it.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    /**
     * Request tags that getData hands to execute and onResponse gets back as its type argument.
     */
    private static final int PULL_TOREFRESH = 8001;
    private static final int PULL_LOADING = 8002;

    /**
     * View types returned by getItemViewType: content_type hides the group header, and title_type
     * shows it.
     */
    private int content_type = 1;
    private int title_type = 2;
    /**
     * Becomes true when a loaded page has fewer than 10 rows or the server returns result 0. While
     * it is true, onLoadMore sends no request.
     */
    private boolean isLoadingEnd = false;
    private LoanBean loanBean = new LoanBean();

    @AfterViews
    void init() {

        AppManager.getAppManager().addActivity(this);
        // getData reads mApplication to build the request body, so this assignment has to run
        // before the call below.
        mApplication = (AppContext) getApplication();
        tv_title.setText("美鲜贷-贷款额度");
        getData(pageNo, pageSize, PULL_TOREFRESH);

        adapter = new MyAdapter(this, list);
        sigin_recycler.setLayoutManager(new LinearLayoutManager(this));
        sigin_recycler.setAdapter(adapter);

        sigin_recycler.setPullRefreshEnabled(true);
        sigin_recycler.setLoadingMoreEnabled(true);
        sigin_recycler.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always goes back to page 1, and the PULL_TOREFRESH response replaces the
                // whole list.
                pageNo = 1;
                getData(pageNo, pageSize, PULL_TOREFRESH);
            }

            @Override
            public void onLoadMore() {
                if (!isLoadingEnd) {
                    // The page is advanced before the request is sent. If the request fails,
                    // onError moves it back.
                    pageNo++;
                    getData(pageNo, pageSize, PULL_LOADING);
                }
            }
        });
    }

/**
 * The parameters shadow the fields of the same names, so the values passed in are the ones that
 * are sent. If the body cannot be built, the exception is printed, no request is sent and neither
 * callback runs.
 */
private void getData(int pageNo, int pageSize,int TYPE){
    Map<String,String> bodyMap = new HashMap<>();
    bodyMap.put("pageNo", pageNo + "");
    bodyMap.put("pageSize", pageSize + "");
    try {
        // Produces the JSON request string from the method name "getLoansDetail" and the paging
        // map.
        String json = JsonUtil.JsonPost(mApplication,"getLoansDetail",bodyMap);
        OkHttpUtils.postString().url("https://api.fresh.example/appapi/client.php?v=1.8").content(json)
                .build().execute(new MyStringCallback(), TYPE);
    } catch (JSONException e) {
        e.printStackTrace();
    }

}

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        private Context context;
        private List<LoanBean> list;

        public MyAdapter(Context context, List<LoanBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout regardless of viewType; onBindViewHolder toggles the
            // header's visibility instead.
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.sign_incom_item, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            LoanBean signBean = list.get(position);

            if (holder.getItemViewType() == content_type) {
                holder.tv_browseritem_header.setVisibility(View.GONE);
            } else if (holder.getItemViewType() == title_type) {
                holder.tv_browseritem_header.setVisibility(View.VISIBLE);
                // The header text is the year-month key that the callback stored in date.
                holder.tv_browseritem_header.setText(signBean.getDate());
            }

            // code1 holds the month-day label that the callback built, and the time is appended to
            // it.
            holder.tv_order.setText(signBean.getCode1() + signBean.getTime());
            holder.tv_order.setTextColor(getResources().getColor(R.color.gray_04));

            holder.tv_data.setText("支付订单" + signBean.getCode());
            holder.tv_data.setTextColor(getResources().getColor(R.color.black));

            holder.tv_money.setText("-" + signBean.getMoney());
            holder.tv_money.setTextColor(getResources().getColor(R.color.green_20b));

        }


        @Override
        public int getItemCount() {
            return list.size() != 0 ? list.size() : 0;
        }

        // 与上一条日期（年月）不同时显示分组标题
        @Override
        public int getItemViewType(int position) {

            // Row 0 has no predecessor, so it always gets a header. For example, group keys X, X,
            // Y give title, content, title.
            LoanBean oldC;
            if (position > 0) {
                oldC = list.get(position - 1);
            } else {
                oldC = null;
            }

            LoanBean shopC = list.get(position);

            if (oldC != null) {
                // Rows are compared by the rewritten year-month key. This only groups correctly if
                // rows with the same month are next to each other in the list.
                if (shopC.getDate().equals(oldC.getDate())) {
                    return content_type;
                } else {
                    return title_type;
                }
            } else {
                return title_type;
            }
        }


        class MyViewHolder extends ViewWrapper {

            TextView tv_browseritem_header;
            TextView tv_order;
            TextView tv_data;
            TextView tv_money;

            public MyViewHolder(View itemView) {
                super(itemView);
                tv_browseritem_header = (TextView) itemView.findViewById(R.id.tv_browseritem_header);
                tv_order = (TextView) itemView.findViewById(R.id.tv_order);
                tv_data = (TextView) itemView.findViewById(R.id.tv_data);
                tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            }
        }
    }

    public class MyStringCallback extends StringCallback {

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();

        }

        @Override
        public void onError(Request request, Exception e) {
            // Undoes the increment from onLoadMore so the next load-more asks for the same page
            // again. The floor of 1 keeps a failed refresh from going below the first page.
            if (pageNo > 1) {
                pageNo--;
            }
            // The error carries no request tag, so both indicators are stopped.
            sigin_recycler.refreshComplete();
            sigin_recycler.loadMoreComplete();
        }

        @Override
        public void onResponse(int type, String response) {

            switch (type) {
                case PULL_TOREFRESH:
                    try {
                        GetLoan setSignDay = JsonUtil.fromJson(response, GetLoan.class);
                        if (setSignDay != null && setSignDay.getHead() != null) {
                            // A head result of 1 is the success case; any other result leaves the
                            // screen unchanged on refresh.
                            if (setSignDay.getHead().getResult() == 1) {
                                if (setSignDay.getBody() == null || setSignDay.getBody().getLoan() == null) {
                                    // Shows "0.00" when the body or the loan figure is missing.
                                    tv_edu.setText("0.00");
                                } else {
                                    tv_edu.setText(setSignDay.getBody().getLoan());
                                }

                                if (setSignDay.getBody() != null && setSignDay.getBody().getDetailed() != null) {
                                    if (setSignDay.getBody().getDetailed() != null) {
                                        for (int i = 0; i < setSignDay.getBody().getDetailed().size(); i++) {
                                            // Expects each date to have three "-"-separated parts
                                            // A-B-C. It becomes "A年B月" in date, used for grouping,
                                            // and "B月C日" in code1, used for the row label.
                                            String[] strs = setSignDay.getBody().getDetailed().get(i).getDate().split("-");
                                            setSignDay.getBody().getDetailed().get(i).setDate(strs[0] + "年" + strs[1] + "月");
                                            setSignDay.getBody().getDetailed().get(i).setCode1(strs[1] + "月" + strs[2] + "日");
                                        }
                                    }
                                    sigin_recycler.refreshComplete();
                                    // Refresh replaces the rows in place on the list the adapter
                                    // holds.
                                    list.clear();
                                    list.addAll(setSignDay.getBody().getDetailed());
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        sigin_recycler.refreshComplete();
                    }

                    break;
                case PULL_LOADING:
                    try {
                        GetLoan setSignDay = JsonUtil.fromJson(response, GetLoan.class);
                        if (setSignDay != null && setSignDay.getHead() != null) {
                            if (setSignDay.getHead().getResult() == 1) {
                                if (setSignDay.getBody() != null && setSignDay.getBody().getDetailed() != null) {
                                    if (setSignDay.getBody().getDetailed() != null) {
                                        for (int i = 0; i < setSignDay.getBody().getDetailed().size(); i++) {
                                            String[] strs = setSignDay.getBody().getDetailed().get(i).getDate().split("-");
                                            setSignDay.getBody().getDetailed().get(i).setDate(strs[0] + "年" + strs[1] + "月");
                                            setSignDay.getBody().getDetailed().get(i).setCode1(strs[1] + "月" + strs[2] + "日");
                                        }
                                    }
                                    sigin_recycler.loadMoreComplete();
                                    // Load-more appends after the existing rows, so a group that
                                    // continues across pages gets no second header.
                                    list.addAll(setSignDay.getBody().getDetailed());
                                    adapter.notifyDataSetChanged();
                                    // A page shorter than 10 rows, the same as pageSize, is
                                    // treated as the last page. For example, 7 rows sets the end
                                    // flag, and onLoadMore stops requesting.
                                    if (setSignDay.getBody().getDetailed().size() < 10) {
                                        isLoadingEnd = true;
                                        sigin_recycler.setIsLoadingEnd(true);
                                    } else {
                                        sigin_recycler.setIsLoadingEnd(false);
                                    }
                                }
                            } else if (setSignDay.getHead().getResult() == 0) {
                                // Result 0 on a load-more is also taken as "no more pages".
                                isLoadingEnd = true;
                                sigin_recycler.setIsLoadingEnd(true);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        sigin_recycler.loadMoreComplete();
                    }
                    break;
            }
        }
    }


    @Click({R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // The cancel button closes this screen.
                finish();
                break;
        }
    }

}
