/*
 * Shows and uploads a VAT invoice proof image. Once the views are bound, it asks the server for
 * the current invoice picture (type 80002) and shows either that picture or the upload
 * placeholder. Tapping the placeholder or the picture opens the photo picker. Its first selected
 * photo is cropped to a newly named file under result 10011, and that file is Base64-encoded into
 * encodeToString and displayed. Confirm posts the encoded string (type 80001); on success the
 * activity shows a toast and finishes. crop_ImageUri survives recreation, so the crop result still
 * finds its file if the activity was destroyed while cropping.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.SelectPhotoDialog;
import com.melsania.fresh.bean.JsonBean.GetInvoiceAuth;
import com.melsania.fresh.bean.JsonBean.SetUserAuth;
import com.melsania.fresh.bean.SelectPhotoResultBean;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.okhttp.utils.ImageUtils;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.FileUtils;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

/**
 * 增值税发票证明
 */
@EActivity(R.layout.activity_invoice_prove)
public class InvoiceProveActivity extends BaseActivity {
    @App
    AppContext mApplication;
    @ViewById
    LinearLayout ll_invoice_prove_shangchuan;
    @ViewById
    SimpleDraweeView sv_invoiceprove;
    @ViewById
    TextView tv_title;
    /**
     * Target path of the current crop. It is set just before the crop starts and read when the
     * crop returns, so it has to survive recreation.
     */
    private String crop_ImageUri;
    /**
     * Base64 of the last successful crop; null until one succeeds. A picture loaded from the
     * server does not set it, so confirming always needs a newly cropped image.
     */
    private String encodeToString;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending crop path only when the activity is recreated. Without it, a crop
        // that finishes after recreation would read a null path.
        if (savedInstanceState != null) {
            crop_ImageUri = savedInstanceState.getString("crop_ImageUri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("crop_ImageUri", crop_ImageUri);
    }

    @AfterViews
    void initViews() {
        initToolbar();
        // Called from the after-views hook because its response handler changes the placeholder
        // and picture visibility.
        getInvoiceData();

    }

    void initToolbar() {
        tv_title.setText("增值税发票证明");
    }

    @Click({R.id.btn_cancel, R.id.ll_invoice_prove_shangchuan, R.id.sv_invoiceprove, R.id.btn_invoice_confirm})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.ll_invoice_prove_shangchuan:
                // Both the placeholder and the shown picture open the picker, so an existing
                // picture can be replaced.
                IntentHelper.goToSelectPhoto(this, 1);
                break;
            case R.id.sv_invoiceprove:
                IntentHelper.goToSelectPhoto(this, 1);
                break;
            case R.id.btn_invoice_confirm:
                // Confirm is refused until a crop has produced encoded data.
                if (encodeToString != null) {
                    setInvoiceData(encodeToString);
                } else {
                    ToastUtil.getInstance().showToast("您上传的不能为空");
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled pick or crop leaves the path,
        // the encoded data and the view unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 8019:
                    if (data != null) {
                        SelectPhotoResultBean photoResultBean = (SelectPhotoResultBean) data.getSerializableExtra("photo_select");
                        // No result bean or an empty selection ends the branch quietly. An empty
                        // first path shows a retry toast instead.
                        if (photoResultBean == null || DataListUtil.isEmpty(photoResultBean.getSelectList())) {
                            break;
                        }
                        if (StringUtils.isEmpty(photoResultBean.getSelectList().get(0))) {
                            ToastUtil.getInstance().showToast("照片获取失败，请重试");
                            break;
                        }
                        // A random name for each crop keeps earlier crop files from being
                        // overwritten. The field is set before the crop starts so the 10011 branch
                        // can find the file.
                        crop_ImageUri = SelectPhotoDialog.IMAGE_PATH_CAMERA + UUID.randomUUID().toString() + ".jpg";
                        // Crops the first selected photo into a 340 by 340 image at crop_ImageUri;
                        // the result arrives under 10011.
                        IntentHelper.goToCropPhoto(this, photoResultBean.getSelectList().get(0),
                                crop_ImageUri, 340, 340, 10011);
                    }
                    break;
                case 10011:
                    // crop_ImageUri is set in the 8019 branch and kept in the saved state. The file check stops a
                    // cancelled or failed crop from replacing the previous image or its encoded
                    // data.
                    File f = new File(crop_ImageUri);
                    if(f.exists()){
                           encodeToString = ImageUtils.Bitmap2StrByBase64(crop_ImageUri);
                         //显示上传图片
                        ll_invoice_prove_shangchuan.setVisibility(View.INVISIBLE);
                        sv_invoiceprove.setVisibility(View.VISIBLE);
                        // Shows the local crop file through a Uri built by FileUtils, while the
                        // Base64 copy waits for confirm.
                        sv_invoiceprove.setImageURI(FileUtils.getUriFromFile(mApplication, crop_ImageUri));
                    }

                    break;
            }
        }
    }

    /**
     * Starts the system crop action on a uri with the same 1:1 ratio, 340 pixel size and 10011
     * request code as the helper-based crop.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", true);

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 340);
        intent.putExtra("outputY", 340);
        // return-data asks the crop activity to put the cropped bitmap in the result intent.
        intent.putExtra("return-data", true);

        startActivityForResult(intent, 10011);
    }

    /**
     * JsonPost builds the request body for action getInvoiceAuth with no parameters, and the body
     * is posted as a string. Type 80002 sends the response to the matching case in
     * MyStringCallback. If building the body fails, the error is printed and nothing is sent.
     */
    private void getInvoiceData() {
        try {
            String path = JsonUtil.JsonPost(mApplication, "getInvoiceAuth", null);
            OkHttpUtils.postString().url("https://shop.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the Base64 image under the key pic with action setInvoiceAuth. Type 80001 routes the
     * reply.
     */
    private void setInvoiceData(String pic) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("pic", pic);
            String path = JsonUtil.JsonPost(mApplication, "setInvoiceAuth", map);
            OkHttpUtils.postString().url("https://shop.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One callback class serves both requests; onResponse switches on the type id given to
     * execute.
     */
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
         * Empty, so a network failure on either request shows the user nothing.
         */
        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(int type, String response) {
            switch (type) {
                // Result 1 shows success and closes the activity, 0 shows a failure toast, and any
                // other value does nothing. A reply that fails to parse or has no head also ends
                // silently.
                case 80001:
                    try {
                        SetUserAuth setUserAuth = JsonUtil.fromJson(response, SetUserAuth.class);
                        if (setUserAuth != null && setUserAuth.getHead() != null) {
                            if (setUserAuth.getHead().getResult() == 1) {
                                ToastUtil.getInstance().showToast("上传成功");
                                finish();
                            } else if (setUserAuth.getHead().getResult() == 0) {
                                ToastUtil.getInstance().showToast("上传失败");
                            }
                            break;
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        break;
                    }
                    break;
                // A non-empty picture address is shown directly and hides the placeholder; an
                // empty one shows the placeholder. A missing body leaves the layout as it was.
                case 80002:
                    try {
                        GetInvoiceAuth getInvoiceAuth = JsonUtil.fromJson(response, GetInvoiceAuth.class);
                        if (getInvoiceAuth != null && getInvoiceAuth.getBody() != null) {
                            String invoicePic = getInvoiceAuth.getBody().getInvoice();
                            if (!StringUtils.isEmpty(invoicePic)) {
                                ll_invoice_prove_shangchuan.setVisibility(View.INVISIBLE);
                                sv_invoiceprove.setVisibility(View.VISIBLE);
                                sv_invoiceprove.setImageURI(Uri.parse(invoicePic));
                            } else {
                                ll_invoice_prove_shangchuan.setVisibility(View.VISIBLE);
                                sv_invoiceprove.setVisibility(View.INVISIBLE);
                            }
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        break;
                    }

                    break;
            }
        }

        @Override
        public void inProgress(float progress) {

        }
    }

}
