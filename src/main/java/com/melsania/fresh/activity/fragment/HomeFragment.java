/*
 * Builds the home screen: it loads the home page data, an announcement and a paged recommendation
 * list from the server, then shows them in a pull-to-refresh list whose header is a MainHomeView.
 * getData and getRecoomendRefresh each start a thread that posts JSON through OkHttpUtils with a
 * MyStringCallback tagged by a request code. onResponse parses the reply by that code and either
 * updates the header directly or posts a Message to mHandler, which stops the refresh and
 * load-more spinners and sends the data on to the publish methods. The fields mHomePageData,
 * mRecommendDatas and recommendPages are shared between the network callbacks, the scroll and
 * refresh listeners and showAdvert.
 */
package com.melsania.fresh.activity.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.R;
import com.melsania.fresh.abstracts.OnRcvScrollListener;
import com.melsania.fresh.activity.ClassSearchActivity_;
import com.melsania.fresh.activity.LoginActivity_;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.ReceiveCouponActivity_;
import com.melsania.fresh.activity.ScanQrCodeActivity_;
import com.melsania.fresh.activity.dialog.HomeAdvertDialog_;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.HomeRecommendBean;
import com.melsania.fresh.bean.JsonBean.GetHomePageList;
import com.melsania.fresh.bean.JsonBean.GetHomeRefreshData;
import com.melsania.fresh.bean.JsonBean.HomeAnnouncement;
import com.melsania.fresh.interfaces.OnHomeFragmentRefreshListener;
import com.melsania.fresh.interfaces.OnItemViewClickListener;
import com.melsania.fresh.interfaces.OnStatsListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.sharePreference.LocalUserInfo;
import com.melsania.fresh.utils.CacheUtils;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.ImRongHelper;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.viewgroup.MainHomeView;
import com.melsania.fresh.viewgroup.MainHomeView_;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EFragment(R.layout.fragment_home)
public class HomeFragment extends Fragment implements OnHomeFragmentRefreshListener {

    // request / message codes
    private static final int GET_HOME_PAGE_LIST_V2 = 80001;
    private static final int GET_HOME_REFRESH_DATA = 80002;
    private static final int GET_HOME_MESSAGE = 80004;

    @ViewById
    ImageView home_header_bg, iv_home_xiaoxi;
    @ViewById
    TextView tv_search, tv_home_xiaoxi;
    @ViewById
    ImageButton go_top;
    @ViewById
    PullToRefreshRecyclerView refresh_view;
    @ViewById
    SimpleDraweeView go_active;
    @App
    AppContext mApplication;
    private MainHomeView mHomeView;
    @Bean
    BaseAdapter mRecommendAdapter;
    /**
     * Holds the last parsed home page reply, or the cached copy restored by onError when offline.
     * showAdvert and publishUI read it.
     */
    private GetHomePageList mHomePageData;
    private int isWhite = 0;
    /**
     * This list object is given to the adapter in initNewRecommend, and the item click listener
     * reads from it by position.
     */
    private List<HomeRecommendBean> mRecommendDatas = new ArrayList<>();
    /**
     * The page number sent as pageNo. Refreshes reset it to 1, and publishRecommendUI only
     * increases it after a page that is not the last one.
     */
    private int recommendPages = 1;
    private LocalUserInfo localUserInfo;
    private int imIsNull = 1;

    /**
     * Under AndroidAnnotations this runs after injection and before the views are bound, so the
     * first requests start before initViews builds the header.
     */
    @AfterInject
    void afterInject() {
        this.background();
        localUserInfo = LocalUserInfo.getInstance(mApplication);
    }

    /**
     * Runs on the AndroidAnnotations background executor, although getData starts its own thread
     * for each request anyway.
     */
    @Background
    void background() {
        getData(GET_HOME_PAGE_LIST_V2);
        getData(GET_HOME_MESSAGE);
    }

    /**
     * Builds and binds the header view before initNewRecommend, because that method adds mHomeView
     * to the list as a header. The stats callback casts the host to MainActivity_, so this
     * fragment must be hosted by that activity.
     */
    @AfterViews
    void initViews() {
        mHomeView = MainHomeView_.build(getActivity());
        mHomeView.bind();
        initNewRecommend();
        mHomeView.setOnStatsListener(new OnStatsListener() {
            @Override
            public void onStats(String type, String name) {
                ((MainActivity_) getActivity()).setStats("首页", type, name);
            }
        });
    }

    /**
     * Callers must make sure mHomePageData and its body are non-null, which onResponse checks
     * first. The floating button is shown only when getActiveRool is 1. If the picture URL is
     * empty, the button keeps whatever image it had before.
     */
    @UiThread
    void publishUI() {
        showAdvert();
        if (go_active != null) {
            if (mHomePageData.getBody().getActiveRool() == 1) {
                go_active.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(mHomePageData.getBody().getActiveRoolPic())) {
                    go_active.setImageURI(Uri.parse(mHomePageData.getBody().getActiveRoolPic()));
                }
            } else {
                go_active.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty page marks the list as finished, and so does a page that DataListUtil.isLoadingEnd
     * judges final against the page size of 10. Otherwise recommendPages moves on. For example, a
     * full page 1 sets it to 2, so the next load-more asks for pageNo 2. The adapter is only
     * notified when the page has items.
     */
    @UiThread
    void publishRecommendUI(GetHomeRefreshData mHomeRefreshData) {
        if (mHomeRefreshData != null && mHomeRefreshData.getBody() != null) {
            mHomeView.publishRecommendTitle(mHomeRefreshData.getBody().getTitle());
            //如果初始化数据 调用第一个方法，如果是进行加载更多数据则调用第二个方法
            if (mHomeRefreshData.getHead().getPageNo() == 1) {
                mRecommendDatas = DataListUtil.handleListViewData(mRecommendDatas, mHomeRefreshData.getBody().getDatas(), 2);
            } else {
                mRecommendDatas = DataListUtil.handleListViewData(mRecommendDatas, mHomeRefreshData.getBody().getDatas(), 3);
            }
            if (DataListUtil.isEmpty(mHomeRefreshData.getBody().getDatas())) {
                refresh_view.setIsLoadingEnd(true);
            } else {
                if (DataListUtil.isLoadingEnd(mHomeRefreshData.getBody().getDatas(), 10)) {
                    refresh_view.setIsLoadingEnd(true);
                } else {
                    refresh_view.setIsLoadingEnd(false);
                    recommendPages++;
                }
                refresh_view.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * One instance is created per request. The int passed to execute comes back as the type in
     * onResponse, so a single class serves all three requests.
     */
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
        public void inProgress(float progress) {

        }

        @Override
        public void onError(Request request, Exception e) {
            // Stops both spinners so a failed request does not leave the list stuck in the
            // refreshing or loading state.
            if (refresh_view != null) {
                refresh_view.refreshComplete();
                refresh_view.loadMoreComplete();
            }
            // Only when the device is offline and a cached copy exists is the last saved home page
            // restored, under the same key that onResponse writes. It is shown directly, without
            // going through mHandler.
            if (!mApplication.isNetworkConnected() && CacheUtils.isExistDataCache(mApplication, "GetHomepageList_Cookie_key")) {
                mHomePageData = (GetHomePageList) CacheUtils.readObject(mApplication, "GetHomepageList_Cookie_key");
                if (mHomePageData != null) {
                    showAdvert();
                    mHomeView.publishUI(mHomePageData);
                }
            }
        }

        /**
         * The home page reply is published, cached and then passed to mHandler. A recommendation
         * reply is forwarded even if parsing gave null, because publishRecommendUI checks for
         * null. The announcement goes straight into the header.
         */
        @Override
        public void onResponse(int type, String response) {
            try {
                switch (type) {
                    case GET_HOME_PAGE_LIST_V2:
                        mHomePageData = JsonUtil.fromJson(response, GetHomePageList.class);
                        if (null != mHomePageData && mHomePageData.getBody() != null) {
                            publishUI();
                            CacheUtils.saveObject(mApplication, mHomePageData, "GetHomepageList_Cookie_key");
                            // mHandler receives the parsed object and renders it through
                            // mHomeView.publishUI.
                            Message msg = new Message();
                            msg.what = type;
                            msg.obj = mHomePageData;
                            mHandler.sendMessage(msg);
                        }
                        break;
                    case GET_HOME_REFRESH_DATA:
                        GetHomeRefreshData mHomeRefreshData = JsonUtil.fromJson(response, GetHomeRefreshData.class);
                        Message msgHomeRefresh = new Message();
                        msgHomeRefresh.what = type;
                        msgHomeRefresh.obj = mHomeRefreshData;
                        mHandler.sendMessage(msgHomeRefresh);
                        break;
                    case GET_HOME_MESSAGE:
                        HomeAnnouncement homeAnnouncement = JsonUtil.fromJson(response, HomeAnnouncement.class);
                        mHomeView.publishAnnouncement(homeAnnouncement);
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                // On a parse failure both spinners are stopped. An error is reported for every
                // request except the announcement.
                refresh_view.refreshComplete();
                refresh_view.loadMoreComplete();
                if (type != GET_HOME_MESSAGE) {
                    AppException.AppError(getActivity(), e);
                }
            }
        }
    }


    /**
     * Header background opacity. It carries over between scroll events, because distances beyond
     * the fade range leave it unchanged.
     */
    private float alpha = 0.0f;

    /**
     * Must run after mHomeView is built. The adapter is given the shared list and item type before
     * it is attached to the view.
     */
    void initNewRecommend() {
        refresh_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecommendAdapter.setDatas(mRecommendDatas);
        refresh_view.addHeaderView(mHomeView);
        mRecommendAdapter.setItemType(1004);
        refresh_view.setAdapter(mRecommendAdapter);
        refresh_view.setPullRefreshEnabled(true);
        refresh_view.setLoadingMoreEnabled(true);
        mRecommendAdapter.setmOnItemClickListener(new OnItemViewClickListener() {

            @Override
            public void onItemClick(View itemView, int position) {
                // Opens the product detail page using the id and unit of the tapped
                // recommendation.
                IntentHelper.goToCommodityDetail(getActivity(), mRecommendDatas.get(position).getId(), mRecommendDatas.get(position).getUnit());
            }

        });

        refresh_view.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads the header data and announcement. The page is reset to 1 before
                // recommendations are requested, so the list is rebuilt from the first page.
                getData(GET_HOME_PAGE_LIST_V2);
                getData(GET_HOME_MESSAGE);
                recommendPages = 1;
                getRecoomendRefresh();
            }

            @Override
            public void onLoadMore() {
                // Requests page recommendPages, which publishRecommendUI advanced after the
                // previous page.
                getRecoomendRefresh();
            }
        });

        refresh_view.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onBottom() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {

                // Fades the header in over the first 60dp of scrolling. For example, if dp2px(60)
                // returns 180, distanceY 90 gives alpha 0.5. At the top, distanceY 0 resets alpha
                // to 0, and values are capped at 0.9.
                float viewHeight = PixelsUtils.getInstance().dp2px(60);
                if (distanceY > 0 && distanceY < viewHeight) {
                    alpha = (float) distanceY / viewHeight;
                }
                Log.e("x", "------------------------DistanceY:" + distanceY);
                if (distanceY == 0) {
                    alpha = 0.0f;
                }
                if (alpha >= 0.9f) {
                    alpha = 0.9f;
                }
                home_header_bg.setAlpha(alpha);
                // getChildAt counts the views currently attached to the layout manager, not
                // adapter positions. With fewer than four attached children the back-to-top button
                // is hidden.
                if (refresh_view.getLayoutManager().getChildAt(3) == null) {
                    if (go_top.getVisibility() == View.VISIBLE) {
                        go_top.setVisibility(View.GONE);
                    }
                } else {
                    Rect scrollBounds = new Rect();
                    refresh_view.getLayoutManager().getChildAt(3).getHitRect(scrollBounds);
                    // show the back-to-top button while the fourth child is visible
                    if (refresh_view.getLayoutManager().getChildAt(3).getLocalVisibleRect(scrollBounds)) {
                        if (go_top.getVisibility() == View.GONE) {
                            go_top.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (go_top.getVisibility() == View.VISIBLE) {
                            go_top.setVisibility(View.GONE);
                        }
                    }
                }
            }

        });
    }

    /**
     * go_top hides itself and scrolls to position 1. The message entry needs a logged-in user:
     * without one it opens login with request code 106 and returns before any chat message is
     * sent.
     */
    @Click({R.id.go_top, R.id.tv_search, R.id.go_active, R.id.rl_main_scan,R.id.rl_main_message})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_top:
                go_top.setVisibility(View.GONE);
                refresh_view.scrollToPosition(1);
                break;
            case R.id.tv_search:
                startActivity(new Intent(getActivity(), ClassSearchActivity_.class));
                break;
            case R.id.go_active:
                startActivity(new Intent(getActivity(), ReceiveCouponActivity_.class));
                break;
            case R.id.rl_main_scan:
                startActivity(new Intent(getActivity(), ScanQrCodeActivity_.class));
                break;
            case R.id.rl_main_message:
                if(mApplication.getUserInfo() == null) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity_.class), 106);
                    return;
                }
                ImRongHelper.sendTextMessage(getActivity(), "", "YOUR_KEFU_ID",  "在线客服");
                break;
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs the fragment. It stops both spinners before checking anything else. A message
     * whose object is an IOException returns right after that reset.
     */
    final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (refresh_view != null) {
                refresh_view.refreshComplete();
                refresh_view.loadMoreComplete();
            }
            if (msg.obj != null && msg.obj instanceof IOException) {
                return;
            }
            switch (msg.what) {
                case GET_HOME_PAGE_LIST_V2:
                    mHomeView.publishUI((GetHomePageList) msg.obj);
                    break;
                case GET_HOME_REFRESH_DATA:
                    GetHomeRefreshData mHomeRefreshData = (GetHomeRefreshData) msg.obj;
                    publishRecommendUI(mHomeRefreshData);
                    break;
            }
        }
    };


    /**
     * Each call starts a new thread that posts the named method with no parameters. If building
     * the JSON throws JSONException, the error is only logged, so no callback runs and no spinner
     * is stopped.
     */
    void getData(final int type) {
        new Thread() {
            @Override
            public void run() {
                try {
                    switch (type) {
                        case GET_HOME_PAGE_LIST_V2: {
                            String jsonString = JsonUtil.JsonPost(mApplication, "getHomePageList_v2", null);
                            OkHttpUtils.postString().url("https://www.fresh-shop.example/appapi/client.php?v=1.8").content(jsonString).build().execute(new MyStringCallback(), GET_HOME_PAGE_LIST_V2);
                            break;
                        }
                        case GET_HOME_MESSAGE: {
                            String jsonString = JsonUtil.JsonPost(mApplication, "getHomeMessage", null);
                            OkHttpUtils.postString().url(AppContext.APP_HOSE).content(jsonString).build().execute(new MyStringCallback(), type);
                            break;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * recommendPages is read when the thread runs, not when the method is called. The fixed
     * pageSize of 10 matches the threshold used in publishRecommendUI.
     */
    void getRecoomendRefresh() {
        new Thread() {
            @Override
            public void run() {
                try {
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("pageSize","10");
                    map.put("pageNo",""+recommendPages);
                    String jsonRecommend = JsonUtil.JsonPost(mApplication, "getRefreshData", map);
                    OkHttpUtils.postString().url("https://www.fresh-shop.example/appapi/client.php?v=1.8").content(jsonRecommend).build().execute(new MyStringCallback(), GET_HOME_REFRESH_DATA);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    /**
     * Entry point from OnHomeFragmentRefreshListener that re-checks whether the full-screen advert
     * should open.
     */
    @Override
    public void onShowAdvert() {
        showAdvert();
    }

    /**
     * Same sequence as pull-to-refresh, so outside callers can trigger a full reload with the page
     * reset to 1.
     */
    @Override
    public void onRefresh() {
        getData(GET_HOME_PAGE_LIST_V2);
        getData(GET_HOME_MESSAGE);
        recommendPages = 1;
        getRecoomendRefresh();
    }

    /**
     * Returns early unless getAdFull is present, even on the branch that uses getAdFull2.
     * Logged-in users with auth status 3 are judged on the second advert's picture. All other
     * users are judged on the first advert's picture. Every branch also needs isShowHomeAdvert and
     * isCanShowAdvert to be true.
     */
    void showAdvert() {
        boolean showAdvert = false;
        if (mHomePageData == null || mHomePageData.getBody() == null || mHomePageData.getBody().getAdFull() == null) {
            return;
        }
        if (mApplication.isLogin()) {
            if (mApplication.getUserInfo().getAuthStatus() == 3) {
                if (mHomePageData.getBody().getAdFull2() != null && mApplication.isShowHomeAdvert() && !StringUtils.isEmpty(mHomePageData.getBody().getAdFull2().getPic()) && StringUtils.isCanShowAdvert(mApplication)) {
                    showAdvert = true;
                }
            } else {
                if ( mHomePageData != null && mHomePageData.getBody().getAdFull() != null && !StringUtils.isEmpty(mHomePageData.getBody().getAdFull().getPic()) && mApplication.isShowHomeAdvert()) {
                    showAdvert = StringUtils.isCanShowAdvert(mApplication);
                }
            }
        } else {
            if (mHomePageData != null && mHomePageData.getBody().getAdFull() != null && !StringUtils.isEmpty(mHomePageData.getBody().getAdFull().getPic()) && mApplication.isShowHomeAdvert()) {
                showAdvert = StringUtils.isCanShowAdvert(mApplication);
            }
        }

        if (showAdvert) {
            Intent advertIntent = new Intent(getActivity(), HomeAdvertDialog_.class);
            // The dialog receives the whole home page object under the extra "homeAdvert", not
            // just the chosen advert.
            advertIntent.putExtra("homeAdvert", mHomePageData);
            startActivity(advertIntent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Logs each change of the fragment's hidden state.
        Log.e("x", "------------------:" + hidden);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // mHomeView is only built in initViews, so this null check guards the BannerNotify call
        // when views were never created.
        if (mHomeView != null) {
            mHomeView.BannerNotify();
        }
    }

}
