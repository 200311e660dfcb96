/*
 * Shows a paged, pull-to-refresh list of chain orders, filtered by a category picked from a
 * toolbar drop-down and by one of four status tabs. initViews asks for the first page and fetches
 * the category tree. Each request gets its own MyStringCallback, whose onResponse routes the reply
 * by request code: a refresh replaces the list, a load-more appends a page, and a category reply
 * fills the drop-down data. The fields cookId, resTypeId, ordertype1, pageNo and isLoadingEnd hold
 * the current filter and paging state that every getData call reads. menuSeq counts tab switches,
 * so callbacks created before the latest switch throw away their list replies.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.ChainorderAdapter;
import com.melsania.fresh.bean.JsonBean.GetChainSearchList;
import com.melsania.fresh.bean.JsonBean.GetOrderlist;
import com.melsania.fresh.bean.OrdersBean;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.OnChainItemClickListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.views.YetaiPopupWindow;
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

@EActivity(R.layout.activity_chain_order)
public class ChainOrderActivity extends SimpleActivity {


    /**
     * Request code for a first-page load; onResponse replaces the list contents when a reply
     * carries this code.
     */
    private static final int PULL_TOREFRESH = 8001;
    /**
     * Request code for a next-page load; onResponse appends the page and only then advances
     * pageNo.
     */
    private static final int PULL_LOADING = 8002;
    @ViewById
    RelativeLayout rl_chainorder_empty;
    @ViewById
    PullToRefreshRecyclerView rv_chainorder;
    @ViewById
    TextView tv_allorder, tv_waitpay, tv_waitreceiving, tv_finish;
    private ChainorderAdapter chainorderAdapter;
    private List<OrdersBean> chainorderList = new ArrayList<>();
    /**
     * Category filters start at "0" and are replaced only when the user picks an entry from the
     * toolbar drop-down.
     */
    private String cookId = "0";
    private String resTypeId = "0";
    private int pageSize = 10;
    /**
     * Page most recently shown, starting at 1; load-more asks for pageNo + 1, so after page 2
     * arrives this holds 2 and the next request is for page 3.
     */
    private int pageNo = 1;
    private int count;
    /**
     * Set once a load-more reply has result 0; from then on onLoadMore sends nothing until a
     * refresh-type request clears it.
     */
    private boolean isLoadingEnd = false;

    /**
     * Status tab currently selected (0 to 3, set in click); sent as orderType and starts at 0.
     */
    private int ordertype1;
    private YetaiPopupWindow yetaiPopupWindow;
    /**
     * Category tree filled by the 80002 reply and handed to each new drop-down, where outer
     * entries give cookId and their inner resType entries give resTypeId.
     */
    private List<GetChainSearchList.ResTypeEntity> resTypeEntityList = new ArrayList<>();
    /**
     * Sent as the type parameter of both requests and passed on to the search screen as chaintype.
     */
    private int type = 1;
    /**
     * Incremented on every tab switch; each MyStringCallback copies it when it is created and
     * compares its copy on reply.
     */
    private int menuSeq = 0;

    @AfterInject
    void initInject() {
        // Registers this activity with the app-wide AppManager.
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void onCreateCustomToolBar(final ToolBarHelper toolbarHelper) {
        super.onCreateCustomToolBar(toolbarHelper);
        final TextView toolBar = toolbarHelper.getToolBarTitleText();
        toolBar.setText("全部订单");
        Drawable drawable = ContextCompat.getDrawable(ChainOrderActivity.this, R.mipmap.xiala);
        // setCompoundDrawables draws a drawable only within its bounds, so they are set to its
        // intrinsic minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        toolBar.setCompoundDrawables(null, null, drawable, null);
        toolBar.setCompoundDrawablePadding(PixelsUtils.getInstance().dp2px(10));
        toolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on every title tap, so it shows whatever resTypeEntityList
                // holds at that moment, including entries that arrived after the screen opened.
                yetaiPopupWindow = new YetaiPopupWindow(ChainOrderActivity.this, resTypeEntityList, new OnChainItemClickListener() {
                    @Override
                    public void onItemClick(View v, int posi, int cookPosi) {
                        // Picking a category goes back to page 1 and reloads with the refresh
                        // code; cookPosi selects the outer entry and posi its inner resType, whose
                        // name becomes the title.
                        pageNo = 1;
                        cookId = resTypeEntityList.get(cookPosi).getId();
                        resTypeId = resTypeEntityList.get(cookPosi).getResType().get(posi).getId();
                        toolBar.setText(resTypeEntityList.get(cookPosi).getResType().get(posi).getName());
                        getData(cookId, resTypeId, type, pageSize, pageNo, PULL_TOREFRESH, ordertype1);
                        yetaiPopupWindow.dismiss();
                    }
                });
                yetaiPopupWindow.showAsDropDown(v);
            }
        });
    }

    @AfterViews
    void initViews() {
        // The adapter is given chainorderList itself, so later clear and addAll calls on the field
        // change what the adapter shows.
        initRecycler(chainorderList);
        getData(cookId, resTypeId, type, pageSize, pageNo, PULL_TOREFRESH, ordertype1);
        // The loading indicator is hidden in MyStringCallback.onAfter, which runs for the order
        // request and also for the category request started just below.
        showLoading();
        UserBean mUser = mApplication.getUserInfo();
        // The category drop-down is fetched only when user info is present; without it
        // resTypeEntityList stays empty.
        if (mUser != null) {
            getChainSearchList(mUser.getChainType(), type);
        }
    }

    private void initRecycler(final List<OrdersBean> list) {
        chainorderAdapter = new ChainorderAdapter(this, list);
        // The adapter type is fixed at 1 here, separately from the type field sent to the server.
        chainorderAdapter.setType(1);
        rv_chainorder.setLayoutManager(new LinearLayoutManager(this));
        rv_chainorder.setAdapter(chainorderAdapter);
        rv_chainorder.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh clears the end flag and restarts at page 1, so load-more works
                // again after the end was reached.
                isLoadingEnd = false;
                pageNo = 1;
                getData(cookId, resTypeId, type, pageSize, pageNo, PULL_TOREFRESH, ordertype1);
            }

            @Override
            public void onLoadMore() {
                if (!isLoadingEnd) {
                    // pageNo moves ahead only when the next page arrives, so a page that fails is
                    // asked for again on the next load-more.
                    getData(cookId, resTypeId, type, pageSize, pageNo + 1, PULL_LOADING, ordertype1);
                }

            }
        });
        chainorderAdapter.setOnItemviewClickLitener(new ChainorderAdapter.OnItemviewClickLitener() {

            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ChainOrderActivity.this, OrderDetailActivity_.class);
                // Here list and chainorderList are the same object. Orders with a serial number
                // open the detail screen by serial number with flag 0, and the rest open by
                // allOrderId with flag 1.
                if (!StringUtils.isEmpty(chainorderList.get(position).getSerialNumber())) {
                    intent.putExtra("ORDERDETAIL_ORDERID_INTENT", list.get(position).getSerialNumber());
                    intent.putExtra("ORDERDETAIL_ALLORDERID_INTENT", 0);
                } else {
                    intent.putExtra("ORDERDETAIL_ORDERID_INTENT", list.get(position).getAllOrderId());
                    intent.putExtra("ORDERDETAIL_ALLORDERID_INTENT", 1);
                }
                intent.putExtra("Chain_type", true);
                intent.putExtra("flag", 0);
                startActivity(intent);

            }
        });
    }

    /**
     * The search entry hands the current category filters to another screen; each status tab
     * reloads its own order status and marks itself selected.
     */
    @Click({R.id.rl_chainorder_search, R.id.tv_allorder, R.id.tv_finish, R.id.tv_waitpay, R.id.tv_waitreceiving})
    void click(View view) {
        switch (view.getId()) {
            case R.id.rl_chainorder_search:
                Intent intent = new Intent(this, ChainSearchOrderActivity_.class);
                intent.putExtra("cookId", cookId);
                intent.putExtra("resTypeId", resTypeId);
                intent.putExtra("chaintype", type);
                startActivity(intent);
                break;
            case R.id.tv_allorder:
                ordertype1 = 0;
                getDifferentOrderList(ordertype1);
                // The selected tab gets one text color and the other three get the plain color;
                // each branch sets all four, so exactly one stays highlighted.
                tv_allorder.setTextColor(Color.parseColor("#21ab38"));
                tv_waitpay.setTextColor(Color.parseColor("#333333"));
                tv_waitreceiving.setTextColor(Color.parseColor("#333333"));
                tv_finish.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.tv_waitpay:
                ordertype1 = 1;
                getDifferentOrderList(ordertype1);
                tv_waitpay.setTextColor(Color.parseColor("#21ab38"));
                tv_allorder.setTextColor(Color.parseColor("#333333"));
                tv_waitreceiving.setTextColor(Color.parseColor("#333333"));
                tv_finish.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.tv_waitreceiving:
                ordertype1 = 2;
                getDifferentOrderList(ordertype1);
                tv_waitreceiving.setTextColor(Color.parseColor("#21ab38"));
                tv_allorder.setTextColor(Color.parseColor("#333333"));
                tv_finish.setTextColor(Color.parseColor("#333333"));
                tv_waitpay.setTextColor(Color.parseColor("#333333"));
                break;
            case R.id.tv_finish:
                ordertype1 = 3;
                getDifferentOrderList(ordertype1);
                tv_finish.setTextColor(Color.parseColor("#21ab38"));
                tv_allorder.setTextColor(Color.parseColor("#333333"));
                tv_waitreceiving.setTextColor(Color.parseColor("#333333"));
                tv_waitpay.setTextColor(Color.parseColor("#333333"));
                break;

        }
    }


    /**
     * 获取对应订单状态的集合
     */
    private void getDifferentOrderList(int ordertype1) {
        // A tab switch empties the list on screen at once, then asks for page 1 of the new status.
        // Raising menuSeq makes replies still pending for the old tab be ignored.
        isLoadingEnd = false;
        menuSeq++;
        pageNo = 1;
        chainorderList.clear();
        chainorderAdapter.notifyDataSetChanged();
        getData(cookId, resTypeId, type, pageSize, pageNo, PULL_TOREFRESH, ordertype1);
        showLoading();
    }


    /**
     * 请求获取订单数据
     */
    private void getData(String cookId, String resTypeId, int type, int pageSize, int pageNo, int pullState, int ordertype) {
        // A first-page request clears the end flag, so a new filter or status can be paged again.
        // The pageNo parameter shadows the field and is not written back here; the field advances
        // only in the load-more reply.
        if (pullState == PULL_TOREFRESH) {
            isLoadingEnd = false;
        }
        // orderKind and keyword are always sent fixed, and every other value comes from the
        // arguments, so a request always reflects the filter at the moment it is made.
        Map<String, String> map = new HashMap<>();
        map.put("orderKind", "0");
        map.put("cookId", cookId);
        map.put("keyword", "");
        map.put("resTypeId", resTypeId);
        map.put("type", "" + type);
        map.put("pageSize", "" + pageSize);
        map.put("pageNo", "" + pageNo);
        map.put("orderType", "" + ordertype);
        try {
            // A JSONException while building the body is only printed, so no request is sent and
            // no callback runs to hide the loading indicator.
            String path = JsonUtil.JsonPost(mApplication, "getChainOrderList", map);
            OkHttpUtils.postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), pullState);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void getChainSearchList(int chainType, int type) {
        Map<String, String> map1 = new HashMap<>();
        try {
            map1.put("chainType", "" + chainType);
            map1.put("type", "" + type);
            String path = JsonUtil.JsonPost(mApplication, "getChainSearchList", map1);

            OkHttpUtils.postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public class MyStringCallback extends StringCallback {
        /**
         * Copied when the callback object is created, that is, when its request is sent; for
         * example a request sent before two tab switches holds 0 while menuSeq is 2.
         */
        private final int seq = menuSeq;

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();
            // Runs after every reply or error, so whichever request finishes first hides the
            // loading indicator.
            dismissLoading();
        }

        @Override
        public void inProgress(float progress) {
        }

        @Override
        public void onError(Request request, Exception e) {
            // A network failure shows a toast and ends both pull indicators, since the callback
            // does not know which gesture started the request.
            Toast.makeText(ChainOrderActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            rv_chainorder.refreshComplete();
            rv_chainorder.loadMoreComplete();
        }

        @Override
        public void onResponse(int type, String response) {
            // A list reply from before the last tab switch only ends the indicators.
            if (seq != menuSeq && type != 80002) {
                rv_chainorder.refreshComplete();
                rv_chainorder.loadMoreComplete();
                return;
            }
            /*
            * 先获取header和body,再获取result的结果
            * */

            switch (type) {
                case PULL_TOREFRESH:
                    try {
                        GetOrderlist getOrderlist = JsonUtil.fromJson(response, GetOrderlist.class);
                        if (getOrderlist != null && getOrderlist.getHead() != null) {
                            // Result 1 with orders replaces the whole list and re-enables
                            // load-more; result 0 hides the list and shows the empty layout
                            // instead.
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
                        GetOrderlist getOrderlist1 = JsonUtil.fromJson(response, GetOrderlist.class);
                        if (getOrderlist1 != null && getOrderlist1.getHead() != null) {
                            // Only a page that arrives with orders advances pageNo; result 0 means
                            // there are no more pages, so paging stops until the next first-page
                            // request.
                            if (getOrderlist1.getHead().getResult() == 1) {
                                if (getOrderlist1.getBody() != null && getOrderlist1.getBody().getOrders() != null) {
                                    pageNo = pageNo + 1;
                                    chainorderList.addAll(getOrderlist1.getBody().getOrders());
                                    rv_chainorder.loadMoreComplete();
                                    chainorderAdapter.notifyDataSetChanged();
                                }
                            } else if (getOrderlist1.getHead().getResult() == 0) {
                                isLoadingEnd = true;
                                rv_chainorder.setIsLoadingEnd(true);
                            }

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        rv_chainorder.loadMoreComplete();
                    }
                    break;
                case 80002:
                    try {
                        GetChainSearchList getChainSearchList = JsonUtil.fromJson(response, GetChainSearchList.class);
                        if (getChainSearchList != null && getChainSearchList.getHead() != null) {
                            if (getChainSearchList.getHead().getResult() == 1) {
                                if (getChainSearchList.getBody() != null) {
                                    // Entries are appended, not replaced, so a second category
                                    // reply would add to the existing tree.
                                    resTypeEntityList.addAll(getChainSearchList.getBody());
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}
