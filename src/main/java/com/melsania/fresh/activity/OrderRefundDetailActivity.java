/*
 * Shows one return order and lets the user approve or refuse it. After injection, the order id and
 * fahuoId are read from the intent and a getReturnOrderInfo request is posted from a background
 * thread; MyStringCallback parses the reply into mDataInfo, and publishUI fills in the order id,
 * state, consignee, item list and photo strip. Approving goes through a confirmation dialog, and
 * refusing goes through a RefuseDialog that stores the typed reason in content. Both then send
 * setIsAllowRefund with a different action value, and a reply whose head result is 1 sets
 * RESULT_OK and finishes the screen. The request code given to postHttp comes back as the type in
 * onResponse, which is how one callback class routes all three replies.
 */
package com.melsania.fresh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.LayoutManager.FullyLinearLayoutManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.BaseDialog;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.activity.dialog.RefuseDialog;
import com.melsania.fresh.adapter.BaseAdapter;
import com.melsania.fresh.bean.JsonBean.GetReturnOrderInfo;
import com.melsania.fresh.bean.JsonBean.JsonHeadBean;
import com.melsania.fresh.bean.OrderConsigneeBean;
import com.melsania.fresh.bean.OrderSubmitCommodity;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.coolview.CoolViewHelper;
import com.melsania.fresh.views.coolview.PhotoDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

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

//退货单详情
@EActivity(R.layout.activity_order_refund_detail)
public class OrderRefundDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Application context, passed to JsonUtil.JsonPost when building every request body and used
     * to resolve the dialog button colours.
     */
    @App
    AppContext mApplication;
    @ViewById
    TextView tv_title,tv_orderId,commoditys_name,address_phone,address_name,address_content,tv_return,tv_img_nor,tv_state;
    @ViewById
    RecyclerView list_commodity;
    @ViewById
    Button btn_one,btn_two;
    @ViewById
    ImageView shop_icon;
    @ViewById
    LinearLayout ll_more,ll_parent;
    @Bean
    BaseAdapter mAdapter;
    /**
     * Read from the intent extras once in initInject and sent with every request; null if the
     * launching intent did not supply the extra.
     */
    private String order_id;
    private  String fahuoId;
    /**
     * Last parsed load reply; it stays null until the 80001 reply arrives, which is why the click
     * handlers check it before reading the type.
     */
    private GetReturnOrderInfo mDataInfo;
    /**
     * Backing list handed to the adapter; initCommodityList clears and refills it, so a repeated
     * publish does not duplicate rows.
     */
    private List<OrderSubmitCommodity> mDatas = new ArrayList<>();
    private OrderConsigneeBean consigneeBean;
    /**
     * Refusal reason typed into the RefuseDialog; it must be set before postHttp(80003) runs,
     * because the worker thread reads it when building the request.
     */
    private String content;

    @AfterInject
    void initInject() {
        // Registers with AppManager; onDestroy calls finishActivity on the same manager to balance
        // this.
        AppManager.getAppManager().addActivity(this);
        order_id=getIntent().getStringExtra("ORDERDETAIL_ORDERID_INTENT");
        fahuoId=this.getIntent().getStringExtra("fahuoId");
        // The load starts as soon as the ids are read; its reply later drives publishUI through
        // the callback.
        postHttp(80001);
    }


    @AfterViews
    void initViews() {
        // Giving the root container focus keeps initial focus off its child views.
        ll_parent.setFocusable(true);
        ll_parent.setFocusableInTouchMode(true);
        ll_parent.requestFocus();
        tv_title.setText("退货单详情");
    }

    /**
     * AndroidAnnotations posts this call to the main thread, so the network callback can invoke it
     * from any thread.
     */
    @UiThread
    void publishUI() {
        if (mDataInfo != null && mDataInfo.getBody()!= null) {

            if (!StringUtils.isEmpty(mDataInfo.getBody().getOrderId())) {
                tv_orderId.setText(mDataInfo.getBody().getOrderId());
            }
            // The state label and buttons are set before the rest of the body, and initStates
            // reads the type from the same mDataInfo body.
            initStates();

            // The consignee is read without a null check, so the load reply is expected to always
            // carry one.
            consigneeBean=mDataInfo.getBody().getConsignee();
            address_name.setText(consigneeBean.getName());
            address_phone.setText(consigneeBean.getMobile());
            address_content.setText(consigneeBean.getFullAddress());

            initCommodityList();
            tv_return.setText(mDataInfo.getBody().getReason());

            // The photo strip is rebuilt from scratch each time; with no pictures, both the label
            // and the strip are hidden.
            if (!DataListUtil.isEmpty(mDataInfo.getBody().getPics())) {
                tv_img_nor.setVisibility(View.VISIBLE);
                ll_more.setVisibility(View.VISIBLE);
                ll_more.removeAllViews();
                for (int i = 0; i < mDataInfo.getBody().getPics().size(); i++) {
                    PhotoDraweeView simpleDraweeView = new PhotoDraweeView(this);
                    simpleDraweeView.setPadding(1, 1, 1, 1);
                    simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Each thumbnail is square, a quarter of the width reported by PixelsUtils;
                    // for example, 1080 gives 270 by 270 pixels. ResizeOptions then asks Fresco to
                    // decode at that size rather than at full resolution.
                    int width = PixelsUtils.getInstance().getWidth() / 4;
                    int height = PixelsUtils.getInstance().getWidth() / 4;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);


                    Uri uri = Uri.parse(mDataInfo.getBody().getPics().get(i));
                    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                            .setResizeOptions(new ResizeOptions(width, height))
                            .build();
                    PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
                    controller.setAutoPlayAnimations(true);
                    controller.setImageRequest(request);
                    // Passing the view's current controller lets the builder reuse it instead of
                    // creating a fresh one.
                    controller.setOldController(simpleDraweeView.getController());
                    simpleDraweeView.setController(controller.build());
                    params.leftMargin = 10;
                    simpleDraweeView.setLayoutParams(params);
                    // The tag holds the picture's index; the click handler reads it back so the
                    // preview opens at the tapped image. The preview list is rebuilt from all the
                    // URLs on each click.
                    simpleDraweeView.setTag(i);
                    simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<PicBean> picList = new ArrayList<PicBean>();
                            for (String url : mDataInfo.getBody().getPics()) {
                                picList.add(new PicBean(url));
                            }
                            CoolViewHelper.getInstance().gotoPreview(OrderRefundDetailActivity.this, picList, (int) v.getTag());
                        }
                    });
                    ll_more.addView(simpleDraweeView);
                }
            } else {
                tv_img_nor.setVisibility(View.GONE);
                ll_more.setVisibility(View.GONE);
            }
        }
    }

    void initStates(){
        // Both buttons are hidden first, so only the pending state shows them. A type other than
        // 0, 1 or 2 leaves them hidden and leaves tv_state unchanged.
        btn_one.setVisibility(View.GONE);
        btn_two.setVisibility(View.GONE);
        switch (mDataInfo.getBody().getType()){
            case 0://等待审核
                tv_state.setText("批准");
                // In the pending state, tv_state stays enabled and acts as a second approve
                // control, since onClick routes it the same way as btn_one.
                tv_state.setEnabled(true);
                btn_one.setVisibility(View.VISIBLE);
                btn_two.setVisibility(View.VISIBLE);
                btn_one.setText("批准通过");
                btn_two.setText("拒绝");
                break;
            case 1://已批准
                tv_state.setText("已批准");
                tv_state.setEnabled(false);
                break;
            case 2://已拒绝
                tv_state.setText("已拒绝");
                tv_state.setEnabled(false);
                break;
        }


    }

    // 80001: load the refund order, 80002: approve, 80003: refuse
    void postHttp(final int postType) {
        // Every request runs on a new thread. postType is forwarded to execute, so the callback
        // receives it back as the type in onResponse.
        Thread postThread = new Thread() {
            @Override
            public void run() {

                try {
                    switch (postType) {
                        case 80001:
                            // The load body carries only orderId and fahuoId; JsonUtil.JsonPost
                            // wraps them under the getReturnOrderInfo method name.
                            Map<String, String> getOrderMap = new HashMap<>();

                            getOrderMap.put("orderId", order_id);
                            getOrderMap.put("fahuoId", fahuoId);

                            final String jsonBeforeSubmit = JsonUtil.JsonPost
                                    (mApplication, "getReturnOrderInfo", getOrderMap);
                            OkHttpUtils.postString().url("https://www.shop-api.example/appapi/client.php?v=1.8").content(jsonBeforeSubmit)
                                    .build()
                                    .execute(new MyStringCallback(), postType);
                            break;


                        case 80002:
                            Map<String, String> map = new HashMap<>();
                            // Action "0" approves, with an empty refuseContent; case 80003 sends
                            // action "1" together with the reason held in content.
                            map.put("action", "0");
                            map.put("orderId", order_id);
                            map.put("refuseContent", "");
                            map.put("fahuoId", fahuoId);


                            // JSONException from building the body is caught here, so the outer
                            // catch is reached only from the 80001 branch.
                            try {
                                String path = JsonUtil.JsonPost(mApplication, "setIsAllowRefund", map);
                                OkHttpUtils.postString().url("https://www.shop-api.example/appapi/client.php?v=1.8").content(path)
                                        .build()
                                        .execute(new MyStringCallback(), postType);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            break;

                        case 80003:
                            Map<String, String> setmap = new HashMap<>();
                            setmap.put("action", "1");
                            setmap.put("orderId", order_id);
                            setmap.put("refuseContent",content);
                            setmap.put("fahuoId", fahuoId);

                            try {
                                String path = JsonUtil.JsonPost(mApplication, "setIsAllowRefund", setmap);
                                OkHttpUtils.postString().url("https://www.shop-api.example/appapi/client.php?v=1.8").content(path)
                                        .build()
                                        .execute(new MyStringCallback(), postType);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            break;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };

        postThread.start();

    }

    void initCommodityList() {
        // The list is cleared before being refilled from the body's commodities.
        mDatas.clear();

        // If the reply has no commodities, the layout manager and adapter are not attached, so the
        // list shows nothing on a first load.
        if (!DataListUtil.isEmpty(mDataInfo.getBody().getCommoditys())) {
            for (OrderSubmitCommodity shopCartCommodity : mDataInfo.getBody().getCommoditys()) {
                mDatas.add(shopCartCommodity);
            }
            FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            list_commodity.setLayoutManager(linearLayoutManager);
            mAdapter.setDatas(mDatas);
            mAdapter.setItemType(1027);
            list_commodity.setAdapter(mAdapter);

        }
    }



    /**
     * Approve and refuse both act only while the order is pending (type 0). Once a decision is
     * loaded or before any data arrives, these taps do nothing.
     */
    @Click({R.id.btn_cancel,R.id.tv_state,R.id.btn_one,R.id.btn_two})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_state:
            case R.id.btn_one:
                if (mDataInfo != null && mDataInfo.getBody() != null && mDataInfo.getBody().getType()==0) {
                    // Act 0 makes the dialog's confirm button send request 80002 (approve).
                    showDialog(0,"确定要批准此订单吗？");
                }
                break;
            case R.id.btn_two:
                if (mDataInfo != null && mDataInfo.getBody() != null && mDataInfo.getBody().getType()==0) {
                    final RefuseDialog dialog=new RefuseDialog(this);
                    dialog.setDialogTitle("拒绝原因");
                    dialog.setPositiveText("提交");
                    dialog.setNegativeText("取消");
                    dialog.setOnClickListener(new BaseDialog.OnClickListener() {
                        @Override
                        public void onNegativeBtnClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onPositiveBtnClick() {
                            // The reason is read when submit is pressed. An empty reason shows a
                            // toast and keeps the dialog open, so no refusal is sent without text.
                            content=dialog.getContent();
                            if(StringUtils.isEmpty(content)){
                                ToastUtil.getInstance().showToast("请输入拒绝原因");
                            }else {
                                postHttp(80003);
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onClosDialog() {

                        }
                    });
                    dialog.show();
                }
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the AppManager stack it joined in initInject.
        AppManager.getAppManager().finishActivity(this);
    }


    /**
     * Routes replies for all three request codes. onBefore and onAfter wrap each request with the
     * loading indicator from the base activity.
     */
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
            // Transport failures for any request type are reported through AppException; the
            // screen stays open.
            AppException.AppError(OrderRefundDetailActivity.this, e);
        }

        @Override
        public void inProgress(float progress) {

        }

        @Override
        public void onResponse(int type, String response) {
            // The type is the postType that postHttp passed to execute: 80001 for load, 80002 for
            // approve, 80003 for refuse.
            switch (type) {

                case 80001:
                    try {
                        // publishUI runs only when the parse yields a body; a parse failure is
                        // reported through AppException instead.
                        mDataInfo = JsonUtil.fromJson(response, GetReturnOrderInfo.class);
                        if (mDataInfo != null && mDataInfo.getBody() != null) {
                            publishUI();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        AppException.AppError(OrderRefundDetailActivity.this, e);
                    }
                    break;

                case 80002:
                    try {
                        JsonHeadBean jsonHead = JsonUtil.fromJson(response, JsonHeadBean.class);
                        // Only a head result of 1 counts as success; any other result leaves the
                        // activity open and shows no message.
                        if (jsonHead.getHead().getResult() == 1) {
                            ToastUtil.getInstance().showToast(jsonHead.getHead().getRepMsg());
                            Intent intent = new Intent();
                            // Returns RESULT_OK with an empty intent to the activity that started
                            // this one, then closes.
                            OrderRefundDetailActivity.this.setResult(RESULT_OK, intent);
                            OrderRefundDetailActivity.this.finish();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        AppException.AppError(OrderRefundDetailActivity.this, e);
                    }
                    break;

                case 80003:
                    try {
                        // The refusal reply is handled exactly like the approval reply: a head
                        // result of 1 shows the server message, sets RESULT_OK and finishes.
                        JsonHeadBean jsonHeadSuccess = JsonUtil.fromJson(response, JsonHeadBean.class);
                        if (jsonHeadSuccess.getHead().getResult() == 1) {
                            ToastUtil.getInstance().showToast(jsonHeadSuccess.getHead().getRepMsg());
                            Intent intent = new Intent();
                            OrderRefundDetailActivity.this.setResult(RESULT_OK,intent);
                            OrderRefundDetailActivity.this.finish();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        AppException.AppError(OrderRefundDetailActivity.this, e);
                    }
                    break;
            }

        }
    }

    //确认取消dialog
    public void showDialog(final int act, String title) {
        // Builds a confirmation dialog whose confirm button picks a request from act: 0 sends
        // 80002, 1 sends 80003 using whatever content holds. Only act 0 is used in this activity.
        final CustomPromptDialog.Builder builder = new CustomPromptDialog.Builder(this);
        builder.setMessage(title, 1);
        // The cancel and close buttons only dismiss the dialog; no request is sent.
        builder.setClearButton("取消",R.drawable.shape_gary_round,
                ContextCompat.getColor(mApplication, R.color.gray_textf), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setSureButton("确定",R.drawable.button_round_red_bg,
                ContextCompat.getColor(mApplication, R.color.white),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (act){
                            case 0:
                                postHttp(80002);
                                break;

                            case 1:
                                postHttp(80003);
                                break;
                        }

                        // The dialog is dismissed after the request thread has been started, not
                        // after the reply arrives.
                        dialog.dismiss();
                    }
                });
        builder.setCloseButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


}
