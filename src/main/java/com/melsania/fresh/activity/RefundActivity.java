/*
 * Lets the user pick goods from one order, give a reason and attach pictures, then submits a
 * return request. initInject reads the order id and creation time from the intent. initViews sets
 * up the goods list and calls getData, whose response arrives in HttpResponse as type 80001 and
 * fills commodityList. Tapping a row toggles that item's isSelect flag. The submit button gathers
 * the selected items, checks that there is at least one item and a reason, and sends them with
 * picList through setReturnOrder. A successful submission returns RESULT_OK to the caller and
 * closes the screen.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.adapter.RefundnumAdapter;
import com.melsania.fresh.bean.CommoditysEntity;
import com.melsania.fresh.bean.JsonBean.GetOrderCommodityInfo;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;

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
 * 申请退货/退款：勾选要退的商品，填写退货原因，可上传凭证图片
 */
@EActivity(R.layout.activity_refund)
public class RefundActivity extends BaseActivity {

    /**
     * 最多上传的凭证张数
     */
    private static final int MAX_PIC = 3;

    @App
    AppContext mApplication;

    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_refund_time;
    @ViewById
    RecyclerView rv_refund;
    @ViewById
    EditText et_refund_reason;
    @ViewById
    LinearLayout ll_refund_pic;

    /**
     * Read from the intent in initInject and sent with both the goods query and the return
     * request.
     */
    private String orderId;
    private String createTime;
    /**
     * Shared by reference with refundnumAdapter. HttpResponse fills it, and the submit handler
     * reads it.
     */
    private List<CommoditysEntity> commodityList = new ArrayList<>();
    private RefundnumAdapter refundnumAdapter;
    /**
     * 凭证图片（Base64）
     */
    private List<String> picList = new ArrayList<>();

    /**
     * AndroidAnnotations runs this before the views are bound, so orderId and createTime are ready
     * when initViews and getData use them.
     */
    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        Intent intent = getIntent();
        orderId = intent.getStringExtra("refund_orderid_intent");
        createTime = intent.getStringExtra("ORDERDETAIL_CREATETIME");
    }

    @AfterViews
    void initViews() {
        tv_title.setText("申请退货");
        // A missing creation time is shown as empty rather than as the word null.
        tv_refund_time.setText("下单时间：" + (createTime == null ? "" : createTime));
        refundnumAdapter = new RefundnumAdapter(this, commodityList, createTime);
        rv_refund.setLayoutManager(new LinearLayoutManager(this));
        rv_refund.setAdapter(refundnumAdapter);
        // isSelect为0时选中，其他为未选中
        refundnumAdapter.setmOnRefundnumAdapter(new RefundnumAdapter.OnRefundnumAdapter() {
            @Override
            public void OnRefundnum(int position) {
                // Positions outside the current list are ignored rather than indexing past its
                // end.
                if (position < 0 || position >= commodityList.size()) {
                    return;
                }
                CommoditysEntity commoditysEntity = commodityList.get(position);
                // 0 becomes 1, and 1 or any other value becomes 0.
                commoditysEntity.setIsSelect(commoditysEntity.getIsSelect() == 0 ? 1 : 0);
                refundnumAdapter.notifyItemChanged(position);
            }
        });
        getData();
    }

    @Click({R.id.btn_cancel, R.id.tv_refund_add_pic, R.id.btn_refund_submit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_refund_add_pic:
                // Opens the photo picker, capped at MAX_PIC pictures. The result comes back
                // through onActivityResult.
                IntentHelper.goToSelectPhoto(this, MAX_PIC);
                break;
            case R.id.btn_refund_submit:
                List<Map<String, String>> returnList = new ArrayList<>();
                for (CommoditysEntity commoditysEntity : commodityList) {
                    // Only selected items with a positive count are sent. A selected item with
                    // count 0 is skipped, so choosing only such items still triggers the 请选择
                    // toast.
                    if (commoditysEntity.getIsSelect() == 0 && commoditysEntity.getCount() > 0) {
                        Map<String, String> map = new HashMap<>();
                        map.put("id", commoditysEntity.getId());
                        map.put("unitId", commoditysEntity.getUnitId());
                        map.put("count", commoditysEntity.getCount() + "");
                        returnList.add(map);
                    }
                }
                // Goods are checked before the reason, so only the first missing input is
                // reported.
                if (returnList.isEmpty()) {
                    ToastUtil.getInstance().showToast("请选择要退货的商品");
                    return;
                }
                // The reason is trimmed, so input that is only whitespace counts as empty.
                String reason = et_refund_reason.getText().toString().trim();
                if (StringUtils.isEmpty(reason)) {
                    ToastUtil.getInstance().showToast("请输入退货原因");
                    return;
                }
                setReturnOrder(reason, returnList);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the picker result, picList, the cap and the picture container to
        // showPickedPictures. picList is the same list that is later sent as pics.
        showPickedPictures(requestCode, resultCode, data, picList, MAX_PIC, ll_refund_pic);
    }

    /**
     * 获取订单的商品
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        // Type 80001, passed to execute below, is the case HttpResponse handles.
        map.put("orderId", orderId);
        try {
            String path = JsonUtil.JsonPost(mApplication, "getOrderCommodityInfo", map);
            OkHttpUtils.postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new BaseCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void HttpResponse(int type, String response) {
        super.HttpResponse(type, response);
        switch (type) {
            case 80001:
                try {
                    GetOrderCommodityInfo info = JsonUtil.fromJson(response, GetOrderCommodityInfo.class);
                    // Without a head there is no result to check and no message to show, so the
                    // response is dropped silently.
                    if (info == null || info.getHead() == null) {
                        return;
                    }
                    // On success the list is replaced. A success without goods goes to the else
                    // branch and shows the server message.
                    if (info.getHead().getResult() == 1 && info.getBody() != null && info.getBody().getCommoditys() != null) {
                        commodityList.clear();
                        commodityList.addAll(info.getBody().getCommoditys());
                        refundnumAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.getInstance().showToast(info.getHead().getRepMsg());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 提交退货申请
     */
    private void setReturnOrder(String reason, List<Map<String, String>> returnList) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("orderId", orderId);
        bodyMap.put("reason", reason);
        // picList is sent as it stands at submit time; if no pictures were picked, it is an empty
        // list.
        bodyMap.put("pics", picList);
        bodyMap.put("commoditys", returnList);
        // onBefore and onAfter show and dismiss the loading dialog around the request.
        JsonUtil.postString("setReturnOrder", bodyMap, 0, new JsonResponseListener() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onAfter() {
                dismissLoading();
            }

            @Override
            public void onErrorResponse(Request request, Exception e) {
                ToastUtil.getInstance().showToast("提交失败，请稍后重试");
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead head, String body) {
                // Result 1 means the request was accepted: the caller gets RESULT_OK and this
                // screen closes. Any other result shows the server message and keeps the form
                // filled for another try.
                if (head.getResult() == 1) {
                    ToastUtil.getInstance().showToast("申请已提交，请等待审核");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                }
            }
        });
    }
}
