/*
 * Shows a paged, pull-to-refresh list of recipe teaching videos fetched from a remote API.
 * Injection starts the first request, and the views step binds the adapter to dataBeanList. Pull
 * and load-more gestures call getData again with the current pageNo. Responses arrive in
 * MyStringCallback, which parses the JSON into getMenuVideoList and calls publishUI on the UI
 * thread. publishUI merges the videos into dataBeanList, decides whether more pages remain and
 * advances pageNo, which only a pull refresh resets to 1.
 */
package com.melsania.fresh.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.JsonBean.GetMenuVideoList;
import com.melsania.fresh.bean.RecipeVideoBean;
import com.melsania.fresh.interfaces.OnItemViewClickListener;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.IntentHelper;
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
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_recipe_tain)
public class RecipeTrainActivity extends BaseActivity implements View.OnClickListener {

    @App
    AppContext mApplication;
    @ViewById
    TextView tv_title;

    @ViewById
    PullToRefreshRecyclerView recycler_view;

    @Bean
    BaseAdapter baseAdapter;

    /**
     * Last parsed response, written by onResponse and read by publishUI; it stays null until the
     * first successful parse.
     */
    private GetMenuVideoList getMenuVideoList;
    /**
     * Backing list handed to the adapter in initViews; publishUI reassigns it from the result of
     * handleListViewData.
     */
    private List<RecipeVideoBean> dataBeanList = new ArrayList<>();
    //每页请求的列表项数量
    private int pageSize = 10;
    /**
     * Page to request next: it starts at 1, publishUI advances it after a page that does not end
     * the list, and a pull refresh sets it back to 1.
     */
    private int pageNo = 1;
    /**
     * Request id passed to execute and echoed back to onResponse, where it selects how the
     * response is parsed.
     */
    private final int GET_MENU_VIDEO_LIST = 8001;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        getData(GET_MENU_VIDEO_LIST);
        showLoading();
    }

    @AfterViews
    void initViews() {
        tv_title.setText("菜品教学");
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        recycler_view.setPullRefreshEnabled(true);
        recycler_view.setLoadingMoreEnabled(true);
        // The adapter is bound to dataBeanList before it is attached to the list view.
        baseAdapter.setDatas(dataBeanList);
        baseAdapter.setItemType(1039);
        recycler_view.setAdapter(baseAdapter);
        baseAdapter.notifyDataSetChanged();

        baseAdapter.setmOnItemClickListener(new OnItemViewClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Log.e("x", "-----------------position" + position);
                // The position indexes dataBeanList directly, so this list must hold the same
                // items the adapter shows.
                IntentHelper.goToRecipeVideo(RecipeTrainActivity.this, dataBeanList.get(position).getId(), 1);
            }
        });

        recycler_view.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                pageNo = 1;
                // Requests page 1 again so the first-page merge mode is used in publishUI.
                getData(GET_MENU_VIDEO_LIST);
            }

            @Override
            public void onLoadMore() {
                //加载更多
                getData(GET_MENU_VIDEO_LIST);
            }
        });
    }

    @UiThread
    void publishUI() {
        // A missing response or body is treated as the end of the list.
        if (null != getMenuVideoList && getMenuVideoList.getBody() != null) {
            Log.e("x", "------------------getMu:" + getMenuVideoList.getBody().getVideos());
            if (DataListUtil.isEmpty(getMenuVideoList.getBody().getVideos())) {
                //当前返回的数据为空，说明已经没有更多数据了
                recycler_view.setIsLoadingEnd(true);
            }
            // The first page and later pages are merged into dataBeanList with different
            // handleListViewData modes.
            if (pageNo == 1)
                dataBeanList = DataListUtil.handleListViewData(dataBeanList, getMenuVideoList.getBody().getVideos(), 2);
            else
                dataBeanList = DataListUtil.handleListViewData(dataBeanList, getMenuVideoList.getBody().getVideos(), 3);
            // The video count is checked against pageSize, and pageNo advances only while more
            // pages remain; for example, a full page of 10 on page 1 moves pageNo to 2.
            if (DataListUtil.isLoadingEnd(getMenuVideoList.getBody().getVideos(), pageSize)) {
                recycler_view.setIsLoadingEnd(true);
            } else {
                recycler_view.setIsLoadingEnd(false);
                pageNo++;
            }
            recycler_view.getAdapter().notifyDataSetChanged();

        } else {
            recycler_view.setIsLoadingEnd(true);
        }
    }

    @Override
    @Click(R.id.btn_cancel)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 请求菜品教学视频列表
     */
    private void getData(int GET_ID_TYPE) {
        Map<String, String> map = new HashMap<String, String>();
        // The page size is sent as the literal 10, the same value as pageSize.
        map.put("pageSize", "10");
        map.put("pageNo", "" + pageNo);
        try {
            // Builds the JSON request body from the method name and parameters. If it throws,
            // execute is never reached, so no callback runs.
            String path = JsonUtil.JsonPost(mApplication,
                    "getMenuVideoList",
                    map
            );
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(
                    path)
                    .build().execute(new MyStringCallback(), GET_ID_TYPE);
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
            // Ends both the load-more and refresh indicators and the loading dialog, whichever
            // gesture started the request.
            recycler_view.loadMoreComplete();
            recycler_view.refreshComplete();
            dismissLoading();
        }

        @Override
        public void onError(Request request, Exception e) {
            // A failed request stops further load-more attempts; the list view is null-checked
            // first.
            if (null != recycler_view) {
                recycler_view.setIsLoadingEnd(true);
            }
        }

        @Override
        public void onResponse(int GET_ID_TYPE, String response) {
            // Dispatches on the id given to execute; only the video list id is handled.
            switch (GET_ID_TYPE) {
                case GET_MENU_VIDEO_LIST:
                    try {
                        // A parse failure is caught below and marks the list as ended instead of
                        // changing the data.
                        getMenuVideoList = JsonUtil.fromJson(response, GetMenuVideoList.class);
                        if (getMenuVideoList != null) {
                            Log.e("x", "------------------getMu:"
                                    + (getMenuVideoList.getBody() != null ? getMenuVideoList.getBody().getVideos() : null));
                            publishUI();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e("x", "------------------getMu:" + e.getMessage());
                        if (recycler_view != null) {
                            recycler_view.setIsLoadingEnd(true);
                        }
                    }
                    break;

            }
        }

        @Override
        public void inProgress(float progress) {
        }

    }

}
