/*
 * Shows the signed-in user's user name, display name and avatar, and sends taps to the nickname,
 * password, qualification and avatar flows. Changing the avatar is a chain through
 * onActivityResult. Photo selection returns under request code 8019, and a crop to a 320 by 320
 * file at a fresh path follows under 10011. That file is then Base64-encoded and posted by
 * setUserHead. crop_ImageUri carries the crop path across these steps and is saved in the instance
 * state, so it survives the activity being recreated while the cropper is open. MyStringCallback
 * shows the cropped file as the avatar once the server reports success.
 */
package com.melsania.fresh.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.SelectPhotoDialog;
import com.melsania.fresh.bean.JsonBean.SetUserAuth;
import com.melsania.fresh.bean.SelectPhotoResultBean;
import com.melsania.fresh.bean.UserBean;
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

@EActivity(R.layout.activity_my_account)
public class MyAccountActivity extends BaseActivity{
    @App
    AppContext mApplication;
    @ViewById
    TextView tv_title, tv_myaccount_nickname, tv_myaccount_username;
    @ViewById
    RelativeLayout rl_account_mxportrait, rl_account_nickname, rl_account_modifypsw;
    @ViewById
    SimpleDraweeView sv_myaccount_mxportrait;

    /**
     * Path of the crop output, chosen before the cropper starts and read back when it returns;
     * saved and restored through the instance state bundle.
     */
    private String crop_ImageUri;
    /**
     * User cached at injection; initViews reads the avatar URL from it, while both names are read
     * fresh from the application.
     */
    private UserBean mUser;
    private Bitmap bitmap;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        mUser = mApplication.getUserInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated activity has a bundle; on a first launch the path stays null until a
        // photo is chosen.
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
        tv_title.setText("账号设置");
        // When no user is cached nothing is filled in and the layout's defaults remain.
        if (mApplication.getUserInfo() != null) {
            tv_myaccount_username.setText(mApplication.getUserInfo().getUserName());
            tv_myaccount_nickname.setText(mApplication.getUserInfo().getDisplayName());
            sv_myaccount_mxportrait.setImageURI(Uri.parse(mUser.getUserPic()));
        }
    }

    @Click({R.id.btn_cancel, R.id.rl_account_mxportrait, R.id.rl_account_nickname, R.id.rl_account_modifypsw, R.id.rl_account_invoice})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.rl_account_mxportrait:
                showAuthenticPopupwindow();
                break;
            //修改昵称
            case R.id.rl_account_nickname:
                Intent intent = new Intent(this, ModifynickActivity_.class);
                // Request code 10001 brings back the new nickname, which onActivityResult shows
                // without reloading the user.
                startActivityForResult(intent, 10001);
                break;
            //修改密码
            case R.id.rl_account_modifypsw:
                Intent it1 = new Intent(this, FindpswActivity_.class);
                // flag 1 marks this account screen as the start of the password flow, unlike the
                // default 0.
                it1.putExtra("flag", 1);
                startActivity(it1);
                break;
            //查看资质
            case R.id.rl_account_invoice:
                Intent invoiceIntent = new Intent(this, InvoiceProveActivity_.class);
                startActivity(invoiceIntent);
                break;
            default:
                break;
        }
    }

    private void showAuthenticPopupwindow() {
        IntentHelper.goToSelectPhoto(this, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are dropped before the request code is looked at, so a
        // cancelled crop keeps the old avatar.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case 8019:
                if (data != null) {
                    SelectPhotoResultBean photoResultBean = (SelectPhotoResultBean) data.getSerializableExtra("photo_select");
                    if (photoResultBean != null && !DataListUtil.isEmpty(photoResultBean.getSelectList())) {
                        // Only the first selected path is used; an empty first entry shows a retry
                        // toast and stops the chain.
                        if (StringUtils.isEmpty(photoResultBean.getSelectList().get(0))) {
                            ToastUtil.getInstance().showToast("照片获取失败，请重试");
                            return;
                        } else {
                            // A random UUID name gives each crop its own file under the camera
                            // image folder, so an earlier crop file is not overwritten.
                            crop_ImageUri = SelectPhotoDialog.IMAGE_PATH_CAMERA + UUID.randomUUID().toString() + ".jpg";
                            // Requests a 320 by 320 crop written to crop_ImageUri, answered under
                            // request code 10011.
                            IntentHelper.goToCropPhoto(this, photoResultBean.getSelectList().get(0), crop_ImageUri, 320, 320, 10011);
                        }
                    }
                }
                break;
            case 10001:
                if (data != null) {
                    tv_myaccount_nickname.setText(data.getStringExtra("nickname"));
                }
                break;
            case 10011:
                // Goes on only if the cropper actually wrote the file; otherwise nothing is
                // uploaded.
                File f = new File(crop_ImageUri);
                if (f.exists()) {
                    // The image travels as a Base64 string inside the JSON body rather than as a
                    // file part.
                    String encodeToString = ImageUtils.Bitmap2StrByBase64(crop_ImageUri);
                    setUserHead(encodeToString);
                    break;
                }
        }
    }

    private void setUserHead(String headpic) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("headpic", headpic);

            // JsonPost wraps the method name and the single headpic field; on JSONException
            // nothing is sent and no message is shown.
            String path = JsonUtil.JsonPost(mApplication, "setUserHeadPic", map);

            OkHttpUtils.postString()
                    .url("https://www.service-host.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80001);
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
        public void inProgress(float progress) {

        }

        @Override
        public void onError(Request request, Exception e) {

        }


        @Override
        public void onResponse(int type, String response) {
            switch (type) {
                case 80001:
                    try {
                        SetUserAuth setUserAuth = JsonUtil.fromJson(response, SetUserAuth.class);
                        if (setUserAuth != null && setUserAuth.getHead() != null) {
                            // 统一的错误判断
                            AppException.HeadError(MyAccountActivity.this, setUserAuth.getHead());

                            // On success the local cropped file is displayed rather than anything
                            // from the reply, so the avatar updates without another fetch; any
                            // other result leaves the old picture.
                            if (setUserAuth.getHead().getResult() == 1) {
                                // 头像上传成功
                                sv_myaccount_mxportrait.setImageURI(FileUtils.getUriFromFile(mApplication, crop_ImageUri));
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
