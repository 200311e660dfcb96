/*
 * Shows a shop's coupons and lets the user claim them. initInject first fills couponList from the
 * coupons passed in the intent, which carry only price, minimum spend and validity, so the list
 * shows at once. initViews then binds the adapter and calls getCouponList, which replaces the list
 * with the shop's coupons from getShopInfo, ids included. A tap calls getCoupon, which posts the
 * shop and coupon id to getShopCoupon and removes the coupon on success. couponList is shared with
 * the adapter, so every change is followed by notifyDataSetChanged and showEmpty.
 */
package com.melsania.fresh.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.CouponsAdapter;
import com.melsania.fresh.bean.AttentionBean;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.bean.StoreCouponsBean;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;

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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 店铺优惠券：列出店铺的优惠券，点击领取
 */
@EActivity(R.layout.activity_store_coupons)
public class StoreCouponsActivity extends BaseActivity {

    @App
    AppContext mApplication;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_coupons_empty;
    @ViewById
    RecyclerView rv_coupons;

    private String shopId;
    private List<AttentionBean> couponList = new ArrayList<>();
    private CouponsAdapter couponsAdapter;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        // shopId comes from the caller and is sent with both requests.
        shopId = getIntent().getStringExtra("shopId");
        // 先显示店铺页面传来的优惠券，领取需要的优惠券id由getCouponList重新获取
        List<StoreCouponsBean> list = (List<StoreCouponsBean>) getIntent().getSerializableExtra("list");
        // Without a list extra, the screen starts empty and shows the empty text until getShopInfo
        // answers.
        if (list != null) {
            for (StoreCouponsBean storeCouponsBean : list) {
                AttentionBean attentionBean = new AttentionBean();
                attentionBean.setPrice(storeCouponsBean.getPrice());
                attentionBean.setLowPrice(storeCouponsBean.getLowPrice());
                attentionBean.setEffectiveDate(storeCouponsBean.getEffectiveDate());
                couponList.add(attentionBean);
            }
        }
    }

    @AfterViews
    void initViews() {
        tv_title.setText("领取优惠券");
        // The adapter is given couponList itself, and later updates change that list in place.
        couponsAdapter = new CouponsAdapter(this, couponList);
        rv_coupons.setLayoutManager(new LinearLayoutManager(this));
        couponsAdapter.setOnItemClickLitener(new CouponsAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(AttentionBean attentionBean) {
                getCoupon(attentionBean);
            }
        });
        rv_coupons.setAdapter(couponsAdapter);
        // Called before the request, so the empty text matches the intent's coupons straight away.
        showEmpty();
        getCouponList();
    }

    @Click(R.id.btn_cancel)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
        }
    }

    private void showEmpty() {
        tv_coupons_empty.setVisibility(couponList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取店铺的优惠券（店铺信息中的coupons，含优惠券id）
     */
    private void getCouponList() {
        Map<String, String> map = new HashMap<>();
        // Only the shop id varies. The other fields are fixed query values that ask for the first
        // page with a page size of 10.
        map.put("sort", "0");
        map.put("keyword", "");
        map.put("pageSize", "10");
        map.put("pageNo", "1");
        map.put("fristMenu", "");
        map.put("threeMenu", "");
        map.put("shopId", shopId);
        JsonUtil.postString("getShopInfo", map, 0, new JsonResponseListener() {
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
                // Any result other than 1 shows the server message and leaves the list as it is.
                if (jsonHead.getResult() != 1) {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                    return;
                }
                List<AttentionBean> coupons = new ArrayList<>();
                try {
                    // A body without a coupons array, or one that fails to parse, leaves coupons
                    // empty. The list is then cleared and the empty text shows.
                    JSONArray array = new JSONObject(bodyJson).optJSONArray("coupons");
                    if (array != null) {
                        coupons = JsonUtil.getBeans(array.toString(), AttentionBean.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Cleared and refilled rather than reassigned, because the adapter holds this same
                // list.
                couponList.clear();
                couponList.addAll(coupons);
                couponsAdapter.notifyDataSetChanged();
                showEmpty();
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {

            }
        });
    }

    /**
     * 领取优惠券
     */
    private void getCoupon(final AttentionBean attentionBean) {
        // Coupons taken from the intent have no id until getCouponList replaces them, so tapping
        // one before then only shows a wait message.
        if (StringUtils.isEmpty(attentionBean.getId())) {
            ToastUtil.getInstance().showToast("正在获取优惠券，请稍候");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("shopId", shopId);
        map.put("id", attentionBean.getId());
        JsonUtil.postString("getShopCoupon", map, 0, new JsonResponseListener() {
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
                // Only result 1 counts as claimed. The tapped object is removed by reference,
                // which works because it is the same instance the adapter shows.
                if (jsonHead.getResult() == 1) {
                    ToastUtil.getInstance().showToast("领取成功");
                    // 领取后从列表中移除
                    couponList.remove(attentionBean);
                    couponsAdapter.notifyDataSetChanged();
                    showEmpty();
                } else {
                    ToastUtil.getInstance().showToast(jsonHead.getRepMsg());
                }
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {

            }
        });
    }
}
