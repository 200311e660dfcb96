/*
 * Collects a dealer's name, phone, amount and address, plus four document photos, and submits them
 * in a "setLoans" request. Each photo slot sets onClickId and opens the photo selector. The picked
 * image then goes through a crop step, and setPicToView stores the cropped file as Base64 in the
 * field for that slot and shows it there. onClickId and the crop path are kept in the saved
 * instance state, so the pending slot survives recreation while the picker or cropper is in front.
 * A reply with head result 1 sets RESULT_OK and closes the screen, which makes LoansActivity
 * reload.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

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
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

import org.json.JSONException;

/**
 * 认证经销商
 */
public class LoansDealerActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_loans_user;
    private EditText et_loans_phone;
    private EditText et_loans_edu;
    private EditText et_loans_dress;
    private Button btn_loans_dealer;
    private String name;
    private String address;
    /**
     * Business licence slot. It starts as the "authentication" extra, which the thread in onCreate
     * replaces with Base64 of that image, or a photo cropped for slot 1 replaces it.
     */
    private String authentication;
    /**
     * Base64 of the cropped circulation permit photo (slot 2); it is null until a crop succeeds,
     * and submit requires it.
     */
    private String circulation;
    private String hygiene;
    /**
     * Base64 of the cropped front ID photo (slot 3); it is null until a crop succeeds, and submit
     * requires it.
     */
    private String id1;
    /**
     * Base64 of the cropped back ID photo (slot 4); it is null until a crop succeeds, and submit
     * requires it.
     */
    private String id2;
    private String tel;
    private String money;
    private SimpleDraweeView sv_loans_dealer;
    private SimpleDraweeView sv_loans_dealer1;
    private SimpleDraweeView sv_loans_dealer2;
    private SimpleDraweeView sv_loans_dealer3;
    /**
     * The slot, 1 to 4, that the pending pick belongs to; it is set before the selector opens and
     * read when the crop returns.
     */
    private int onClickId;
    private PopupWindow picPop;
    private ImageButton loans_cancel;
    private AppContext mApplication;
    private int id;
    /**
     * Path the cropper writes to; each pick gets a new random file name, so earlier crops are not
     * overwritten.
     */
    private String crop_ImageUri;
    private File file = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private File file1 = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
    private File file2 = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
    private File file3 = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loans_dealer);
        // Restores the pending slot and crop path after recreation; without them, setPicToView
        // would not know which field to fill or which file to read.
        if (savedInstanceState != null) {
            crop_ImageUri = savedInstanceState.getString("crop_ImageUri");
            onClickId = savedInstanceState.getInt("onClickId");
        }
        mApplication = (AppContext) getApplication();
        AppManager.getAppManager().addActivity(this);
        loans_cancel = (ImageButton) findViewById(R.id.loans_cancel);
        loans_cancel.setOnClickListener(this);
        et_loans_user = (EditText) findViewById(R.id.et_loans_user);
        et_loans_phone = (EditText) findViewById(R.id.et_loans_phone);
        et_loans_edu = (EditText) findViewById(R.id.et_loans_edu);
        et_loans_dress = (EditText) findViewById(R.id.et_loans_dress);
        et_loans_dress.setOnClickListener(this);
        btn_loans_dealer = (Button) findViewById(R.id.btn_loans_dealer);
        btn_loans_dealer.setOnClickListener(this);

        sv_loans_dealer = (SimpleDraweeView) findViewById(R.id.sv_loans_dealer);
        sv_loans_dealer.setOnClickListener(this);
        sv_loans_dealer1 = (SimpleDraweeView) findViewById(R.id.sv_loans_dealer1);
        sv_loans_dealer1.setOnClickListener(this);
        sv_loans_dealer2 = (SimpleDraweeView) findViewById(R.id.sv_loans_dealer2);
        sv_loans_dealer2.setOnClickListener(this);
        sv_loans_dealer3 = (SimpleDraweeView) findViewById(R.id.sv_loans_dealer3);
        sv_loans_dealer3.setOnClickListener(this);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        imageView4 = (ImageView) findViewById(R.id.imageView4);
        authentication = getIntent().getStringExtra("authentication");
        // When a licence image is passed in, it is shown at once and its overlay is hidden. A
        // background thread loads the image and re-encodes it as Base64, so the field ends up in
        // the same format that setPicToView stores.
        if (!StringUtils.isEmpty(authentication)) {
            sv_loans_dealer.setImageURI(Uri.parse(authentication));
            imageView1.setVisibility(View.INVISIBLE);
            new Thread() {
                @Override
                public void run() {
                    Bitmap bitmap = ImageUtils.GetLocalOrNetBitmap(authentication);
                    authentication = StringUtils.imgToBase64(bitmap);
                }
            }.start();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the two values that onCreate restores; both are needed when the crop result
        // arrives in a recreated activity.
        outState.putString("crop_ImageUri", crop_ImageUri);
        outState.putInt("onClickId", onClickId);
    }

    /**
     * 使用系统时间来获得图片名
     */
    private String getPhotoFileName() {
        // Names a file after the current time using the 12-hour "hh" pattern, so 14:05:09 and
        // 02:05:09 both give "_020509" before ".jpg".
        String fileName = DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        return fileName;
    }

    /**
     * Encodes the file at crop_ImageUri as Base64 and shows it through a content Uri. The text
     * goes into the field chosen by onClickId: 1 authentication, 2 circulation, 3 id1, 4 id2. Any
     * other value changes nothing.
     */
    private void setPicToView() {
        String base64Str = ImageUtils.Bitmap2StrByBase64(crop_ImageUri);
        Uri contentUri = FileUtils.getUriFromFile(mApplication,crop_ImageUri);
        if (onClickId == 1) {//营业执照
            authentication = base64Str;
            sv_loans_dealer.setImageURI(contentUri);
        } else if (onClickId == 2) {//流通许可证
            circulation = base64Str;
            sv_loans_dealer1.setImageURI(contentUri);
        } else if (onClickId == 3) {//法人身份证正面
            id1 = base64Str;
            sv_loans_dealer2.setImageURI(contentUri);
        } else if (onClickId == 4) {//法人身份证反面
            id2 = base64Str;
            sv_loans_dealer3.setImageURI(contentUri);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled picker or crop leaves every slot as it was.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 8019://从相册获取照片返回
                        if (data != null) {
                            SelectPhotoResultBean bean = (SelectPhotoResultBean) data.getSerializableExtra("photo_select");
                            if (bean != null && !DataListUtil.isEmpty(bean.getSelectList())) {
                                // The first selected path is sent to the cropper with a fresh
                                // output path under SelectPhotoDialog.IMAGE_PATH_CAMERA and
                                // request code 10011. Null data, a null bean or an empty list are
                                // ignored silently, while an empty first path shows a retry toast.
                                if (!StringUtils.isEmpty(bean.getSelectList().get(0))) {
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
                        File cropface = new File(crop_ImageUri);
                        // The crop file is checked for existence before encoding, so a crop that
                        // wrote nothing leaves the slot unchanged.
                        if (cropface.exists()) {
                            setPicToView();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 打开选择照片页面
     *
     * @param v
     */
    private void showAuthenticPopupwindow(View v) {
        // Opens the photo selector; the view argument is not read.
        IntentHelper.goToSelectPhoto(this, 1);
    }

    /**
     * Puts the form values into a map, turns it into the "setLoans" JSON body and posts it, with
     * the reply going to MyStringCallback. The hygiene entry is always sent as an empty string. If
     * building the JSON throws, the error is printed and nothing is sent.
     */
    private void getData(String name, String tel, String address, String money, String authentication, String circulation, String hygiene, String id1, String id2) {
        Map<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("tel", tel);
        map.put("address", address);
        map.put("money", money);
        map.put("authentication", authentication);
        map.put("circulation", circulation);
        map.put("hygiene", "");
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
                // Closing goes through AppManager, and no result is set, so LoansActivity does not
                // reload.
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.sv_loans_dealer://营业执照

                // onClickId must be set before the selector opens, because the result only comes
                // back through onActivityResult, where setPicToView reads it. The slot's overlay
                // image is hidden at once, even if no photo is then picked.
                onClickId = 1;
                showAuthenticPopupwindow(v);
                imageView1.setVisibility(View.INVISIBLE);

                break;
            case R.id.sv_loans_dealer1://流通许可证

                onClickId = 2;
                showAuthenticPopupwindow(v);
                imageView2.setVisibility(View.INVISIBLE);

                break;
            case R.id.sv_loans_dealer2://法人身份证前面照

                onClickId = 3;
                showAuthenticPopupwindow(v);
                imageView3.setVisibility(View.INVISIBLE);

                break;
            case R.id.sv_loans_dealer3://法人身份证反面照

                onClickId = 4;
                showAuthenticPopupwindow(v);
                imageView4.setVisibility(View.INVISIBLE);

                break;
            case R.id.btn_loans_dealer:

                // All four text fields are trimmed, so whitespace-only input counts as empty. The
                // request goes out only when the four texts and the authentication, circulation,
                // id1 and id2 values are all non-empty; otherwise a toast asks for complete
                // information.
                address = et_loans_dress.getText().toString().trim();
                name = et_loans_user.getText().toString().trim();
                tel = et_loans_phone.getText().toString().trim();
                money = et_loans_edu.getText().toString().trim();
                if (name.isEmpty() || address.isEmpty() || tel.isEmpty()
                        || money.isEmpty() || StringUtils.isEmpty(authentication)
                        || StringUtils.isEmpty(circulation) || StringUtils.isEmpty(id1) || StringUtils.isEmpty(id2)) {
                    ToastUtil.getInstance().showToast("请填写完整信息");
                } else {
                    getData(name, tel, address, money, authentication, circulation, hygiene, id1, id2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * onError is empty, so a failed request gives no feedback and the form stays open for another
     * try.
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

        @Override
        public void onError(Request request, Exception e) {

        }

        @Override
        public void onResponse(int resultCode, String response) {
            try {
                SetUserAuth setUserAuth = JsonUtil.fromJson(response, SetUserAuth.class);
                // An unparsable reply or a missing head is ignored, and the form stays open.
                if (setUserAuth == null) return;
                if (setUserAuth.getHead() == null) return;
                // Result 1 sets RESULT_OK before closing so that LoansActivity's onActivityResult
                // reloads; result 0 shows the server's message; any other result changes nothing.
                if (setUserAuth.getHead().getResult() == 1) {
                    setResult(RESULT_OK);
                    ToastUtil.getInstance().showToast("提交成功");
                    AppManager.getAppManager().finishActivity(LoansDealerActivity.class);
                } else if (setUserAuth.getHead().getResult() == 0) {
                    ToastUtil.getInstance().showToast(setUserAuth.getHead().getRepMsg());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

}
