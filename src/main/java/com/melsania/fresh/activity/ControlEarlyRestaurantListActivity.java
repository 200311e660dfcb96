/*
 * Lets the user check restaurant entries from a server list and returns the checked ones to the
 * caller, in one of two modes set by the launching intent. Injection reads the mode and a prior
 * selection from the intent and starts the fetch. View setup binds mDatas to the adapter, and each
 * row's checkbox callback sets that row's isEdit flag. The network callback parses the reply and
 * merges it into mDatas through publishUI. Pressing OK collects the rows whose isEdit is 1 and
 * hands them back, together with the mode, as the activity result.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.EarlyGroupBean;
import com.melsania.fresh.bean.JsonBean.GetIsUseResTypeList;
import com.melsania.fresh.interfaces.OnItemViewByIdClickListener;
import com.melsania.fresh.okhttp.callback.ObjectCallback;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.io.Serializable;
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
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_control_early_restaurantlist)
public class ControlEarlyRestaurantListActivity extends BaseActivity implements View.OnClickListener{

    @App
    AppContext mApplication;
    @Bean
    BaseAdapter mAdapter;
    @ViewById
    PullToRefreshRecyclerView recycler_view;
    @ViewById
    Button btn_ok;
    @ViewById
    TextView tv_title;

    /**
     * Last parsed server reply; publishUI reads its body, so it must be set by a successful reply
     * before publishUI runs.
     */
    private GetIsUseResTypeList getIsUseResTypeList;

    /**
     * Request key handed to execute; onResponse switches on it to route the list reply.
     */
    private final int POST_LIST_KEY = 80001;

    /**
     * Mode read from the intent extra "type_key". A value of 0 or 1 picks the title, and the mode
     * is also sent to the server as "type" and returned with the result.
     */
    private int type = 0;

    /**
     * Rows shown by the adapter; publishUI may reassign this reference, and the OK handler reads
     * each row's isEdit flag from it.
     */
    List<EarlyGroupBean.EarlyRestaurantBean> mDatas = new ArrayList<>();
    List<EarlyGroupBean.EarlyRestaurantBean> chooseList = new ArrayList<>();

    @AfterInject
    void initInject(){
        AppManager.getAppManager().addActivity(this);
        // This replaces the empty list created above with the caller's "choose_list" extra.
        chooseList = (List<EarlyGroupBean.EarlyRestaurantBean>) getIntent().getSerializableExtra("choose_list");
        type = getIntent().getIntExtra("type_key", 0);

        // The fetch starts during injection, before views are bound, which is why the callbacks
        // check recycler_view for null.
        httpPost();
    }

    @AfterViews
    void initViews(){
        // Any type other than 0 or 1 leaves the title as the layout sets it.
        if (type == 0){
            tv_title.setText("选择下属餐厅");
        }else if (type == 1){
            tv_title.setText("选择样本餐厅");
        }
        // btn_ok is made visible and relabelled as the "done" button that returns the selection.
        btn_ok.setVisibility(View.VISIBLE);
        btn_ok.setText("完成");


        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        // Only pull-to-refresh is used. Load-more is disabled and marked as ended because the
        // request has no paging parameters and returns the whole list.
        recycler_view.setPullRefreshEnabled(true);
        recycler_view.setLoadingMoreEnabled(false);
        recycler_view.setIsLoadingEnd(true);
        mAdapter.setDatas(mDatas);
        mAdapter.setItemType(1034);
        recycler_view.setAdapter(mAdapter);
        // The adapter reports a row's checkbox state as a Boolean in data. The row's isEdit
        // becomes 1 when checked and 0 when unchecked, which is the flag onClick filters on.
        mAdapter.setmOnItemViewByIdClickListener(new OnItemViewByIdClickListener() {
            @Override
            public void onItemByIdClick(View itemView, int position, int viewID, Object data) {
                boolean isChecked = (boolean) data;

                if (isChecked) {
                    mDatas.get(position).setIsEdit(1);
                    mAdapter.notifyDataSetChanged();
                }else {
                    mDatas.get(position).setIsEdit(0);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        recycler_view.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull re-sends the same request with the current type, and publishUI merges the
                // new body into mDatas.
                httpPost();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    void publishUI(){
        // DataListUtil merges the reply body into mDatas with mode 2, and its result replaces the
        // list reference.
        mDatas = DataListUtil.handleListViewData(mDatas, getIsUseResTypeList.getBody(), 2);
        for (EarlyGroupBean.EarlyRestaurantBean dataBean : mDatas){
            for (EarlyGroupBean.EarlyRestaurantBean chooseBean : chooseList){
                if (dataBean.getResTypeId().equals(chooseBean.getResTypeId())){
                    chooseList.remove(dataBean);
                    break;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    void httpPost() {
        // The request is built and sent on a new thread, and its results come back through
        // MyObjectCallback.
        new Thread() {
            @Override
            public void run() {
                try {
                    Map<String, String> map = new HashMap<>();
                    // The mode goes to the server as a string; for example, type 1 becomes "1".
                    map.put("type", type + "");
                    String json = JsonUtil.JsonPost(mApplication, "getIsUseResTypeList", map);
                    OkHttpUtils.postString()
                            .url("https://www.app-server.example/appapi/client.php?v=1.8")
                            .content(json)
                            .buildObject()
                            .execute(new MyObjectCallback(), POST_LIST_KEY, null);
                } catch (JSONException e) {
                    // A JSONException while building the body is only printed. No request is sent,
                    // so onBefore never shows the loading indicator.
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Ties the request lifecycle to the screen: onBefore shows the loading indicator, and onAfter,
     * onError and onResponse each dismiss it and end any pull refresh.
     */
    public class MyObjectCallback extends ObjectCallback {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            showLoading();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            dismissLoading();
            if (recycler_view != null){
                recycler_view.refreshComplete();
            }
        }

        @Override
        public void onError(Request request, Exception e) {
            dismissLoading();
            if (recycler_view != null){
                recycler_view.refreshComplete();
            }
        }

        @Override
        public void inProgress(float progress) {

        }

        @Override
        public void onResponse(int requestType, String response, Object requestCode) {
            if (recycler_view != null){
                recycler_view.refreshComplete();
            }
            dismissLoading();
            switch (requestType) {
                case POST_LIST_KEY:
                    try {
                        getIsUseResTypeList = JsonUtil.fromJson(response, GetIsUseResTypeList.class);
                        if (getIsUseResTypeList != null) {
                            // A head result of 0 is treated as a server failure: its repMsg is
                            // toasted and the list is left unchanged.
                            if (getIsUseResTypeList.getHead().getResult() == 0) {
                                ToastUtil.getInstance().showToast(getIsUseResTypeList.getHead().getRepMsg());
                                return;
                            } else if (getIsUseResTypeList.getBody() != null) {
                                publishUI();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    @Click({R.id.btn_cancel, R.id.btn_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_ok:
                // Collects only the rows checked through the adapter callback; the list is
                // returned even when it is empty.
                List<EarlyGroupBean.EarlyRestaurantBean> list = new ArrayList<>();
                for (EarlyGroupBean.EarlyRestaurantBean dataBean : mDatas){
                    if (dataBean.getIsEdit() == 1){
                        list.add(dataBean);
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("type_key", type);
                // The ArrayList is passed as Serializable, and the caller also gets back the same
                // mode under "type_key".
                intent.putExtra("choose_list",(Serializable) list);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
