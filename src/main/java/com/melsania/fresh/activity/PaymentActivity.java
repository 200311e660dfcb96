/*
 * Lets the user choose how to pay for an order or a top-up, shows the balance and the offered
 * payment options, and starts the chosen flow. Intent extras supply the order id, the total price
 * and the list of payment options. initInject sorts the options into fields by id and asks the
 * server for the balance, and publishUI then fills the views. onClick either opens another
 * activity for a result or calls HttpPost for a server sign, which MyStringCallback.onResponse
 * passes to the Alipay, WeChat or UnionPay SDK. Results come back through the Alipay handler,
 * onActivityResult or the recharge broadcast, and each of these can call isPayViews to show a
 * success or failure dialog.
 */
package com.melsania.fresh.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import com.melsania.fresh.helper.Logger;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.pay.alipay.PayResult;
import com.melsania.fresh.utils.CacheUtils;
import com.melsania.fresh.utils.DataListUtil;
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

/**
 * 支付方式界面
 */
@EActivity(R.layout.activity_payment)
public class PaymentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound by view id through AndroidAnnotations. publishUI only ever makes the four method texts
     * visible, and only when the matching option has a non-empty description, so a text the layout
     * starts hidden stays hidden without one.
     */
    @ViewById
    TextView tv_title, tv_payprice, tv_money, tv_wxpay, tv_alipay, tv_ylpay, tv_yhpay;//wxpay alipay ylpay

    /**
     * Both rows are hidden by publishUI when there is no order id. pay_bank is also switched by
     * the server's isAllowBankTransfer flag in the balance reply.
     */
    @ViewById
    RelativeLayout pay_meixian, pay_bank;

    /**
     * These keys do three jobs. They are the postType for HttpPost, they are the id that
     * onResponse switches on, and ALIPAY_SIGN_KEY is also the msg.what that mHandler receives with
     * the Alipay result.
     */
    private final static int ALIPAY_SIGN_KEY = 801;
    /**
     * Request codes for startActivityForResult. onActivityResult handles both the same way,
     * reading the int extra "result", where 1 means success.
     */
    public final static int PAYMENT_PASSWORD_RESULT = 8001;
    public final static int PAYMENT_BANK_RESULT = 8002;

    private final static int BANKPAY_SIGN_KEY = 805;

    /**
     * Injected application context, used to build request JSON, to read the cached pay password
     * and to load dialog resources.
     */
    @App
    AppContext mApplication;

    /**
     * A null or empty orderId marks the screen as a recharge (see publishUI and isChongzhi).
     */
    private String orderId;
    /**
     * Balance held as text. It starts at "0", may be replaced by the id "0" option's description
     * in initInject and later by the server balance. onClick parses it with StringUtils.toFloat
     * and a default of 0.
     */
    private String useMoney = "0";
    /**
     * Sent as money in every sign request and compared against useMoney before a balance payment.
     */
    private String totalPrice;

    /**
     * Filled by id from the order's payment list. An id that is absent leaves its field null, and
     * publishUI then skips that option.
     */
    private PayMentBean yuePay, wxPay, aliPay, ylPay, yhPay;

    /**
     * Must be created before registerBroadcast adds its action, which is why initInject builds it
     * first.
     */
    private IntentFilter intentFilter;

    private final static int YUEPAY_SIGN_KEY = 802;
    private final static int WXPAY_SIGN_KEY = 803;
    private final static int YLPAY_SIGN_KEY = 804;
    private final static int GET_PRE_MONEY = 806;

    /**
     * Runs after injection and before views are bound, so it only reads extras and sets fields.
     * The balance request it starts later updates those fields and calls publishUI again from the
     * callback.
     */
    @AfterInject
    void initInject() {
        // Adds the activity to AppManager's list. btn_cancel later removes it with
        // finishActivity(this).
        AppManager.getAppManager().addActivity(this);
        intentFilter = new IntentFilter();
        // order_info may be missing, for example on a recharge. Then all five option fields stay
        // null and only the balance reply shapes the screen.
        GetAddOrder.Body orderInfo = (GetAddOrder.Body) getIntent().getSerializableExtra("order_info");
        orderId = getIntent().getStringExtra("order_id");
        totalPrice = getIntent().getStringExtra("total_price");
        registerBroadcast();
        if (orderInfo != null) {
            // Matching uses the option's string id. A later option with the same id overwrites the
            // earlier one, and ids outside "0" to "4" are ignored.
            for (PayMentBean pay : orderInfo.getPays()) {
                switch (pay.getId()) {
                    case "0":
                        yuePay = pay;
                        break;
                    case "1":
                        aliPay = pay;
                        break;
                    case "2":
                        wxPay = pay;
                        break;
                    case "3":
                        ylPay = pay;
                        break;
                    case "4":
                        yhPay = pay;
                        break;
                }
            }
        }
        // The id "0" option's description stands in as the balance until the server reply arrives.
        // For example, "12.50" first shows as "余额 ￥12.50".
        if (yuePay != null){
            useMoney = yuePay.getDesc();
        }
        // Fetches the balance and the bank-transfer flag in the background. The reply replaces
        // useMoney and runs publishUI again.
        HttpPost(GET_PRE_MONEY);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("支付方式");
        publishUI();
    }

    @UiThread
    void publishUI() {
        tv_payprice.setText("￥" + totalPrice);
        // No order id means a recharge. The balance and bank rows are hidden, and isChongzhi makes
        // the success dialog offer the balance view instead of the order and cart buttons.
        if (StringUtils.isEmpty(orderId)){
            pay_meixian.setVisibility(View.GONE);
            pay_bank.setVisibility(View.GONE);
            isChongzhi = true;
        }

        tv_money.setText("余额 ￥" + useMoney);
        if (aliPay != null && !StringUtils.isEmpty(aliPay.getDesc())) {
            tv_alipay.setVisibility(View.VISIBLE);
            tv_alipay.setText(aliPay.getDesc());
        }
        if (wxPay != null && !StringUtils.isEmpty(wxPay.getDesc())) {
            tv_wxpay.setVisibility(View.VISIBLE);
            tv_wxpay.setText(wxPay.getDesc());
        }
        if (ylPay != null && !StringUtils.isEmpty(ylPay.getDesc())) {
            tv_ylpay.setVisibility(View.VISIBLE);
            tv_ylpay.setText(ylPay.getDesc());
        }

        if (yhPay != null && !StringUtils.isEmpty(yhPay.getDesc())) {
            tv_yhpay.setVisibility(View.VISIBLE);
            tv_yhpay.setText(yhPay.getDesc());
        }
    }

    /**
     * Listens for the recharge-finish action. The matching unregisterReceiver call is in
     * onDestroy.
     */
    private void registerBroadcast() {
        intentFilter.addAction("BROADCAST_RECHARGE_PAY_FINISH_ACTION");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Receives a payment outcome reported by broadcast. pay_status defaults to false, so a
     * broadcast without it shows the failure dialog.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean paystatus = intent.getBooleanExtra("pay_status", false);
            if (!paystatus) {
                // isyue is only read from a failure broadcast. A success broadcast leaves its
                // earlier value.
                isyue = intent.getBooleanExtra("is_yue", false);
            }
            isPayViews(paystatus);
        }
    };

    /**
     * Builds the JSON body for postType on a new thread and posts it. The same postType goes to
     * execute as the callback id, so onResponse knows which reply it has. A type outside the four
     * cases does nothing. A JSONException while building the body is only printed, so no request
     * is sent and the user sees no message.
     */
    void HttpPost(final int postType) {
        new Thread() {
            @Override
            public void run() {
                try {
                    switch (postType) {
                        case GET_PRE_MONEY:
                            // The balance query sends only the action name, with no parameter map.
                            String jsonstr = JsonUtil.JsonPost(mApplication, "getRestMoney", null);
                            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(jsonstr).build().execute(new MyStringCallback(), postType);
                            break;
                        case ALIPAY_SIGN_KEY:
                            // All three sign requests send the same three fields: money from
                            // totalPrice, orderid from orderId, and balance as the fixed string
                            // "0". Only the action name differs.
                            Map<String, String> aliPayMap = new HashMap<>();
                            aliPayMap.put("money", totalPrice);
                            aliPayMap.put("orderid", orderId);
                            aliPayMap.put("balance", "0");
                            String json = JsonUtil.JsonPost(mApplication, "getAlipaySign", aliPayMap);
                            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(json).build().execute(new MyStringCallback(), postType);
                            break;
                        case YLPAY_SIGN_KEY:
                            Map<String, String> ylPayMap = new HashMap<>();
                            ylPayMap.put("money", totalPrice);
                            ylPayMap.put("orderid", orderId);
                            ylPayMap.put("balance", "0");
                            String ylJsonstr = JsonUtil.JsonPost(mApplication, "getUnionPayOrder", ylPayMap);
                            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(ylJsonstr).build().execute(new MyStringCallback(), postType);
                            break;
                        case WXPAY_SIGN_KEY:
                            Map<String, String> wxPayMap = new HashMap<>();
                            wxPayMap.put("money", totalPrice);
                            wxPayMap.put("orderid", orderId);
                            wxPayMap.put("balance", "0");
                            String jsonstr1 = JsonUtil.JsonPost(mApplication, "getWxPayOrder", wxPayMap);
                            OkHttpUtils.postString().url("https://www.shop.example/appapi/client.php?v=1.8").content(jsonstr1).build().execute(new MyStringCallback(), postType);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * One callback class serves all four request types. onBefore and onAfter show and hide the
     * loading view around each request, and onResponse dispatches on the id given to execute.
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
            // An error only shows the exception message. Nothing is retried, and the user can tap
            // the option again.
            ToastUtil.getInstance().showToast(e.getMessage());
        }


        @Override
        public void onResponse(int id, String response) {
            try {

                // The three sign branches need a head result of 1 before they use the body, and
                // show a toast otherwise. The balance branch only checks that a body exists.
                switch (id) {
                    case ALIPAY_SIGN_KEY:
                        GetAlipaySign alipaySign = JsonUtil.fromJson(response, GetAlipaySign.class);
                        if (alipaySign != null && alipaySign.getHead().getResult() == 1
                                && alipaySign.getBody() != null) {
                            // PayTask.pay blocks until the Alipay flow returns, so it runs on its
                            // own thread. The raw result string goes back through mHandler, which
                            // handles it and shows the dialog.
                            final String payinfo = alipaySign.getBody().getAlipayStr();
                            Runnable payRunnable = new Runnable() {

                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(PaymentActivity.this);
                                    String result = alipay.pay(payinfo, true);
                                    Message msg = new Message();
                                    msg.what = ALIPAY_SIGN_KEY;
                                    msg.obj = result;
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            ToastUtil.getInstance().showToast("服务器繁忙，请稍后重试");
                        }
                        break;
                    case WXPAY_SIGN_KEY:
                        GetWXSign wxSign = JsonUtil.fromJson(response, GetWXSign.class);
                        if (wxSign != null && wxSign.getHead() != null
                                && wxSign.getHead().getResult() == 1) {
                            // Once set, an order priced above the balance no longer opens the
                            // combined-balance screen from pay_meixian. It only shows the
                            // insufficient-balance toast instead.
                            isHaveSign = true;
                            final GetWXSignBean bean = wxSign.getBody();
                            // The API object is created and registered with the app id on every
                            // WeChat sign reply. Only then does the code check that WeChat is
                            // installed and supports payment.
                            final IWXAPI api = WXAPIFactory.createWXAPI(PaymentActivity.this, "YOUR_WX_APP_ID", true);
                            api.registerApp("YOUR_WX_APP_ID");
                            // isHaveSign is already set when either early return happens.
                            if (!api.isWXAppInstalled()) {
                                ToastUtil.getInstance().showToast("没有安装微信！");
                                return;
                            } else if (api.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
                                ToastUtil.getInstance().showToast("当前版本不支持支付功能！");
                                return;
                            } else {
                                // The rate is a percent string. The fee dialog appears only when
                                // it contains "%" and the number left after removing it is above
                                // 0. For example, "0.6%" parses to 0.6 and shows the dialog. "0%",
                                // a rate without "%" or a null rate go straight to goWxPay.
                                if (bean.getRate() != null) {
                                    if (bean.getRate().contains("%")) {
                                        double realRate = Double.parseDouble(bean.getRate().replaceAll("%", ""));
                                        if (realRate > 0) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(PaymentActivity.this);
                                            View dialogView = getLayoutInflater().inflate(R.layout.wx_fee_dialog, null);
                                            builder.setView(dialogView);
                                            TextView tv_detail = (TextView) dialogView.findViewById(R.id.tv_detail);
                                            TextView tv_ok = (TextView) dialogView.findViewById(R.id.tv_ok);
                                            TextView tv_else = (TextView) dialogView.findViewById(R.id.tv_else);
                                            // The final price comes from the server's sign body.
                                            // The rest of the message is fixed text.
                                            tv_detail.setText("选择微信支付需要支付0.1%的手续费，您的订单总费用是：" + bean.getFinalPrice()
                                                    + "。选择支付宝付款不收取支付费用。");
                                            final AlertDialog dlg = builder.create();
                                            // The dialog cannot be cancelled. The user must tap
                                            // tv_ok to continue with WeChat, or tv_else to close
                                            // it and pick another method.
                                            dlg.setCancelable(false);
                                            tv_ok.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dlg.dismiss();
                                                    goWxPay(bean, api);
                                                }
                                            });
                                            tv_else.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dlg.dismiss();
                                                }
                                            });
                                            dlg.show();
                                        } else {
                                            goWxPay(bean, api);
                                        }
                                    } else {
                                        goWxPay(bean, api);
                                    }
                                } else {
                                    goWxPay(bean, api);
                                }
                            }
                        } else {
                            ToastUtil.getInstance().showToast("微信签名获取失败！");
                        }
                        break;
                    case YLPAY_SIGN_KEY:
                        GetUnitpaySign ylSign = JsonUtil.fromJson(response, GetUnitpaySign.class);
                        if (ylSign != null && ylSign.getHead() != null
                                && ylSign.getHead().getResult() == 1) {
                            // A successful head with an empty UnionPay order string still counts
                            // as a sign failure.
                            if (StringUtils.isEmpty(ylSign.getBody().getUnionPayOrder())) {
                                ToastUtil.getInstance().showToast("银联支付签名失败，请稍后重试");
                                return;
                            }
                            try {
                                // The UnionPay plug-in reports its outcome to onActivityResult as
                                // the pay_result extra. The final argument is passed through as
                                // given, and any exception from starting the plug-in is swallowed
                                // without a message.
                                UPPayAssistEx.startPayByJAR(PaymentActivity.this, PayActivity.class, "", "",
                                        ylSign.getBody().getUnionPayOrder(), "00");
                            } catch (Exception e) {
                            }
                        } else {
                            ToastUtil.getInstance().showToast("银联支付签名失败，请稍后重试");
                        }
                        break;
                    case GET_PRE_MONEY:
                        // The balance reply replaces useMoney with the server value and applies
                        // the bank flag. Values other than 0 or 1 leave pay_bank as it is.
                        GetRestMoney restMoney = JsonUtil.fromJson(response, GetRestMoney.class);
                        if (restMoney != null && restMoney.getBody() != null) {
                            useMoney = restMoney.getBody().getBalance();
                            Logger.e("TAG", "response" + response);
                            isAllowBankTransfer = restMoney.getBody().getIsAllowBankTransfer();
                            Logger.e("TAG", "isAllowBankTransfer" + isAllowBankTransfer);
                            Logger.e("TAG", "isAllowBankTransfer" + orderId);
                            if (isAllowBankTransfer == 0) {

                                pay_bank.setVisibility(View.GONE);
                            } else if (isAllowBankTransfer == 1) {

                                pay_bank.setVisibility(View.VISIBLE);
                            }
                            // Runs after the flag so that, on a recharge with no order id,
                            // pay_bank is hidden again even if a flag of 1 just made it visible.
                            publishUI();

                        }
                        break;
                }
            } catch (IOException e) {
                // Only an IOException raised inside these branches is handled here, and it is
                // reported through AppException.AppError.
                e.printStackTrace();
                AppException.AppError(PaymentActivity.this, e);
            }
        }

        @Override
        public void inProgress(float progress) {
        }
    }

    /**
     * Copies each field of the server-signed bean into a PayReq unchanged and sends it from a new
     * thread. The WeChat app then runs the payment, and this method reports no outcome itself.
     */
    private void goWxPay(final GetWXSignBean bean, final IWXAPI api) {

        final Runnable wxPayRunnable = new Runnable() {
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
        new Thread(wxPayRunnable).start();
    }

    /**
     * A Handler built without a Looper binds to the thread that creates it. For an activity field
     * that is the main thread, so the dialogs in isPayViews are shown from there. Only the Alipay
     * result code is handled.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case ALIPAY_SIGN_KEY:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        isPayViews(true);
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // This status shows only a toast. No dialog appears, and the screen stays
                        // open for another choice.
                        Toast.makeText(PaymentActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        // Any status other than the two above shows the failure dialog.
                        isPayViews(false);
                    }
                    break;

            }
        }

        ;
    };

    /**
     * isyue is set only by the receiver, isHaveSign only by the WeChat sign reply, and isChongzhi
     * only by publishUI when there is no order id. isAllowBankTransfer comes from the balance
     * reply: 0 hides pay_bank and 1 shows it.
     */
    boolean isyue = false;
    boolean isHaveSign = false;
    boolean isChongzhi = false;
    private int isAllowBankTransfer;

    /**
     * Shows a CustomPromptDialog for success or failure. On success, each button broadcasts
     * BROADCAST_MAIN_ACTION with a main_jump_type, then calls AppManager.finishHomeActivity and
     * finishes this screen. On failure the buttons only dismiss, so the user stays here to try
     * another method.
     */
    void isPayViews(boolean isPay) {
        if (isPay) {
            CustomPromptDialog.Builder buil4 = new CustomPromptDialog.Builder(this);
            buil4.setImgIcon(ContextCompat.getDrawable(mApplication, R.mipmap.success));
            buil4.setCanClose(false);
            buil4.setCanBack(true);
            buil4.setTouchOut(false);
            buil4.setTitle("支付成功");
            buil4.setMessage("支付成功", 1);
            // A recharge success offers one button that sends broadcast_to_accountYue. An order
            // success offers two buttons, for the order centre and the shop cart.
            if (isChongzhi) {
                buil4.setSureButton("查看余额", R.drawable.button_round_green_bg, ContextCompat.getColor(mApplication, R.color.white),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // The jump type is broadcast before finishing, and the dialog is
                                // dismissed before the activity finishes, so its window is not
                                // left attached to a closing activity.
                                Intent intent = new Intent("BROADCAST_MAIN_ACTION");
                                intent.putExtra("main_jump_type", "broadcast_to_accountYue");
                                sendBroadcast(intent);
                                dialog.dismiss();
                                AppManager.getAppManager().finishHomeActivity();
                                finish();
                            }
                        });
            } else {
                buil4.setClearButton("查看订单", R.drawable.shape_gary_round, ContextCompat.getColor(mApplication, R.color.gray_textf),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent("BROADCAST_MAIN_ACTION");
                                intent.putExtra("main_jump_type", "broadcast_to_settingFragment_orderCenter");
                                sendBroadcast(intent);
                                dialog.dismiss();
                                AppManager.getAppManager().finishHomeActivity();
                                finish();
                            }
                        });
                buil4.setSureButton("去购物车", R.drawable.button_round_green_bg, ContextCompat.getColor(mApplication, R.color.white),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                Intent intent = new Intent("BROADCAST_MAIN_ACTION");
                                intent.putExtra("main_jump_type", "broadcast_to_shopCartFragment");
                                sendBroadcast(intent);
                                dialog.dismiss();
                                AppManager.getAppManager().finishHomeActivity();
                                finish();
                            }
                        });
            }
            buil4.create().show();
        } else {
            CustomPromptDialog.Builder buil4 = new CustomPromptDialog.Builder(this);
            buil4.setImgIcon(ContextCompat.getDrawable(mApplication, R.mipmap.chahao));
            buil4.setCanClose(false);
            buil4.setCanBack(true);
            buil4.setTouchOut(false);
            buil4.setTitle("支付失败");
            buil4.setMessage("支付失败，请选择其他支付方式重试", 1);
            buil4.setSureButton("更换支付方式", R.drawable.button_round_green_bg, ContextCompat.getColor(mApplication, R.color.white),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();

                        }
                    });
            // The close button does the same as the sure button and leaves this screen open.
            buil4.setCloseButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            buil4.create().show();
        }
    }

    @Override
    @Click({R.id.btn_cancel, R.id.pay_meixian, R.id.pay_alipay, R.id.pay_weixin, R.id.pay_yinlian, R.id.pay_bank})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                AppManager.getAppManager().finishActivity(this);
                finish();
                break;
            case R.id.pay_meixian:
                // Balance path examples. With balance "50" and price "30.5", 30.5 <= 50, so a
                // saved gesture password opens the password screen. With price "80" and no WeChat
                // sign yet, PaymentMXActivity_ opens with both amounts. A balance of "0" or
                // unparsable text shows the no-balance toast.
                if (StringUtils.toFloat("" + useMoney, 0) > 0) {
                    ArrayList<Integer> passwordList = CacheUtils.getPayPassword(mApplication);
                    if (StringUtils.toFloat("" + totalPrice, 0) <= StringUtils.toFloat("" + useMoney, 0)) {
                        // An empty cached password list sends the user to set one. The payment
                        // does not continue, and the user must tap again afterwards.
                        if (!DataListUtil.isEmpty(passwordList)) {
                            Intent intent_yue = new Intent(this, PaymentMXPasswordActivity_.class);
                            intent_yue.putExtra("order_id", orderId);
                            intent_yue.putExtra("payMoney", "" + totalPrice);
                            intent_yue.putIntegerArrayListExtra("pay_password", passwordList);
                            startActivityForResult(intent_yue, PAYMENT_PASSWORD_RESULT);
                        } else {
                            ToastUtil.getInstance().showToast("请先设置手势密码");
                            startActivity(new Intent(this, PaymentPasswordSettingActivity_.class));
                        }
                    } else if (isHaveSign) {
                        ToastUtil.getInstance().showToast("余额不足，请使用其他支付方式！");
                    } else {
                        // Started without a request code, so onActivityResult does not handle what
                        // this screen returns.
                        Intent intent_mx = new Intent(this, PaymentMXActivity_.class);
                        intent_mx.putExtra("order_id", orderId);
                        intent_mx.putExtra("total_price", "" + totalPrice);
                        intent_mx.putExtra("user_money", "" + useMoney);
                        startActivity(intent_mx);
                    }
                } else {
                    ToastUtil.getInstance().showToast("当前没有可用余额");
                }
                break;
            case R.id.pay_alipay:
                HttpPost(ALIPAY_SIGN_KEY);
                break;
            case R.id.pay_weixin:
                HttpPost(WXPAY_SIGN_KEY);
                break;
            case R.id.pay_yinlian:
                HttpPost(YLPAY_SIGN_KEY);
                break;

            case R.id.pay_bank:
                Intent intent_bank = new Intent(this, PaymentBankActivity_.class);
                // Prefixing with "" turns a null orderId into the text "null".
                intent_bank.putExtra("order_id", "" + orderId);
                intent_bank.putExtra("order_price", "" + totalPrice);
                startActivityForResult(intent_bank, PAYMENT_BANK_RESULT);
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Logger.e("YCTest", "requestCode:" + requestCode);
            switch (requestCode) {
                // 支付页面返回处理
                case PAYMENT_PASSWORD_RESULT:
                case PAYMENT_BANK_RESULT:
                    if (data != null) {
                        int payResult = data.getIntExtra("result", 0);
                        // Any value other than 1, including a missing extra that defaults to 0,
                        // counts as a failure.
                        if (payResult == 1) {
                            isPayViews(true);
                        } else {
                            isPayViews(false);
                        }
                    }
                    break;
            }
        }

        /*************************************************
         * 处理银联手机支付控件返回的支付结果
         ************************************************/

        if (data == null) {
            return;
        }

        // Intents from the password and bank screens also reach this line. Without a pay_result
        // string they stop at the empty check below.
        String str = data.getExtras().getString("pay_result");

        if (StringUtils.isEmpty(str)) {
            return;
        }

        // 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
        if (str.equalsIgnoreCase("success")) {
            // Besides success and fail, cancel also shows the failure dialog, and any other string
            // shows nothing.
            isPayViews(true);
        } else if (str.equalsIgnoreCase("fail")) {
            isPayViews(false);
        } else if (str.equalsIgnoreCase("cancel")) {
            isPayViews(false);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in registerBroadcast, so the receiver is released
        // with the activity.
        unregisterReceiver(receiver);
    }
}
