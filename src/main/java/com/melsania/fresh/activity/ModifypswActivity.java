/*
 * Lets a user set a new password for a mobile number passed in by the launching screen, then signs
 * the user out and sends them to a fresh login screen. The intent extras read at injection (the
 * mobile number, the activity code and the flag) are kept in fields. They are reused when the
 * request is built and when the success path picks which screens to close. The confirm button runs
 * the phone, password and match checks, and only when all pass does it post the MD5 digest of the
 * new password. The reply reaches MyStringCallback, which on a success result clears the cached
 * user and auto-login before navigating.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.Findpwd;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.sharePreference.LocalUserInfo;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;

@EActivity(R.layout.activity_modifypsw)
public class ModifypswActivity extends BaseActivity {
    @App
    AppContext mApplication;
    @ViewById
    TextView tv_title;
    @ViewById
    EditText et_modifypsw_newpsw, et_modifypsw_renewpsw;
    @ViewById
    ImageView iv_modifypsw_psw, iv_modifypsw_newpsw;

    /**
     * Mobile number from the launching intent; it is never typed on this screen, so checkTelData
     * validates this value and its toasts are the only feedback when the caller passed none.
     */
    private String phonenum;
    /**
     * Value from the launching intent, sent unchanged as the activityCode request field.
     */
    private String activityCode;
    /**
     * Trimmed new password, written by checkData and read by getData, so getData gives a correct
     * request only after a successful check.
     */
    private String newpsw;
    /**
     * Marks which screen started the flow; on success 0 closes the login screen and 1 closes the
     * account screen.
     */
    private int flag;
    /**
     * Set in initViews; the response callback uses it to turn off auto-login, so it must exist
     * before any reply arrives.
     */
    private LocalUserInfo localUserInfo;

    @AfterInject
    void initInject() {
        // Registers with the shared activity stack so screens can be closed by class, as the
        // success path here does to others.
        AppManager.getAppManager().addActivity(this);
        Intent intent = getIntent();
        phonenum = intent.getStringExtra("mobile");
        activityCode = intent.getStringExtra("activityCode");
        // getIntExtra falls back to 0, so a launch without the extra takes the flag == 0 branch on
        // success.
        flag = intent.getIntExtra("flag", 0);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("修改密码");

        setEditListener();

        localUserInfo = LocalUserInfo.getInstance(mApplication);
    }

    private void setEditListener() {
        // Switches the icon beside the new-password field between two images depending on whether
        // the caret sits after any character.
        et_modifypsw_newpsw.addTextChangedListener(new TextWatcher() {
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the caret position, not the text length: after typing "ab" the caret is at
                // 2 and the psw icon shows; deleting back to empty puts it at 0 and repsw returns.
                selectionEnd = et_modifypsw_newpsw.getSelectionEnd();
                if (selectionEnd > 0) {
                    iv_modifypsw_psw.setImageResource(R.mipmap.psw);
                } else {
                    iv_modifypsw_psw.setImageResource(R.mipmap.repsw);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Same icon logic as above, for the confirm field and its own icon.
        et_modifypsw_renewpsw.addTextChangedListener(new TextWatcher() {
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                selectionEnd = et_modifypsw_renewpsw.getSelectionEnd();
                if (selectionEnd > 0) {
                    iv_modifypsw_newpsw.setImageResource(R.mipmap.psw);
                } else {
                    iv_modifypsw_newpsw.setImageResource(R.mipmap.repsw);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Click({R.id.btn_cancel, R.id.btn_modifypsw_sure})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_modifypsw_sure:
                // getData reads newpsw, which checkData fills, so the check has to run first.
                if (checkData()) {
                    getData();
                }
                break;
        }
    }

    private void getData() {
        // Request fields; the password goes out as the MD5 digest of the trimmed text, not as
        // typed.
        Map<String, String> map = new HashMap<>();
        map.put("activityCode", activityCode);
        map.put("mobile", phonenum);
        map.put("password", StringUtils.getMD5Str(newpsw));

        String path = null;
        try {
            // JsonPost wraps the method name and fields into the request body; if it throws
            // JSONException nothing is sent and the user sees no message.
            path = JsonUtil.JsonPost(mApplication, "pwdReset", map);
            // The tag 80001 passed to execute comes back as the type in onResponse, which handles
            // only that value.
            OkHttpUtils.postString()
                    .url("https://www.service-host.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the phone, password and match checks in order and stops at the first failure, so at
     * most one toast shows; returns true only when all pass.
     */
    private boolean checkData() {
        if (checkTelData()) {
            newpsw = et_modifypsw_newpsw.getText().toString().trim();
            if (checkPassword(newpsw)) {
                String confirmPassWord = et_modifypsw_renewpsw.getText().toString().trim();
                // Both sides are trimmed, so leading or trailing spaces in either field do not
                // cause a mismatch.
                if (!newpsw.equals(confirmPassWord)) {
                    ToastUtil.getInstance().showToast("两次输入的密码不一致");
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }


    private boolean checkTelData() {
        if (StringUtils.isEmpty(phonenum)) {
            ToastUtil.getInstance().showToast("请输入手机号");
            return false;
        }
        if (!StringUtils.isPhonenum(phonenum)) {
            ToastUtil.getInstance().showToast("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * Empty input gets its own message before the format rule (8 to 16 letters and digits, as the
     * toast states) is checked.
     */
    private boolean checkPassword(String passWord) {
        if (StringUtils.isEmpty(passWord)) {
            ToastUtil.getInstance().showToast("请输入密码");
            return false;
        }

        if (!StringUtils.isPassword(passWord)) {
            ToastUtil.getInstance().showToast("请输入8~16位由字母、数字组成的密码");
            return false;
        }

        return true;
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
                        // A null parse result or a missing head is ignored silently, as is any
                        // result other than 0 or 1.
                        Findpwd findpwd = JsonUtil.fromJson(response, Findpwd.class);
                        if (findpwd != null && findpwd.getHead() != null) {
                            // Result 0 only shows the server's message and leaves the screen open
                            // for another try.
                            if (findpwd.getHead().getResult() == 0) {
                                ToastUtil.getInstance().showToast(findpwd.getHead().getRepMsg());
                            } else if (findpwd.getHead().getResult() == 1) {
                                //清空用户信息
                                AppContext.user = null;
                                // Turns auto-login off so the stored login is not reused after the
                                // reset.
                                localUserInfo.setAutoLoginMode(false);
                                // Tells the main screen to refresh its settings page now that no
                                // user is held.
                                Intent it = new Intent("BROADCAST_MAIN_ACTION");
                                it.putExtra("main_jump_type", "broadcast_to_settingFragment_refresh");
                                sendBroadcast(it);

                                ToastUtil.getInstance().showToast(findpwd.getHead().getRepMsg());
                                // Closes the screen that started the flow according to flag, then
                                // the login and find-password screens, and opens a new login
                                // screen before finishing this one.
                                if (flag == 0) {
                                    AppManager.getAppManager().finishActivity(LoginActivity_.class);
                                } else if (flag == 1) {
                                    AppManager.getAppManager().finishActivity(MyAccountActivity_.class);
                                }
                                AppManager.getAppManager().finishActivity(LoginActivity_.class);
                                AppManager.getAppManager().finishActivity(FindpswActivity_.class);

                                Intent it2 = new Intent(ModifypswActivity.this, LoginActivity_.class);
                                startActivity(it2);
                                finish();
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
