/*
 * Collects a restaurant loan application made of four text fields and four document photos, and
 * posts it to the server. Tapping a photo slot records the slot number in onClickId and opens the
 * photo picker. The picker result (8019) starts cropping into a new file path held in
 * crop_ImageUri, and the crop result (10011) lets setPicToView store the photo as Base64 in the
 * field for that slot. onClickId and crop_ImageUri are saved in instance state because the
 * activity can be recreated while the picker or cropper is in front. Submit checks all eight
 * values; getData sends them, and MyStringCallback shows loading and finishes with RESULT_OK when
 * the result is 1.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.SelectPhotoDialog;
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

import org.json.JSONException;

/**
 * 餐饮店贷款：填写联系人、电话、金额、地址，上传营业执照、卫生许可证和法人身份证正反面
 */
public class LoansRestaurantActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_loans_user;
    private EditText et_loans_phone;
    /**
     * Holds the loan amount: its text is read into money on submit.
     */
    private EditText et_loans_edu;
    /**
     * Holds the address: its text is read into address on submit.
     */
    private EditText et_loans_dress;
    private Button btn_loans_restaurant;
    /**
     * Filled from the trimmed text fields only when the submit button is tapped.
     */
    private String name;
    private String address;
    /**
     * Base64 of the business licence photo, or at first the image address passed in the intent
     * until the background thread converts it.
     */
    private String authentication;
    /**
     * The hygiene, id1 and id2 fields hold Base64 strings for slots 2, 3 and 4 and stay null until
     * a cropped photo is set.
     */
    private String hygiene;
    private String id1;
    private String id2;
    private String tel;
    private String money;
    /**
     * The four photo slots map to onClickId 1 to 4 in order: sv_loans_restaurant is 1 and
     * sv_loans_restaurant3 is 4.
     */
    private SimpleDraweeView sv_loans_restaurant;
    private SimpleDraweeView sv_loans_restaurant1;
    private SimpleDraweeView sv_loans_restaurant2;
    private SimpleDraweeView sv_loans_restaurant3;
    /**
     * Placeholder icons, one per slot, hidden when their slot is tapped or filled.
     */
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private ImageButton loans_cancel;
    private AppContext mApplication;
    /**
     * The slot the next cropped photo belongs to. Its default of 0 matches no branch in
     * setPicToView, so a crop with no slot tapped changes nothing.
     */
    private int onClickId;
    /**
     * File path the cropper writes to. It is set when the picker returns and read when the crop
     * returns, so it must survive recreation between the two.
     */
    private String crop_ImageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loans_restaurant);
        // Restores the slot and crop path if the system killed the activity while the picker or
        // cropper was open.
        if (savedInstanceState != null) {
            crop_ImageUri = savedInstanceState.getString("crop_ImageUri");
            onClickId = savedInstanceState.getInt("onClickId");
        }
        mApplication = (AppContext) getApplication();
        // Registers with AppManager so the cancel button can close this screen through
        // finishActivity.
        AppManager.getAppManager().addActivity(this);
        loans_cancel = (ImageButton) findViewById(R.id.loans_cancel);
        loans_cancel.setOnClickListener(this);
        et_loans_user = (EditText) findViewById(R.id.et_loans_user);
        et_loans_phone = (EditText) findViewById(R.id.et_loans_phone);
        et_loans_edu = (EditText) findViewById(R.id.et_loans_edu);
        et_loans_dress = (EditText) findViewById(R.id.et_loans_dress);
        btn_loans_restaurant = (Button) findViewById(R.id.btn_loans_restaurant);
        btn_loans_restaurant.setOnClickListener(this);

        sv_loans_restaurant = (SimpleDraweeView) findViewById(R.id.sv_loans_restaurant);
        sv_loans_restaurant.setOnClickListener(this);
        sv_loans_restaurant1 = (SimpleDraweeView) findViewById(R.id.sv_loans_restaurant1);
        sv_loans_restaurant1.setOnClickListener(this);
        sv_loans_restaurant2 = (SimpleDraweeView) findViewById(R.id.sv_loans_restaurant2);
        sv_loans_restaurant2.setOnClickListener(this);
        sv_loans_restaurant3 = (SimpleDraweeView) findViewById(R.id.sv_loans_restaurant3);
        sv_loans_restaurant3.setOnClickListener(this);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        imageView4 = (ImageView) findViewById(R.id.imageView4);
        // 传入的营业执照是图片地址：先显示，再在子线程转为Base64以便再次提交
        authentication = getIntent().getStringExtra("authentication");
        // A business licence from an earlier submission is shown at once and counts toward the
        // submit check without picking a new photo.
        if (!StringUtils.isEmpty(authentication)) {
            sv_loans_restaurant.setImageURI(Uri.parse(authentication));
            imageView1.setVisibility(View.INVISIBLE);
            // Loading the bitmap can reach the network, so it runs off the main thread. If the
            // bitmap is null, authentication keeps the address string.
            new Thread() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageUtils.GetLocalOrNetBitmap(authentication);
                    if (bitmap != null) {
                        authentication = StringUtils.imgToBase64(bitmap);
                    }
                }
            }.start();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("crop_ImageUri", crop_ImageUri);
        outState.putInt("onClickId", onClickId);
    }

    /**
     * 裁剪后的图片放到点击的位置
     */
    private void setPicToView() {
        // Encodes the cropped file for upload and builds a content Uri for display. For example,
        // with onClickId 3 the Base64 goes to id1 and the image goes to sv_loans_restaurant2.
        String base64Str = ImageUtils.Bitmap2StrByBase64(crop_ImageUri);
        Uri contentUri = FileUtils.getUriFromFile(mApplication, crop_ImageUri);
        if (onClickId == 1) {//营业执照
            authentication = base64Str;
            sv_loans_restaurant.setImageURI(contentUri);
        } else if (onClickId == 2) {//卫生许可证
            hygiene = base64Str;
            sv_loans_restaurant1.setImageURI(contentUri);
        } else if (onClickId == 3) {//法人身份证正面
            id1 = base64Str;
            sv_loans_restaurant2.setImageURI(contentUri);
        } else if (onClickId == 4) {//法人身份证反面
            id2 = base64Str;
            sv_loans_restaurant3.setImageURI(contentUri);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or cropper leaves every field unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 8019://选择照片返回
                if (data != null) {
                    SelectPhotoResultBean bean = (SelectPhotoResultBean) data.getSerializableExtra("photo_select");
                    if (bean != null && !DataListUtil.isEmpty(bean.getSelectList())) {
                        // Only the first selected path is used, since the picker is opened with a
                        // limit of 1.
                        if (!StringUtils.isEmpty(bean.getSelectList().get(0))) {
                            // A random file name per crop keeps a new crop from overwriting an
                            // earlier slot's file. The crop is 340 by 340 and returns with request
                            // code 10011.
                            crop_ImageUri = SelectPhotoDialog.IMAGE_PATH_CAMERA + UUID.randomUUID().toString() + ".jpg";
                            //跳到裁剪页面
                            IntentHelper.goToCropPhoto(this, bean.getSelectList().get(0), crop_ImageUri, 340, 340, 10011);
                        } else {
                            ToastUtil.getInstance().showToast("照片获取失败，请重试");
                        }
                    }
                }
                break;
            case 10011://裁剪后返回
                // The cropper can report OK without writing the file, so the existence check keeps
                // setPicToView from encoding a missing path.
                if (crop_ImageUri != null && new File(crop_ImageUri).exists()) {
                    setPicToView();
                }
                break;
        }
    }

    /**
     * Builds the parameter map, has JsonUtil.JsonPost wrap it as a "setLoans" request string, and
     * posts it with tag 80001. On JSONException nothing is sent and no loading indicator appears.
     */
    private void getData(String name, String tel, String address, String money, String authentication, String hygiene, String id1, String id2) {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("tel", tel);
        map.put("address", address);
        map.put("money", money);
        map.put("authentication", authentication);
        // 餐饮店没有流通许可证
        map.put("circulation", "");
        map.put("hygiene", hygiene);
        map.put("id1", id1);
        map.put("id2", id2);
        try {
            String path = JsonUtil.JsonPost(mApplication, "setLoans", map);
            // 参数以json字符串的形式提交
            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(path).build().execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loans_cancel:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.sv_loans_restaurant://营业执照
                onClickId = 1;
                // Asks for at most one photo; the result comes back through onActivityResult.
                IntentHelper.goToSelectPhoto(this, 1);
                // The placeholder is hidden at once, even if the picker is then cancelled.
                imageView1.setVisibility(View.INVISIBLE);
                break;
            case R.id.sv_loans_restaurant1://卫生许可证
                onClickId = 2;
                IntentHelper.goToSelectPhoto(this, 1);
                imageView2.setVisibility(View.INVISIBLE);
                break;
            case R.id.sv_loans_restaurant2://法人身份证正面照
                onClickId = 3;
                IntentHelper.goToSelectPhoto(this, 1);
                imageView3.setVisibility(View.INVISIBLE);
                break;
            case R.id.sv_loans_restaurant3://法人身份证反面照
                onClickId = 4;
                IntentHelper.goToSelectPhoto(this, 1);
                imageView4.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_loans_restaurant:
                // Values are trimmed, so a field holding only spaces counts as empty.
                address = et_loans_dress.getText().toString().trim();
                name = et_loans_user.getText().toString().trim();
                tel = et_loans_phone.getText().toString().trim();
                money = et_loans_edu.getText().toString().trim();
                // All four text fields and all four photos are required; any one missing shows a
                // single generic toast and sends nothing.
                if (name.isEmpty() || address.isEmpty() || tel.isEmpty()
                        || money.isEmpty() || StringUtils.isEmpty(authentication)
                        || StringUtils.isEmpty(hygiene) || StringUtils.isEmpty(id1) || StringUtils.isEmpty(id2)) {
                    ToastUtil.getInstance().showToast("请填写完整信息");
                } else {
                    getData(name, tel, address, money, authentication, hygiene, id1, id2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * onBefore and onAfter bracket the request with the loading indicator, so both success and
     * error dismiss it.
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
            ToastUtil.getInstance().showToast("提交失败，请稍后重试");
        }

        @Override
        public void onResponse(int resultCode, String response) {
            try {
                SetUserAuth setUserAuth = JsonUtil.fromJson(response, SetUserAuth.class);
                // A response that does not parse into a head returns silently, leaving the screen
                // open.
                if (setUserAuth == null || setUserAuth.getHead() == null) {
                    return;
                }
                if (setUserAuth.getHead().getResult() == 1) {
                    // 返回RESULT_OK让贷款页面刷新状态
                    setResult(RESULT_OK);
                    ToastUtil.getInstance().showToast("提交成功");
                    finish();
                } else {
                    // Any result other than 1 keeps the form filled and shows the server's
                    // message.
                    ToastUtil.getInstance().showToast(setUserAuth.getHead().getRepMsg());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
