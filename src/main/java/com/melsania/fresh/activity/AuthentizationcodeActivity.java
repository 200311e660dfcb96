/*
 * A screen where a user who is already logged in enters an activation code, and can ask for a code
 * to be texted to the mobile number on their account. Button clicks send two kinds of POST request
 * through OkHttpUtils: "setAuthorizationCode" tagged with id 80001, and "smscode" tagged with id
 * 80002. Both replies arrive in one MyStringCallback, which branches on that id. A successful
 * activation opens a screen chosen by the user's chain type and then closes this one. A successful
 * code request starts a 60-second countdown on the send button. Back and cancel both go through
 * exit(), which logs out and ends the process only on a second press within one second.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.SetUserAuth;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.sharePreference.LocalUserInfo;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.MyEditText;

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

@EActivity(R.layout.activity_authetizationcode)
/*
* 输入激活码界面*/
public class AuthentizationcodeActivity extends SimpleActivity {
    @ViewById
    MyEditText et_authentic_yangzhengma;
    @ViewById
    Button btn_authentic_yanzhengma;
    @ViewById
    TextView tv_title;
    /**
     * Time in milliseconds of the last exit warning. It starts at 0, so the first press always
     * counts as more than a second later and only shows the warning.
     */
    private long exitTime = 0;
    @App
    AppContext mApplication;
    private LocalUserInfo localUserInfo;

    @Override
    protected boolean isLoadToolbar() {
        return false;
    }

    /**
     * Runs after AndroidAnnotations injects mApplication, which getInstance needs. Registering
     * with AppManager lets AppExit in exit() close this activity along with the rest.
     */
    @AfterInject
    void initInject() {
        localUserInfo = LocalUserInfo.getInstance(mApplication);
        AppManager.getAppManager().addActivity(this);
        setFinishOnTouchOutside(false);//设置弹窗以外是否可以点击
    }

    @AfterViews
    void initViews() {
        tv_title.setText("账号激活");
    }

    @Click({R.id.btn_cancel, R.id.btn_authentic_yanzhengma, R.id.btn_authentic})
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                exit();
                break;
            case R.id.btn_authentic_yanzhengma://获取验证码
                // With no user info the click does nothing and shows no message.
                if (mApplication.getUserInfo()!=null){
                    String et_phonenum = mApplication.getUserInfo().getMobile();
                    String posttime = StringUtils.getPosttime();
                    if (checkTelData(et_phonenum)) {
                        // Id 80002 sends the reply to the code-request branch of MyStringCallback.
                        getSmsCode(et_phonenum,posttime,"4");
                    }
                }

                break;
            case R.id.btn_authentic://提交
                String authorizationCode=et_authentic_yangzhengma.getText().toString().trim();
                // The text is trimmed first, so input made only of spaces is treated as empty.
                if (!StringUtils.isEmpty(authorizationCode)){
                    setAuthorizationCode(authorizationCode);
                }else{
                    ToastUtil.getInstance().showToast("请输入激活码");
                }
                break;
        }
    }
    /*提交激活码*/
    private void setAuthorizationCode(String authorizationCode) {
        Map<String, String> map = new HashMap<>();
        map.put("authorizationCode", authorizationCode);
        try {
            // JsonUtil.JsonPost builds the body from the action name and the map. If it throws,
            // the error is only printed: no request is sent and the user gets no message.
            String path = JsonUtil.JsonPost(mApplication, "setAuthorizationCode",  map);
            // Id 80001 sends the reply to the activation branch of onResponse.
            OkHttpUtils.postString()
                    .url("https://www.freshmarket.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*获取验证码接口*/
    private void getSmsCode(String mobile, String posttime, String smstype) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("postTime", posttime);
        map.put("smsType",smstype);
        try {
            String path = JsonUtil.JsonPost(mApplication, "smscode",  map);
            OkHttpUtils.postString()
                    .url("https://www.freshmarket.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    /*KEYCODE_BACK */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super is not called, so the press runs exit() instead of the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit() {
        // Example: with exitTime 0, a press at t=5000 gives 5000 > 1000, so the warning shows and
        // exitTime becomes 5000. A press at t=5600 gives 600 ≤ 1000, so the app logs out.
        if ((System.currentTimeMillis() - exitTime) > 1000) {
            Toast.makeText(getApplicationContext(), "输入激活码之后才可以进行下一步哟~", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            // The steps go in this order: log out, turn off auto-login so the next launch does not
            // skip login, close every activity AppManager tracks, then kill the process.
            mApplication.userLogOut();
            localUserInfo.setAutoLoginMode(false);
            AppManager.getAppManager().AppExit(AuthentizationcodeActivity.this);
            System.exit(0);
        }
    }

    /*
        验证录入的手机号码
     */
    private boolean checkTelData(String phonenum) {
        // Checks for empty first, then format, and shows a different toast for each case.
        if (StringUtils.isEmpty(phonenum)) {
            ToastUtil.getInstance().showToast("请输入手机号");
            return false;
        } else if (!StringUtils.isPhonenum(phonenum)) {
            ToastUtil.getInstance().showToast("请输入正确的手机号");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 继承 CountDownTimer
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            btn_authentic_yanzhengma.setText("发送激活码");
            btn_authentic_yanzhengma.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished) {
            btn_authentic_yanzhengma.setClickable(false);
            btn_authentic_yanzhengma.setText(millisUntilFinished / 1000 + "秒");
        }
    }



    /**
     * Both requests share this one callback, and requestId is the only thing that tells their
     * replies apart. onBefore and onAfter only pass through to super, and the other overrides do
     * nothing.
     */
    public class MyStringCallback extends StringCallback
    {
        @Override
        public void onBefore(Request request)
        {
            super.onBefore(request);
        }

        @Override
        public void onAfter()
        {
            super.onAfter();
        }

        @Override
        public void inProgress(float progress)
        {
        }

        @Override
        public void onError(Request request, Exception e)
        {
        }

        @Override
        public void onResponse(int requestId, String response)
        {
            switch (requestId){
                case 80001:
                    /*
                    *激活码激活接口 POST*/
                    try {
                        SetUserAuth userAuth=JsonUtil.fromJson(response,SetUserAuth.class);
                        // When the head is present, the server's message is shown whatever the
                        // result turns out to be.
                        if (userAuth!=null&&userAuth.getHead()!=null){
                            ToastUtil.getInstance().showToast(""+userAuth.getHead().getRepMsg());
                            // On result 1 the next screen depends on chain type. Type 2 opens
                            // ChainRestaurantHeadShopActivity_. Type 3 opens StoreActivity with
                            // shopId "0" and action_type 1000. Any other type, or missing user
                            // info, opens nothing.
                            if (userAuth.getHead().getResult()==1){
                                if (mApplication.getUserInfo()!=null&&mApplication.getUserInfo().getChainType()==2){
                                    startActivity(new Intent(AuthentizationcodeActivity.this, ChainRestaurantHeadShopActivity_.class));
                                }else if (mApplication.getUserInfo()!=null&&mApplication.getUserInfo().getChainType()==3){
                                    Intent intent=new Intent(AuthentizationcodeActivity.this,StoreActivity.class);
                                    intent.putExtra("shopId", "0");
                                    intent.putExtra("action_type", 1000);
                                    startActivity(intent);
                                }
                                // Runs on every result of 1, even when no screen was started, so
                                // this activity closes either way.
                                finish();
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case 80002:
                    /*
                    *  发送激活码接口POST  */
                    try {
                        SetUserAuth userAuth=JsonUtil.fromJson(response,SetUserAuth.class);
                        // A reply that cannot be parsed shows a retry message and stops here.
                        if (userAuth == null){
                            ToastUtil.getInstance().showToast("获取失败，请稍后重试！");
                            return;
                        }
                        if (userAuth.getHead()!=null){
                            if (userAuth.getHead().getResult()==1){
                                // The countdown lasts 60000 ms with ticks every 1000 ms. It is
                                // started only after the server reports success.
                                TimeCount timeCount=new TimeCount(60000,1000);
                                ToastUtil.getInstance().showToast("验证码已发送！");
                                timeCount.start();
                            }else if (userAuth.getHead().getResult()==0){
                                ToastUtil.getInstance().showToast(userAuth.getHead().getRepMsg());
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
