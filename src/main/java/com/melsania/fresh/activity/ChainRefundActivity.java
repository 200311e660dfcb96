/*
 * Shows a paged list of chain return orders, filtered through a drop-down under the toolbar title,
 * and lets the user approve or refuse each order. initViews asks for the filter options (request
 * code 80002) and the first page (PULL_TOREFRESH). The list's pull-to-refresh, load-more and item
 * buttons all lead back to getData or setIsAllowRefund (80003). Each response goes through
 * MyStringCallback, which switches on the request code given to execute. pageNo, cookId,
 * resTypeId, isLoadingEnd and chainorderList are shared by all these paths, so every new query
 * must reset pageNo to 1 before calling getData.
 */
package com.melsania.fresh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.BaseDialog;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.activity.dialog.RefuseDialog;
import com.melsania.fresh.adapter.ChainorderAdapter;
import com.melsania.fresh.bean.JsonBean.GetChainSearchList;
import com.melsania.fresh.bean.JsonBean.GetOrderlist;
import com.melsania.fresh.bean.JsonBean.SetUserAuth;
import com.melsania.fresh.bean.OrdersBean;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.helper.Logger;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.OnChainItemClickListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_chain_refund)
public class ChainRefundActivity extends SimpleActivity {

    @ViewById
    RelativeLayout rl_chainrefund_empty;
    @ViewById
    PullToRefreshRecyclerView rv_chainrefund;

    /**
     * Refresh clears and refills this list in place and each change is followed by
     * notifyDataSetChanged; the positions handed to the adapter click callbacks index straight
     * into it.
     */
    private List<OrdersBean> chainorderList = new ArrayList<OrdersBean>();
    private ChainorderAdapter chainorderAdapter;

    /**
     * Each code is both passed to execute, which hands it back as the code in onResponse, and
     * stored in the callback so onError knows which spinner to stop; 80002 and 80003 are the
     * literal codes for the filter list and the approve/refuse call.
     */
    private static final int PULL_TOREFRESH = 8001;
    private static final int PULL_LOADING = 8002;

    /**
     * Filled only by the 80002 response; if the title is tapped before that arrives, the popup is
     * built from an empty list.
     */
    private List<GetChainSearchList.ResTypeEntity> resTypeEntityList = new ArrayList<GetChainSearchList.ResTypeEntity>();
    private YetaiPopupWindow yetaiPopupWindow;

    /**
     * One-based page counter: refresh sets it to 1, load-more increments it, and a failed
     * load-more decrements it again.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * These "0" values are what getData sends until the user picks an entry from the drop-down.
     */
    private String cookId = "0";
    private String resTypeId = "0";

    /**
     * Set when a load-more response returns result 0; while true, onLoadMore sends nothing until a
     * refresh clears it.
     */
    private boolean isLoadingEnd = false;//是否已经加载结束

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterInject
    void initInject() {
    }

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);
        // Kept final so the popup's item listener can replace the title with the chosen sub-type's
        // name.
        final TextView toolBar = toolBarHelper.getToolBarTitleText();
        toolBar.setText("退货单");
        // setCompoundDrawables uses the drawable's bounds as given, so without setBounds the arrow
        // would have no size and would not be drawn.
        Drawable img_off = ContextCompat.getDrawable(this, R.mipmap.xiala);
        img_off.setBounds(0, 0, img_off.getMinimumWidth(), img_off.getMinimumHeight());
        toolBar.setCompoundDrawables(null, null, img_off, null);
        toolBar.setCompoundDrawablePadding(PixelsUtils.getInstance().dp2px(10.0F));
        toolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设置自定义下拉菜单布局
                yetaiPopupWindow = new YetaiPopupWindow(ChainRefundActivity.this, resTypeEntityList, new OnChainItemClickListener() {
                    @Override
                    public void onItemClick(View view, int pos, int cookPos) {
                        // cookPos indexes the outer entity list and pos that entity's resType
                        // list; for example cookPos 1 and pos 0 take the second entity's id as
                        // cookId and its first sub-type's id as resTypeId. pageNo goes back to 1
                        // because a new filter starts from the first page.
                        pageNo = 1;
                        cookId = resTypeEntityList.get(cookPos).getId();
                        resTypeId = resTypeEntityList.get(cookPos).getResType().get(pos).getId();
                        toolBar.setText(resTypeEntityList.get(cookPos).getResType().get(pos).getName());
                        getData(cookId, resTypeId, pageSize, pageNo, PULL_TOREFRESH);
                        yetaiPopupWindow.dismiss();
                    }
                });
                //显示在文字的下方
                yetaiPopupWindow.showAsDropDown(view);

            }
        });
    }

    @AfterViews
    void initViews() {
        // With no stored user the filter list is never requested and the drop-down stays empty;
        // the intent's "chaintype" (default 0) is sent as the "type" field.
        UserBean mUser = mApplication.getUserInfo();
        int chainType = getIntent().getIntExtra("chaintype", 0);
        if (mUser != null) {
            getChainSearchList(mUser.getChainType(), chainType);
        }
        pageNo = 1;
        // The first page is requested with the default filters; showLoading is dismissed in the
        // callback's onAfter.
        getData(cookId, resTypeId, pageSize, pageNo, PULL_TOREFRESH);
        showLoading();
        initRecycler();
    }

    private void initRecycler() {
        //RecyclerView
        chainorderAdapter = new ChainorderAdapter(ChainRefundActivity.this, chainorderList);
        //设置类型
        chainorderAdapter.setType(2);
        rv_chainrefund.setLayoutManager(new LinearLayoutManager(ChainRefundActivity.this));
        rv_chainrefund.setAdapter(chainorderAdapter);

        rv_chainrefund.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                isLoadingEnd = false;
                pageNo = 1;
                getData(cookId, resTypeId, pageSize, pageNo, PULL_TOREFRESH);
            }

            @Override
            public void onLoadMore() {
                // pageNo is incremented before the request so that onError can roll it back if the
                // page fails.
                if (!isLoadingEnd) {
                    pageNo++;
                    getData(cookId, resTypeId, pageSize, pageNo, PULL_LOADING);
                }
            }
        });

        chainorderAdapter.setOnItemviewClickLitener(new ChainorderAdapter.OnItemviewClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The serial number and fahuoId identify the order for the detail screen; request
                // code 10036 is matched in onActivityResult to trigger a reload.
                Intent intent = new Intent(ChainRefundActivity.this, OrderRefundDetailActivity_.class);
                intent.putExtra("ORDERDETAIL_ORDERID_INTENT", chainorderList.get(position).getSerialNumber());
                intent.putExtra("fahuoId", chainorderList.get(position).getFahuoId());
                startActivityForResult(intent, 10036);
            }
        });

        chainorderAdapter.setOnApproveItemClickLitener(new ChainorderAdapter.OnApproveItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Approval goes through the confirm dialog, which sends action 0 with an empty
                // reason; refusal below sends action 1 with the typed reason.
                showDialog(0, position, "确定要批准此订单吗？");
            }
        });
        chainorderAdapter.setOnRefuseItemClickLitener(new ChainorderAdapter.OnRefuseItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {
                final RefuseDialog dialog = new RefuseDialog(ChainRefundActivity.this);
                dialog.setDialogTitle("拒绝原因");
                dialog.setPositiveText("提交");
                dialog.setNegativeText("取消");
                dialog.setOnClickListener(new BaseDialog.OnClickListener() {
                    @Override
                    public void onNegativeBtnClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositiveBtnClick() {
                        // An empty reason only shows a toast and leaves the dialog open; the
                        // request is sent and the dialog closed only when text was entered.
                        String content = dialog.getContent();
                        if (StringUtils.isEmpty(content))
                            ToastUtil.getInstance().showToast("请输入拒绝原因");
                        else {
                            setIsAllowRefund(1, chainorderList.get(position).getSerialNumber(), content, chainorderList.get(position).getFahuoId());
                            dialog.dismiss();
                        }

                    }

                    @Override
                    public void onClosDialog() {

                    }
                });
                dialog.show();

            }
        });


    }

    /**
     * Builds a two-button confirmation: the sure button sends setIsAllowRefund with act and the
     * order at pos, while cancel and close only dismiss. pos is read from chainorderList when sure
     * is pressed, not when the dialog is built.
     */
    public void showDialog(final int act, final int pos, String title) {
        CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(this);
        builder.setMessage(title, 1);
        builder.setClearButton("取消", R.drawable.shape_gary_round, ContextCompat.getColor(mApplication, R.color.gray_textf), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setSureButton("确定", R.drawable.button_round_red_bg, ContextCompat.getColor(mApplication, R.color.white), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setIsAllowRefund(act, chainorderList.get(pos).getSerialNumber(), "", chainorderList.get(pos).getFahuoId());
                dialog.dismiss();
            }
        });
        builder.setCloseButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    }


    /**
     * orderKind, type and keyword are fixed, and only the filter ids and paging vary. postCode
     * goes both into the callback constructor, for onError, and into execute, which returns it as
     * the code in onResponse. If the JSON body can't be built, the exception is printed and no
     * request is sent.
     */
    private void getData(String cookId, String resTypeId, int pageSize, int pageNo, final int postCode) {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("orderKind", "1");
        map.put("cookId", cookId);
        map.put("keyword", "");
        map.put("resTypeId", resTypeId);
        map.put("type", "1");
        map.put("pageSize", pageSize + "");
        map.put("pageNo", pageNo + "");
        try {
            String jsonPost = JsonUtil.JsonPost(mApplication, "getChainOrderList", map);
            OkHttpUtils.postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(jsonPost)
                    .build()
                    .execute(new MyStringCallback(postCode), postCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the no-argument callback, so its postCode is 0 and a network error here only shows the
     * toast.
     */
    private void getChainSearchList(int chainType, int type) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            map.put("chainType", chainType + "");
            map.put("type", type + "");
            String jsonPost = JsonUtil.JsonPost(mApplication, "getChainSearchList", map);
            OkHttpUtils.postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(jsonPost)
                    .build()
                    .execute(new MyStringCallback(), 80002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The answer arrives as code 80003, where success reloads the first page so the order's new
     * state shows.
     */
    private void setIsAllowRefund(int action, String orderId, String content, String fahuoId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("action", action + "");
        map.put("orderId", orderId);
        map.put("refuseContent", content);
        map.put("fahuoId", fahuoId);
        try {
            String jsonPost = JsonUtil.JsonPost(mApplication, "setIsAllowRefund", map);
            OkHttpUtils.postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(jsonPost)
                    .build()
                    .execute(new MyStringCallback(), 80003);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //退货单详情的返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 10036 with non-null data reloads page 1; any other result
        // leaves the list as it is.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 10036:
                        if (data != null) {
                            pageNo = 1;
                            getData(cookId, resTypeId, pageSize, pageNo, PULL_TOREFRESH);
                        }
                        break;
                }
                break;
        }
    }

    /**
     * One callback type serves all four requests: onError branches on the stored postCode and
     * onResponse on the returned code.
     */
    public class MyStringCallback extends StringCallback {

        /**
         * Stays 0 for the no-argument constructor, which matches neither paging code, so onError
         * does no list handling.
         */
        private int postCode = 0;

        public MyStringCallback() {
        }

        public MyStringCallback(int postCode) {
            this.postCode = postCode;
        }

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
        }

        @Override
        public void onAfter() {
            super.onAfter();
            // Runs after every request, success or error, so the loading indicator from initViews
            // is dismissed by whichever response comes first.
            dismissLoading();
        }

        @Override
        public void inProgress(float progress) {

        }

        @Override
        public void onError(Request request, Exception e) {
            // A failed refresh only stops the refresh spinner. A failed load-more also rolls
            // pageNo back, so if page 3 fails, pageNo returns to 2 and the next load-more asks for
            // page 3 again.
            if (postCode == PULL_TOREFRESH) {
                rv_chainrefund.refreshComplete();
            } else if (postCode == PULL_LOADING) {
                rv_chainrefund.loadMoreComplete();
                if (pageNo > 1) {
                    pageNo--;
                }
            }
            ToastUtil.getInstance().showToast("网络异常，请稍后重试");
        }

        @Override
        public void onResponse(int code, String e) {
            switch (code) {
                case PULL_TOREFRESH:
                    try {
                        GetOrderlist getOrderlist = JsonUtil.fromJson(e, GetOrderlist.class);
                        if (getOrderlist != null && getOrderlist.getHead() != null) {
                            // Result 1 with an order list replaces the whole list and shows the
                            // recycler; result 0 swaps in the empty view.
                            if (getOrderlist.getHead().getResult() == 1) {
                                if (getOrderlist.getBody() != null && getOrderlist.getBody().getOrders() != null) {
                                    rv_chainrefund.setVisibility(View.VISIBLE);
                                    rl_chainrefund_empty.setVisibility(View.INVISIBLE);
                                    rv_chainrefund.refreshComplete();
                                    chainorderList.clear();
                                    chainorderList.addAll(getOrderlist.getBody().getOrders());
                                    chainorderAdapter.notifyDataSetChanged();
                                    // Clears the end flag both in the view and in the field, so
                                    // load-more works again after any refresh.
                                    rv_chainrefund.setIsLoadingEnd(false);
                                    isLoadingEnd = false;
                                    // Logs each loaded order's fahuoId.
                                    for (int i = 0; i < chainorderList.size(); i++) {
                                        Logger.e("debug", "fasfag" + chainorderList.get(i).getFahuoId());
                                    }
                                }
                            } else if (getOrderlist.getHead().getResult() == 0) {
                                rv_chainrefund.setVisibility(View.INVISIBLE);
                                rl_chainrefund_empty.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        rv_chainrefund.refreshComplete();
                    }
                    break;
                case PULL_LOADING:
                    try {
                        GetOrderlist getOrderlist = JsonUtil.fromJson(e, GetOrderlist.class);
                        if (getOrderlist != null && getOrderlist.getHead() != null) {
                            if (getOrderlist.getHead().getResult() == 1) {
                                if (getOrderlist.getBody() != null && getOrderlist.getBody().getOrders() != null) {
                                    // A successful page is appended after the existing orders
                                    // rather than replacing them.
                                    rv_chainrefund.loadMoreComplete();
                                    chainorderList.addAll(getOrderlist.getBody().getOrders());
                                    chainorderAdapter.notifyDataSetChanged();
                                }
                            } else if (getOrderlist.getHead().getResult() == 0) {
                                // Result 0 on a later page means there are no more orders; both
                                // flags stop further load-more calls.
                                isLoadingEnd = true;
                                rv_chainrefund.setIsLoadingEnd(true);
                            }
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        rv_chainrefund.loadMoreComplete();
                    }
                    break;
                case 80002:
                    try {
                        GetChainSearchList getChainSearchList = JsonUtil.fromJson(e, GetChainSearchList.class);
                        if (getChainSearchList != null && getChainSearchList.getHead() != null) {
                            if (getChainSearchList.getHead().getResult() == 1) {
                                if (getChainSearchList.getBody() != null) {
                                    // Appended, not replaced, so this list holds only one copy as
                                    // long as getChainSearchList is called just once, from
                                    // initViews.
                                    resTypeEntityList.addAll(getChainSearchList.getBody());
                                }

                            }
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    break;
                case 80003:
                    try {
                        SetUserAuth setUserAuth = JsonUtil.fromJson(e, SetUserAuth.class);
                        if (setUserAuth != null && setUserAuth.getHead() != null) {
                            // On success page 1 is reloaded with the current filters; any other
                            // result shows the server's message.
                            if (setUserAuth.getHead().getResult() == 1) {
                                pageNo = 1;
                                getData(cookId, resTypeId, pageSize, pageNo, PULL_TOREFRESH);
                            } else {
                                ToastUtil.getInstance().showToast(setUserAuth.getHead().getRepMsg());
                            }
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    break;
            }
        }
    }
}
