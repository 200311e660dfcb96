/*
 * Covers the balance screen and the recharge flow. The first test compares the shown balance with
 * the test server's figure and finds the top-up row in the records list. The second picks a
 * package, checks the intent sent to the payment screen, fails a first Alipay attempt under the
 * default stubbed status, then succeeds and confirms the payment on the server to check the
 * balance rise. The @After hook clears the stubbed status so a success set here never carries into
 * other tests.
 */
package com.melsania.fresh.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.AccountyueActivity_;
import com.melsania.fresh.activity.ChongzhirecordActivity_;
import com.melsania.fresh.activity.PaymentActivity_;
import com.melsania.fresh.activity.RechargeActivity_;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * E1 余额与收支记录；E2 充值：选套餐去支付，支付宝替身未支付时失败，付款后提供“查看余额”
 */
public class BalanceTest extends MyAppTest {

    @After
    public void resetAlipay() {
        // Passing null returns PayTask to its default answer, which this file's second test relies
        // on being a failed payment.
        PayTask.setTestResultStatus(null);
    }

    @Test
    public void balanceAndRecords() {
        login("13800000001");
        // 我的 → 余额
        AccountyueActivity_ yue = open(Accounts.meTab(), R.id.ll_mine_yu_e);
        TextView money = yue.findViewById(R.id.tv_account_yue_money);
        // Built from the server value with two decimals, so a balance of 5000 must appear as
        // ￥5000.00.
        String shown = "￥" + String.format("%.2f", balanceOf("13800000001"));
        idleUntil("余额", () -> shown.equals(money.getText().toString()));

        tap(yue.findViewById(R.id.tv_chongzhi_record));
        // next consumes the intent that the records link started and builds that screen.
        ChongzhirecordActivity_ records = next(yue);
        RecyclerView list = records.findViewById(R.id.chongzhi_recycler);
        idleUntil("收支记录", () -> rowWith(list, "账户充值") != null);
        assertTrue(textOf(records).contains("+5000.00"));
    }

    @Test
    public void rechargePackageToPayment() {
        login("13800000001");
        // 我的 → 余额 → 充值
        AccountyueActivity_ yue = open(Accounts.meTab(), R.id.ll_mine_yu_e);
        tap(yue.findViewById(R.id.btn_account_chongzhi));
        RechargeActivity_ recharge = next(yue);
        RecyclerView packages = recharge.findViewById(R.id.rv_recharge);
        idleUntil("充值套餐", () -> rowWith(packages, "1000元") != null);
        tap(rowWith(packages, "1000元"));
        tap(recharge.findViewById(R.id.btn_recharge));
        // The payment screen is not launched; its intent is checked here and then used to build
        // the screen by hand.
        Intent toPay = shadowOf(recharge).getNextStartedActivity();
        assertEquals(PaymentActivity_.class.getName(), toPay.getComponent().getClassName());
        assertEquals("1000", toPay.getStringExtra("total_price"));

        // 支付宝替身默认答未支付
        PaymentActivity_ pay = Robolectric.buildActivity(PaymentActivity_.class, toPay).setup().get();
        // 充值不用余额、不走转账：这两行收起；支付宝、微信、银联三行各带名称，看得见
        idleUntil("余额", () -> server.count("getRestMoney") > 0);
        assertFalse(pay.findViewById(R.id.pay_meixian).isShown());
        assertFalse(pay.findViewById(R.id.pay_bank).isShown());
        assertNotNull(withText(pay.findViewById(R.id.pay_weixin), "微信支付"));
        assertNotNull(withText(pay.findViewById(R.id.pay_yinlian), "银联支付"));
        assertNotNull(withText(pay.findViewById(R.id.pay_alipay), "支付宝支付"));
        tap(pay.findViewById(R.id.pay_alipay));
        // Under the default status the first Alipay attempt ends in a failure dialog, and the test
        // taps that dialog's change-method button before retrying.
        idleUntil("支付失败", () -> dialogText().contains("支付失败"));
        clickInDialog("更换支付方式");

        // 测试让它付款成功，并让后端替身的这笔充值到账
        PayTask.setTestResultStatus("9000");
        // Counted before the retry, so the wait needs a fresh sign request rather than the one
        // from the failed attempt.
        int before = server.count("getAlipaySign");
        tap(pay.findViewById(R.id.pay_alipay));
        idleUntil("支付成功", () -> server.count("getAlipaySign") > before && dialogText().contains("支付成功"));
        assertTrue(dialogText().contains("查看余额"));
        List<Map<String, Object>> payments = server.store().table("payments");
        double balance = balanceOf("13800000001");
        // The newest payments row belongs to this recharge, and the test confirms its tradeNo on
        // the server before checking the balance.
        assertTrue(server.confirmPayment(Store.str(payments.get(payments.size() - 1).get("tradeNo"))));
        // The balance was read after payment but before confirmation, so the rise asserted here is
        // 1030: the 1000 package plus 30, within 0.001.
        assertEquals(balance + 1000 + 30, balanceOf("13800000001"), 0.001);
    }
}
