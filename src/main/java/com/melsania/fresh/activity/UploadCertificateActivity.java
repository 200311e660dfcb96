/*
 * Lets the user pick up to three payment voucher images for one order and submit them. The order
 * id is read from the "AllOrderId" extra in initInject, before initViews shows it. Picked photos
 * come back in onActivityResult, which hands picList and the ll_upload_certificate_pic row to the
 * base class's showPickedPictures. Submitting posts the order id together with picList; on success
 * the activity returns RESULT_OK and closes, otherwise it stays open for another try.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.JsonHead;
import com.melsania.fresh.interfaces.JsonResponseListener;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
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

/**
 * 上传付款凭证（银行转账的订单）：选择凭证图片后提交，成功后返回RESULT_OK让订单列表刷新
 */
@EActivity(R.layout.activity_upload_certificate)
public class UploadCertificateActivity extends BaseActivity {

    /**
     * 最多上传的凭证张数
     */
    private static final int MAX_PIC = 3;

    @App
    AppContext mApplication;

    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_upload_certificate_order;
    @ViewById
    LinearLayout ll_upload_certificate_pic;

    /**
     * Order id from the intent. It may be null; the order line then shows an empty number, and
     * null is sent as allOrderId in the upload body.
     */
    private String allOrderId;
    /**
     * 选中的凭证图片（Base64）
     */
    private List<String> picList = new ArrayList<>();

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        allOrderId = getIntent().getStringExtra("AllOrderId");
    }

    @AfterViews
    void initViews() {
        tv_title.setText("上传凭证");
        tv_upload_certificate_order.setText("订单号：" + (allOrderId == null ? "" : allOrderId));
    }

    @Click({R.id.btn_cancel, R.id.tv_upload_certificate_add, R.id.btn_upload_certificate})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_upload_certificate_add:
                // MAX_PIC caps how many images the picker may return.
                IntentHelper.goToSelectPhoto(this, MAX_PIC);
                break;
            case R.id.btn_upload_certificate:
                // Submitting with no images only shows a toast; no request is sent.
                if (DataListUtil.isEmpty(picList)) {
                    ToastUtil.getInstance().showToast("请选择付款凭证");
                    return;
                }
                setUnionPayImgs();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The toast appears only when showPickedPictures returns true and picList is still empty
        // afterwards, meaning the result was handled but no image came of it.
        if (showPickedPictures(requestCode, resultCode, data, picList, MAX_PIC, ll_upload_certificate_pic) && picList.isEmpty()) {
            ToastUtil.getInstance().showToast("照片获取失败，请重试");
        }
    }

    /**
     * 提交付款凭证
     */
    private void setUnionPayImgs() {
        // Object values let the image list be sent as it is, next to the order id string.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("allOrderId", allOrderId);
        bodyMap.put("pics", picList);
        JsonUtil.postString("setUnionPayImgs", bodyMap, 0, new JsonResponseListener() {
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
                ToastUtil.getInstance().showToast("上传失败，请稍后重试");
            }

            @Override
            public void onResponse(int type, @NonNull JsonHead head, String body) {
                // Only a result of 1 counts as success here; any other value shows the server's
                // repMsg and keeps the screen open.
                if (head.getResult() == 1) {
                    ToastUtil.getInstance().showToast("上传成功");
                    // RESULT_OK is set before finish, so the order list receives it and can
                    // refresh.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.getInstance().showToast(head.getRepMsg());
                }
            }
        });
    }
}
