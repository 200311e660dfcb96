/*
 * Shows the account's spending and recharge history as a list that grows page by page through
 * load-more. initViews asks for page 1 as a refresh and sets up the recycler so that each
 * load-more raises pageNo and asks for the next page. Every request posts a JSON body built by
 * JsonUtil and is tagged PULL_TOREFRESH or PULL_LOADING, so MyStringCallback can route the reply.
 * Both branches append rows to accountList, which the adapter shares. isLoadingEnd stops further
 * paging once a short page or a result of 0 comes back.
 */
package com.melsania.fresh.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.ChongzhiRecordAdapter;
import com.melsania.fresh.bean.JsonBean.GetRestMoney;
import com.melsania.fresh.bean.MoneysListBean;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 充值记录activity
 */
@EActivity(R.layout.activity_chongzhirecord)
public class ChongzhirecordActivity extends BaseActivity {
    @App
    AppContext mApplication;
    @ViewById
    TextView tv_title;
    /**
     * Backing list shared by reference with chongzhiAdapter. Responses append to it and then
     * notify the adapter, so it must stay the same instance.
     */
    private List<MoneysListBean> accountList = new ArrayList<>();
    private ChongzhiRecordAdapter chongzhiAdapter;
    @ViewById
    PullToRefreshRecyclerView chongzhi_recycler;
    /**
     * Page currently requested, starting at 1. Load-more raises it before sending, and onError
     * lowers it again so a failed page can be asked for again.
     */
    private int pageNo = 1;
    /**
     * Request tags passed to execute and matched by the switch in onResponse, to tell the first
     * page from later pages.
     */
    private final static int PULL_TOREFRESH = 8001;
    private final static int PULL_LOADING = 8002;
    private int pageSize = 10;
    /**
     * Set once a page comes back short or the server answers result 0. After that, onLoadMore
     * sends nothing.
     */
    private boolean isLoadingEnd = false;
    @ViewById
    RelativeLayout rl_chongzhirecord_empty;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {
        initToolbar();
        getData(pageNo, pageSize, PULL_TOREFRESH);
        chongzhiAdapter = new ChongzhiRecordAdapter(ChongzhirecordActivity.this, accountList);
        chongzhi_recycler.setLayoutManager(new LinearLayoutManager(ChongzhirecordActivity.this));
        chongzhi_recycler.setAdapter(chongzhiAdapter);
        // With pull refresh turned off, paging here is driven by load-more from the bottom of the
        // list.
        chongzhi_recycler.setPullRefreshEnabled(false);
        chongzhi_recycler.setLoadingMoreEnabled(true);
        chongzhi_recycler.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                getData(pageNo, pageSize, PULL_TOREFRESH);
            }

            @Override
            public void onLoadMore() {
                // Example: after a 7-row page isLoadingEnd is true, so another scroll to the
                // bottom leaves pageNo unchanged and sends no request.
                if (!isLoadingEnd) {
                    pageNo++;
                    getData(pageNo, pageSize, PULL_LOADING);
                }
            }
        });
    }

    private void initToolbar() {
        tv_title.setText("账户消费/充值记录");
    }

    @Click({R.id.btn_cancel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    /**
     * Packs pageNo and pageSize as strings under the getRechargeRecord action and posts them. The
     * third argument is the tag the callback switches on. A JSONException while building the body
     * is only printed, so no request is sent and no callback follows.
     */
    private void getData(int pageNo, int pageSize, int pull_torefresh) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("pageNo", "" + pageNo);
            map.put("pageSize", "" + pageSize);
            String path = JsonUtil.JsonPost(mApplication, "getRechargeRecord", map);
            OkHttpUtils
                    .postString()
                    .url("https://www.freshmarket.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), pull_torefresh);
        } catch (JSONException e) {
            e.printStackTrace();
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
            // A failure with pageNo above 1 comes from load-more, so the increment is undone. For
            // example, page 3 failing drops pageNo back to 2, and the next load-more asks for 3
            // again. A failed first page leaves the screen as it is.
            if (pageNo > 1) {
                pageNo--;
                chongzhi_recycler.loadMoreComplete();
            }
        }

        @Override
        public void onResponse(int code, String response) {
            try {
                GetRestMoney getRestMoney = JsonUtil.fromJson(response, GetRestMoney.class);
                switch (code) {
                    case PULL_TOREFRESH:
                        // A reply that parses to null changes neither the list nor the empty
                        // placeholder.
                        if (getRestMoney != null) {
                            if (getRestMoney.getHead() != null) {
                                AppException.HeadError(ChongzhirecordActivity.this, getRestMoney.getHead());
                            }
                            // The list is shown only for result 1 with a body. A missing head, any
                            // other result or a null body shows the empty placeholder instead.
                            if (getRestMoney.getHead() != null && getRestMoney.getHead().getResult() == 1
                                    && getRestMoney.getBody() != null) {
                                rl_chongzhirecord_empty.setVisibility(View.INVISIBLE);
                                chongzhi_recycler.setVisibility(View.VISIBLE);
                                GetRestMoney.BodyEntity getRestMoney_body = getRestMoney.getBody();
                                if (getRestMoney_body.getMoneysList() != null) {
                                    // Rows are appended to whatever accountList already holds.
                                    accountList.addAll(getRestMoney_body.getMoneysList());
                                    chongzhiAdapter.notifyDataSetChanged();
                                }
                            } else {
                                rl_chongzhirecord_empty.setVisibility(View.VISIBLE);
                                chongzhi_recycler.setVisibility(View.INVISIBLE);
                            }
                        }
                        break;

                    case PULL_LOADING:
                        if (getRestMoney != null && getRestMoney.getHead() != null) {
                            AppException.HeadError(ChongzhirecordActivity.this, getRestMoney.getHead());
                            if (getRestMoney.getHead().getResult() == 1) {
                                if (getRestMoney.getBody() != null && getRestMoney.getBody().getMoneysList() != null) {
                                    // The load-more footer is completed only when a list arrives.
                                    // With result 1 but no body or no list, the footer is left as
                                    // it was.
                                    chongzhi_recycler.loadMoreComplete();
                                    accountList.addAll(getRestMoney.getBody().getMoneysList());
                                    chongzhiAdapter.notifyDataSetChanged();
                                    // A page shorter than 10 rows is taken as the last one. A full
                                    // page of 10 keeps paging open, while a page of 4 closes it
                                    // for both the flag and the recycler footer.
                                    if (getRestMoney.getBody().getMoneysList().size() < 10) {
                                        isLoadingEnd = true;
                                        chongzhi_recycler.setIsLoadingEnd(true);
                                    } else {
                                        chongzhi_recycler.setIsLoadingEnd(false);
                                    }
                                }
                            } else if (getRestMoney.getHead().getResult() == 0) {
                                // A result of 0 on a later page also ends paging, without calling
                                // loadMoreComplete.
                                isLoadingEnd = true;
                                chongzhi_recycler.setIsLoadingEnd(true);
                            }
                        }
                    default:
                        break;
                }
            } catch (IOException e) {
                // Parse failures from fromJson are only printed, and the views keep their current
                // state.
                e.printStackTrace();
            }
        }

        @Override
        public void inProgress(float progress) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
