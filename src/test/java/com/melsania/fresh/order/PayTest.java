package com.melsania.fresh.order;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.PaymentActivity_;
import com.melsania.fresh.activity.PaymentMXPasswordActivity_;
import com.melsania.fresh.activity.PaymentPasswordSettingActivity_;
import com.melsania.fresh.utils.IntentHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D3 支付：设置手势密码，用余额付款（错的手势被拒），支付宝替身答未支付时订单仍待付款
 */
public class PayTest extends MyAppTest {

    @Test
    public void balancePayWithGesture() {
        login("13800000001");
        double before = balanceOf("13800000001");
        Map<String, Object> order = newOrder("13800000001", 0);

        // 设置手势密码：画两遍 1-2-3-6
        PaymentPasswordSettingActivity_ set = Robolectric.buildActivity(PaymentPasswordSettingActivity_.class).setup().get();
        ViewGroup group = set.findViewById(R.id.mGestureLockViewGroup);
        draw(group, 1, 2, 3, 6);
        draw(group, 1, 2, 3, 6);
        assertEquals("密码设置成功", latestToast());
        assertTrue(set.isFinishing());

        // 订单验证弹窗（IntentHelper.gotoPayDialog）取订单后打开支付方式界面
        Activity verify = Robolectric.buildActivity(com.melsania.fresh.activity.dialog.PayVerifyDialog_.class,
                new Intent().putExtra(IntentHelper.ORDER_ID_KEY, (String) order.get("allOrderId"))).setup().get();
        idleUntil("订单验证", verify::isFinishing);
        PaymentActivity_ pay = next(verify);
        assertEquals("￥42.00", ((android.widget.TextView) pay.findViewById(R.id.tv_payprice)).getText().toString());
        idleUntil("余额", () -> server.count("getRestMoney") > 0 && textOf(pay).contains("余额 ￥" + String.format("%.2f", before)));
        // 余额一行带着余额，看得见
        assertNotNull(withText(pay.findViewById(R.id.pay_meixian), "余额 ￥" + String.format("%.2f", before)));
        tap(pay.findViewById(R.id.pay_meixian));
        Intent forPassword = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaymentMXPasswordActivity_.class.getName(), forPassword.getComponent().getClassName());

        PaymentMXPasswordActivity_ check = Robolectric.buildActivity(PaymentMXPasswordActivity_.class, forPassword).setup().get();
        ViewGroup checkGroup = check.findViewById(R.id.mGestureLockViewGroup);
        draw(checkGroup, 1, 2, 3);
        assertEquals("密码验证失败,剩余验证次数4次", latestToast());
        assertEquals(0, server.count("setPreMoneyPay"));

        draw(checkGroup, 1, 2, 3, 6);
        idleUntil("余额支付", check::isFinishing);
        assertEquals("支付成功", latestToast());
        assertEquals(1, statusOf(order));
        assertEquals(before - 42.0, balanceOf("13800000001"), 0.001);

        // 结果交回支付方式界面，显示成功弹窗
        shadowOf(pay).receiveResult(forPassword, Activity.RESULT_OK, shadowOf(check).getResultIntent());
        assertTrue(dialogText().contains("支付成功"));
    }

    @Test
    public void alipayUnpaidLeavesOrderUnpaid() {
        login("13800000001");
        Map<String, Object> order = newOrder("13800000001", 0);
        PayTask.setTestResultStatus(null);
        // 我的 → 待付款 → 订单详情，点看得见的“去付款” → 订单验证 → 支付方式
        Activity unpaid = Robolectric.buildActivity(com.melsania.fresh.activity.WaittakeActivity_.class,
                new Intent().putExtra("orderKind", 0)).setup().get();
        android.support.v7.widget.RecyclerView rows = unpaid.findViewById(R.id.rv_waittake);
        idleUntil("待付款列表", () -> rowWith(rows, "实付款：￥42.00") != null);
        rowWith(rows, "实付款：￥42.00").findViewById(R.id.rl_waittake_detail_enter).performClick();
        Activity detail = next(unpaid);
        android.widget.TextView toPay = detail.findViewById(R.id.btn_right);
        idleUntil("订单详情", () -> "去付款".equals(toPay.getText().toString()));
        tapShown(toPay);
        Activity verify = next(detail);
        assertEquals(order.get("allOrderId"), verify.getIntent().getStringExtra(IntentHelper.ORDER_ID_KEY));
        idleUntil("订单验证", verify::isFinishing);
        PaymentActivity_ pay = next(verify);
        idleUntil("余额", () -> server.count("getRestMoney") > 0);
        // 每种付法一行，行里带着名称
        assertNotNull(withText(pay.findViewById(R.id.pay_weixin), "微信支付"));
        assertNotNull(withText(pay.findViewById(R.id.pay_yinlian), "银联支付"));
        assertNotNull(withText(pay.findViewById(R.id.pay_alipay), "支付宝支付"));
        tap(pay.findViewById(R.id.pay_alipay));
        idleUntil("支付宝答复", () -> dialogText().contains("支付失败"));
        assertTrue(dialogText().contains("更换支付方式"));
        assertEquals(0, statusOf(order));
    }

    @Test
    public void balanceTooLowPaysTheRestOnTheNScreen() {
        login("13800000004");
        // 余额只剩 10 元，不够付 42 元的订单
        synchronized (server.store()) {
            server.store().user("13800000004").put("balance", 10.0);
        }
        Map<String, Object> order = newOrder("13800000004", 0);
        PayTask.setTestResultStatus(null);
        Activity verify = Robolectric.buildActivity(com.melsania.fresh.activity.dialog.PayVerifyDialog_.class,
                new Intent().putExtra(IntentHelper.ORDER_ID_KEY, (String) order.get("allOrderId"))).setup().get();
        idleUntil("订单验证", verify::isFinishing);
        PaymentActivity_ pay = next(verify);
        idleUntil("余额", () -> server.count("getRestMoney") > 0 && textOf(pay).contains("余额 ￥10.00"));
        tap(pay.findViewById(R.id.pay_meixian));
        // 余额支付 10 元、还需 32 元 → 确定 → 余额+N支付
        Activity mx = next(pay);
        tap(mx.findViewById(R.id.btn_true));
        Activity n = next(mx);
        assertTrue(textOf(n).contains("余额+N支付"));
        assertNotNull(withText(n.findViewById(R.id.pay_weixin), "微信支付"));
        assertNotNull(withText(n.findViewById(R.id.pay_yinlian), "银联支付"));
        assertNotNull(withText(n.findViewById(R.id.pay_alipay), "支付宝支付"));
        assertTrue(n.findViewById(R.id.btn_cancel).isShown());
        tap(n.findViewById(R.id.pay_alipay));
        idleUntil("支付宝答复", () -> dialogText().contains("支付失败"));
        assertEquals(0, statusOf(order));
        assertEquals(10.0, balanceOf("13800000004"), 0.001);
    }
}
