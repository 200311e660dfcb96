/*
 * Shows a paged, searchable list of sample goods that the user selects and gives quantities to,
 * then either adds the selection to the shopping cart or asks for more sample quota. onResume, a
 * search and the login result each reset to page 1 and post a list request. MyStringCallback
 * remembers which page it asked for and sends page 1 to publishListUI, which rebuilds the list,
 * banner and auth-dependent labels, while later pages go to publishCommodityUI, which appends
 * rows. Selection lives in selectList as row ids alongside each row's own flag, and selectPrice
 * turns it into a total that is checked against the remaining quota. The main button branches on
 * mAuthStatus, taken from the page-1 response head, to open the auth screen, post a cart add (type
 * 80003) or open the quota popup, which posts type 80002.
 */
package com.melsania.fresh.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.adapter.HomeBannerImageHolderView;
import com.melsania.fresh.bean.JsonBean.GetSample;
import com.melsania.fresh.bean.JsonBean.PostAddCartBean;
import com.melsania.fresh.bean.JsonBean.ResultHead;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.bean.PostSampleList;
import com.melsania.fresh.bean.Samplechild;
import com.melsania.fresh.interfaces.OnItemViewByIdClickListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.InputHelper;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.MyEditText;
import com.melsania.fresh.views.banner.CBViewHolderCreator;
import com.melsania.fresh.views.banner.ConvenientBanner;
import com.melsania.fresh.views.banner.OnBannerItemClickListener;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 样品中心
 */

@EActivity(R.layout.activity_sample_center)
public class SampleCenterActivity extends BaseActivity {
    /**
     * Main action button; publishListUI sets its label and enabled state from mAuthStatus and the
     * remaining quota, and the row click handler relabels it as the selected total changes.
     */
    @ViewById
    Button btn_sure;
    @ViewById
    PullToRefreshRecyclerView recycler_view;
    @ViewById
    LinearLayout ll_menu;
    /**
     * Search box; only the enter key starts a new search, through the key listener set in
     * initViews.
     */
    @ViewById(R.id.et_class_search)
    MyEditText mEditText;
    /**
     * Injected adapter that draws mDatas rows and reports row taps through
     * OnItemViewByIdClickListener.
     */
    @Bean
    BaseAdapter mAdapter;
    /**
     * Set in initInject; its getUserInfo() result decides many branches below, and a null result
     * is handled as a user with no auth state.
     */
    AppContext mApplication;
    @ViewById
    TextView tv_price;
    @ViewById
    TextView tv_news;
    @ViewById
    RelativeLayout rl_news;
    @ViewById
    TextView tv_choosenum;

    /**
     * Not injected; initViews takes it from the inflated list header and hides it.
     */
    LinearLayout ll_reshelf_search_shaixuan;
    /**
     * Injected, but initHeader points it at the copy inside the list header, and that copy is the
     * banner that gets configured.
     */
    @ViewById
    ConvenientBanner reshelf_convenientbanner;
    /**
     * Banner pictures. The same list instance is handed to setPages, and publishUserUI clears it
     * and refills it in place.
     */
    private List<PicBean> mBannerDatas = new ArrayList<>();

    /**
     * Rows shown in the list, indexed by adapter position in the click handler; reassigned to
     * whatever DataListUtil.handleListViewData returns.
     */
    private List<Samplechild> mDatas = new ArrayList<>();

    /**
     * Ids of selected rows. Adds first check contains, so an id appears at most once. The list is
     * cleared on each page-1 reload and after login.
     */
    private List<String> selectList = new ArrayList<>();
    /**
     * User block from the latest page-1 response; its remaining money is the quota that selected
     * totals are measured against.
     */
    private GetSample.UserInfo mUserInfo;
    /**
     * Next page to request. 1 means a full reload; publishListUI sets it to 2 and
     * publishCommodityUI adds 1 after each appended page.
     */
    private int pageNum = 1;
    /**
     * Last submitted search text; load-more requests reuse it so further pages stay in the same
     * search.
     */
    private String keyWord = "";
    /**
     * Taken from the page-1 response and copied into every cart item that postHttp(80003) builds.
     */
    private String warehouseId;
    /**
     * Text typed into the quota popup, stored here so the background thread in postHttp(80002) can
     * read it.
     */
    private String reasonMessage;
    /**
     * Popup currently shown; its listeners dismiss through this field, so they act on the most
     * recently created popup.
     */
    private PopupWindow picPop;
    /**
     * Auth status parsed from the response head, defaulting to -1 when missing or unparseable.
     * With -1 the main button's switch matches no case and does nothing.
     */
    private int mAuthStatus = -1;


    /**
     * Registers the screen with AppManager; onDestroy removes it again through finishActivity.
     */
    @AfterInject
    void initInject() {
        mApplication = AppContext.getInstance();
        AppManager.getAppManager().addActivity(SampleCenterActivity.this);
    }

    /**
     * Header is inflated with no parent, its filter row hidden, and it is added before the adapter
     * is set. Pull-to-refresh is turned off, so new data comes only from load-more, a search,
     * onResume and the login result.
     */
    @AfterViews
    void initViews() {
        recycler_view.setLayoutManager(new LinearLayoutManager(this));

        View headerView = getLayoutInflater().inflate(R.layout.reshelf_header_view, null);
        ll_reshelf_search_shaixuan = (LinearLayout) headerView.findViewById(R.id.ll_reshelf_search_shaixuan);
        ll_reshelf_search_shaixuan.setVisibility(View.GONE);
        recycler_view.addHeaderView(headerView);
        initHeader(headerView);
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setLoadingMoreEnabled(true);

        // Item type 1023 selects the adapter's row layout for samples.
        mAdapter.setDatas(mDatas);
        mAdapter.setItemType(1023);
        recycler_view.setAdapter(mAdapter);
        // viewId 0 toggles a row, with data being the new Boolean check state; viewId 1 changes
        // its quantity, with data being an int step.
        mAdapter.setmOnItemViewByIdClickListener(new OnItemViewByIdClickListener() {
            @Override
            public void onItemByIdClick(View itemView, int position, int viewId, Object data) {
                switch (viewId) {
                    case 0:
                        Samplechild samplechild = mDatas.get(position);
                        if (AppContext.getInstance().getUserInfo() != null) {
                            // With app auth status 2, a row whose isApply is 0 cannot be selected.
                            // The break leaves only the switch, so the labels and the list are
                            // still refreshed below.
                            if (AppContext.getInstance().getUserInfo().getAuthStatus() == 2 && samplechild.getIsApply() == 0) {
                                ToastUtil.getInstance().showToast("抱歉，非认证类目样品不可申请");
                                break;
                            } else {
                                mDatas.get(position).setIsSelect((Boolean) data);
                                if ((Boolean) data) {
                                    if (!selectList.contains(mDatas.get(position).getId())) {
                                        selectList.add(mDatas.get(position).getId());
                                    }
                                    // A newly selected row with count 0 or an unparseable count
                                    // gets a starting count of 1, or 0 when inventory is below 1.
                                    // A row with no stock then adds 0 to selectPrice.
                                    if (StringUtils.toInt(mDatas.get(position).getCount(), 0) == 0) {
                                        if (mDatas.get(position).getInventory() < 1) {
                                            mDatas.get(position).setCount("0");
                                        } else {
                                            mDatas.get(position).setCount("1");
                                        }
                                    }
                                } else {
                                    // Deselecting drops the id but keeps the row's count, so
                                    // selecting it again keeps the earlier quantity.
                                    selectList.remove(mDatas.get(position).getId());
                                }
                            }
                        } else {
                            // Same selection logic without the isApply check, used when there is
                            // no user info.
                            mDatas.get(position).setIsSelect((Boolean) data);
                            if ((Boolean) data) {
                                if (!selectList.contains(mDatas.get(position).getId())) {
                                    selectList.add(mDatas.get(position).getId());
                                }
                                if (StringUtils.toInt(mDatas.get(position).getCount(), 0) == 0) {
                                    if (mDatas.get(position).getInventory() < 1) {
                                        mDatas.get(position).setCount("0");
                                    } else {
                                        mDatas.get(position).setCount("1");
                                    }
                                }
                            } else {
                                selectList.remove(mDatas.get(position).getId());
                            }
                        }
                        break;
                    case 1:
                        // Adds the step to the current count. Example: count "2" with data -1
                        // gives "1".
                        int sampNum = StringUtils.toInt(mDatas.get(position).getCount()) + (int) data;
                        mDatas.get(position).setCount("" + sampNum);
                        break;
                }
                // After every row action the quota label is recomputed from the app user's auth
                // status. Example: remaining 50 with one row at price "12.5" and count "4" gives
                // 0, so the remaining-quota text and the claim label show; count "5" gives -12.5,
                // which shows the shortfall and the quota-request label.
                if (mApplication.getUserInfo() != null) {
                    switch (mApplication.getUserInfo().getAuthStatus()) {
                        case 0:
                        case 1:
                            tv_price.setVisibility(View.GONE);
                            break;
                        case 2:
                        case 3:
                        case 4:
                            float price = StringUtils.twoFloat(mUserInfo.getResidueMoney() - selectPrice());
                            if (price < 0) {
                                tv_price.setText("额度不足(" + price + "元)");
                                btn_sure.setText("申请额度");
                            } else {
                                tv_price.setText("剩余额度 " + price + "元");
                                btn_sure.setText("申领样品");
                            }
                            break;
                    }
                } else {
                    tv_price.setVisibility(View.GONE);
                }
                // The counter shows how many distinct rows are selected, not the sum of their
                // quantities.
                tv_choosenum.setText("已选" + selectList.size() + "件");
                // Redraws every row so each check box and count matches the model changed above.
                mAdapter.notifyDataSetChanged();
            }
        });

        recycler_view.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts over from page 1. Load-more sends the current pageNum, which
                // the publish methods have already moved forward.
                pageNum = 1;
                getSampleList(keyWord, pageNum);
            }

            @Override
            public void onLoadMore() {
                getSampleList(keyWord, pageNum);
            }
        });

        mEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isTrue = false;
                // Reacts only to enter on key-up. The key-down of enter and all other keys return
                // false and go on to the field as usual.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    keyWord = mEditText.getText().toString().trim();
                    pageNum = 1;
                    getSampleList(keyWord, pageNum);
                    InputHelper.hideInput(v);
                    isTrue = true;
                }
                return isTrue;
            }
        });
    }

    /**
     * Builds the list request with blank filters, a page size of 10 and the given keyword and
     * page. The page is also handed to the callback, which uses it to choose between reload and
     * append. The size of 10 matches the end-of-list check in publishCommodityUI.
     */
    private void getSampleList(String keyWord, final int pageNum) {
        com.melsania.fresh.bean.PostSampleList mPostSample = new PostSampleList();
        mPostSample.setCookId("");
        mPostSample.setRestaurantId("");
        mPostSample.setShopId(new ArrayList<String>());
        mPostSample.setId("");
        mPostSample.setUnitId("");
        mPostSample.setPageSize(10);
        mPostSample.setPageNo(pageNum);
        mPostSample.setKeyword(keyWord);
        mPostSample.setFullSample(0);
        String mSampJson = "";
        try {
            mSampJson = JsonUtil.JsonPost(mApplication, "getSampleList", mPostSample);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url("https://api.example/appapi/client.php?v=1.8").content(mSampJson).build().execute(new MyStringCallback(pageNum), 80001);
    }

    /**
     * Rebinds the banner field to the banner inside the list header, because that copy is the one
     * shown at the top of the list.
     */
    private void initHeader(View headerView) {

        reshelf_convenientbanner = (ConvenientBanner) headerView.findViewById(R.id.reshelf_convenientbanner);
    }

    /**
     * Banner height is 0.312 of the screen width, cast down to int; for example a width of 1080
     * gives 336.96, so 336 px. The banner is static: no manual paging, no looping and no
     * auto-turn, starting at page 0. Each page-1 reload calls this again, which sets the pages and
     * the click listener anew.
     */
    void initBannerViews() {
        float width = PixelsUtils.getInstance().getWidth();
        float height = width * 0.312f;
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(PixelsUtils.getInstance().getWidth(), (int) height);
        reshelf_convenientbanner.setLayoutParams(linearParams);
        reshelf_convenientbanner.setManualPageable(false);
        reshelf_convenientbanner.setPointViewVisible(false);
        reshelf_convenientbanner.stopTurning();
        reshelf_convenientbanner.setCanLoop(false);
        reshelf_convenientbanner.setcurrentitem(0);

        reshelf_convenientbanner.setPages(new CBViewHolderCreator<HomeBannerImageHolderView>() {
            @Override
            public HomeBannerImageHolderView createHolder() {
                return new HomeBannerImageHolderView();
            }
        }, mBannerDatas);
        reshelf_convenientbanner.setPageIndicator(new int[]{R.drawable.icon_dot_gray,
                R.drawable.icon_dot_write});
        reshelf_convenientbanner.setOnItemClickListener(new OnBannerItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // Opens the tapped banner picture via IntentHelper.goToPic with the matching
                // mBannerDatas entry.
                IntentHelper.goToPic(SampleCenterActivity.this, mBannerDatas.get(position));
            }
        });
    }

    /**
     * Handles page 1: returns early if the response or its body is null. Otherwise it reads the
     * auth status from the head, sets the main button's label, clears the selection, rebuilds the
     * rows and sets pageNum to 2 before updating the banner and hints.
     */
    @UiThread
    void publishListUI(GetSample mUserSamp) {
        if (mUserSamp == null || mUserSamp.getBody() == null) {
            return;
        }

        if (mUserSamp.getHead() != null) {
            mAuthStatus = StringUtils.toInt(mUserSamp.getHead().getAuthStatus(), -1);
        }

        // A new first page re-enables load-more in case an earlier search had reached its end.
        recycler_view.setIsLoadingEnd(false);

        this.mUserInfo = mUserSamp.getBody().getUserInfo();
        // The button is disabled when the quota is exactly 0 and the app user's auth status is 2.
        // Case 1 below disables it again; other statuses keep the state set here.
        if (mUserInfo != null && mUserInfo.getResidueMoney() == 0 && AppContext.getInstance().getUserInfo() != null &&
                AppContext.getInstance().getUserInfo().getAuthStatus() == 2) {
            btn_sure.setEnabled(false);
        } else {
            btn_sure.setEnabled(true);
        }
        // Auth status values with no case here, -1 included, keep whatever label the button
        // already had.
        switch (mAuthStatus) {
            case 0:
                btn_sure.setText("前往认证");
                break;
            case 1:
                btn_sure.setEnabled(false);
                btn_sure.setText("审核中..");
                break;
            case 2:
            case 4:
                if (mUserInfo != null) {
                    if (mUserInfo.getResidueMoney() <= 0) {
                        btn_sure.setText("申请额度");
                    } else {
                        btn_sure.setText("申领样品");
                    }
                }
                break;
            case 3:
            case 5:
            case 6:
                btn_sure.setText("申请额度");
                break;
        }
        // An empty money value is replaced by "0" before publishUserUI reads the user block.
        if (mUserInfo != null && StringUtils.isEmpty(mUserSamp.getBody().getUserInfo().getMoeny())) {
            mUserSamp.getBody().getUserInfo().setMoeny("0");
        }
        warehouseId = mUserSamp.getBody().getWarehouseId();
        // Cleared before the rows are rebuilt, so a new search or reload starts with nothing
        // selected and selectPrice returns 0.
        selectList.clear();

        // Mode 2 is used here; the append path passes 3.
        mDatas = DataListUtil.handleListViewData(mDatas, mUserSamp.getBody().getSample().getCommoditys(), 2);
        mAdapter.notifyDataSetChanged();
        pageNum = 2;
        publishUserUI(mUserSamp);
    }

    /**
     * Appends a later page and then reapplies selection flags to every row. For example, with
     * selectList = ["a"], row "a" is marked selected. Every other row is
     * cleared, including earlier rows that were flagged but not in the list.
     */
    @UiThread
    void publishCommodityUI(GetSample mUserSamp) {
        if (mUserSamp == null || mUserSamp.getBody() == null) {
            return;
        }
        if (mUserSamp.getBody().getSample() != null) {
            mDatas = DataListUtil.handleListViewData(mDatas, mUserSamp.getBody().getSample().getCommoditys(), 3);
        }
        if (mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                Samplechild samplechild = mDatas.get(i);
                String id = samplechild.getId();
                if (DataListUtil.isEmpty(selectList)) {
                    samplechild.setIsSelect(false);
                } else {
                    if (selectList.contains(id)) {
                        samplechild.setIsSelect(true);
                    } else {
                        samplechild.setIsSelect(false);
                    }
                }
            }
        }

        // A page with no sample block, no rows or fewer rows than the page size of 10 marks the
        // end. Example: 7 rows ends loading; exactly 10 lets another load-more run.
        if (mUserSamp.getBody().getSample() == null || mUserSamp.getBody().getSample().getCommoditys() == null
                || (mUserSamp.getBody().getSample().getCommoditys() != null &&
                mUserSamp.getBody().getSample().getCommoditys().size() < 10)) {
            recycler_view.setIsLoadingEnd(true);
        } else {
            recycler_view.setIsLoadingEnd(false);
        }
        recycler_view.getAdapter().notifyDataSetChanged();
        // Advances even when the page was empty, so the next request asks for the page after this
        // one.
        pageNum++;
    }

    /**
     * Runs from publishListUI on the UI thread and uses the app user's auth status, not
     * mAuthStatus. Statuses 0 and 1 show a notice bar and hide the quota; 2 and 3 hide the bar and
     * show the quota; other statuses leave these views unchanged.
     */
    void publishUserUI(GetSample mUserSamp) {
        mBannerDatas.clear();
        // Cleared first, then refilled in place so the banner keeps the same list instance.
        mBannerDatas.addAll(DataListUtil.handleListViewData(mBannerDatas, mUserSamp.getBody().getSample().getPic(), 2));
        initBannerViews();
        if (mApplication.getUserInfo() == null) {
            rl_news.setVisibility(View.GONE);
            tv_price.setVisibility(View.GONE);
            tv_choosenum.setText("已选" + selectList.size() + "件");
        } else {
            switch (mApplication.getUserInfo().getAuthStatus()) {
                case 0:
                    rl_news.setVisibility(View.VISIBLE);
                    tv_news.setText("完善个人资料,前往认证");
                    tv_price.setVisibility(View.GONE);
                    tv_choosenum.setText("已选" + selectList.size() + "件");
                    break;
                case 1:
                    rl_news.setVisibility(View.VISIBLE);
                    tv_news.setText("账户认证正在审核中");
                    tv_price.setVisibility(View.GONE);
                    tv_choosenum.setText("已选" + selectList.size() + "件");
                    break;
                case 2:
                case 3:
                    rl_news.setVisibility(View.GONE);
                    tv_news.setText("样品加入购物车后就直接扣除额度，无法退还");

                    if (mUserInfo != null) {
                        tv_price.setVisibility(View.VISIBLE);
                        // The selection was just cleared, so selectPrice gives 0 here and the full
                        // remaining quota is shown. This text skips the twoFloat rounding used in
                        // the click handler.
                        tv_price.setText("剩余额度 " + (mUserInfo.getResidueMoney() - selectPrice()));
                        tv_choosenum.setText("已选" + selectList.size() + "件");
                    }
                    break;
            }
        }
    }

    /**
     * Every return to this screen reloads from page 1 with an empty keyword. Text left in the
     * search box is no longer used for load-more.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageNum = 1;
        keyWord = "";
        getSampleList(keyWord, pageNum);
    }

    /**
     * Sends a request from a newly started thread. 80002 posts the stored reason as
     * setRequestMoney. 80003 posts one cartAdd item per loaded row whose id is selected, with the
     * row's parsed count, source "sample" and the stored warehouse id. Both use the no-argument
     * callback, whose page is 0.
     */
    void postHttp(final int type) {
        Thread toOkhttp = new Thread() {
            @Override
            public void run() {
                try {
                    switch (type) {
                        case 80002:
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("reason", reasonMessage);
                            try {
                                String JsonRequestMoney = JsonUtil.JsonPost(mApplication, "setRequestMoney", map);
                                // onResponse has no branch for 80002, so the reply to this request
                                // is not read.
                                OkHttpUtils.postString().url("https://api.example/appapi/client.php?v=1.8").content(JsonRequestMoney).build().execute(new MyStringCallback(), 80002);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                        case 80003:
                            List<PostAddCartBean> mList = new ArrayList<PostAddCartBean>();
                            // Only rows loaded so far can become cart items; selected ids with no
                            // loaded row are skipped.
                            for (int i = 0; i < mDatas.size(); i++) {
                                Samplechild mSamplechild = mDatas.get(i);
                                if (selectList.contains(mSamplechild.getId())) {
                                    PostAddCartBean mBean = new PostAddCartBean();
                                    mBean.setCount(StringUtils.toInt(mSamplechild.getCount()));
                                    mBean.setCommodityId(mSamplechild.getId());
                                    mBean.setCopyCode(0);
                                    mBean.setUnitId(mSamplechild.getUnitId());
                                    mBean.setCartType(0);
                                    mBean.setSource("sample");
                                    mBean.setWarehouseId(warehouseId);
                                    mList.add(mBean);
                                }
                            }
                            try {
                                String cartAddjson = JsonUtil.JsonPost(mApplication, "cartAdd", mList);
                                OkHttpUtils.postString().url("https://api.example/appapi/client.php?v=1.8").content(cartAddjson).build().execute(new MyStringCallback(), type);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        toOkhttp.start();
    }

    /**
     * The main button first sends users who are not logged in to login with request code 106.
     * Otherwise it branches on mAuthStatus: 0 opens the auth screen, 1 shows a wait message, and
     * 3, 5 and 6 go straight to the quota popup.
     */
    @Click({R.id.btn_sure, R.id.iv_back, R.id.rl_news})
    void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_sure:
                if (!mApplication.isLogin()) {
                    startActivityForResult(new Intent(SampleCenterActivity.this, LoginActivity_.class), 106);
                } else {
                    switch (mAuthStatus) {
                        case 0:
                            Intent newsIntent = new Intent(this, AuthenticchooseActivity_.class);
                            newsIntent.putExtra("authentication", mApplication.getUserAuthStatus());
                            startActivity(newsIntent);
                            break;
                        case 1:
                            ToastUtil.getInstance().showToast("账户认证正在审核中，请等待审核通过");
                            break;
                        case 2:
                            // Status 2 needs at least one selected row. If the total is over the
                            // quota it opens the popup, otherwise it adds the rows to the cart.
                            // Example: quota 30 and total 45 gives -15, so the popup opens. With
                            // no user block nothing happens.
                            if (selectList.size() <= 0) {
                                ToastUtil.getInstance().showToast("请选择商品");
                                return;
                            } else {
                                if (mUserInfo != null) {
                                    float mAuthMall = mUserInfo.getResidueMoney() - selectPrice();
                                    if (mAuthMall < 0) {
                                        showPopupwindow(v);
                                    } else {
                                        postHttp(80003);
                                    }
                                }
                            }
                            break;
                        case 3:
                        case 5:
                        case 6:
                            showPopupwindow(v);
                            break;
                        case 4:
                            // Status 4 runs the same check, but an over-quota total first shows a
                            // confirmation dialog whose continue button opens the quota popup and
                            // whose cancel button only closes it.
                            if (selectList.size() <= 0) {
                                ToastUtil.getInstance().showToast("请选择商品");
                                return;
                            } else {
                                if (mUserInfo != null) {
                                    float mAuthMall = mUserInfo.getResidueMoney() - selectPrice();
                                    if (mAuthMall < 0) {
                                        CustomPromptDialog.Builder buil2 = new CustomPromptDialog.Builder(this);
                                        buil2.setImgIcon(ContextCompat.getDrawable(mApplication, R.mipmap.chahao));
                                        buil2.setCanClose(false);
                                        buil2.setTitle("余额不足！");
                                        buil2.setMessage("您申请的商品的额度超出了余额额度!", 1);

                                        buil2.setSureButton("继续", R.drawable.button_round_red_bg, ContextCompat.getColor(mApplication, R.color.white), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                showPopupwindow(v);
                                            }
                                        });
                                        buil2.setClearButton("取消", R.drawable.white_round_bg, ContextCompat.getColor(mApplication, R.color.black), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        buil2.create().show();
                                    } else {
                                        postHttp(80003);
                                    }
                                }
                            }
                            break;
                    }
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_news:
                // Only users with app auth status 0 get the hint message; for other statuses the
                // tap does nothing.
                if (mApplication.getUserInfo() != null) {
                    if (mApplication.getUserInfo().getAuthStatus() == 0) {
                        ToastUtil.getInstance().showToast("请前往我的美鲜进行认证");
                    }
                }
                break;
        }
    }

    /**
     * Full-screen popup that collects a reason for a quota request. Tapping the background or the
     * dismiss button closes it. Submitting sends 80002 only when the stored auth status is 2 to 6.
     * The success dialog is shown in every case, and its confirm button closes this screen.
     */
    public void showPopupwindow(View view) {
        // The layout is inflated without a parent because the popup, not a view tree, holds it.
        final View mView = ((LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog, null);
        RelativeLayout pop_layout = (RelativeLayout) mView
                .findViewById(R.id.pop_layout);
        pop_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPop.dismiss();
            }
        });

        final Button button_dismiss = (Button) mView.findViewById(R.id.button_dismiss);
        button_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picPop.dismiss();
            }
        });

        final Button button_true = (Button) mView.findViewById(R.id.button_true);
        button_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is read when the user submits, so it holds whatever is in the field
                // at that moment.
                EditText message = (EditText) mView.findViewById(R.id.message);
                reasonMessage = message.getText().toString();
                // Uses the app user's status, not mAuthStatus, to decide whether the quota request
                // is sent.
                int authStatus = mApplication.getUserInfo().getAuthStatus();
                if (authStatus >= 2 && authStatus <= 6) {
                    postHttp(80002);
                }
                picPop.dismiss();
                final CustomPromptDialog.Builder buil2 = new CustomPromptDialog.Builder(SampleCenterActivity.this);

                buil2.setImgIcon(ContextCompat.getDrawable(mApplication, R.mipmap.success));
                buil2.setTitle("提交成功！");
                buil2.setMessage("您的提交已申请，请耐心等待我们的反馈？", 1);

                buil2.setSureButton("确定", R.drawable.button_round_green_bg, ContextCompat.getColor(mApplication, R.color.white), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

                buil2.setCloseButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                buil2.create().show();
                picPop.dismiss();
            }
        });

        // Created after the listeners above, which reach it through the field when tapped. It
        // fills the screen and is focusable so the reason field can take typing. It is given a
        // background drawable, which PopupWindow needs for outside touches to close it, and it is
        // anchored at the bottom center.
        picPop = new PopupWindow();
        picPop.setContentView(mView);
        picPop.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        picPop.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        picPop.setFocusable(true);
        picPop.setOutsideTouchable(true);// 设置pop外部可点击
        picPop.setAnimationStyle(R.style.AnimBottom);// 设置动画
        picPop.setBackgroundDrawable(new BitmapDrawable());
        picPop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * Sums price times count over loaded rows whose id is selected; unparseable values count as 0.
     * Example: rows at "3.5" × "2" and "10" × "1" give 17.0. An empty selection returns 0 without
     * looking at the rows.
     */
    private float selectPrice() {
        float allPrice = 0;
        if (!DataListUtil.isEmpty(selectList)) {
            for (int i = 0; i < mDatas.size(); i++) {
                Samplechild samplechild = mDatas.get(i);
                if (selectList.contains(samplechild.getId())) {
                    allPrice = allPrice + (StringUtils.toFloat(samplechild.getPrice(), 0)
                            * (StringUtils.toFloat(samplechild.getCount(), 0)));
                }
            }
        }
        return allPrice;
    }

    /**
     * Only login results (request code 106) are handled, and the result code is not checked. A
     * reload runs only if user info is present afterwards, and the selection is cleared after the
     * request is posted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 106) {
            if (mApplication.getUserInfo() != null) {
                pageNum = 1;
                keyWord = "";
                getSampleList(keyWord, pageNum);
                selectList.clear();
            }
        }
    }

    /**
     * Callback shared by all requests from this screen. It holds the list page it was created for,
     * or 0 for the non-list requests, and it dispatches on the type code passed to execute.
     */
    public class MyStringCallback extends StringCallback {
        private final int page;

        public MyStringCallback() {
            this(0);
        }

        public MyStringCallback(int page) {
            this.page = page;
        }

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
            // Ends both the refresh and load-more indicators because the error path cannot tell
            // which one was running, then reports the error through AppException.
            recycler_view.refreshComplete();
            recycler_view.loadMoreComplete();
            AppException.AppError(SampleCenterActivity.this, e);
        }

        @Override
        public void onResponse(int type, String response) {
            switch (type) {
                case 80001:
                    try {
                        GetSample userSampObj = JsonUtil.fromJson(response, GetSample.class);
                        // The page that was requested decides between a
                        // full reload and an append. publishListUI sets pageNum to 2 and
                        // publishCommodityUI adds 1 after each page. A refresh or a new search
                        // must therefore reset pageNum to 1 before it posts.
                        if (page == 1) {
                            publishListUI(userSampObj);
                        } else {
                            publishCommodityUI(userSampObj);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 80003:
                    try {
                        // A result of 1 opens the shopping cart and 0 shows the server's message;
                        // other results and a missing head are ignored. A parse failure is only
                        // printed.
                        ResultHead info = JsonUtil.fromJson(response, ResultHead.class);
                        if (info != null && info.getHead() != null) {
                            if (info.getHead().getResult() == 1) {
                                startActivity(new Intent(SampleCenterActivity.this, ShopCartActivity_.class));
                            } else if (info.getHead().getResult() == 0) {
                                ToastUtil.getInstance().showToast(info.getHead().getRepMsg());
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void inProgress(float progress) {

        }
    }


    /**
     * Empties the row list and removes the screen from AppManager, mirroring the registration in
     * initInject.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mDatas != null) {
            mDatas.clear();
        }
        AppManager.getAppManager().finishActivity(SampleCenterActivity.this);
    }


}
