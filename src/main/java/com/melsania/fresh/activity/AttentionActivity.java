/*
 * Shows the user's followed commodities in a paged list, loads ten items per page from one
 * endpoint, and lets the user open or unfollow each item. The first page is requested while the
 * list is set up, the load listener fetches later pages, and MyStringCallback answers every
 * request by switching on the code passed with it: the refresh code replaces the list, the load
 * code appends to it, and 80002 handles an unfollow reply. The shared attentionList backs the
 * adapter, while pageNo, isHaveData and pos carry paging and pending-delete state between the
 * click handlers and the callback.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.LayoutManager.FullyLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.AttentionAdapter;
import com.melsania.fresh.bean.AttentionBean;
import com.melsania.fresh.bean.JsonBean.GetAttentionCommodity;
import com.melsania.fresh.bean.JsonBean.PostAttentionBean;
import com.melsania.fresh.bean.JsonBean.SetAttention;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.views.refresh.RefreshScrollviewLayout;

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
 * 我的关注Activity
 */
@EActivity(R.layout.activity_attention)
public class AttentionActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshScrollviewLayout.OnLoadListener {
    /**
     * Request codes given to both the callback and execute; onResponse switches on them to decide
     * whether a reply replaces or extends the list.
     */
    private static final int PULL_TOREFRESH = 8001;
    private static final int PULL_LOADING = 8002;

    @App
    AppContext mApplication;

    @ViewById
    LinearLayout listLayout;

    @ViewById
    RelativeLayout rl_attention_empty;

    @ViewById
    TextView tv_title;

    @ViewById
    RecyclerView attention_recycler;
    @ViewById
    RefreshScrollviewLayout swipe_container;

    /**
     * Sent as the type of each unfollow request and never changed in this class.
     */
    private int type = 1;

    private AttentionAdapter attentionAdapter;
    /**
     * The adapter is given this same list instance, so each clear, addAll or remove here is
     * followed by notifyDataSetChanged to keep the screen in step.
     */
    private List<AttentionBean> attentionList;
    /**
     * Index of the row whose delete was clicked; the 80002 reply removes the row at this index.
     */
    private int pos;

    /**
     * Page number of the last page requested, starting at 1.
     */
    private int pageNo = 1;
    /**
     * Cleared once a page returns fewer than ten items, which stops onLoad from requesting more.
     */
    private boolean isHaveData = true;

    @AfterInject
    void initInject() {
        // Registers this screen with the app-wide activity manager once injection finishes.
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("我关注的商品");

        initSwipMenuListView();
        swipe_container.setOnRefreshListener(this);
        swipe_container.setOnLoadListener(this);
        swipe_container.setLoadingLayout(listLayout);
        // The trigger distance is far larger than any pull can reach, which matches the empty
        // onRefresh; the list is reloaded only through onActivityResult.
        swipe_container.setDistanceToTriggerSync(1000000000);
    }

    @Click({R.id.btn_cancel, R.id.btn_attention_empty})
    void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_attention_empty:
                // Hands result code 10019 with a "waitpay" extra of "1000" back to the screen that
                // started this one, then closes.
                Intent intent = new Intent();
                intent.putExtra("waitpay", "1000");
                setResult(10019, intent);
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * 初始化列表及删除、点击监听
     */
    private void initSwipMenuListView() {
        // Created before getData and the adapter, because both the adapter and the response
        // handler work on this same instance.
        attentionList = new ArrayList<>();
        pageNo = 1;
        // Loads page 1 with the refresh code, so its reply replaces the list rather than appending
        // to it.
        getData(10, pageNo, PULL_TOREFRESH);
        attentionAdapter = new AttentionAdapter(this, attentionList);

        attention_recycler.setLayoutManager(new FullyLinearLayoutManager(this));
        attention_recycler.setAdapter(attentionAdapter);

        attentionAdapter.setOnDeleteListen(new AttentionAdapter.OnDeleteListen() {
            @Override
            public void onDeleteClick(View v, int posi) {
                // Stored because the delete reply is handled later in MyStringCallback, which
                // needs the index to remove the row.
                pos = posi;

                AttentionBean attentionb = attentionList.get(pos);

                getDataDelete(attentionb.getId(), attentionb.getUnit(), type);
            }
        });

        attentionAdapter.setOnItemClickListen(new AttentionAdapter.OnItemClickListen() {
            @Override
            public void onIteClick(View v, int position) {
                Intent i = new Intent(AttentionActivity.this, CommodityDetailActivity_.class);

                i.putExtra("commodity_id", attentionList.get(position).getId());
                i.putExtra("commodity_unitid", attentionList.get(position).getUnit());
                i.putExtra("commodity_entry", 10001);
                // Request code 1 lets onActivityResult recognise the return from the detail
                // screen.
                startActivityForResult(i, 1);
            }
        });

    }

    /**
     * 请求数据
     */
    private void getData(int pageSiz, int pageNo, final int pullstate) {

        // Page size and number are sent as strings; JsonUtil builds the posted body from them, the
        // application and the "getAttentionCommodity" action name.
        Map<String, String> map = new HashMap<>();

        map.put("pageSize", "" + pageSiz);
        map.put("pageNo", "" + pageNo);

        try {
            String json = JsonUtil.JsonPost(mApplication, "getAttentionCommodity", map);

            OkHttpUtils.postString().url("https://www.shopapi.example/appapi/client.php?v=1.8")//
                    .content(json).build()//
                    .execute(new MyStringCallback(pullstate), pullstate);
        } catch (JSONException e) {
            // If building the JSON fails, nothing is sent and no callback runs, so pageNo keeps
            // any increment made by onLoad.
            e.printStackTrace();
        }
    }

    /**
     * 删除
     */
    private void getDataDelete(String id, String unitid, int type) {
        // The unfollow request is a one-element list holding the id, unit id and type, sent with
        // the "setAttentionCommodity" action.
        List<PostAttentionBean> postList = new ArrayList<>();

        PostAttentionBean postAttentionBean = new PostAttentionBean();
        postAttentionBean.setId(id);
        postAttentionBean.setType(type);
        postAttentionBean.setUnitId(unitid);
        postList.add(postAttentionBean);

        try {
            String json = JsonUtil.JsonPostList(mApplication, "setAttentionCommodity", postList);
            // 80002 serves as both callback state and response code; it is not PULL_LOADING, so a
            // failed delete only shows the toast in onError.
            OkHttpUtils.postString().url("https://www.shopapi.example/appapi/client.php?v=1.8")//
                    .content(json).build()//
                    .execute(new MyStringCallback(80002), 80002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class MyStringCallback extends StringCallback {
        /**
         * Kept only so that onError can roll back a failed page load.
         */
        private final int pullState;

        MyStringCallback(int pullState) {
            this.pullState = pullState;
        }

        @Override
        public void onBefore(Request request) {
            super.onBefore(request);

            // The loading indicator is shown before each request, and onAfter hides it again.
            showLoading();
        }

        @Override
        public void onAfter() {
            super.onAfter();

            dismissLoading();
        }

        @Override
        public void onError(Request request, Exception e) {
            // Undoing the increment from onLoad makes the next load retry the same page: if page 2
            // fails, pageNo goes back from 2 to 1, and the next onLoad asks for page 2 again.
            if (pullState == PULL_LOADING) {
                swipe_container.setLoading(false);
                pageNo--;
            }
            Toast.makeText(AttentionActivity.this, "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(int type, String response) {
            switch (type) {
                case PULL_TOREFRESH:
                    try {
                        GetAttentionCommodity attcommodity = JsonUtil.fromJson(response, GetAttentionCommodity.class);

                        if (attcommodity != null) {
                            if (attcommodity.getHead() != null) {
                                // Any header is passed to AppException.HeadError before the body
                                // is used.
                                AppException.HeadError(AttentionActivity.this, attcommodity.getHead());
                            }
                            if (attcommodity.getBody() != null) {
                                attentionList.clear();
                                attentionList.addAll(attcommodity.getBody().getDatas());
                                // 刷新适配器
                                attentionAdapter.notifyDataSetChanged();
                                // Fewer than ten items marks the last page: with 7 items,
                                // isHaveData becomes false and later loads stop.
                                if (attcommodity.getBody().getDatas().size() < 10) {
                                    isHaveData = false;
                                    swipe_container.setLoading(false);
                                }
                            } else {
                                // With no body, the list is hidden and the empty layout is shown;
                                // its button returns result 10019.
                                attention_recycler.setVisibility(View.INVISIBLE);
                                rl_attention_empty.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case PULL_LOADING:
                    try {
                        // The load indicator is cleared first, whatever the reply holds.
                        swipe_container.setLoading(false);
                        GetAttentionCommodity attcommodity = JsonUtil.fromJson(response, GetAttentionCommodity.class);

                        if (attcommodity != null) {
                            if (attcommodity.getHead() != null) {
                                AppException.HeadError(AttentionActivity.this, attcommodity.getHead());
                            }
                            if (attcommodity.getBody() != null) {
                                // Appends, unlike the refresh case, so earlier pages stay in
                                // place.
                                attentionList.addAll(attcommodity.getBody().getDatas());
                                // 刷新适配器
                                attentionAdapter.notifyDataSetChanged();
                            } else {
                                // A missing body is taken as the end of the data.
                                swipe_container.setLoading(false);
                                isHaveData = false;
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 80002:
                    try {
                        SetAttention mSetAttention = JsonUtil.fromJson(response, SetAttention.class);
                        if (mSetAttention != null) {
                            if (mSetAttention.getHead() != null) {
                                AppException.HeadError(AttentionActivity.this, mSetAttention.getHead());
                                // Only a head result of 1 removes the row; any other result leaves
                                // the list unchanged.
                                if (mSetAttention.getHead().getResult() == 1) {
                                    // 删除之后刷新界面
                                    attentionList.remove(pos);
                                    // 刷新适配器
                                    attentionAdapter.notifyDataSetChanged();
                                    // Removing the last row switches to the empty layout.
                                    if (attentionList.size() == 0) {
                                        attention_recycler.setVisibility(View.INVISIBLE);
                                        rl_attention_empty.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void inProgress(float progress) {

        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoad() {
        // When no more data is expected, only the load indicator is stopped.
        if (!isHaveData) {
            swipe_container.setLoading(false);
        } else {
            // Incremented before the request; onError takes it back if the request fails.
            pageNo++;
            getData(10, pageNo, PULL_LOADING);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the detail screen restarts paging: the list is cleared, pageNo
        // is reset to 1 and more data is assumed, then page 1 is fetched with the refresh code so
        // it replaces the list.
        if (resultCode == RESULT_OK && requestCode == 1) {
            attentionList.clear();
            attentionAdapter.notifyDataSetChanged();
            pageNo = 1;
            isHaveData = true;
            getData(10, pageNo, PULL_TOREFRESH);
        }
    }

}
