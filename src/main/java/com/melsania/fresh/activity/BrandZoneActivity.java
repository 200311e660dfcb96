/*
 * Shows two brand lists from one request: recommended brands in a three-column grid and all brands
 * in a single column. onCreate wires the views first, then getData posts the request.
 * MyStringCallback shows a loading indicator around that request. On success it refills both
 * backing lists in place and hides the recommended section when that list is empty. Tapping an
 * item in either list opens BrandZoneChildActivity for that brand.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.BrandRecyclerViewAdapter;
import com.melsania.fresh.bean.BrandBean;
import com.melsania.fresh.bean.JsonBean.GetBrandList;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

/**
 * 品牌专区：推荐品牌和全部品牌，点击品牌进入品牌专区子页面
 */
public class BrandZoneActivity extends BaseActivity implements View.OnClickListener {

    private AppContext mApplication;
    private TextView tv_title;
    private ImageButton btn_cancel_zone;
    private TextView tv_brand_recommend;
    private RecyclerView rv_brand_recommend;
    private RecyclerView rv_brand;
    /**
     * Both adapters are the same class and differ only in the list they wrap. Each click listener
     * must index the matching list.
     */
    private BrandRecyclerViewAdapter recommendAdapter;
    private BrandRecyclerViewAdapter brandAdapter;
    private List<BrandBean> recommendList = new ArrayList<>();  //推荐品牌
    private List<BrandBean> brandList = new ArrayList<>();      //全部品牌

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_zone);
        mApplication = (AppContext) getApplication();
        AppManager.getAppManager().addActivity(this);

        // Views and adapters must exist before getData, because the response handler writes
        // straight into them.
        initViews();
        getData();
    }

    void initViews() {
        tv_title = (TextView) findViewById(R.id.tv_title_zone);
        tv_title.setText("品牌专区");
        btn_cancel_zone = (ImageButton) findViewById(R.id.btn_cancel_zone);
        btn_cancel_zone.setOnClickListener(this);
        tv_brand_recommend = (TextView) findViewById(R.id.tv_brand_recommend);
        // 推荐品牌，每行3个
        rv_brand_recommend = (RecyclerView) findViewById(R.id.rv_brand_recommend);
        rv_brand_recommend.setLayoutManager(new GridLayoutManager(this, 3));
        recommendAdapter = new BrandRecyclerViewAdapter(this, recommendList);
        recommendAdapter.setRecyclerViewItemClickListener(new BrandRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemclick(int position) {
                // The position indexes recommendList directly. This matches because
                // recommendAdapter was built over that same list instance.
                goToBrand(recommendList.get(position));
            }
        });
        rv_brand_recommend.setAdapter(recommendAdapter);
        // 全部品牌
        rv_brand = (RecyclerView) findViewById(R.id.rv_brand);
        rv_brand.setLayoutManager(new LinearLayoutManager(this));
        brandAdapter = new BrandRecyclerViewAdapter(this, brandList);
        brandAdapter.setRecyclerViewItemClickListener(new BrandRecyclerViewAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemclick(int position) {
                goToBrand(brandList.get(position));
            }
        });
        rv_brand.setAdapter(brandAdapter);
    }

    /**
     * 进入品牌专区子页面。品牌数据只有名称和图片，名称同时作为品牌的id
     */
    private void goToBrand(BrandBean brandBean) {
        Intent intent = new Intent(this, BrandZoneChildActivity.class);
        // Both extras receive the brand name, so the child page gets the name as its id too.
        intent.putExtra("name", brandBean.getName());
        intent.putExtra("id", brandBean.getName());
        startActivity(intent);
    }

    private void getData() {
        try {
            String content = JsonUtil.JsonPost(mApplication, "getBrandList", null);
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(content)
                    .build()
                    .execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_zone:
                // Closes through AppManager, the same registry onCreate added this activity to.
                AppManager.getAppManager().finishActivity(this);
                break;
            default:
                break;
        }
    }

    /**
     * Handles the brand-list request: it toggles the loading indicator around the call and parses
     * the result into the two lists.
     */
    public class MyStringCallback extends StringCallback {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            // Pairs with dismissLoading in onAfter, so the indicator covers the request's
            // lifetime.
            showLoading();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            dismissLoading();
        }

        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(int type, String response) {
            try {
                GetBrandList getBrandList = JsonUtil.fromJson(response, GetBrandList.class);
                // Unparseable data or a missing head does nothing visible. A head with a result
                // other than 1 shows the server message instead.
                if (getBrandList != null && getBrandList.getHead() != null) {
                    if (getBrandList.getHead().getResult() == 1) {
                        // With a null body, both lists, both adapters and the section visibility
                        // stay as they were.
                        if (getBrandList.getBody() != null) {
                            // Each list is cleared on its own and refilled only when its array is
                            // non-null. A missing array therefore empties that list rather than
                            // keeping old entries.
                            recommendList.clear();
                            if (getBrandList.getBody().getTujian() != null) {
                                recommendList.addAll(getBrandList.getBody().getTujian());
                            }
                            brandList.clear();
                            if (getBrandList.getBody().getDatas() != null) {
                                brandList.addAll(getBrandList.getBody().getDatas());
                            }
                            // 没有推荐品牌时隐藏推荐栏
                            tv_brand_recommend.setVisibility(recommendList.isEmpty() ? View.GONE : View.VISIBLE);
                            rv_brand_recommend.setVisibility(recommendList.isEmpty() ? View.GONE : View.VISIBLE);
                            // Both adapters are notified after both lists are refilled. This keeps
                            // each RecyclerView in step with its backing list.
                            recommendAdapter.notifyDataSetChanged();
                            brandAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ToastUtil.getInstance().showToast(getBrandList.getHead().getRepMsg());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
