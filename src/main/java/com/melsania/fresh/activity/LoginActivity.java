/*
 * Handles sign-in two ways: a username-and-password form whose password is MD5-hashed before
 * posting, and a phone form that requests an SMS code and then logs in with it. A 3D flip of the
 * container swaps the two forms. The first half turns the container edge-on; a listener then hides
 * one layout, shows the other and turns it back to face the user, while toggling the header
 * controls. All three requests share one callback class, which tells them apart by the integer tag
 * passed with each call. On success it stores the user, broadcasts a cart-count refresh, sets
 * result 106 and closes the screen.
 */
package com.melsania.fresh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.JsonBean.SmsCode;
import com.melsania.fresh.bean.JsonBean.UserLogin;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.helper.AppStartHelper;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.sharePreference.LocalUserInfo;
import com.melsania.fresh.utils.CacheUtils;
import com.melsania.fresh.utils.ImRongHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.Rotate3D;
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

/**
 * 登录界面
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Application object injected by AndroidAnnotations; it is used to save the user, to read the
     * cached device token and as the context for building request bodies.
     */
    @App
    AppContext mApplication;
    /**
     * Container that the flip animation rotates; its current size gives the pivot for the first
     * half-turn.
     */
    @ViewById
    FrameLayout framelayout;
    /**
     * One of the two forms swapped by the flip; SwapViews shows one and sets the other GONE, so
     * only one is visible after each turn.
     */
    @ViewById
    LinearLayout ll_layout_one;
    @ViewById
    LinearLayout ll_layout_two;
    /**
     * Phone number field for SMS login, read by checkTelData.
     */
    @ViewById
    EditText et_phonenum;
    /**
     * SMS code field; its watcher also switches the background of btn_login2.
     */
    @ViewById
    EditText et_yangzhengma;
    @ViewById
    ImageView iv_phone;
    @ViewById
    ImageView iv_yangzhengma;
    /**
     * Requests an SMS code; TimeCount disables it and shows the remaining seconds after a code is
     * sent.
     */
    @ViewById
    Button btn_yangzhengma;
    /**
     * One of the two flip controls; it is visible at start, and adjustVisiable hides or shows it
     * on each flip.
     */
    @ViewById
    Button btn_ok;
    /**
     * Submits the SMS login; adjustVisiable enables it when btn_ok is hidden.
     */
    @ViewById
    Button btn_login2;
    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_cancel;
    /**
     * Username field for the password login.
     */
    @ViewById
    EditText et_login_phonenum;
    @ViewById
    EditText et_login_psw;
    @ViewById
    ImageView iv_login_phonenum;
    @ViewById
    ImageView iv_login_psw;
    /**
     * Last value read from et_phonenum by checkTelData; it becomes the user name when the SMS
     * login succeeds.
     */
    private String phone;
    /**
     * Trimmed code that checkData takes just before the SMS login request.
     */
    private String smsCode = "";
    private static final String SMSTYPE = "3";
    private String pwd = "";
    /**
     * Trimmed name from the password form, stored at click time and written into the UserBean when
     * the 80001 response succeeds.
     */
    private String username;
    /**
     * Device push token read from CacheUtils right before each login request and sent as putToken.
     */
    private String putToken;
    private LocalUserInfo localUserInfo;
    /**
     * Reduced text size in pixels, shared by btn_ok and tv_cancel.
     */
    private int size;
    /**
     * Direction of the next flip: 1 turns to 90 degrees and then shows ll_layout_two, 0 turns to
     * -90 and then shows ll_layout_one. Every click toggles it.
     */
    private int index = 1;

    /**
     * Runs after injection but before views are bound, so only mApplication is usable here; it
     * also gets the LocalUserInfo instance that a successful login writes to.
     */
    @AfterInject
    void initInject() {
        // 加入到Activity管理list中
        AppManager.getAppManager().addActivity(this);
        localUserInfo = LocalUserInfo.getInstance(mApplication);
    }

    @AfterViews
    void initViews() {
        /**
         * 为输入框添加监听事件，改变按钮上图片的颜色
         */
        setEditListener();
        btn_ok.setVisibility(View.VISIBLE);
        // getTextSize returns pixels as a float, and the cast truncates before subtracting: 42.5
        // px becomes 42 and then 32. Applying it with COMPLEX_UNIT_PX keeps it from being scaled
        // again as sp.
        size = (int) btn_ok.getTextSize() - 10;
        btn_ok.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        tv_cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        registerClickListener();
    }

    private void registerClickListener() {
        // btn_ok and tv_cancel have identical handlers, so either control flips the forms; index
        // changes as soon as the turn starts, not when it ends.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (index == 1) {
                    applyRotation(1, 0, 90);
                    index = 0;
                } else {
                    applyRotation(0, 0, -90);
                    index = 1;
                }
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (index == 1) {
                    applyRotation(1, 0, 90);
                    index = 0;
                } else {
                    applyRotation(0, 0, -90);
                    index = 1;
                }
            }
        });

    }

    /**
     * Setup a new 3D rotation on the container view.
     *
     * @param position 动画结束后要显示的布局（0 或 1）
     * @param start    the start angle at which the rotation must begin
     * @param end      the end angle of the rotation
     */
    private void applyRotation(int position, float start, float end) {
        // Find the center of the container
        final float centerX = framelayout.getWidth() / 2.0f;
        final float centerY = framelayout.getHeight() / 2.0f;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        final Rotate3D rotation =
                new Rotate3D(start, end, centerX, centerY, 500f, true);
        // The first half turns the container only to the edge-on angle (90 or -90 degrees),
        // accelerating over 300 ms, so the forms are swapped while neither face can be seen.
        rotation.setDuration(300);
        rotation.setInterpolator(new AccelerateInterpolator());
        // DisplayNextView carries position so that the second half knows which layout to show.
        rotation.setAnimationListener(new DisplayNextView(position));
        framelayout.startAnimation(rotation);
    }

    /**
     * This class listens for the end of the first half of the animation.
     * It then posts a new action that effectively swaps the views when the container
     * is rotated 90 degrees and thus invisible.
     */
    private final class DisplayNextView implements Animation.AnimationListener {
        /**
         * Layout to show once this half ends, passed on to SwapViews.
         */
        private final int tag;

        private DisplayNextView(int tag) {
            this.tag = tag;
        }

        public void onAnimationStart(Animation animation) {
        }

        /**
         * Posting SwapViews queues the swap and the second half to run after this callback
         * returns, rather than starting a new animation from inside it; adjustVisiable runs right
         * away.
         */
        public void onAnimationEnd(Animation animation) {
            framelayout.post(new SwapViews(tag));
            adjustVisiable();
        }

        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * This class is responsible for swapping the views and start the second
     * half of the animation.
     */
    private final class SwapViews implements Runnable {
        private final int tag;

        public SwapViews(int position) {
            tag = position;
        }

        /**
         * Tag 0 brings ll_layout_one in from 90 degrees and tag 1 brings ll_layout_two in from
         * -90, matching the side the first half turned toward. Any other tag does nothing.
         */
        public void run() {
            if (tag == 0) {
                showView(ll_layout_one, ll_layout_two, 90, 0);
            } else if (tag == 1) {
                showView(ll_layout_two, ll_layout_one, -90, 0);
            }
        }
    }

    /**
     * Makes showView the only visible form and turns the container from startDegree back to
     * endDegree, decelerating over 300 ms, with the same depth of 500 as the first half but
     * pivoting on the center of showView.
     */
    private void showView(LinearLayout showView, LinearLayout hiddenView, int startDegree, int endDegree) {
        // Find the center of the container
        float centerX = showView.getWidth() / 2.0f;
        float centerY = showView.getHeight() / 2.0f;
        float depthZ = 500f;
        // 尚未布局时先测量以取得中心点
        if (centerX == 0.0f || centerY == 0.0f) {

            // A view not yet laid out reports zero width or height, so it is measured
            // unconstrained to get a center; a measured 600 by 400 gives a pivot at 300, 200.
            int expectSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            showView.measure(expectSpec, expectSpec);
            centerX = showView.getMeasuredWidth() / 2.0f;
            centerY = showView.getMeasuredHeight() / 2.0f;
        }
        // Visibility changes before the animation starts, so the second half already shows the new
        // form.
        hiddenView.setVisibility(View.GONE);
        showView.setVisibility(View.VISIBLE);

        final Rotate3D rotation =
                new Rotate3D(startDegree, endDegree, centerX, centerY, depthZ, false);
        rotation.setDuration(300);
        rotation.setInterpolator(new DecelerateInterpolator());
        framelayout.startAnimation(rotation);
    }

    /**
     * 手动改变控件的状态
     */
    private void adjustVisiable() {
        // btn_ok starts VISIBLE, so the first flip hides it and enables btn_login2, and each later
        // flip toggles it. tv_cancel is toggled separately, starting from whatever visibility the
        // layout gave it.
        if (btn_ok.getVisibility() == View.VISIBLE) {
            btn_ok.setVisibility(View.GONE);
            btn_login2.setEnabled(true);
        } else {
            btn_ok.setVisibility(View.VISIBLE);
        }
        if (tv_cancel.getVisibility() == View.VISIBLE) {
            tv_cancel.setVisibility(View.GONE);
        } else {
            tv_cancel.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 为输入框添加监听事件，改变按钮上图片的颜色
     */
    private void setEditListener() {
        // Each watcher picks the icon by the caret position after the change. A caret past 0
        // selects the highlighted icon. A caret at 0, as after clearing the field, selects the
        // plain one.
        et_login_phonenum.addTextChangedListener(new TextWatcher() {
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                selectionEnd = et_login_phonenum.getSelectionEnd();
                if (selectionEnd > 0) {
                    iv_login_phonenum.setImageResource(R.mipmap.selectuser);
                } else {
                    iv_login_phonenum.setImageResource(R.mipmap.user);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_login_psw.addTextChangedListener(new TextWatcher() {
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                selectionEnd = et_login_psw.getSelectionEnd();
                if (selectionEnd > 0) {
                    iv_login_psw.setImageResource(R.mipmap.psw);
                } else {
                    iv_login_psw.setImageResource(R.mipmap.repsw);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_phonenum.addTextChangedListener(new TextWatcher() {
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                selectionEnd = et_phonenum.getSelectionEnd();
                if (selectionEnd > 0) {
                    iv_phone.setImageResource(R.mipmap.selectphone);
                } else {
                    iv_phone.setImageResource(R.mipmap.phone);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The SMS code watcher also switches btn_login2 between the two backgrounds by the same
        // rule; only the background changes, not whether the button is enabled.
        et_yangzhengma.addTextChangedListener(new TextWatcher() {
            private int selectionEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                selectionEnd = et_yangzhengma.getSelectionEnd();
                if (selectionEnd > 0) {
                    iv_yangzhengma.setImageResource(R.mipmap.seyanzhengma);
                    btn_login2.setBackgroundResource(R.drawable.btn_chongzhi_shape);
                } else {
                    iv_yangzhengma.setImageResource(R.mipmap.yanzhengma);
                    btn_login2.setBackgroundResource(R.drawable.button_round_gray_bg);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    @Click({R.id.btn_cancel, R.id.btn_yangzhengma, R.id.btn_login2, R.id.btn_login1, R.id.login_tv_zhaohui, R.id.login_tv_register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_yangzhengma:
                // checkTelData stores phone as a side effect; the request is tagged 80003, and a
                // successful reply starts the countdown.
                if (checkTelData()) {
                    getSmsCode(phone, StringUtils.getPosttime(), "3");
                }
                break;
            case R.id.btn_login2:
                // checkData validates the phone and stores smsCode; the keyboard is hidden below
                // whether or not validation passed.
                if (checkData()) {
                    putToken = (String) CacheUtils.readObject(mApplication, "PushMessage_DeviceToken_Cookie_key");
                    setData(phone, pwd, smsCode, putToken);
                }
                InputMethodManager imm1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm1.hideSoftInputFromWindow(et_phonenum.getWindowToken(), 0);
                imm1.hideSoftInputFromWindow(et_yangzhengma.getWindowToken(), 0);
                break;
            case R.id.btn_login1:
                // Only the MD5 of the trimmed password is sent, as pwd, with an empty code; the
                // reply arrives tagged 80001.
                username = et_login_phonenum.getText().toString().trim();
                String psw = et_login_psw.getText().toString().trim();
                if (!username.isEmpty() && !psw.isEmpty()) {
                    String data = StringUtils.getMD5Str(psw);
                    putToken = (String) CacheUtils.readObject(mApplication, "PushMessage_DeviceToken_Cookie_key");
                    getData(username, data, putToken);
                } else {
                    ToastUtil.getInstance().showToast("用户名或密码不能为空");
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_login_phonenum.getWindowToken(), 0);
                imm.hideSoftInputFromWindow(et_login_psw.getWindowToken(), 0);
                break;
            case R.id.login_tv_zhaohui:
                Intent intent = new Intent(this, FindpswActivity_.class);
                intent.putExtra("flag", 0);
                startActivity(intent);
                break;
            case R.id.login_tv_register:
                // 注册按钮
                startActivity(new Intent(this, RegisterActivity_.class));
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the phone passes checkTelData and the trimmed SMS code is non-empty.
     * Each failure shows one toast and returns false.
     */
    private boolean checkData() {
        if (checkTelData()) {
            smsCode = et_yangzhengma.getText().toString().trim();
            if (StringUtils.isEmpty(smsCode)) {
                ToastUtil.getInstance().showToast("请输入短信验证码");
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Reads the phone as typed, without trimming. An empty value and a value rejected by
     * StringUtils.isPhonenum get different toasts.
     */
    private boolean checkTelData() {
        phone = et_phonenum.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.getInstance().showToast("请输入手机号");
        } else if (!StringUtils.isPhonenum(phone)) {
            ToastUtil.getInstance().showToast("请输入正确的手机号");
        } else {
            return true;
        }

        return false;
    }

    /**
     * 用户名登录
     */
    private void getData(String user, String data, String putToken) {
        // Builds the userLogin body with JsonUtil.JsonPost and posts it; the integer passed to
        // execute comes back as the type in MyStringCallback.onResponse. If building the body
        // throws a JSONException, it is only printed, so no request goes out and no loading dialog
        // appears.
        Map<String, String> map = new HashMap<String, String>();
        map.put("user", user);
        map.put("pwd", data);
        map.put("code", "");
        map.put("putToken", putToken);
        try {
            String path = JsonUtil.JsonPost(mApplication, "userLogin", map);
            OkHttpUtils
                    .postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80001);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 短信验证码登录
     */

    private void setData(String user, String pwd, String code, String putToken) {
        // Same userLogin action as getData, with the SMS code filled in and tagged 80002, so the
        // success path saves the phone as the user.
        Map<String, String> map = new HashMap<String, String>();
        map.put("user", user);
        map.put("pwd", pwd);
        map.put("code", code);
        map.put("putToken", putToken);
        try {
            String path = JsonUtil.JsonPost(mApplication, "userLogin", map);
            OkHttpUtils
                    .postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80002);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    * 发送短信验证码
    */
    private void getSmsCode(String mobile, String posttime, String smstype) {
        // Sends the smscode action with the phone, a post time from StringUtils.getPosttime and
        // the SMS type; tagged 80003.
        Map<String, String> map = new HashMap<String, String>();
        map.put("mobile", mobile);
        map.put("postTime", posttime);
        map.put("smsType", smstype);
        try {
            String path = JsonUtil.JsonPost(mApplication, "smscode", map);
            OkHttpUtils
                    .postString()
                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new MyStringCallback(), 80003);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new instance is made for each request. onBefore and onAfter bracket every call with the
     * loading dialog, and onResponse branches on the tag the request carried.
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
        public void inProgress(float progress) {

        }

        @Override
        public void onError(Request request, Exception e) {
            // Failed requests go to AppException.AppError and never reach onResponse.
            AppException.AppError(LoginActivity.this, e);
        }

        @Override
        public void onResponse(int type, String response) {
            switch (type) {
                case 80001:
                    try {
                        // Result 0 shows the server's message and stops. Result 1 with a body
                        // completes the login. Any other result, or a missing head or body, does
                        // nothing beyond closing the loading dialog in onAfter.
                        UserLogin userLogin = JsonUtil.fromJson(response, UserLogin.class);
                        if (userLogin != null && userLogin.getHead() != null) {
                            //下面是写的登陆的逻辑
                            if (userLogin.getHead().getResult() == 0) {
                                ToastUtil.getInstance().showToast(userLogin.getHead().getRepMsg());
                                return;
                            }
                            if (userLogin.getHead().getResult() == 1) {
                                if (userLogin.getBody() != null) {
                                    UserBean userBean = userLogin.getBody();
                                    // Adding an empty string turns a null username into the text
                                    // "null" instead of passing null.
                                    userBean.setUser(username + "");
                                    mApplication.saveUserInfo(userBean);
                                    localUserInfo.setAutoLoginMode(true);
                                    localUserInfo.setUserInfo(userBean);
                                    AppStartHelper.getIMToken(mApplication);
                                    //设置返回结果
                                    Intent intent = new Intent();
                                    intent.putExtra("ceshi", 1);
                                    // Result code 106 with extra ceshi set to 1 goes back to the
                                    // caller when finish runs below.
                                    setResult(106, intent);
                                    //刷新主页面购物车数量
                                    Intent cartcountIntent = new Intent("BROADCAST_MAIN_ACTION");
                                    cartcountIntent.putExtra("main_jump_type", "broadcast_to_refreshCartCount");
                                    sendBroadcast(cartcountIntent);
                                    // The checks are separate ifs. Type 1 with state 2, or type 2
                                    // with authentization code 0, opens
                                    // ChainRestaurantHeadShopActivity_. Type 3 with code 0 opens
                                    // StoreActivity with shopId "0" and action_type 1000. Type 2
                                    // with code 5 opens nothing extra, and the login screen
                                    // finishes in every case.
                                    if (userBean.getChainType() == 1 && userBean.getChainState() == 2) {
                                        startActivity(new Intent(LoginActivity.this, ChainRestaurantHeadShopActivity_.class));
                                    }
                                    if (userBean.getChainType() == 2 && userBean.getAuthentizationCode() == 0) {
                                        startActivity(new Intent(LoginActivity.this, ChainRestaurantHeadShopActivity_.class));
                                    }
                                    if (userBean.getChainType() == 3 && userBean.getAuthentizationCode() == 0) {
                                        Intent intent1 = new Intent(LoginActivity.this, StoreActivity.class);
                                        intent1.putExtra("shopId", "0");
                                        intent1.putExtra("action_type", 1000);
                                        startActivity(intent1);
                                    }
                                    LoginActivity.this.finish();
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A parse IOException shows an error toast through AppException.makeToast
                        // with code 8004.
                        AppException.makeToast((byte) 5, 8004, e, LoginActivity.this);
                    }
                    break;
                case 80002:
                    try {
                        // Same result handling as 80001, except that the phone becomes the user
                        // name, ImRongHelper.connectRongIM runs instead of
                        // AppStartHelper.getIMToken, and no chain routing follows.
                        UserLogin userLogin = JsonUtil.fromJson(response, UserLogin.class);
                        if (userLogin != null) {
                            if (userLogin.getHead().getResult() == 0) {
                                ToastUtil.getInstance().showToast(userLogin.getHead().getRepMsg());
                                return;
                            }
                            if (userLogin.getHead().getResult() == 1) {
                                if (userLogin.getBody() != null) {
                                    UserBean userBean = userLogin.getBody();
                                    userBean.setUser(phone + "");
                                    mApplication.saveUserInfo(userBean);
                                    localUserInfo.setAutoLoginMode(true);
                                    localUserInfo.setUserInfo(userBean);
                                    ImRongHelper.connectRongIM(mApplication);
                                    //设置返回结果
                                    Intent intent = new Intent();
                                    intent.putExtra("ceshi", 1);
                                    setResult(106, intent);
                                    //刷新主页面购物车数量
                                    Intent cartcountIntent = new Intent("BROADCAST_MAIN_ACTION");
                                    cartcountIntent.putExtra("main_jump_type", "broadcast_to_refreshCartCount");
                                    sendBroadcast(cartcountIntent);
                                    LoginActivity.this.finish();
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        AppException.makeToast((byte) 5, 8004, e, LoginActivity.this);
                    }
                    break;
                case 80003:
                    try {
                        SmsCode smscode = JsonUtil.fromJson(response, SmsCode.class);
                        // A null parse result gets a generic retry toast and result 0 shows the
                        // server's message; only result 1 starts the countdown.
                        if (smscode == null) {
                            ToastUtil.getInstance().showToast("获取失败，请稍后重试！");
                        } else {
                            if (smscode.getHead().getResult() == 0) {
                                ToastUtil.getInstance().showToast(smscode.getHead().getRepMsg());

                            } else if (smscode.getHead().getResult() == 1) {
                                ToastUtil.getInstance().showToast("验证码已发送！");
                                //开始60秒倒计时
                                TimeCount timeCount = new TimeCount(60 * 1000, 1000);
                                timeCount.start();
                            }
                        }
                    } catch (IOException e) {
                        // Parse errors here are only printed, with no toast.
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Keeps btn_yangzhengma unclickable while counting down and makes it clickable again at the
     * end.
     */
    class TimeCount extends CountDownTimer {


        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Relabels the button and makes it clickable again, so another code can be requested.
            btn_yangzhengma.setText("重新验证");
            btn_yangzhengma.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            btn_yangzhengma.setClickable(false);
            // Whole seconds left, by integer division: 59999 ms shows 59 and 1500 ms shows 1.
            btn_yangzhengma.setText(millisUntilFinished / 1000 + "秒");
        }
    }

}
