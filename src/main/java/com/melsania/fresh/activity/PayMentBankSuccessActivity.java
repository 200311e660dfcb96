/*
 * Shows the closing message after a bank-transfer request has been accepted, using the order id,
 * total price and balance passed in the intent. When a positive balance was applied, the message
 * fills a string template with the order id, the balance and the remaining amount; otherwise it
 * shows a fixed text. Confirming broadcasts a jump to the order centre and closes the home
 * activity and this screen. The back key is swallowed, so the buttons are the only way out.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.utils.StringUtils;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 银行转账
 */
@EActivity(R.layout.activity_payment_bank_success)
public class PayMentBankSuccessActivity extends BaseActivity implements View.OnClickListener {

    @App
    AppContext mApplication;
    @ViewById
    ImageButton btn_cancel;
    @ViewById
    TextView tv_title;
    @ViewById
    Button btn_ok;
    @ViewById
    TextView tv_message;

    // 订单号
    private String orderId;
    private String totalPrice;
    // 余额
    private String useMoney = "0";

    @AfterInject
    void initInject() {
        // Registers this screen with the app-wide AppManager before any views exist.
        AppManager.getAppManager().addActivity(this);
        orderId = getIntent().getStringExtra("order_id");
        totalPrice = getIntent().getStringExtra("total_price");
        useMoney = getIntent().getStringExtra("user_money");
    }

    @UiThread
    void publishUI() {

    }

    @AfterViews
    void initViews() {

        tv_title.setText("提示信息");
        // The cancel button is hidden, so in practice only the confirm buttons lead away.
        btn_cancel.setVisibility(View.GONE);

        String sFinalAge;
        // Missing or unparsable amounts count as 0 here; for example, total "100" and balance "30"
        // give 70, which toTwoFloat then formats.
        float oPrice = StringUtils.toFloat(totalPrice, 0) - StringUtils.toFloat(useMoney, 0);
        String payPrice = StringUtils.toTwoFloat(oPrice);
        // A positive balance selects the template with three values; a zero or absent balance
        // selects the plain message.
        if (StringUtils.toInt(useMoney, 0) > 0) {
            sFinalAge = String.format(
                    getResources().getString(R.string.mx_pay_n_bank_success), orderId, "" + useMoney, payPrice);
        } else {
            sFinalAge = "请求成功，请尽快完成 银行转账/汇款,以便订单及时确认！";
        }
        // Parsed as HTML so that any markup in the string resource is rendered rather than shown
        // as text.
        tv_message.setText(Html.fromHtml(sFinalAge));
    }

    @Override
    @Click({R.id.btn_cancel, R.id.btn_ok, R.id.btn_sure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.btn_ok:
            case R.id.btn_sure:
                // The extra tells the receiver of this action to jump to the order-centre tab; the
                // home activity and this one are then closed.
                Intent intent = new Intent("BROADCAST_MAIN_ACTION");
                intent.putExtra("main_jump_type", "broadcast_to_settingFragment_orderCenter");
                sendBroadcast(intent);
                AppManager.getAppManager().finishHomeActivity();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 点击了返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
