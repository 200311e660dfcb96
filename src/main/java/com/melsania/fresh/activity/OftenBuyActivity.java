/*
 * Shows a paged list of products the user buys often, fetched from the server ten per page and
 * extended as the user scrolls to the end. initView sends the first request and wires the
 * load-more listener. getData posts a page request tagged with a pull state, and
 * MyStringCallback.onResponse uses that tag to either replace the list contents (first page) or
 * append to them (later pages). The activity's list instance is shared with OftenAdapter, so the
 * callback edits it in place and then notifies the adapter. pageNo and isLoadingEnd carry the
 * paging state from one request to the next.
 */
package com.melsania.fresh.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.LayoutManager.FullyLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.GetOftenBean;
import com.melsania.fresh.bean.OftenBean;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.viewgroup.ViewWrapper;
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
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * AndroidAnnotations generates a subclass of this activity that inflates the layout, injects the
 * annotated fields and calls the annotated methods.
 */
@EActivity(R.layout.activity_often_buy)
public class OftenBuyActivity extends BaseActivity {

    @App
    AppContext mApplication;
    @ViewById
    RelativeLayout rl_attention_empty;
    @ViewById
    PullToRefreshRecyclerView rv_starting;
    @ViewById
    TextView tv_title;

    /**
     * Both constants are passed as the request code to execute and come back as requestCode in
     * onResponse, where they choose between replacing and appending.
     */
    private static final int PULL_TOREFRESH = 8001;    //下拉
    private static final int PULL_LOADING = 8002;    //上拉
    private GetOftenBean getOftenBean;
    private List<OftenBean> list = new ArrayList<>();
    private OftenAdapter oftenAdapter;
    /**
     * Once true, onLoadMore sends no more requests; it is set when a page holds fewer than 10
     * items, or when the body is null and the head result is 0.
     */
    private boolean isLoadingEnd = false;
    private int pageSize = 10;
    /**
     * Page numbers start at 1; onLoadMore raises this before each request and onError lowers it
     * again when a later page fails.
     */
    private int pageNo = 1;

    @AfterInject
    void initInject() {
        // Registers this activity with AppManager as soon as injection finishes, before any view
        // is bound.
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initView() {
        tv_title.setText("常购清单");

        // Pull-down refresh is switched off, so new pages arrive only through load-more.
        rv_starting.setPullRefreshEnabled(false);
        rv_starting.setLoadingMoreEnabled(true);

        // The first request goes out before the adapter is attached; the adapter gets the same
        // list instance, so whatever the response puts into it appears on the next notify.
        getData(pageNo, pageSize, PULL_TOREFRESH);

        // The adapter keeps a reference to this list, so the callback must change it with
        // clear/addAll and must not assign a new list.
        oftenAdapter = new OftenAdapter(this, list);
        rv_starting.setLayoutManager(new FullyLinearLayoutManager(this));
        rv_starting.setAdapter(oftenAdapter);

        rv_starting.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the response replace the list instead of appending to
                // it.
                pageNo = 1;
                getData(pageNo, pageSize, PULL_TOREFRESH);
            }

            @Override
            public void onLoadMore() {
                // Example: page 3 returns 6 items, isLoadingEnd becomes true, and scrolling to the
                // end no longer asks for page 4.
                if (!isLoadingEnd) {
                    pageNo++;
                    getData(pageNo, pageSize, PULL_LOADING);
                }
            }
        });
    }

    /**
     * The empty-state button returns result 10019 with the "waitpay" extra to the caller and then
     * closes this screen.
     */
    @Click({R.id.btn_cancel, R.id.btn_attention_empty})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_attention_empty:
                Intent intent = new Intent();
                intent.putExtra("waitpay", "1000");
                setResult(10019, intent);
                finish();

                break;
        }
    }

    /**
     * JsonUtil.JsonPost wraps the page parameters in a body for the "oftenCommodity" call, and
     * PULL_STATE rides along as the request code. If JSONException is thrown, it is only printed:
     * no request is sent and the list indicators are left as they are.
     */
    private void getData(int pageNo, int pageSize, final int PULL_STATE) {
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + pageSize);

        try {
            String content = JsonUtil.JsonPost(mApplication, "oftenCommodity", map);
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(content).build().execute(new MyStringCallback(), PULL_STATE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            showLoading();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            dismissLoading();
        }

        @Override
        public void onError(Request request, Exception e) {
            e.printStackTrace();
            // Undoes the increment from onLoadMore. Example: page 3 fails, pageNo drops back to 2,
            // and the next load-more asks for page 3 again. A failed first page only ends the
            // refresh indicator.
            if (pageNo > 1) {
                pageNo--;
                rv_starting.loadMoreComplete();
            } else {
                rv_starting.refreshComplete();
            }
        }

        @Override
        public void inProgress(float progress) {
        }

        @Override
        public void onResponse(int requestCode, String response) {
            switch (requestCode) {

                case PULL_TOREFRESH:
                    try {
                        getOftenBean = JsonUtil.fromJson(response, GetOftenBean.class);
                        if (getOftenBean != null) {
                            if (getOftenBean.getBody() != null) {
                                if (rv_starting.getVisibility() == View.INVISIBLE) {
                                    rv_starting.setVisibility(View.VISIBLE);
                                }
                                rl_attention_empty.setVisibility(View.INVISIBLE);
                                rv_starting.refreshComplete();
                                // Clearing and refilling keeps the same list instance the adapter
                                // reads from.
                                list.clear();
                                list.addAll(getOftenBean.getBody().getCommoditys());
                                rv_starting.getAdapter().notifyDataSetChanged();
                            }

                            // This check runs even after a body has been shown; error code 1001
                            // hides the list and shows the empty layout in its place.
                            if (getOftenBean.getHead().getErrCode() == 1001) {
                                if (rv_starting.getVisibility() == View.VISIBLE) {
                                    rv_starting.setVisibility(View.INVISIBLE);
                                }
                                rl_attention_empty.setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        rv_starting.refreshComplete();
                    }
                    break;

                case PULL_LOADING:
                    try {
                        getOftenBean = JsonUtil.fromJson(response, GetOftenBean.class);
                        if (getOftenBean != null) {
                            if (getOftenBean.getBody() != null) {
                                rv_starting.loadMoreComplete();
                                // Later pages are appended below the rows already loaded.
                                list.addAll(getOftenBean.getBody().getCommoditys());
                                rv_starting.getAdapter().notifyDataSetChanged();

                                // A short page marks the end. Example: 10 items leaves paging
                                // open, 4 items ends it. The literal 10 matches pageSize.
                                if (getOftenBean.getBody().getCommoditys().size() < 10) {
                                    isLoadingEnd = true;
                                    rv_starting.setIsLoadingEnd(true);
                                } else {
                                    rv_starting.setIsLoadingEnd(false);
                                }
                            } else {
                                // A page with no body ends paging only when the head is present
                                // and its result is 0.
                                if (getOftenBean.getHead() != null) {
                                    if (getOftenBean.getHead().getResult() == 0) {
                                        isLoadingEnd = true;
                                        rv_starting.setIsLoadingEnd(true);
                                    }
                                }
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        rv_starting.loadMoreComplete();
                    }
                    break;
            }
        }
    }

    /**
     * Binds each OftenBean from the activity's shared list to a newshangjia_list row.
     */
    public class OftenAdapter extends RecyclerView.Adapter<OftenAdapter.MyViewHolder> {

        private Context context;
        private List<OftenBean> list;

        public OftenAdapter(Context context, List<OftenBean> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.newshangjia_list, parent, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final OftenBean oftenBean = list.get(position);
            holder.sv_produce_item.setImageURI(Uri.parse(oftenBean.getPic()));
            holder.tv_produce_item_name.setText(oftenBean.getName());
            holder.tv_produce_item_price.setText("￥" + oftenBean.getPrice());

            // Codes 0–2 show the labelled promotion tag and 3 hides it. Any other value leaves the
            // tag as it was last bound on this recycled holder.
            switch (oftenBean.getPromotions()) {

                case 0://0秒杀

                    holder.tv_produce_item_promotion.setVisibility(View.VISIBLE);
                    holder.tv_produce_item_promotion.setText("秒杀");

                    break;
                case 1://1预售

                    holder.tv_produce_item_promotion.setVisibility(View.VISIBLE);
                    holder.tv_produce_item_promotion.setText("预售");

                    break;
                case 2://2促销
                    holder.tv_produce_item_promotion.setVisibility(View.VISIBLE);
                    holder.tv_produce_item_promotion.setText("促销");

                    break;
                case 3:
                    holder.tv_produce_item_promotion.setVisibility(View.GONE);
                    break;
            }

            // The tv_xiaoliang view is hidden on every row of this list.
            holder.tv_xiaoliang.setVisibility(View.GONE);

            // Presale items (code 1) open the presale detail with the id and 0. Codes 0, 2 and 3
            // open the commodity detail with the id and unit. Other codes do nothing on click.
            holder.rl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (oftenBean.getPromotions()) {
                        case 0:
                        case 2:
                        case 3:
                            IntentHelper.goToCommodityDetail(OftenBuyActivity.this, oftenBean.getId(), oftenBean.getUnit());
                            break;
                        case 1:
                            holder.tv_produce_item_promotion.setVisibility(View.VISIBLE);
                            holder.tv_produce_item_promotion.setText("预售");
                            IntentHelper.goToPrefressDetail(OftenBuyActivity.this, oftenBean.getId(), 0);
                            break;
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size() != 0 ? list.size() : 0;
        }

        /**
         * Looks up each row's child views once, when the row is inflated, so binding does not
         * search the view tree again.
         */
        class MyViewHolder extends ViewWrapper {

            RelativeLayout rl_parent;
            SimpleDraweeView sv_produce_item;
            TextView tv_produce_item_name, tv_produce_item_price, tv_produce_item_promotion, tv_xiaoliang;

            public MyViewHolder(View itemView) {
                super(itemView);
                rl_parent = itemView.findViewById(R.id.rl_parent);
                sv_produce_item = itemView.findViewById(R.id.sv_produce_item);
                tv_produce_item_name = itemView.findViewById(R.id.tv_produce_item_name);
                tv_produce_item_price = itemView.findViewById(R.id.tv_produce_item_price);
                tv_produce_item_promotion = itemView.findViewById(R.id.tv_produce_item_promotion);
                tv_xiaoliang = itemView.findViewById(R.id.tv_xiaoliang);
            }
        }
    }

}
