/*
 * Searches chain orders by keyword and shows the results in a pull-to-refresh list. Pressing
 * search or pulling down asks for page 1 and replaces the list. Scrolling to the end asks for the
 * next page and appends to it. Each request carries PULL_TOREFRESH or PULL_LOADING, which the
 * callback receives back as its type so it knows whether to replace or append. The shared pageNo,
 * isLoadingEnd and chainorderList tie the listener, getData and MyStringCallback together.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.melsania.fresh.R;
import com.melsania.fresh.adapter.ChainorderAdapter;
import com.melsania.fresh.bean.JsonBean.GetOrderlist;
import com.melsania.fresh.bean.OrdersBean;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.MyEditText;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_chainsearch_order)
public class ChainSearchOrderActivity extends SimpleActivity {
    /**
     * The adapter is given this same list, so the callback clears or appends to it in place and
     * then calls notifyDataSetChanged.
     */
    private List<OrdersBean> chainorderList = new ArrayList<OrdersBean>();
    private static final int PULL_TOREFRESH = 8001;
    private static final int PULL_LOADING = 8002;
    private int type;//订单类型
    private String cookId;
    private String resTypeId;
    private String keyword;

    @ViewById
    MyEditText et_class_search;
    @ViewById
    PullToRefreshRecyclerView rv_chainorder;
    @ViewById
    RelativeLayout rl_chainorder_empty;

    private int pageNo = 1;
    /**
     * Becomes true when a load-more reply reports result 0, and from then on onLoadMore sends no
     * request. A successful refresh resets it.
     */
    private boolean isLoadingEnd = false;

    private ChainorderAdapter chainorderAdapter;

    @Override
    protected boolean isLoadToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterInject
    void initInject() {
    }

    @AfterViews
    void initViews() {
        initRecycler();
        // Order type, cook id and restaurant type id come from the caller's intent. A missing type
        // defaults to 0, and missing ids are sent as null.
        type = getIntent().getIntExtra("chaintype", 0);
        cookId = getIntent().getStringExtra("cookId");
        resTypeId = getIntent().getStringExtra("resTypeId");
    }

    private void initRecycler() {
        chainorderAdapter = new ChainorderAdapter(this, chainorderList);
        chainorderAdapter.setType(1);
        rv_chainorder.setLayoutManager(new LinearLayoutManager(this));
        rv_chainorder.setAdapter(chainorderAdapter);
        // Pull-down is off until a non-empty search has been made, so there is no empty-keyword
        // refresh.
        rv_chainorder.setPullRefreshEnabled(false);
        rv_chainorder.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 but sends a request only when a keyword has been
                // searched.
                pageNo = 1;
                if (!StringUtils.isEmpty(keyword)){
                    getData(cookId, resTypeId, keyword, type, pageNo, PULL_TOREFRESH);
                }
            }

            @Override
            public void onLoadMore() {
                if (!isLoadingEnd) {
                    // The page is advanced before the request is sent. onError steps it back, so a
                    // failed page is asked for again on the next scroll.
                    pageNo += 1;
                    getData(cookId, resTypeId, keyword, type, pageNo, PULL_LOADING);
                }
            }
        });
        chainorderAdapter.setOnItemviewClickLitener(new ChainorderAdapter.OnItemviewClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ChainSearchOrderActivity.this, OrderDetailActivity_.class);
                // The order is opened by its serial number with flag 0 when it has one, otherwise
                // by its combined order id with flag 1.
                if (!StringUtils.isEmpty(chainorderList.get(position).getSerialNumber())) {
                    intent.putExtra("ORDERDETAIL_ORDERID_INTENT", chainorderList.get(position).getSerialNumber());
                } else {
                    intent.putExtra("ORDERDETAIL_ORDERID_INTENT", chainorderList.get(position).getAllOrderId());
                }
                intent.putExtra("ORDERDETAIL_ALLORDERID_INTENT",StringUtils.isEmpty(chainorderList.get(position).getSerialNumber()) ? 1 : 0);
                intent.putExtra("Chain_type",true);
                startActivity(intent);
            }
        });

    }

    @Click({R.id.tv_class_search, R.id.iv_class_search_back})
    void click(View view) {
        switch (view.getId()) {
            case R.id.iv_class_search_back:
              finish();
                break;
            case R.id.tv_class_search:
                // The keyword is trimmed, so input made only of spaces counts as empty and shows
                // the prompt instead of searching.
                keyword=et_class_search.getText().toString().trim();
                pageNo = 1;
                if (!StringUtils.isEmpty(keyword)){
                    rv_chainorder.setPullRefreshEnabled(true);
                    getData(cookId, resTypeId, keyword, type, pageNo, PULL_TOREFRESH);
                    // The loading indicator is shown after the request is queued. The callback's
                    // onAfter is what dismisses it.
                    showLoading();
                }else {
                    ToastUtil.getInstance().showToast("请输入搜索内容");
                }
                break;
        }
    }

    private void getData(String cookId, String resTypeId,String keyword, int type, int pageNo, int pullstate) {
        // Every request asks for pages of 10 orders. orderKind is always sent as "0".
        int pageSize = 10;
        Map<String, String> argsMap = new HashMap<>();
        argsMap.put("orderKind", "0");
        argsMap.put("cookId", cookId);
        argsMap.put("keyword", keyword);
        argsMap.put("resTypeId", resTypeId);
        argsMap.put("type", type + "");
        argsMap.put("pageSize", pageSize + "");
        argsMap.put("pageNo", pageNo + "");
        String path = null;
        try {
            // The arguments are wrapped into the request body under the method name. If that
            // throws a JSONException, the error is only printed and no request is sent.
            path = JsonUtil.JsonPost(mApplication, "getChainOrderList", argsMap);
            OkHttpUtils.postString().url("https://api.shop.example/appapi/client.php?v=1.8").content(path).build()
                    .execute(new ChainSearchOrderActivity.MyStringCallback(), pullstate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A non-static inner class, so it reads and updates the activity's list, paging fields and
     * views directly.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();
            dismissLoading();
        }

        @Override
        public void onError(Request request, Exception e) {
            // A page above 1 is taken to mean a failed load-more. For example, if page 3 fails,
            // pageNo drops back to 2. Otherwise the failure ends a refresh.
            if (pageNo > 1) {
                pageNo -= 1;
                rv_chainorder.loadMoreComplete();
            } else {
                rv_chainorder.refreshComplete();
            }
            ToastUtil.getInstance().showToast("网络请求失败");
        }

        @Override
        public void onResponse(int type, String response) {
            // This type is the pull state sent with the request, not the order type field it
            // shadows.
            switch (type) {
                case PULL_TOREFRESH:
                    try {
                        GetOrderlist getOrderlist = JsonUtil.fromJson(response, GetOrderlist.class);
                        if (getOrderlist != null && getOrderlist.getHead() != null) {
                            // Result 1 with an order list replaces the whole list and re-enables
                            // load-more. Result 0 hides the list and shows the empty view in its
                            // place.
                            if (getOrderlist.getHead().getResult() == 1) {
                                if (getOrderlist.getBody() != null && getOrderlist.getBody().getOrders() != null) {
                                    rv_chainorder.setVisibility(View.VISIBLE);
                                    rl_chainorder_empty.setVisibility(View.INVISIBLE);
                                    rv_chainorder.refreshComplete();
                                    chainorderList.clear();
                                    chainorderList.addAll(getOrderlist.getBody().getOrders());
                                    chainorderAdapter.notifyDataSetChanged();
                                    isLoadingEnd = false;
                                    rv_chainorder.setIsLoadingEnd(false);
                                }

                            } else if (getOrderlist.getHead().getResult() == 0) {
                                rv_chainorder.setVisibility(View.INVISIBLE);
                                rl_chainorder_empty.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        rv_chainorder.refreshComplete();
                    }
                    break;
                case PULL_LOADING:
                    try {
                        GetOrderlist getOrderlist = JsonUtil.fromJson(response, GetOrderlist.class);
                        if (getOrderlist != null && getOrderlist.getHead() != null) {
                            // Result 1 appends the new page to the end of the list. Result 0 means
                            // there are no more pages, so loading stops for good until the next
                            // successful refresh.
                            if (getOrderlist.getHead().getResult() == 1) {
                                if (getOrderlist.getBody() != null && getOrderlist.getBody().getOrders() != null) {
                                    rv_chainorder.loadMoreComplete();
                                    chainorderList.addAll(getOrderlist.getBody().getOrders());
                                    chainorderAdapter.notifyDataSetChanged();
                                }
                            } else if (getOrderlist.getHead().getResult() == 0) {
                                isLoadingEnd = true;
                                rv_chainorder.setIsLoadingEnd(true);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        rv_chainorder.loadMoreComplete();
                    }
                    break;

            }
        }

        @Override
        public void inProgress(float progress) {

        }
    }

}
