/*
 * Shows the delivery tracking of one order whose id arrives in the launching Intent.
 * initRecyclerView creates empty lists, starts an asynchronous POST and hands those same list
 * objects to LogisticsAdapter. When MyStringCallback gets a successful reply, it fills the shared
 * lists in place, drops consecutive duplicate status entries and refreshes the adapter, so the
 * lists must not be swapped for new objects once the adapter holds them. If the reply carries
 * sign-off images, the right-hand title button is shown and opens them in a preview.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.LogisticsAdapter;
import com.melsania.fresh.bean.JsonBean.GetCommodityLogistics;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.views.coolview.CoolViewHelper;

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

@EActivity(R.layout.activity_logistic)
public class LogisticActivity extends BaseActivity {

    @App
    AppContext mApplication;

    @ViewById
    TextView tv_title;
    @ViewById
    TextView btn_right;

    @ViewById
    RecyclerView logistics_recycler;

    private LogisticsAdapter logisticsAdapter;

    /**
     * Receives the reply body once the request succeeds; it is passed by reference to the adapter,
     * so it is filled here rather than reassigned.
     */
    private List<GetCommodityLogistics.BodyEntity> list;
    private String orderId;
    /**
     * Stays null until a reply contains at least one image; while null, tapping the right button
     * does nothing.
     */
    private List<GetCommodityLogistics.BodyEntity.SignedImgBean> signedImg;
    private List<GetCommodityLogistics.BodyEntity.StatesEntity> statesEntityList;
    private List<GetCommodityLogistics.BodyEntity.CommoditysEntity> commoditysEntityList;


    /**
     * Runs before the views are bound; if the Intent lacks the extra, orderId is null and is sent
     * as such in the request.
     */
    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("LOGISTIC_ORDERID_INTENT");
        Log.e("x", "---------------------物流："+orderId);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("物流详情");
        initRecyclerView();
    }

    @Click({R.id.btn_cancel, R.id.btn_right})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_right:
                // Converts each image entry to a PicBean and opens the preview at the first image,
                // index 0.
                if (signedImg != null){
                    List<PicBean> list = new ArrayList<>();
                    for (GetCommodityLogistics.BodyEntity.SignedImgBean imgsBean : signedImg) {
                        list.add(new PicBean(imgsBean.getImg()));
                    }
                    CoolViewHelper.getInstance().gotoPreview(this, list, 0);
                }
                break;
        }
    }

    /**
     * The lists must exist before getData, because the reply handler appends to them; the reply
     * handler also calls notifyDataSetChanged on logisticsAdapter, which is assigned just below.
     */
    private void initRecyclerView() {
        list = new ArrayList<>();
        statesEntityList = new ArrayList<>();
        commoditysEntityList = new ArrayList<>();
        getData(orderId);
        logisticsAdapter = new LogisticsAdapter(this, list, statesEntityList, commoditysEntityList);
        logistics_recycler.setLayoutManager(new LinearLayoutManager(this));
        logistics_recycler.setAdapter(logisticsAdapter);
    }

    /**
     * 获取物流详情
     *
     * @param orderId
     */
    private void getData(String orderId) {

        // JsonUtil.JsonPost wraps the orderId map into the request body for the
        // getcommoditylogistics action; a JSONException means nothing is sent and the screen stays
        // empty.
        Map<String, String> map = new HashMap<>();
        map.put("orderId", orderId);
        String path = null;
        try {
            path = JsonUtil.JsonPost(mApplication, "getcommoditylogistics", map);
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(path).build().execute(new MyStringCallback(), 80001);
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

        /**
         * Failures are swallowed, so the list remains empty and no message is shown.
         */
        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(int type, String response) {
            try {
                GetCommodityLogistics getCommodityLogistics = JsonUtil.fromJson(response, GetCommodityLogistics.class);
                // A head result of 1 marks success; any other result, or a missing head or body,
                // leaves the lists untouched.
                if (getCommodityLogistics.getHead() != null && getCommodityLogistics.getHead().getResult() == 1) {
                    if (getCommodityLogistics.getBody() != null) {
                        list.add(getCommodityLogistics.getBody());

                        if (getCommodityLogistics.getBody().getStates() != null) {

                            // 跳过与上一条内容相同的物流状态
                            for (int i=0; i < getCommodityLogistics.getBody().getStates().size(); i++){
                                // Only neighbouring entries are compared and the first is always
                                // kept; for contents A, A, B, A the kept list is A, B, A.
                                if (i == 0) {
                                    statesEntityList.add(getCommodityLogistics.getBody().getStates().get(i));

                                } else {
                                    if (!getCommodityLogistics.getBody().getStates().get(i).getContent().equals(getCommodityLogistics.getBody().getStates().get(i-1).getContent())){
                                        statesEntityList.add(getCommodityLogistics.getBody().getStates().get(i));
                                    }
                                }
                            }

                        }
                        if (getCommodityLogistics.getBody().getCommoditys() != null) {
                            commoditysEntityList.addAll(getCommodityLogistics.getBody().getCommoditys());
                        }
                        // The button appears only for a non-empty image list; an empty or missing
                        // list hides it, e.g. zero images gives GONE.
                        if (getCommodityLogistics.getBody().getSignedImg() != null && getCommodityLogistics.getBody().getSignedImg().size() != 0){
                            signedImg = getCommodityLogistics.getBody().getSignedImg();
                            btn_right.setVisibility(View.VISIBLE);
                            btn_right.setText("签收凭证");
                        } else {
                            btn_right.setVisibility(View.GONE);
                        }

                        // The adapter reads the shared lists, so one refresh after all three are
                        // filled shows the body, states and goods together.
                        logisticsAdapter.notifyDataSetChanged();

                    }

                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void inProgress(float progress) {
        }
    }

}
