/*
 * Drives the payment screens end to end under Robolectric. Each test logs in, creates an unpaid
 * order on the test server and reaches the payment-method screen through payFromMe. It then pays
 * with balance alone, balance plus Alipay, or balance plus bank transfer. The assertions read the
 * server's own records (balance, order status, the payments table and call counts) as well as the
 * screen text. restAfterBalance handles orders larger than the balance and must run after
 * payFromMe, because it taps on the screen that payFromMe returns.
 */
package com.melsania.fresh.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.AccountyueActivity_;
import com.melsania.fresh.activity.ChongzhirecordActivity_;
import com.melsania.fresh.activity.PayMentBankSuccessActivity_;
import com.melsania.fresh.activity.PaymentActivity_;
import com.melsania.fresh.activity.PaymentBankActivity_;
import com.melsania.fresh.activity.PaymentMXActivity_;
import com.melsania.fresh.activity.PaymentMXPasswordActivity_;
import com.melsania.fresh.activity.PaymentPasswordSettingActivity_;
import com.melsania.fresh.activity.WaittakeActivity_;
import com.melsania.fresh.utils.IntentHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D3 支付：设置手势密码，用余额付款（错的手势被拒）；余额 + 支付宝，支付宝替身答未支付时订单仍待付款，
 * 取消后余额部分退回并记一笔收入；
 * 余额不够时余额 + 银行转账：余额部分扣掉，只有余下的记到银行转账
 */
public class PayTest extends MyAppTest {

    /** 我的 → 待付款 → 这张订单那一行 → 订单详情，点看得见的“去付款” → 订单验证 → 支付方式（余额已取到） */
    private PaymentActivity_ payFromMe(Map<String, Object> order) {
        // The row is found by its amount text, so this must match the list's format exactly: a
        // payAmount of 42 gives "实付款：￥42.00".
        String money = "实付款：￥" + String.format("%.2f", Store.toDouble(order.get("payAmount"), 0));
        WaittakeActivity_ unpaid = open(Accounts.meTab(), R.id.ll_mine_waitpay);
        RecyclerView rows = unpaid.findViewById(R.id.rv_waittake);
        // The list fills in later, so the test waits for the row to appear and then looks it up
        // again for the tap.
        idleUntil("待付款列表", () -> rowWith(rows, money) != null);
        tap(rowWith(rows, money).findViewById(R.id.rl_waittake_detail_enter));
        Activity detail = next(unpaid);
        TextView toPay = detail.findViewById(R.id.btn_right);
        // Waiting on the label, not just on the button, shows that the detail has loaded this
        // order before the tap.
        idleUntil("订单详情", () -> "去付款".equals(toPay.getText().toString()));
        tap(toPay);
        Activity verify = next(detail);
        // The verify screen must be started with this order's allOrderId under the shared intent
        // key, or a different order would go through.
        assertEquals(order.get("allOrderId"), verify.getIntent().getStringExtra(IntentHelper.ORDER_ID_KEY));
        idleUntil("订单验证", verify::isFinishing);
        // The call count is taken before the payment screen starts, so the wait below passes only
        // on a balance request made by that screen, not on an earlier one.
        int asked = server.count("getRestMoney");
        PaymentActivity_ pay = next(verify);
        idleUntil("余额", () -> server.count("getRestMoney") > asked);
        return pay;
    }

    /** 余额不够：付款页选余额、确认先扣余额，到付余下 rest 元的付款页 */
    private com.melsania.fresh.activity.PaymentNActivity_ restAfterBalance(PaymentActivity_ pay, String rest) {
        // Callers raise payAmount to the balance plus a remainder, so rest is that remainder: with
        // payAmount = before + 43, rest is "43.00".
        tap(pay.findViewById(R.id.pay_meixian));
        PaymentMXActivity_ mx = next(pay);
        tap(mx.findViewById(R.id.btn_true));
        com.melsania.fresh.activity.PaymentNActivity_ n = next(mx);
        // textOf(n) is the failure message, so a failed match prints the whole screen text.
        assertTrue(textOf(n), textOf(n).contains("还需支付 ￥" + rest));
        return n;
    }

    /**
     * The order from newOrder is expected to cost 42.00, and the balance is read first so the drop
     * can be checked as exactly that.
     */
    @Test
    public void balancePayWithGesture() {
        login("13800000001");
        double before = balanceOf("13800000001");
        Map<String, Object> order = newOrder("13800000001", 0);

        PaymentActivity_ pay = payFromMe(order);
        assertEquals("￥42.00", ((android.widget.TextView) pay.findViewById(R.id.tv_payprice)).getText().toString());
        idleUntil("余额", () -> textOf(pay).contains("余额 ￥" + String.format("%.2f", before)));
        // 余额一行带着余额，看得见
        assertNotNull(withText(pay.findViewById(R.id.pay_meixian), "余额 ￥" + String.format("%.2f", before)));
        tap(pay.findViewById(R.id.pay_meixian));

        // 还没有手势密码：先设置，画两遍 1-2-3-6
        assertEquals("请先设置手势密码", latestToast());
        PaymentPasswordSettingActivity_ set = next(pay);
        ViewGroup group = set.findViewById(R.id.mGestureLockViewGroup);
        // The same pattern is drawn twice, as entry and confirmation, before the toast and the
        // closing of the setting screen are checked.
        draw(group, 1, 2, 3, 6);
        draw(group, 1, 2, 3, 6);
        assertEquals("密码设置成功", latestToast());
        assertTrue(set.isFinishing());

        // Now that a password exists, the same tap starts the password check. The intent is
        // captured rather than followed so the screen can be built by hand and its result fed back
        // later.
        tap(pay.findViewById(R.id.pay_meixian));
        Intent forPassword = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaymentMXPasswordActivity_.class.getName(), forPassword.getComponent().getClassName());

        // The screen is built from the captured intent, so its extras are the ones the payment
        // screen sent.
        PaymentMXPasswordActivity_ check = Robolectric.buildActivity(PaymentMXPasswordActivity_.class, forPassword).setup().get();
        ViewGroup checkGroup = check.findViewById(R.id.mGestureLockViewGroup);
        // A three-point pattern is wrong. It must be refused with a try used up, and no
        // setPreMoneyPay call may reach the server.
        draw(checkGroup, 1, 2, 3);
        assertEquals("密码验证失败,剩余验证次数4次", latestToast());
        assertEquals(0, server.count("setPreMoneyPay"));

        draw(checkGroup, 1, 2, 3, 6);
        idleUntil("余额支付", check::isFinishing);
        assertEquals("支付成功", latestToast());
        // Server-side check: the order reaches status 1 and the balance falls by 42.00, within
        // 0.001 for floating point.
        assertEquals(1, statusOf(order));
        assertEquals(before - 42.0, balanceOf("13800000001"), 0.001);

        // 结果交回支付方式界面，显示成功弹窗
        shadowOf(pay).receiveResult(forPassword, Activity.RESULT_OK, shadowOf(check).getResultIntent());
        assertTrue(dialogText().contains("支付成功"));
    }

    @Test
    public void balancePartAlipayUnpaidThenCancelGivesBalanceBack() {
        login("13800000001");
        double before = balanceOf("13800000001");
        Map<String, Object> order = newOrder("13800000001", 0);
        // 比余额多 43 元：先用余额付一部分，余下的用支付宝
        synchronized (server.store()) {
            order.put("payAmount", before + 43);
        }
        PayTask.setTestResultStatus(null);
        PaymentActivity_ pay = payFromMe(order);
        // 每种付法一行，行里带着名称
        assertNotNull(withText(pay.findViewById(R.id.pay_weixin), "微信支付"));
        assertNotNull(withText(pay.findViewById(R.id.pay_yinlian), "银联支付"));
        assertNotNull(withText(pay.findViewById(R.id.pay_alipay), "支付宝支付"));
        com.melsania.fresh.activity.PaymentNActivity_ n = restAfterBalance(pay, "43.00");
        tap(n.findViewById(R.id.pay_alipay));
        idleUntil("支付宝答复", () -> dialogText().contains("支付失败"));
        assertTrue(dialogText().contains("更换支付方式"));
        // 余额部分已扣，订单仍待付款
        assertEquals(0, statusOf(order));
        // The balance is exactly 0 because the order exceeded it, so all of it went into the
        // balance part.
        assertEquals(0, balanceOf("13800000001"), 0.001);

        // 待付款列表里取消这张订单：余额部分退回，收支记录里有这一笔收入
        WaittakeActivity_ unpaid = open(Accounts.meTab(), R.id.ll_mine_waitpay);
        RecyclerView rows = unpaid.findViewById(R.id.rv_waittake);
        String money = "实付款：￥" + String.format("%.2f", before + 43);
        idleUntil("待付款列表", () -> rowWith(rows, money) != null);
        // The cancel only reaches the server after the dialog is confirmed. The wait then looks
        // for status 11, the value this cancel is expected to set.
        tap(rowWith(rows, money).findViewById(R.id.tv_waitpay_order_cancle));
        clickInDialog("确定");
        idleUntil("取消订单", () -> statusOf(order) == 11);
        assertEquals(before, balanceOf("13800000001"), 0.001);
        AccountyueActivity_ yue = open(Accounts.meTab(), R.id.ll_mine_yu_e);
        TextView shown = yue.findViewById(R.id.tv_account_yue_money);
        // The balance figure loads after the screen opens, so the check waits for it instead of
        // reading it once.
        idleUntil("余额退回", () -> ("￥" + String.format("%.2f", before)).equals(shown.getText().toString()));
        tap(yue.findViewById(R.id.tv_chongzhi_record));
        ChongzhirecordActivity_ records = next(yue);
        RecyclerView list = records.findViewById(R.id.chongzhi_recycler);
        // The refund entry is named by the allOrderId and must show the whole earlier balance with
        // a plus sign; a balance of 100 shows as "+100.00".
        String line = "订单取消，退回余额 " + order.get("allOrderId");
        idleUntil("退回记录", () -> rowWith(list, line) != null);
        assertNotNull(withText(rowWith(list, line), "+" + String.format("%.2f", before)));
    }

    /**
     * The remainder of 58 must appear on the bank screen and in the payments record, while the
     * success screen reports the whole prior balance as already paid.
     */
    @Test
    public void balancePartThenBankTransfer() {
        // 老济南泉城路店：余额 2000，订单比余额多 58 元
        login("13800000005");
        double before = balanceOf("13800000005");
        Map<String, Object> order = newOrder("13800000005", 0);
        synchronized (server.store()) {
            order.put("payAmount", before + 58);
        }
        PaymentActivity_ pay = payFromMe(order);
        com.melsania.fresh.activity.PaymentNActivity_ n = restAfterBalance(pay, "58.00");
        assertNotNull(withText(n.findViewById(R.id.pay_weixin), "微信支付"));
        assertNotNull(withText(n.findViewById(R.id.pay_yinlian), "银联支付"));
        assertNotNull(withText(n.findViewById(R.id.pay_alipay), "支付宝支付"));
        assertTrue(n.findViewById(R.id.btn_cancel).isShown());
        tap(n.findViewById(R.id.pay_bank));
        PaymentBankActivity_ bank = next(n);
        assertTrue(textOf(bank), textOf(bank).contains("转账金额：￥58.00"));
        tap(bank.findViewById(R.id.btn_sure));
        // Both the setBankPay call and the closing of the bank screen are awaited, so the success
        // screen has been started before next(bank).
        idleUntil("银行转账", () -> server.count("setBankPay") > 0 && bank.isFinishing());
        PayMentBankSuccessActivity_ done = next(bank);
        assertTrue(textOf(done), textOf(done).contains("已用余额支付 ￥" + String.format("%.2f", before)));

        // 余额部分已扣，银行转账只记余下的 58 元；订单等转账到账
        assertEquals(0, balanceOf("13800000005"), 0.001);
        // The last row of the payments table is taken as the one just booked, so nothing else may
        // write a payment after setBankPay.
        List<Map<String, Object>> payments = server.store().table("payments");
        Map<String, Object> booked = payments.get(payments.size() - 1);
        assertEquals("bank", booked.get("channel"));
        assertEquals(58.0, Store.toDouble(booked.get("money"), 0), 0.001);
        assertEquals(0, statusOf(order));
        // confirmPayment plays the transfer arriving. Only after it returns true does the order
        // reach status 1.
        assertTrue(server.confirmPayment(Store.str(booked.get("tradeNo"))));
        assertEquals(1, statusOf(order));
    }
}
