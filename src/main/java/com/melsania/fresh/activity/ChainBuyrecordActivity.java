/*
 * Shows a restaurant chain's purchase records one page of ten at a time, filtered by business type
 * (chosen in a popup), supplier (chosen in a dialog activity) and a date range (chosen in another
 * activity), and lets the user email selected records to the chosen supplier. Every filter lives
 * in a field, and each change resets pageNo to 1 and calls getBuyRecordList with PULL_TOREFRESH.
 * Its response replaces buyrecordList, while PULL_LOADING appends to it. The same list object is
 * handed to ChainBuyrecordAdapter, so every change to it is followed by notifyDataSetChanged.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.SupplierListDialog_;
import com.melsania.fresh.adapter.ChainBuyrecordAdapter;
import com.melsania.fresh.bean.JsonBean.ChainBuyRecord;
import com.melsania.fresh.bean.JsonBean.GetChainSearchList;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.SupplierBean;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.helper.RestaurantChainHelper;
import com.melsania.fresh.helper.ToolBarHelper;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.interfaces.OnChainItemClickListener;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.DateUtils;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.YetaiPopupWindow;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 购买记录页，可按业态和供应商筛选
 */
@EActivity(R.layout.activity_chain_buyrecord)
public class ChainBuyrecordActivity extends SimpleActivity {
    /**
     * These values go to JsonUtil.postString as pullState and come back as the type argument of
     * onResponse, where they choose between replacing and appending the list.
     */
    private static final int PULL_TOREFRESH = 8001;
    private static final int PULL_LOADING = 8002;
    @ViewById
    RelativeLayout rl_chainbuyrecord_empty;
    @ViewById
    RelativeLayout rl_compile;
    @ViewById
    PullToRefreshRecyclerView rv_buyrecord;
    @ViewById
    CheckBox check_box;
    @ViewById
    Button btn_email;
    @ViewById(R.id.tv_time_limit)
    TextView tvTimeLimit;
    @ViewById(R.id.tv_total_diff_price)
    TextView tvTotalDiffPrice;
    /**
     * The title opens the business-type popup and shows the chosen type's name. The right-hand
     * text opens the supplier picker and shows the chosen supplier's name.
     */
    TextView toolBar, okBar;
    AppContext mApplication;
    private ChainBuyrecordAdapter chainBuyrecordAdapter;
    /**
     * The adapter holds this same instance, so it is only ever cleared and refilled, never
     * reassigned.
     */
    private List<ChainBuyRecord.CommoditysBean> buyrecordList = new ArrayList<>();
    /**
     * Set to true once a page returns fewer than 10 items, which stops onLoadMore from
     * incrementing pageNo.
     */
    private boolean isLoadingEnd = false;
    /**
     * Two-level list: the popup indexes an outer entry with cookPos and a child in that entry's
     * getResType() with position.
     */
    private List<GetChainSearchList.ResTypeEntity> mResTypeEntityList = new ArrayList<>();
    private YetaiPopupWindow yetaiPopupWindow;

    /**
     * The "0" defaults are sent as request parameters until the user picks a filter.
     */
    private String cookId = "0";
    private String resType = "0";
    /**
     * Fixed at 1; sent as "type" in record requests and passed to getChainSearchList.
     */
    private int yetaiType = 1;
    private String supplierId = "0";
    /**
     * One-based page index; the page size sent to the server is always 10.
     */
    private int pageNo = 1;
    /**
     * Held in yyyy-MM-dd form as sent to the server; the on-screen form is yyyy年MM月dd日.
     */
    private String mStartDate;
    private String mEndDate;
    /**
     * Non-empty only after a supplier with an email is picked; it becomes the mailto recipient and
     * enables the per-item show flag on refresh.
     */
    private String supplierEmail = "";
    private List<SupplierBean> mSupplierBeanList = new ArrayList<>();
    /**
     * Mirrors the select-all checkbox; toggled in click and reset whenever the first page is
     * requested.
     */
    private boolean isMobile = false;

    @Override
    public void onCreateCustomToolBar(ToolBarHelper toolBarHelper) {
        super.onCreateCustomToolBar(toolBarHelper);
        super.onCreateCustomToolBar(toolBarHelper);
        toolBar = toolBarHelper.getToolBarTitleText();
        okBar = toolBarHelper.getToolbarRightText();
        toolBar.setText("购买记录");
        okBar.setText("供应商");
        // setCompoundDrawables uses the drawable's current bounds, so setBounds must run first or
        // the arrow would not be sized.
        Drawable drawable = getResources().getDrawable(R.mipmap.xiala);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toolBar.setCompoundDrawables(null, null, drawable, null);
            toolBar.setCompoundDrawablePadding(PixelsUtils.getInstance().dp2px(10.0F));
        }

        toolBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each click from the current mResTypeEntityList; if the
                // search-list request has not answered yet, that list is still empty.
                yetaiPopupWindow = new YetaiPopupWindow(ChainBuyrecordActivity.this, mResTypeEntityList, new OnChainItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int position, int cookPos) {
                        // Example: cookPos 1 and position 0 give cookId = list[1].getId(), and
                        // resType and the title come from list[1].getResType().get(0).
                        GetChainSearchList.ResTypeEntity resTypeEntity1 = mResTypeEntityList.get(cookPos);
                        cookId = resTypeEntity1.getId();

                        GetChainSearchList.ResTypeEntity resTypeEntity = resTypeEntity1.getResType().get(position);
                        resType = resTypeEntity.getId();
                        toolBar.setText(resTypeEntity.getName());
                        // Page reset so the refresh below replaces the list with page 1 of the new
                        // filter.
                        pageNo = 1;
                        yetaiPopupWindow.dismiss();
                        // Cleared so the next title click builds a fresh popup.
                        yetaiPopupWindow = null;
                        getBuyRecordList(PULL_TOREFRESH);
                    }
                });
                yetaiPopupWindow.showAsDropDown(v);
            }
        });

        okBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_supplier = new Intent(ChainBuyrecordActivity.this, SupplierListDialog_.class);
                // The cast works because the field is an ArrayList. The result comes back under
                // request code 1001 in onActivityResult.
                intent_supplier.putExtra("supplier_list", (Serializable) mSupplierBeanList);
                startActivityForResult(intent_supplier, 1001);
            }
        });
    }

    @AfterInject
    void initInject() {
        // AndroidAnnotations runs @AfterInject before views are bound, so the requests below start
        // before the views exist; check_box is null during the first getBuyRecordList call.
        mApplication = AppContext.getInstance();
        getSupplierList();
        UserBean mUser = mApplication.getUserInfo();
        // With no logged-in user the business-type list is never loaded and the popup stays empty.
        if (mUser != null) {
            RestaurantChainHelper.getChainSearchList(this, mUser.getChainType(), yetaiType, new RestaurantChainHelper.ChainSearchListListener() {
                @Override
                public void onResponse(List<GetChainSearchList.ResTypeEntity> resTypeEntityList) {
                    mResTypeEntityList.addAll(resTypeEntityList);
                }

                @Override
                public void onError() {
                }
            });
        }
        // The default range runs from the first day of the current month to today; on the 15th,
        // for example, it covers the 1st through the 15th.
        mStartDate = DateUtils.format(DateUtils.firstDayMonth(new Date()), "yyyy-MM-dd");
        mEndDate = DateUtils.format(new Date(), "yyyy-MM-dd");
        getBuyRecordList(PULL_TOREFRESH);
        // Paired with dismissLoading in the record request's onAfter.
        showLoading();
    }

    @AfterViews
    void initViews(){
        // Shows "yyyy年MM月dd日-yyyy年MM月dd日" built from the default dates set in initInject.
        tvTimeLimit.setText(dateConversion(mStartDate)+"-"+dateConversion(mEndDate));
        initRecyclerView();
    }

    private void initRecyclerView() {
        chainBuyrecordAdapter = new ChainBuyrecordAdapter(this, buyrecordList);
        rv_buyrecord.setLayoutManager(new LinearLayoutManager(this));
        rv_buyrecord.setAdapter(chainBuyrecordAdapter);
        rv_buyrecord.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh clears the end flag so load-more can resume after new data arrives.
                isLoadingEnd = false;
                pageNo = 1;
                getBuyRecordList(PULL_TOREFRESH);
            }

            @Override
            public void onLoadMore() {
                // Once the last page is reached, pageNo is not advanced and no request is sent.
                if (!isLoadingEnd) {
                    pageNo++;
                    getBuyRecordList(PULL_LOADING);
                }
            }
        });

        chainBuyrecordAdapter.setOnItemviewClickLitener(new ChainBuyrecordAdapter.OnItemviewClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter position indexes buyrecordList directly, because the adapter shows
                // that same list.
                ChainBuyRecord.CommoditysBean oftenBean = buyrecordList.get(position);
                IntentHelper.goToCommodityDetail(ChainBuyrecordActivity.this, oftenBean.getId(), oftenBean.getUnitId());
            }
        });
        chainBuyrecordAdapter.setOnItemviewSelectLitener(new ChainBuyrecordAdapter.OnItemviewSelectLitener() {
            @Override
            public void onItemSelect(int position, int select) {
                // The flag is stored on the bean so the email builder in click can read it through
                // getIsSelect().
                buyrecordList.get(position).setIsSelect(select);
                chainBuyrecordAdapter.notifyDataSetChanged();
            }
        });
    }

    @Click({R.id.btn_cancel, R.id.time_layout, R.id.btn_email, R.id.check_box})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.time_layout:
                // Request code 1000; the result carries startDate and endDate in display format.
                startActivityForResult(new Intent(mApplication,SelectDateActivity_.class),1000);
                break;
            case R.id.check_box:
                // The checkbox state is forced from isMobile instead of relying on the click's own
                // toggle.
                if (isMobile){
                    check_box.setChecked(false);
                    isMobile = false;
                }else{
                    check_box.setChecked(true);
                    isMobile = true;
                }
                // Sets 1 or 0 on every record loaded so far; records appended later by load-more
                // keep their own value.
                for(ChainBuyRecord.CommoditysBean commoditysBean:buyrecordList){
                    commoditysBean.setIsSelect(check_box.isChecked() ? 1 : 0);
                }
                chainBuyrecordAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_email:
                boolean ischeck = false;
                // "-1" is the id of the demo entry that getSupplierList puts first, so it and an
                // unset id are both rejected.
                if (StringUtils.isEmpty(supplierId) || "-1".equals(supplierId)){
                    ToastUtil.getInstance().showToast("邮件功能仅支持供应商发送！");
                    return;
                }
                String emailStr = "";
                // Each selected record adds its name, count and price, followed by a run of
                // spaces, to one plain-text body.
                for(final ChainBuyRecord.CommoditysBean commoditysBean:buyrecordList){
                    if (commoditysBean.getIsSelect() == 1){
                        ischeck = true;
                        String commodityStr = "";
                        commodityStr += "商品名称：" +commoditysBean.getName()+"  商品规格：" +commoditysBean.getCount()+
                                "  购买价格：" +commoditysBean.getPrice()+"              ";
                        emailStr += commodityStr;
                    }
                }
                if (!ischeck){
                    ToastUtil.getInstance().showToast("请选择需要发送的记录！");
                    return;
                }
                // The subject uses the title text, which is either the chosen business type's name
                // or the default page title.
                String cantingName = toolBar.getText().toString();
                // ACTION_SENDTO with a mailto URI restricts the chooser to email apps and
                // addresses the message to supplierEmail.
                Intent data = new Intent(android.content.Intent.ACTION_SENDTO);
                data.setData(Uri.parse("mailto:"+supplierEmail));//设置邮件收件人

                data.putExtra(android.content.Intent.EXTRA_SUBJECT, cantingName+    "- 采购清单");//设置邮件标题

                data.putExtra(android.content.Intent.EXTRA_TEXT, emailStr);//设置要默认发送的内容

                startActivity(data);
                break;
            default:break;
        }
    }

    /**
     * Turns yyyy-MM-dd into the display form; an empty input gives "". dateConversion2 does the
     * reverse for dates returned by the date picker.
     */
    private String dateConversion(String dateStr) {
        return StringUtils.isEmpty(dateStr) ? "" : DateUtils.format(DateUtils.parse(dateStr, "yyyy-MM-dd"), "yyyy年MM月dd日");
    }

    private String dateConversion2(String dateStr) {
        return StringUtils.isEmpty(dateStr) ? "" : DateUtils.format(DateUtils.parse(dateStr, "yyyy年MM月dd日"), "yyyy-MM-dd");
    }

    private void getBuyRecordList(final int pullState) {
        // All parameters are strings; pageSize is fixed at 10, matching the "last page" checks in
        // onResponse.
        Map<String,String> map = new HashMap<>();
        map.put("sort","0");
        map.put("cookId",cookId);
        map.put("resType",resType);
        map.put("type",""+yetaiType);
        map.put("supplierId",""+supplierId);
        map.put("pageSize","10");
        map.put("pageNo",""+pageNo);
        map.put("startDate",mStartDate);
        map.put("endDate",mEndDate);
        // Loading the first page clears select-all; the null check covers the first call made
        // before views are bound.
        if (pageNo == 1 && check_box != null){
            isMobile = false;
            check_box.setChecked(false);
        }
        // pullState is passed through unchanged and returned as type in onResponse.
        JsonUtil.postString("getBuyRecordList", map,pullState,new JsonResponseListener() {

            @Override
            public void onBefore(Request request) {
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                // The list is shown first; the empty-state check at the end of this method hides
                // it again if nothing was loaded.
                rv_buyrecord.setVisibility(View.VISIBLE);
                rl_chainbuyrecord_empty.setVisibility(View.INVISIBLE);
                switch (type) {
                    case PULL_TOREFRESH:
                        try {
                            ChainBuyRecord chainBuyRecord = JsonUtil.fromJson(bodyJson, ChainBuyRecord.class);
                            if (chainBuyRecord != null) {
                                tvTotalDiffPrice.setText("￥"+chainBuyRecord.getTotalDifferencePrice());
                                List<ChainBuyRecord.CommoditysBean> commoditys = chainBuyRecord.getCommoditys();
                                Log.e("x","-----------------------CommodityS:Refresh"+DataListUtil.isEmpty(commoditys));
                                if (!DataListUtil.isEmpty(commoditys)) {
                                    // The show flag is set only on refreshed pages, and only when
                                    // the current supplier has an email; appended pages are not
                                    // flagged.
                                    if (!StringUtils.isEmpty(supplierEmail)){
                                        for(ChainBuyRecord.CommoditysBean bean:commoditys){
                                            bean.setIsShow(1);
                                        }
                                    }
                                    isLoadingEnd = false;
                                    rv_buyrecord.refreshComplete();
                                    // The list is cleared and refilled in place so the adapter
                                    // keeps a valid reference.
                                    buyrecordList.clear();
                                    buyrecordList.addAll(commoditys);
                                    chainBuyrecordAdapter.notifyDataSetChanged();
                                    // A short page means there is no more data. For example, 7
                                    // items ends paging; exactly 10 allows one more load-more,
                                    // which may come back empty.
                                    if (commoditys.size() < 10) {
                                        isLoadingEnd = true;
                                        rv_buyrecord.setIsLoadingEnd(true);
                                    } else {
                                        isLoadingEnd = false;
                                        rv_buyrecord.setIsLoadingEnd(false);
                                    }
                                } else {
                                    // An empty or unparsable body clears the list, which leads to
                                    // the empty state below.
                                    buyrecordList.clear();
                                    chainBuyrecordAdapter.notifyDataSetChanged();
                                }
                            }else{
                                buyrecordList.clear();
                                chainBuyrecordAdapter.notifyDataSetChanged();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            rv_buyrecord.refreshComplete();
                        }
                        break;
                    case PULL_LOADING:
                        try {
                            ChainBuyRecord chainBuyRecord = JsonUtil.fromJson(bodyJson, ChainBuyRecord.class);
                            if (chainBuyRecord != null) {
                                tvTotalDiffPrice.setText("￥"+chainBuyRecord.getTotalDifferencePrice());
                                List<ChainBuyRecord.CommoditysBean> commoditys = chainBuyRecord.getCommoditys();
                                Log.e("x","-----------------------CommodityS:Loading"+DataListUtil.isEmpty(commoditys));
                                // If the body is null, nothing changes, and pageNo stays at its
                                // incremented value.
                                if(!DataListUtil.isEmpty(commoditys)){
                                    rv_buyrecord.loadMoreComplete();
                                    buyrecordList.addAll(commoditys);
                                    chainBuyrecordAdapter.notifyDataSetChanged();
                                    if (commoditys.size() < 10) {
                                        isLoadingEnd = true;
                                        rv_buyrecord.setIsLoadingEnd(true);
                                    } else {
                                        isLoadingEnd = false;
                                        rv_buyrecord.setIsLoadingEnd(false);
                                    }
                                }else{
                                    // An empty page also marks the end of the data.
                                    isLoadingEnd = true;
                                    rv_buyrecord.setIsLoadingEnd(true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            rv_buyrecord.loadMoreComplete();
                            tvTotalDiffPrice.setText("");
                        }
                        break;
                }
                // After either branch, an empty list shows the server's message, swaps in the
                // empty layout and zeroes the total.
                if (DataListUtil.isEmpty(buyrecordList)) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                    rv_buyrecord.setVisibility(View.INVISIBLE);
                    rl_chainbuyrecord_empty.setVisibility(View.VISIBLE);
                    tvTotalDiffPrice.setText("￥0.00");
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                ToastUtil.getInstance().showToast("网络异常，请稍后重试");
                // Undoing the pageNo++ from onLoadMore makes the next load-more ask for the same
                // page again.
                if (pullState == PULL_LOADING) {
                    pageNo--;
                    rv_buyrecord.loadMoreComplete();
                } else {
                    rv_buyrecord.refreshComplete();
                }
            }
        });
    }

    private void getSupplierList(){
        // Sent with no parameters and type 0; the type is not read in onResponse.
        JsonUtil.postString("getSupplierList", null,0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead jsonHead, String bodyJson) {
                // The list is rebuilt with the demo entry (id "-1") first, followed by the parsed
                // suppliers; an empty body leaves only the demo entry.
                mSupplierBeanList.clear();
                List<SupplierBean> list = new ArrayList<>();
                if (!StringUtils.isEmpty(bodyJson)){
                    list = JsonUtil.getBeans(bodyJson, SupplierBean.class);
                }
                SupplierBean bean = new SupplierBean();
                bean.setSupplierId("-1");
                bean.setSupplierName("演示商店");
                mSupplierBeanList.add(bean);
                mSupplierBeanList.addAll(list);
                chainBuyrecordAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results leave all filters unchanged.
        if (resultCode == RESULT_OK && data != null){
            switch (requestCode){
                case 1000:
                    String startDate = data.getStringExtra("startDate");
                    String endDate = data.getStringExtra("endDate");
                    // The dates are shown as received in display format and converted to
                    // yyyy-MM-dd for the request.
                    tvTimeLimit.setText(startDate+"-"+endDate);
                    mStartDate = dateConversion2(startDate);
                    mEndDate = dateConversion2(endDate);
                    pageNo = 1;
                    getBuyRecordList(PULL_TOREFRESH);
                    showLoading();
                    break;
                case 1001:
                    String supplierID = data.getStringExtra("supplierID");
                    String supplierName = data.getStringExtra("supplierName");
                    String email = data.getStringExtra("suplierEmail");
                    // A result without a supplier id is ignored, so the filter, email and title
                    // stay as they were.
                    if (StringUtils.isEmpty(supplierID)){
                        return;
                    }
                    // The email area is shown only when the chosen supplier has an email address.
                    if(StringUtils.isEmpty(email)){
                        rl_compile.setVisibility(View.GONE);
                    }else {
                        rl_compile.setVisibility(View.VISIBLE);
                    }
                    supplierId = supplierID;
                    supplierEmail =  email;
                    okBar.setText(supplierName);
                    pageNo = 1;
                    // Case 1001 has no break and falls into default, which only breaks.
                    getBuyRecordList(PULL_TOREFRESH);
                default:
                    break;
            }
        }
    }
}
