/*
 * Pays what is left of an order after part of it is covered by account balance, and lets the user
 * finish through Alipay, WeChat Pay, UnionPay or a bank-card screen. Tapping a wallet option posts
 * a signing request on a worker thread, and MyStringCallback uses the same request key to pick the
 * parser and the SDK to launch. Results come back three ways: Alipay through mHandler, the finish
 * broadcast through receiver, and activity results through onActivityResult. Each of these can end
 * in isPayViews, which shows the success or failure dialog. The receiver registered during
 * injection is unregistered in onDestroy.
 */
package com.melsania.fresh.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.bean.JsonBean.GetAddOrder;
import com.melsania.fresh.bean.JsonBean.GetAlipaySign;
import com.melsania.fresh.bean.JsonBean.GetRestMoney;
import com.melsania.fresh.bean.JsonBean.GetUnitpaySign;
import com.melsania.fresh.bean.JsonBean.GetWXSign;
import com.melsania.fresh.bean.JsonBean.GetWXSignBean;
import com.melsania.fresh.bean.PayMentBean;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.pay.alipay.PayResult;
import com.melsania.fresh.utils.CacheUtils;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.IOException;
import java.util.ArrayList;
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

@EActivity(R.layout.activity_payment_n)
public class PaymentNActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Each key tags a signing request, is passed back to onResponse as its type, and for Alipay is
     * also the Handler message code.
     */
    private static final int ALIPAY_SIGN_KEY = 801;
    private static final int WXPAY_SIGN_KEY = 803;
    private static final int YLPAY_SIGN_KEY = 804;
    private static final int BANKPAY_SIGN_KEY = 805;
    public static final int PAYMENT_PASSWORD_RESULT = 8001;
    /**
     * Request code used when the bank-card screen is started for a result.
     */
    public static final int PAYMENT_BANK_RESULT = 8002;
    @App
    AppContext mApplication;
    @ViewById
    RelativeLayout pay_bank;
    @ViewById
    TextView tv_alipay, tv_wxpay, tv_ylpay, tv_yhpay, tv_title, tv_content;
    @ViewById
    RelativeLayout pay_meixian;
    /**
     * Part of the order paid from balance, read from the "user_money" extra; it is sent as
     * "balance" in signing requests unless isYuePay is set.
     */
    private String useMoney = "0";
    /**
     * Amount still to pay, as totalPrice minus useMoney, rounded to two decimals in initInject.
     */
    private String payPrice;
    private int payType = 0;
    private IntentFilter intentFilter;
    private CustomPromptDialog backDialog;
    private PayMentBean aliPay, wxPay, ylPay, yhPay;
    private PayMentBean yuePay;
    private GetRestMoney restMoney;
    /**
     * Starts from the "is_yuepay" extra and is set to true after any successful Alipay or WeChat
     * signing reply. While true, every later request on this screen sends balance "0" instead of
     * useMoney.
     */
    private boolean isYuePay = false;
    private String orderId;
    private String totalPrice;
    private ArrayList<Integer> passwordList = new ArrayList<>();
    private GetAddOrder.Body orderInfo;

    @AfterInject
    void initInject() {
        // Closes the other two payment screens through AppManager before this one is added, so at
        // most one of them stays open.
        AppManager.getAppManager().finishActivity(PaymentActivity_.class);
        AppManager.getAppManager().finishActivity(PaymentMXActivity_.class);
        AppManager.getAppManager().addActivity(this);
        // The filter must exist before registerBroadcast adds its action. backDialog must be built
        // here, before any back key or cancel tap can show it.
        intentFilter = new IntentFilter();
        passwordList = CacheUtils.getPayPassword(mApplication);
        registerBroadcast();
        DialogUI();
        isYuePay = getIntent().getBooleanExtra("is_yuepay", false);
        orderInfo = (GetAddOrder.Body) getIntent().getSerializableExtra("order_info");
        orderId = getIntent().getStringExtra("order_id");
        totalPrice = getIntent().getStringExtra("total_price");
        useMoney = getIntent().getStringExtra("user_money");
        // Both strings are parsed with 0 as the fallback. For example, total "50.00" and balance
        // "20.5" give 29.5, which is stored as "29.50".
        float oPrice = StringUtils.toFloat(totalPrice, 0) - StringUtils.toFloat(useMoney, 0);
        payPrice = StringUtils.toTwoFloat(oPrice);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("余额+N支付");
        // Fills the mx_pay_n format with the total, the balance share and the remainder, then
        // renders it as HTML so the markup in the string resource shows.
        String sFinalAge = String.format(getResources().getString(R.string.mx_pay_n), totalPrice, "" + useMoney, payPrice);
        tv_content.setText(Html.fromHtml(sFinalAge));
    }

    /**
     * Runs on a new thread each time. For each supported key it builds the same money, orderid and
     * balance map and wraps it with the server method name through JsonUtil.JsonPost. It then
     * posts it, passing postType so the callback can tell which reply it got. Any other key, such
     * as BANKPAY_SIGN_KEY, sends nothing.
     */
    void HttpPost(final int postType) {
        new Thread() {

            @Override
            public void run() {
                try {
                    switch (postType) {
                        case ALIPAY_SIGN_KEY:
                            Map<String, String> aliPayMap = new HashMap<>();
                            aliPayMap.put("money", payPrice);
                            aliPayMap.put("orderid", orderId);
                            // After a signing reply has succeeded, the balance share is reported
                            // as "0" here.
                            if (isYuePay) {
                                aliPayMap.put("balance", "0");
                            } else {
                                aliPayMap.put("balance", useMoney);
                            }
                            String json1 = JsonUtil.JsonPost(mApplication, "getAlipaySign", aliPayMap);
                            OkHttpUtils.postString()
                                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                                    .content(json1)
                                    .build()
                                    .execute(new MyStringCallback(), postType);
                            break;
                        case WXPAY_SIGN_KEY:
                            Map<String, String> wxPayMap = new HashMap<>();
                            wxPayMap.put("money", payPrice);
                            wxPayMap.put("orderid", orderId);
                            if (isYuePay) {
                                wxPayMap.put("balance", "0");
                            } else {
                                wxPayMap.put("balance", useMoney);
                            }
                            String jsonstr = JsonUtil.JsonPost(mApplication, "getWxPayOrder", wxPayMap);
                            OkHttpUtils.postString()
                                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                                    .content(jsonstr)
                                    .build()
                                    .execute(new MyStringCallback(), postType);
                            break;
                        case YLPAY_SIGN_KEY:
                            Map<String, String> ylPayMap = new HashMap<>();
                            ylPayMap.put("money", payPrice);
                            ylPayMap.put("orderid", orderId);
                            if (isYuePay) {
                                ylPayMap.put("balance", "0");
                            } else {
                                ylPayMap.put("balance", useMoney);
                            }
                            jsonstr = JsonUtil.JsonPost(mApplication, "getUnionPayOrder", ylPayMap);
                            OkHttpUtils.postString()
                                    .url("https://www.shop.example/appapi/client.php?v=1.8")
                                    .content(jsonstr)
                                    .build()
                                    .execute(new MyStringCallback(), postType);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void registerBroadcast() {
        // Only this action is listened for. The Alipay failure branch in mHandler sends it itself.
        intentFilter.addAction("BROADCAST_RECHARGE_PAY_FINISH_ACTION");
        registerReceiver(receiver, intentFilter);
    }

    @Click(resName = {"btn_cancel", "pay_alipay", "pay_weixin", "pay_yinlian", "pay_bank"})
    @Override
    public void onClick(View v) {
        // The cancel button opens the same confirm dialog that the back key does.
        switch (v.getId()) {
            case R.id.btn_cancel:
                backDialog.show();
                break;
            case R.id.pay_alipay:
                payType = 0;
                HttpPost(ALIPAY_SIGN_KEY);
                break;
            case R.id.pay_weixin:
                payType = 1;
                HttpPost(WXPAY_SIGN_KEY);
                break;
            case R.id.pay_yinlian:
                payType = 2;
                HttpPost(YLPAY_SIGN_KEY);
                break;
            case R.id.pay_bank:
                payType = 3;
                // The bank screen gets the full totalPrice, not payPrice, plus the balance share,
                // or "0" once isYuePay is set. Its reply arrives in onActivityResult.
                Intent intent_bank = new Intent(this, PaymentBankActivity_.class);
                // The empty-string prefix turns a null order id into the text "null" rather than a
                // null extra.
                intent_bank.putExtra("order_id", "" + orderId);
                intent_bank.putExtra("order_price", "" + totalPrice);
                if (isYuePay) {
                    intent_bank.putExtra("user_money", "0");
                } else {
                    intent_bank.putExtra("user_money", useMoney);
                }
                startActivityForResult(intent_bank, PAYMENT_BANK_RESULT);
                break;
        }
    }

    /**
     * Shows a modal result dialog that can't be dismissed by touching outside. On success, both
     * buttons open the main screen on a named fragment and finish this activity. On failure, the
     * buttons only dismiss, so the user stays here to pick another method.
     */
    void isPayViews(boolean isPay) {
        if (isPay) {//支付成功
            final CustomPromptDialog.Builder buil4 = new CustomPromptDialog.Builder(PaymentNActivity.this);
            buil4.setImgIcon(ContextCompat.getDrawable(mApplication, R.mipmap.success));
            buil4.setCanClose(false);
            buil4.setCanBack(true);
            buil4.setTouchOut(false);
            buil4.setTitle("支付成功");
            buil4.setMessage("支付成功", 1);
            buil4.setClearButton("查看订单", R.drawable.shape_gary_round,
                    ContextCompat.getColor(mApplication, R.color.gray_textf),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            IntentHelper.gotoMain(PaymentNActivity.this, "settingFragment");
                            dialog.dismiss();
                            finish();
                        }
                    });
            buil4.setSureButton("去购物车", R.drawable.button_round_green_bg,
                    ContextCompat.getColor(mApplication, R.color.white),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            IntentHelper.gotoMain(PaymentNActivity.this, "shopcartFragment");
                            dialog.dismiss();
                            finish();
                        }
                    });
            CustomPromptDialog dialog4 = buil4.create();
            dialog4.show();
        } else {//支付失败
            final CustomPromptDialog.Builder buil4 = new CustomPromptDialog.Builder(PaymentNActivity.this);
            buil4.setImgIcon(ContextCompat.getDrawable(mApplication, R.mipmap.chahao));
            buil4.setCanClose(false);
            buil4.setCanBack(true);
            buil4.setTouchOut(false);
            buil4.setTitle("支付失败");
            buil4.setMessage("支付失败，请选择其他支付方式重试", 1);
            buil4.setSureButton("更换支付方式", R.drawable.button_round_green_bg,
                    ContextCompat.getColor(mApplication, R.color.white),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            buil4.setCloseButton(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            CustomPromptDialog dialog4 = buil4.create();
            dialog4.show();
        }
    }

    @SuppressWarnings("unused")
    public Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            // Only Alipay results arrive here, with msg.obj holding the raw string returned by
            // PayTask.pay.
            switch (msg.what) {
                case ALIPAY_SIGN_KEY:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    if (TextUtils.equals(resultStatus, "9000")) {
                        isPayViews(true);
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务器异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(PaymentNActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Intent intent1 = new Intent("BROADCAST_RECHARGE_PAY_FINISH_ACTION");
                            intent1.putExtra("pay_status", false);
                            intent1.putExtra("is_yue", true);
                            sendBroadcast(intent1);
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each request's life cycle is handled here: a loading view shows before the call and hides
     * after it. Network errors show the exception message as a toast. Replies are dispatched on
     * the key given to execute.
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
            ToastUtil.getInstance().showToast(e.getMessage());
        }

        /**
         * In every branch, a reply counts as successful only when it parses, has a head and the
         * head result equals 1. Anything else shows a toast for that channel.
         */
        @Override
        public void onResponse(int type, String s) {
            try {
                switch (type) {
                    case ALIPAY_SIGN_KEY:
                        GetAlipaySign alipaySign = JsonUtil.fromJson(s, GetAlipaySign.class);
                        if (alipaySign != null && alipaySign.getHead() != null && alipaySign.getHead().getResult() == 1) {//成功
                            // From here on, signing requests send balance "0". The flag is set
                            // before the SDK runs, whatever the payment outcome.
                            isYuePay = true;
                            final String payinfo = alipaySign.getBody().getAlipayStr();
                            // PayTask.pay blocks until the Alipay flow returns, so it runs on its
                            // own thread and hands the result to mHandler.
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    // 构造PayTask 对象
                                    PayTask alipay = new PayTask(PaymentNActivity.this);
                                    // 调用支付接口，获取支付结果
                                    String result = alipay.pay(payinfo, true);
                                    Message msg = new Message();
                                    msg.what = ALIPAY_SIGN_KEY;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };

                            // 必须异步调用
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            ToastUtil.getInstance().showToast("支付宝签名异常，请稍后重试");
                        }
                        break;
                    case WXPAY_SIGN_KEY:
                        GetWXSign wxSign = JsonUtil.fromJson(s, GetWXSign.class);
                        if (wxSign != null && wxSign.getHead() != null && wxSign.getHead().getResult() == 1) {//成功
                            isYuePay = true;
                            final GetWXSignBean bean = wxSign.getBody();
                            // The SDK is registered and checked before any request is built. If
                            // WeChat is missing or its API level is below the pay minimum, a toast
                            // shows and nothing is sent.
                            final IWXAPI api = WXAPIFactory.createWXAPI(PaymentNActivity.this, "YOUR_WECHAT_APP_ID", true);
                            api.registerApp("YOUR_WECHAT_APP_ID");
                            if (!api.isWXAppInstalled()) {
                                ToastUtil.getInstance().showToast("没有安装微信！");
                                return;
                            }
                            if (api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                                ToastUtil.getInstance().showToast("当前版本不支持支付功能！");
                                return;
                            }
                            // Fields are copied one to one from the signing reply. The payment
                            // result is not handled in this method.
                            Runnable wxPayRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayReq req = new PayReq();
                                    req.appId = bean.getAppid();
                                    req.partnerId = bean.getPartnerid();
                                    req.prepayId = bean.getPrepayid();
                                    req.nonceStr = bean.getNoncestr();
                                    req.timeStamp = bean.getTimestamp();
                                    req.packageValue = bean.getPackageStr();
                                    req.sign = bean.getSign();
                                    api.sendReq(req);
                                }
                            };
                            Thread wxPayThread = new Thread(wxPayRunnable);
                            wxPayThread.start();
                        } else {
                            ToastUtil.getInstance().showToast("微信签名获取失败！");
                        }
                        break;
                    case YLPAY_SIGN_KEY:
                        GetUnitpaySign ylSign = JsonUtil.fromJson(s, GetUnitpaySign.class);
                        if (ylSign != null && ylSign.getHead() != null && ylSign.getHead().getResult() == 1) {
                            // An empty transaction number is treated like a failed signature, and
                            // the SDK is not started.
                            if (StringUtils.isEmpty(ylSign.getBody().getUnionPayOrder())) {
                                ToastUtil.getInstance().showToast("银联支付签名失败，请稍后重试");
                                return;
                            }
                            String tn = ylSign.getBody().getUnionPayOrder();
                            try {
                                // The UnionPay SDK is launched with the transaction number from
                                // the server. Its outcome comes back through onActivityResult.
                                UPPayAssistEx.startPayByJAR(PaymentNActivity.this, PayActivity.class, "", "", tn, "00");
                            } catch (Exception e) {

                            }
                        } else {
                            ToastUtil.getInstance().showToast("银联支付签名失败，请稍后重试");
                        }
                        break;
                }
            } catch (IOException e) {
                e.printStackTrace();
                AppException.AppError(PaymentNActivity.this, e);
            }
        }

        @Override
        public void inProgress(float progress) {

        }
    }

    /**
     * Builds the cancel-confirmation dialog once and keeps it in backDialog for reuse. It can't be
     * closed with the back key, so the user has to choose. "View order" opens the main screen on
     * settingFragment; "cancel payment" only finishes this activity.
     */
    void DialogUI() {
        CustomPromptDialog.Builder buil2 = new CustomPromptDialog.Builder(PaymentNActivity.this);
        buil2.setCanClose(false);
        buil2.setTitle("确定要取消支付吗？");
        buil2.setMessage("", 1);
        buil2.setCanBack(false);
        buil2.setClearButton("查看订单", R.drawable.shape_gary_round,
                ContextCompat.getColor(mApplication, R.color.gray_textf),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        IntentHelper.gotoMain(PaymentNActivity.this, "settingFragment");
                        dialog.dismiss();
                        finish();
                    }
                });
        buil2.setSureButton("取消支付", R.drawable.button_round_green_bg,
                ContextCompat.getColor(mApplication, R.color.white),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        backDialog = buil2.create();
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no "pay_status" extra the default is false, so a bare broadcast shows the
            // failure dialog.
            boolean paystatus = intent.getBooleanExtra("pay_status", false);
            isPayViews(paystatus);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in initInject, so the receiver stays active for this
        // activity's whole life.
        unregisterReceiver(receiver);
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * The request code is not checked, so any result carrying a "pay_result" extra is handled
     * here, from the bank screen or from UnionPay. Without data nothing happens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        String str = data.getExtras().getString("pay_result");
        Log.v("zftphone", "2 " + data.getExtras().getString("merchantOrderId"));

        // Matching ignores case. Both "fail" and "cancel" show the failure dialog, and any other
        // value shows nothing.
        if (str.equalsIgnoreCase("success")) {
            Log.e("x", "-------------支付成功");
            isPayViews(true);
        } else if (str.equalsIgnoreCase("fail")) {
            Log.e("x", "-------------支付失败");
            isPayViews(false);
        } else if (str.equalsIgnoreCase("cancel")) {
            Log.e("x", "-------------用户取消了支付");
            isPayViews(false);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down event is consumed, so back always opens the confirm dialog instead of
        // closing the screen directly.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            backDialog.show();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

}
