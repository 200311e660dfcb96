/*
 * Shows the confirmation after an order is submitted, using the GetAddOrder.Body and the pay type
 * passed in the intent. initInject reads both extras. initViews starts the pay-deadline countdown
 * and builds the message and button labels from the pay type. onClick routes to payment or to the
 * order list. A pay type of 0 is the pay-now flow; any other value is the view-order flow.
 */
package com.melsania.fresh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.bean.JsonBean.GetAddOrder;
import com.melsania.fresh.helper.UIHelper;
import com.melsania.fresh.utils.CacheUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.CountdownTimeView;

import java.util.Date;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 订单提交成功
 */
@EActivity(R.layout.activity_order_success)
public class CreateOrderSuccessActivity extends BaseActivity implements View.OnClickListener {

    @ViewById
    TextView tv_title;
    @ViewById
    TextView tv_mess;
    @ViewById
    TextView tv_message;
    @ViewById
    CountdownTimeView ctv_time;
    @ViewById
    Button btn_ok;
    @ViewById
    Button btn_sure;
    @App
    AppContext mApplication;
    private GetAddOrder.Body orderInfo;
    private int payType;

    @AfterInject
    void initInject() {
        orderInfo = (GetAddOrder.Body) this.getIntent().getSerializableExtra("order_info");
        // Defaults to 0, the pay-now flow, when the caller sets no extra.
        payType = this.getIntent().getIntExtra("order_payType", 0);
    }

    @UiThread
        /*运行在主UI线程中，做一些对ui的操作*/
    void publishUI() {
    }

    @AfterViews
    void initViews() {
        tv_title.setText("提交订单");
        btn_ok.setVisibility(View.VISIBLE);
        btn_ok.setText("订单中心");

        int time = 0;
        if (orderInfo != null) {
            // getEndPayTime is multiplied by 1000 before start, so it is taken as seconds: 900
            // starts a 900000 ms countdown.
            ctv_time.start(orderInfo.getEndPayTime() * 1000);
            // Integer division into minutes for the text: 900 gives 15 and 90 gives 1. It stays 0
            // when no order was passed.
            time = orderInfo.getEndPayTime() / 60;
            ctv_time.setOnCountdownEndListener(new CountdownTimeView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownTimeView countdownView) {
                    // When the deadline passes, the user is told to order again and the screen
                    // closes.
                    ToastUtil.getInstance().showToast("订单已取消，请重新下单！");
                    finish();
                }
            });
        }

        tv_mess.setText("为提高您购买商品库存的精准度，请您在" + time + "分钟内付款");
        String message;
        // Both branches start with the serial number. The pay-now text adds only the check-goods
        // note when getClientRemind is 1. The other branch adds a line break and a note about
        // phone confirmation and card payment on delivery.
        if (payType == 0) {
            btn_sure.setText("去支付");
            message = "订单" + orderInfo.getSerialNumber() + "已提交成功!";
            if (orderInfo.getClientRemind() == 1) {
                message += "请收货时核对货物数量！";
            }
        } else {
            btn_sure.setText("查看订单");
            message = "订单" + orderInfo.getSerialNumber() + "已提交成功!";
            if (orderInfo.getClientRemind() == 1) {
                message += "请收货时核对货物数量！\n";
            } else {
                message += "\n";
            }
            message += "稍后会与您电话确认！送货上门再收款，仅支持POS机刷卡，请您耐心等待司机电话。";
        }
        tv_message.setText(message);
        initTip();
    }

    void initTip() {
        // Only an authTip of 1 hands off to UIHelper.isVipRemind.
        if (orderInfo.getTip().getAuthTip() == 1) {
            UIHelper.isVipRemind(this, mApplication);
        }
    }

    @Click({R.id.btn_cancel, R.id.btn_ok, R.id.btn_sure})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok://返回订单中心
                // orderKind 3 is passed to WaittakeActivity_, and this screen finishes right after
                // starting it.
                Intent allIntent = new Intent(this, WaittakeActivity_.class);
                allIntent.putExtra("orderKind",3);
                startActivityForResult(allIntent, 10019);
                finish();
                break;
            case R.id.btn_sure://去支付
                if (payType == 0) {
                    // The payment screen gets the serial number and the total price as strings
                    // built with + "", plus the full order body.
                    Intent intent_order = new Intent(this, PaymentActivity_.class);
                    intent_order.putExtra("order_id", orderInfo.getSerialNumber() + "");
                    intent_order.putExtra("total_price", orderInfo.getTotalPrice() + "");
                    intent_order.putExtra("order_info", orderInfo);
                    startActivity(intent_order);
                    finish();
                } else {
                    Intent allIntent1 = new Intent(this, WaittakeActivity_.class);
                    allIntent1.putExtra("orderKind",3);
                    startActivityForResult(allIntent1, 10019);
                    finish();
                }
                break;
            case R.id.btn_cancel://取消
                finish();
                break;
        }
    }

    void showDialog(boolean isShow) {
        if (isShow) {
            // Records today's date as yyyy-MM-dd through CacheUtils.saveObject, under a key built
            // from a fixed prefix and the user id, before the dialog is built.
            CacheUtils.saveObject(mApplication, StringUtils.dateToString(new Date(), "yyyy-MM-dd"), "VIP_USER_REMIND_" + mApplication.getUserInfo().getUserId());
            CustomPromptDialog.Builder buil = new CustomPromptDialog.Builder(this);
            buil.setCanClose(false);
            buil.setTitle("用户升级提醒");
            buil.setMessage("您已经满足VIP会员需求，是否要立即认证成为VIP会员？", 1);
            buil.setClearButton("以后再说", R.drawable.shape_gary_round, ContextCompat.getColor(mApplication, R.color.gray_textf), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            // The confirm button opens MyAccountActivity_ with the current auth status under
            // "authentication"; the other two buttons only dismiss.
            buil.setSureButton("立即认证", R.drawable.button_round_red_bg, ContextCompat.getColor(mApplication, R.color.white), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent newsIntent = new Intent(CreateOrderSuccessActivity.this, MyAccountActivity_.class);
                    newsIntent.putExtra("authentication", mApplication.getUserAuthStatus());
                    startActivity(newsIntent);
                    dialog.dismiss();
                }
            });
            buil.setCloseButton(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            buil.create().show();
        }
    }
}
