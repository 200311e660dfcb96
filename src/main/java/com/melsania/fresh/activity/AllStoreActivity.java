/*
 * Lists shops below an advert banner. initViews takes the title from the "title" extra, and
 * initRecycler requests the shop list, sets up a recycler with no pull-to-refresh and no paging,
 * wires the adapter's item and dial callbacks, and adds an inflated banner header. The reply
 * tagged 80009 appends shops to shopsList and, when it carries a picture, adds one PicBean to
 * mBannersList. Both lists are shared with the adapter and the banner, so they are changed in
 * place and then refreshed. The parsed reply is also kept in getShopList because the banner click
 * handler reads it.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.HomeBannerImageHolderView;
import com.melsania.fresh.adapter.StoreAdapter;
import com.melsania.fresh.bean.GetShopList;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.bean.ShopsBean;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.views.banner.CBViewHolderCreator;
import com.melsania.fresh.views.banner.ConvenientBanner;
import com.melsania.fresh.views.banner.OnBannerItemClickListener;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_all_store)
public class AllStoreActivity extends BaseActivity {
    private StoreAdapter adapter;
    /**
     * The same instance is handed to StoreAdapter; onResponse appends to it and then calls
     * notifyDataSetChanged.
     */
    private List<ShopsBean> shopsList = new ArrayList<>();
    @App
    AppContext mApplication;
    private ConvenientBanner convenientBanner;
    @ViewById
    PullToRefreshRecyclerView recycler;
    @ViewById
    TextView tv_title;
    /**
     * Set by the 80009 reply and read by the banner click handler to check that the reply carried
     * a picture.
     */
    private GetShopList getShopList;
    /**
     * Passed to the banner in setPages and filled later by onResponse; it holds at most one entry
     * per shop-list reply.
     */
    private List<PicBean> mBannersList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews(){
        tv_title.setText(getIntent().getStringExtra("title"));
        initRecycler();
    }

    private void  initRecycler(){
        // The request is sent before adapter and the banner are created, and the reply handler
        // uses both, so they must be in place by the time the 80009 reply is handled.
        getData();
        recycler.setPullRefreshEnabled(false);
        recycler.setLoadingMoreEnabled(false);
        adapter = new StoreAdapter(this,shopsList);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        adapter.OnItemListener(new StoreAdapter.OnClickGoListener() {
            @Override
            public void onItemClick(int position, String id) {
                // Opens a single store and passes the clicked shop's id under the "shopId" key.
                Intent intent = new Intent(AllStoreActivity.this,StoreActivity.class);
                intent.putExtra("shopId",id);
                startActivity(intent);
            }
        });
        adapter.OnItemListener(new StoreAdapter.OnClickDialListener() {
            @Override
            public void onItemClick(String phone) {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        });
        //添加广告Banner
        View view = LayoutInflater.from(this).inflate(R.layout.include_sample_advert_header_view, null);
        recycler.addHeaderView(view);
        initBannerViews(view);
    }

    public void initBannerViews(View view) {
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.convenientBanner);
        // The banner height is 35% of the width from PixelsUtils, e.g. a width of 1080 px gives a
        // height of 378 px.
        float scale = (float)PixelsUtils.getInstance().getWidth() * 0.35f;
        //设置空间的尺寸
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(PixelsUtils.getInstance().getWidth(), (int) scale);
        convenientBanner.setLayoutParams(params);
        convenientBanner.setPages(
                new CBViewHolderCreator<HomeBannerImageHolderView>() {
                    @Override
                    public HomeBannerImageHolderView createHolder() {
                        return new HomeBannerImageHolderView();
                    }
                }, mBannersList);
        // With zero or one banner entries when this runs, the banner is frozen on page 0; this
        // check runs only here, not after the reply adds entries.
        if(mBannersList.size()<=1){
            stopBanner();
        }
        convenientBanner.setPageIndicator(new int[]{R.drawable.icon_dot_gray, R.drawable.icon_dot_write,});
        convenientBanner.setOnItemClickListener(new OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked position is ignored and the first entry is always opened. The list
                // only gets entries after getShopList has been set, so the size check keeps
                // getShopList from being read while it is still null.
                if(mBannersList!=null&&mBannersList.size()>0&&getShopList.getBody().getPic()!=null&&!TextUtils.isEmpty(getShopList.getBody().getPic())){
                    IntentHelper.goToPic(AllStoreActivity.this,mBannersList.get(0));
                }
            }
        });
    }
    /**
     * Freezes the banner on its first page for the single-page case. It is called only from
     * initBannerViews.
     */
    void stopBanner() {
        convenientBanner.setManualPageable(false);// 禁止手动滑动
        convenientBanner.setPointViewVisible(false);// 隐藏指示器
        convenientBanner.stopTurning();// 停止自动翻屏
        convenientBanner.setCanLoop(false);// 禁止循环
        convenientBanner.setcurrentitem(0);// 设置默认值
    }
    @Click({R.id.btn_cancel})
    void click(View view){
        switch (view.getId()){
            case R.id.btn_cancel:
                finish();
                break;
            default:
                break;
        }
    }


    private void getData() {
        try {
            // Passes no parameter map, so the request carries only the getShopList method; the
            // reply comes back tagged 80009.
            String content = JsonUtil.JsonPost(mApplication, "getShopList", null);
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(content).build().execute(new MyStringCallback(), 80009);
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
        }

        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void inProgress(float progress) {

        }

        @Override
        public void onResponse(int type,String response) {
            switch (type) {
                case 80009:
                    try {
                        // Stored even when the body is null, so the banner click handler always
                        // sees the latest parsed reply.
                        getShopList = JsonUtil.fromJson(response, GetShopList.class);
                        if(getShopList!=null&&getShopList.getBody()!=null){
                            if(getShopList.getBody().getShops()!=null){
                                shopsList.addAll(getShopList.getBody().getShops());
                                adapter.notifyDataSetChanged();
                            }
                            if(getShopList.getBody().getPic()!=null){
                                PicBean picBean = new PicBean();
                                picBean.setPic(getShopList.getBody().getPic());
                                picBean.setLinkUrl(getShopList.getBody().getLinkUrl());
                                // The jump type comes as a string and is parsed only when it is
                                // not empty, e.g. "2" gives 2; otherwise the PicBean keeps its
                                // default jump type.
                                if(!TextUtils.isEmpty(getShopList.getBody().getJumType()))
                                    picBean.setJmpType(Integer.parseInt(getShopList.getBody().getJumType()));
                                mBannersList.add(picBean);
                                // The banner is refreshed right after the entry is added so that
                                // the new page appears.
                                convenientBanner.notifyDataSetChanged();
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
