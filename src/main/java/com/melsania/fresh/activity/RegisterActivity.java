/*
 * Registers a new account from a phone number, an SMS code and a password typed twice. Getting a
 * code runs checkTelData and then getSmsCode. Registering runs checkData and then getData, which
 * reads the phonenum, smsCode and passWord fields the checks fill in, so the check must run first.
 * Both requests share MyStringCallback, which tells them apart by the request codes 80001 and
 * 80002. A sent code starts a 60-second TimeCount on the code button; a successful registration
 * saves the user, enables auto login and notifies the main screen.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.SmsCode;
import com.melsania.fresh.bean.JsonBean.UserLogin;
import com.melsania.fresh.bean.UserBean;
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

@EActivity(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {
    @App
    AppContext mApplication;
    @ViewById
    TextView tv_title;
    @ViewById
    ImageView iv_register_phone, iv_register_yangzhengma, iv_register_psw, iv_register_repsw;
    // 手机号
    @ViewById
    EditText et_register_phonenum;
    // 验证码
    @ViewById
    EditText et_register_yangzhengma;
    // 密码、重复密码
    @ViewById
    EditText et_register_psw, et_register_repsw;
    // 获取验证码
    @ViewById
    Button btn_register_yangzhengma;
    //是否阅读了用户协议/隐私政策
    @ViewById
    CheckBox cb_register_protocol;
    // 用户协议/隐私政策
    @ViewById
    TextView tv_register_protocol;

    /**
     * Filled in by the checks from the inputs and then read by getData; they keep their last
     * values until the next check runs.
     */
    private String phonenum;
    private String smsCode;
    private String passWord;
    /**
     * Sent unchanged as smsType with every code request.
     */
    private static final String SMSTYPE = "1";

    private LocalUserInfo localUserInfo;

    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        // Kept for the success path, which stores the user and the auto-login flag in it.
        localUserInfo = LocalUserInfo.getInstance(getApplicationContext());
    }

    @AfterViews
    void initViews() {
        tv_title.setText("注册优购账号");
        setEditListener();
    }

    /**
     * 对点击事件进行监听
     */
    @Click({R.id.btn_cancel, R.id.btn_register_yangzhengma, R.id.btn_register, R.id.tv_register_protocol})
    void onClick(View clickView) {
        switch (clickView.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_register_yangzhengma:
                // 手机号 获取验证码
                String et_phonenum = et_register_phonenum.getText().toString();
                // The timestamp is taken at tap time and sent as postTime.
                String posttime = StringUtils.getPosttime();
                if (checkTelData()){
                    // 获取短信验证码
                    getSmsCode(et_phonenum, posttime, SMSTYPE);
                }
                break;
            case R.id.tv_register_protocol:
                Intent intent = new Intent(this, ProtocolActivity_.class);
                intent.putExtra("flag", 1);
                startActivity(intent);
                break;
            case R.id.btn_register:
                // checkData stops at the first rule that fails and shows that rule's toast, so
                // getData runs only once every field has been filled in and checked.
                if (checkData()){
                    getData();
                }
                break;
        }
    }

    /**
     * 获取短信验证码
     */
    private void getSmsCode(String mobile, String posttime, String smstype) {
        Map<String, String> pMap = new HashMap<>();
        pMap.put("mobile", mobile);
        pMap.put("postTime", posttime);
        pMap.put("smsType", smstype);
        try {
            String postString = JsonUtil.JsonPost(mApplication, "smscode", pMap);
            OkHttpUtils
                    .postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(postString)
                    .build()
                    .execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册
     */
    private void getData() {
        Map<String, String> pMap = new HashMap<>();
        // A fresh timestamp is taken here; the one sent with the SMS code request is not reused.
        pMap.put("postTime", StringUtils.getPosttime());
        pMap.put("activityCode", smsCode);
        pMap.put("mobile", phonenum);
        // The request map holds only the result of StringUtils.getMD5Str, never the typed password
        // itself.
        pMap.put("password", StringUtils.getMD5Str(passWord));
        try {
            String postString = JsonUtil.JsonPost(mApplication, "userRegister", pMap);
            OkHttpUtils
                    .postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(postString)
                    .build()
                    .execute(new MyStringCallback(), 80002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts down on the code button and keeps it unclickable until the time runs out.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Restores the button so a new code can be requested.
            btn_register_yangzhengma.setText("重新验证");
            btn_register_yangzhengma.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished){// 计时过程显示
            btn_register_yangzhengma.setClickable(false);
            // Shows whole seconds by integer division: 59,999 ms left shows 59, and 999 ms left
            // shows 0.
            btn_register_yangzhengma.setText(millisUntilFinished / 1000 + "秒");
        }
    }


    /**
     * 数据校验
     */
    private boolean checkData() {
        // Checks run in a fixed order: phone, a non-empty code, the password rule, matching
        // confirmation, then the protocol box. Each failure shows one toast and leaves the result
        // false.
        boolean bl = false;
        if (checkTelData()){
            //验证验证码
            smsCode = et_register_yangzhengma.getText().toString().trim();
            if (StringUtils.isEmpty(smsCode)) {
                ToastUtil.getInstance().showToast("请输入短信验证码");
            }else {
                //验证密码
                passWord = et_register_psw.getText().toString().trim();
                if (checkPassword(passWord)){
                    String confirmPassWord = et_register_repsw.getText().toString().trim();
                    // Both values are trimmed before the comparison, so "abc12345 " and "abc12345"
                    // count as equal.
                    if (!passWord.equals(confirmPassWord)) {
                        ToastUtil.getInstance().showToast("两次输入的密码不一致");
                    }else {
                        if (!cb_register_protocol.isChecked()) {
                            ToastUtil.getInstance().showToast("请先查看注册协议！");
                        }else {
                            bl = true;
                        }
                    }
                }
            }
        }
        return bl;
    }

    /**
     * 验证手机号
     */
    private boolean checkTelData() {
        boolean bl = false;
        // Unlike the code and password, this value is not trimmed; it is the exact text later sent
        // as mobile and saved with setUser.
        phonenum = et_register_phonenum.getText().toString();
        if (StringUtils.isEmpty(phonenum)) {
            ToastUtil.getInstance().showToast("请输入手机号");
        } else if (!StringUtils.isPhonenum(phonenum)) {
            ToastUtil.getInstance().showToast("请输入正确的手机号");

        }else {
            bl = true;
        }
        return bl;
    }

    /**
     * 校验密码
     */
    private boolean checkPassword(String passWord) {
        boolean bl = false;
        // An empty password gets its own toast; otherwise StringUtils.isPassword decides.
        if (StringUtils.isEmpty(passWord)){
            ToastUtil.getInstance().showToast("请输入密码");
        }else {
            if (!StringUtils.isPassword(passWord)) {
                ToastUtil.getInstance().showToast("请输入8~16位由字母、数字组成的密码");
            }else {
                bl = true;
            }
        }
        return bl;
    }

    private void setEditListener() {
        // Each watcher picks the field's icon from the cursor position after the change, not from
        // the text length. Typing the first character puts the cursor at 1 and shows the
        // highlighted icon; deleting back to empty puts it at 0 and restores the plain one.
        et_register_phonenum.addTextChangedListener(new TextWatcher() {
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                selectionEnd = et_register_phonenum.getSelectionEnd();
                if (selectionEnd > 0) {
                    iv_register_phone.setImageResource(R.mipmap.selectphone);
                } else {
                    iv_register_phone.setImageResource(R.mipmap.phone);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_register_yangzhengma.addTextChangedListener(new TextWatcher() {
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                selectionEnd = et_register_yangzhengma.getSelectionEnd();
                if (selectionEnd > 0) {
                    iv_register_yangzhengma.setImageResource(R.mipmap.seyanzhengma);
                } else {
                    iv_register_yangzhengma.setImageResource(R.mipmap.yanzhengma);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_register_psw.addTextChangedListener(new TextWatcher() {
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                selectionEnd = et_register_psw.getSelectionEnd();
                if (selectionEnd > 0) {
                    // Both password fields use psw while the cursor is past 0 and repsw otherwise.
                    iv_register_psw.setImageResource(R.mipmap.psw);
                } else {
                    iv_register_psw.setImageResource(R.mipmap.repsw);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_register_repsw.addTextChangedListener(new TextWatcher() {
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                selectionEnd = et_register_repsw.getSelectionEnd();
                if (selectionEnd > 0) {
                    iv_register_repsw.setImageResource(R.mipmap.psw);
                } else {
                    iv_register_repsw.setImageResource(R.mipmap.repsw);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * A new instance is made for each request; onBefore and onAfter show and hide the loading
     * indicator around each call.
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
        }

        @Override
        public void onResponse(int requestCode, String response) {
            switch (requestCode) {
                case 80001:
                    try {
                        SmsCode smscode = JsonUtil.fromJson(response, SmsCode.class);
                        // A null parse result gets a generic retry toast.
                        if (smscode == null) {
                            ToastUtil.getInstance().showToast("获取失败，请稍后重试！");
                        }else {
                            // Result 0 shows the server's repMsg. Result 1 confirms and starts a
                            // 60,000 ms timer that ticks every 1,000 ms. Any other value does
                            // nothing.
                            if (smscode.getHead().getResult() == 0){
                                ToastUtil.getInstance().showToast(smscode.getHead().getRepMsg());
                            }else if (smscode.getHead().getResult() == 1){
                                ToastUtil.getInstance().showToast("验证码已发送！");
                                new TimeCount(60000, 1000).start();//构造CountDownTimer对象
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 80002:
                    try {
                        UserLogin userLogin = JsonUtil.fromJson(response, UserLogin.class);
                        // Only a head with result 1 completes registration; result 0 shows the
                        // server's message.
                        if (userLogin.getHead()!=null) {
                            if (userLogin.getHead().getResult() == 0) {   //失败
                                ToastUtil.getInstance().showToast(userLogin.getHead().getRepMsg());
                            }else if(userLogin.getHead().getResult() == 1){ //成功
                                UserBean userBean = userLogin.getBody();
                                // The typed phone number is set as the user before saving, both in
                                // the application and in LocalUserInfo.
                                userBean.setUser(phonenum);
                                mApplication.saveUserInfo(userBean);

                                // 设置自动登录
                                localUserInfo.setAutoLoginMode(true);
                                localUserInfo.setUserInfo(userBean);

                                //注册成功发送通知刷新主界面
                                Intent intent = new Intent("BROADCAST_MAIN_ACTION");
                                // The main_jump_type extra tells the receiver of
                                // BROADCAST_MAIN_ACTION which refresh to run; finishHomeActivity
                                // is called after the broadcast is sent.
                                intent.putExtra("main_jump_type", "broadcast_to_settingFragment_refresh");
                                sendBroadcast(intent);
                                AppManager.getAppManager().finishHomeActivity();

                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                    break;
            }
        }

        @Override
        public void inProgress(float progress) {
        }
    }
}
