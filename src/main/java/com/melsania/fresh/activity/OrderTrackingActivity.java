/*
 * Shows a paged, pull-to-refresh list of delivery vehicles, each with its plate, driver, site,
 * speed, probe temperatures and fix time. onCreate reads flag and orderId from the intent, binds
 * the adapter to trackList and starts the first request. The refresh and load-more listeners set
 * pageNo and isLoadingEnd before they call getData. getData posts the paging parameters with a
 * pull state, and HttpResponse branches on the same PULL_TOREFRESH and PULL_LOADING constants to
 * either replace or extend trackList. The adapter holds the same list object as the activity, so
 * it renders each in-place change once notifyDataSetChanged is called.
 */
package com.melsania.fresh.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.OrderviewBean;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.viewgroup.ViewWrapper;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import okhttp3.Request;

/**
 * 订单追踪：配送车辆的实时位置、车速和车厢温度
 * flag 0 从“我的”进入，查看全部在途订单的车辆；orderId 从订单列表进入，只查看该订单的车辆
 */
public class OrderTrackingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request types handed through getData; HttpResponse uses them to tell a full reload from an
     * appended page.
     */
    private static final int PULL_TOREFRESH = 8001;
    private static final int PULL_LOADING = 8002;

    private TextView tv_title;
    private TextView tv_order_tracking_empty;
    private PullToRefreshRecyclerView rv_order_tracking;

    /**
     * Shared by reference with TrackingAdapter, so it must be changed in place with clear and
     * addAll and never reassigned.
     */
    private List<OrderviewBean.DataEntity.ResultEntity> trackList = new ArrayList<>();
    private TrackingAdapter trackingAdapter;

    /**
     * Defaults to 0 when the intent carries no flag, and is sent unchanged with every request.
     */
    private int flag;
    private String orderId;
    /**
     * One-based page number. It is raised before a load-more request and rolled back by onError
     * when that request fails.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Set when the last page returned fewer than pageSize rows. It blocks further load-more until
     * a refresh resets it.
     */
    private boolean isLoadingEnd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tracking);
        AppManager.getAppManager().addActivity(this);
        flag = getIntent().getIntExtra("flag", 0);
        orderId = getIntent().getStringExtra("orderId");

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_order_tracking_empty = (TextView) findViewById(R.id.tv_order_tracking_empty);
        rv_order_tracking = (PullToRefreshRecyclerView) findViewById(R.id.rv_order_tracking);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        tv_title.setText("订单追踪");

        trackingAdapter = new TrackingAdapter(this, trackList);
        rv_order_tracking.setLayoutManager(new LinearLayoutManager(this));
        rv_order_tracking.setAdapter(trackingAdapter);
        rv_order_tracking.setOnPullToRefreshListener(new PullToRefreshRecyclerView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 1 and allows load-more again, so an earlier
                // end-of-list state does not carry over.
                pageNo = 1;
                isLoadingEnd = false;
                getData(PULL_TOREFRESH);
            }

            @Override
            public void onLoadMore() {
                // Once the end is reached, load-more is ignored, so pageNo never moves past the
                // last page.
                if (!isLoadingEnd) {
                    pageNo++;
                    getData(PULL_LOADING);
                }
            }
        });
        // The first load goes through the refresh path, so trackList is replaced rather than
        // appended to.
        getData(PULL_TOREFRESH);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    /**
     * 获取配送车辆的追踪信息
     */
    private void getData(int pullState) {
        Map<String, String> map = new HashMap<>();
        map.put("flag", flag + "");
        // A missing orderId is sent as an empty string rather than null.
        map.put("orderId", orderId == null ? "" : orderId);
        map.put("pageNo", pageNo + "");
        map.put("pageSize", pageSize + "");
        try {
            String path = JsonUtil.JsonPost(mApplication, "getOrderview", map);
            OkHttpUtils.postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new BaseCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            super.onError(request, e);
                            // A pageNo above 1 means the failed request was a load-more. The page
                            // is stepped back so the retry asks for the same page: a failed page 3
                            // leaves pageNo at 2, and the next load-more asks for 3 again.
                            // Otherwise only the refresh indicator is stopped.
                            if (pageNo > 1) {
                                pageNo--;
                                rv_order_tracking.loadMoreComplete();
                            } else {
                                rv_order_tracking.refreshComplete();
                            }
                        }
                    }, pullState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void HttpResponse(int type, String response) {
        super.HttpResponse(type, response);
        OrderviewBean orderviewBean;
        try {
            // A parse failure does not look at the type, so it stops both indicators and leaves
            // the list untouched.
            orderviewBean = JsonUtil.fromJson(response, OrderviewBean.class);
        } catch (IOException e) {
            e.printStackTrace();
            rv_order_tracking.refreshComplete();
            rv_order_tracking.loadMoreComplete();
            return;
        }
        // 返回的不是head/body格式，code为1时成功
        List<OrderviewBean.DataEntity.ResultEntity> result = null;
        // Any non-success code, missing data or null result becomes an empty list, so both
        // branches below can add it without null checks.
        if (orderviewBean != null && orderviewBean.getCode() == 1 && orderviewBean.getData() != null) {
            result = orderviewBean.getData().getResult();
        }
        if (result == null) {
            result = new ArrayList<>();
        }
        switch (type) {
            case PULL_TOREFRESH:
                rv_order_tracking.refreshComplete();
                // A refresh replaces the whole list, so a failed refresh empties it. The toast
                // appears only when the server answered with a code other than 1.
                trackList.clear();
                trackList.addAll(result);
                trackingAdapter.notifyDataSetChanged();
                if (orderviewBean != null && orderviewBean.getCode() != 1) {
                    ToastUtil.getInstance().showToast("获取追踪信息失败，请稍后重试");
                }
                break;
            case PULL_LOADING:
                rv_order_tracking.loadMoreComplete();
                // Load-more appends the new page after the rows already shown.
                trackList.addAll(result);
                trackingAdapter.notifyDataSetChanged();
                break;
        }
        // A page shorter than pageSize marks the end. With pageSize 10, a page of 7 sets
        // isLoadingEnd and a page of 10 leaves it false. An empty result, including one from a
        // failed response, also counts as the end.
        isLoadingEnd = result.size() < pageSize;
        rv_order_tracking.setIsLoadingEnd(isLoadingEnd);
        // The empty hint depends on the whole accumulated list, not on the last page.
        tv_order_tracking_empty.setVisibility(trackList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * String concatenation would print a null field as the word null; this helper turns it into
     * blank text instead.
     */
    private static String nullToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * 车辆列表：车牌、司机、站点、车速、各探头温度和定位时间
     */
    private class TrackingAdapter extends RecyclerView.Adapter<TrackingAdapter.MyViewHolder> {
        private Context context;
        private List<OrderviewBean.DataEntity.ResultEntity> list;

        /**
         * Keeps the list it is given rather than a copy, so it sees every change the activity
         * makes to trackList.
         */
        TrackingAdapter(Context context, List<OrderviewBean.DataEntity.ResultEntity> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.order_tracking_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            OrderviewBean.DataEntity.ResultEntity entity = list.get(position);
            holder.tv_tracking_carnum.setText("车牌号：" + nullToEmpty(entity.getCarnum()));
            // Driver and site objects may be missing. Their names still go through nullToEmpty
            // because the nested getter can also return null.
            String driver = entity.getDriverinfo() == null ? "" : entity.getDriverinfo().getDrivername();
            holder.tv_tracking_driver.setText("配送司机：" + nullToEmpty(driver));
            String site = entity.getSiteinfo() == null ? "" : entity.getSiteinfo().getSitename();
            holder.tv_tracking_site.setText("所在站点：" + nullToEmpty(site));
            // Speed is shown as received with a km/h suffix; no conversion is done.
            holder.tv_tracking_speed.setText("车速：" + nullToEmpty(entity.getSpeed()) + "km/h");
            // 每个探头一段：名称 温度℃
            StringBuilder probe = new StringBuilder("车厢温度：");
            if (entity.getProbeinfo() != null) {
                // Probes are joined with two spaces: probes A at 2 and B at 5 give 车厢温度：A 2℃  B
                // 5℃. With no probe list, only the label is shown.
                for (int i = 0; i < entity.getProbeinfo().size(); i++) {
                    OrderviewBean.DataEntity.ResultEntity.ProbeinfoEntity probeinfo = entity.getProbeinfo().get(i);
                    if (i > 0) {
                        probe.append("  ");
                    }
                    probe.append(nullToEmpty(probeinfo.getProbename())).append(" ")
                            .append(nullToEmpty(probeinfo.getProbetemp())).append("℃");
                }
            }
            holder.tv_tracking_probe.setText(probe.toString());
            holder.tv_tracking_time.setText("更新时间：" + nullToEmpty(entity.getTime()));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up the six text views once per inflated row, so binding does not search the view
         * tree again.
         */
        class MyViewHolder extends ViewWrapper<View> {
            TextView tv_tracking_carnum;
            TextView tv_tracking_driver;
            TextView tv_tracking_site;
            TextView tv_tracking_speed;
            TextView tv_tracking_probe;
            TextView tv_tracking_time;

            MyViewHolder(View itemView) {
                super(itemView);
                tv_tracking_carnum = (TextView) itemView.findViewById(R.id.tv_tracking_carnum);
                tv_tracking_driver = (TextView) itemView.findViewById(R.id.tv_tracking_driver);
                tv_tracking_site = (TextView) itemView.findViewById(R.id.tv_tracking_site);
                tv_tracking_speed = (TextView) itemView.findViewById(R.id.tv_tracking_speed);
                tv_tracking_probe = (TextView) itemView.findViewById(R.id.tv_tracking_probe);
                tv_tracking_time = (TextView) itemView.findViewById(R.id.tv_tracking_time);
            }
        }
    }
}
