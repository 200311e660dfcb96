/*
 * Exercises the order list screen under its filters, using orders written straight into the test
 * server. ordersByState creates one paid and one unpaid order and follows them through tracking,
 * detail and receipt confirmation, the return entry, logistics, cancelling, reordering and the
 * after-sales call for an old finished order. finalPaymentFromDetail checks the intent the detail
 * screen sends for a balance due. Every filter opens the same screen class, so list reads the same
 * RecyclerView id from each.
 */
package com.melsania.fresh.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.LogisticActivity_;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.OrderDetailActivity_;
import com.melsania.fresh.activity.OrderTrackingActivity;
import com.melsania.fresh.activity.PaymentActivity_;
import com.melsania.fresh.activity.RefundActivity_;
import com.melsania.fresh.activity.WaittakeActivity_;
import com.melsania.fresh.activity.dialog.CallPhoneDialog_;

import org.junit.Test;

import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D4 我的订单：按状态列出、订单追踪、取消待付款订单、确认收货、再来一单、查看物流、过了退货期限的售后服务、详情里付尾款
 */
public class MyOrdersTest extends MyAppTest {

    private static RecyclerView list(Activity a) {
        return a.findViewById(R.id.rv_waittake);
    }

    @Test
    public void ordersByState() {
        login("13800000001");
        // Statuses 1 and 0 give the paid and unpaid cases; newOrder derives payState from them.
        Map<String, Object> paid = newOrder("13800000001", 1);
        Map<String, Object> unpaid = newOrder("13800000001", 0);
        String paidNo = (String) paid.get("orderId");

        MainActivity_ me = Accounts.meTab();
        // 我的 → 订单追踪（餐厅）：列出该用户在途订单的车辆
        OrderTrackingActivity tracking = open(me, R.id.rl_order_track_canting);
        RecyclerView trucks = tracking.findViewById(R.id.rv_order_tracking);
        // A plate is 10000 plus the order id, so an order with id 17 shows the suffix 10017; only
        // the paid order's truck should appear.
        idleUntil("订单追踪", () -> rowWith(trucks, "车牌号：鲁A·" + (10000 + Store.toInt(paid.get("id"), 0))) != null);
        assertNull(rowWith(trucks, "车牌号：鲁A·" + (10000 + Store.toInt(unpaid.get("id"), 0))));

        // 待收货：列出已付款的订单，点进详情确认收货
        WaittakeActivity_ take = open(me, R.id.ll_mine_waittake);
        idleUntil("待收货列表", () -> rowWith(list(take), paidNo) != null);
        // 在途订单的那一行有“订单追踪”，只列出这张订单的车辆
        TextView follow = rowWith(list(take), paidNo).findViewById(R.id.tv_waitpay_order_cancle);
        assertEquals("订单追踪", follow.getText().toString());
        tap(follow);
        OrderTrackingActivity one = next(take);
        RecyclerView truck = one.findViewById(R.id.rv_order_tracking);
        idleUntil("这张订单的车辆", () -> rowWith(truck, "车牌号：鲁A·" + (10000 + Store.toInt(paid.get("id"), 0))) != null);
        // 种子里该用户另一张在途订单（id 2）的车辆不在其中
        assertNull(rowWith(truck, "车牌号：鲁A·10002"));
        tap(rowWith(list(take), paidNo).findViewById(R.id.rl_waittake_detail_enter));
        OrderDetailActivity_ detail = next(take);
        // The right button's label changing to the receipt action marks the detail as loaded.
        idleUntil("订单详情", () -> "确认收货".equals(((TextView) detail.findViewById(R.id.btn_right)).getText().toString()));
        TextView logisticsEntry = detail.findViewById(R.id.tv_state);
        assertTrue(logisticsEntry.isShown());
        assertEquals("查看物流", logisticsEntry.getText().toString());
        tap(detail.findViewById(R.id.btn_right));
        clickInDialog("已收货");
        idleUntil("确认收货", () -> "确认收货成功".equals(latestToast()));
        // After receipt is confirmed, the stored status must be 8.
        assertEquals(8, statusOf(paid));
        // 收货后左边的按钮换成“退货”，点它进退货申请
        TextView returnEntry = detail.findViewById(R.id.btn_left);
        idleUntil("退货", () -> "退货".equals(returnEntry.getText().toString()));
        // open returns the refund screen only if tapping the left button started one.
        RefundActivity_ refund = open(detail, R.id.btn_left);
        assertNotNull(refund);

        // 物流：详情里点“查看物流”，显示后端替身记下的各步
        tap(logisticsEntry);
        // The logistics screen lists the steps recorded on the server; both the first and the last
        // step must be present.
        LogisticActivity_ logistic = next(detail);
        RecyclerView steps = logistic.findViewById(R.id.logistics_recycler);
        idleUntil("物流", () -> rowWith(steps, "已签收") != null && rowWith(steps, "订单已提交") != null);

        // 待付款：取消支付
        WaittakeActivity_ pay = open(me, R.id.ll_mine_waitpay);
        // The amount comes from the row copied by newOrder, which is why a fixed figure finds the
        // unpaid order.
        String unpaidMoney = "实付款：￥42.00";
        idleUntil("待付款列表", () -> rowWith(list(pay), unpaidMoney) != null);
        tap(rowWith(list(pay), unpaidMoney).findViewById(R.id.tv_waitpay_order_cancle));
        clickInDialog("确定");
        // Cancelling stores status 11, which statusOf reads under the store lock.
        idleUntil("取消订单", () -> statusOf(unpaid) == 11);

        // 全部订单：已取消的订单再来一单，商品回到购物车
        WaittakeActivity_ all = open(me, R.id.rl_mine_dingdan);
        // The all-orders rows label orders by allOrderId, not orderId.
        String cancelledNo = "订单号：" + unpaid.get("allOrderId");
        idleUntil("全部订单", () -> rowWith(list(all), cancelledNo) != null);
        // 已取消订单的详情：代码不设左边按钮，它就不显示
        tap(rowWith(list(all), cancelledNo).findViewById(R.id.rl_waittake_detail_enter));
        OrderDetailActivity_ cancelled = next(all);
        idleUntil("已取消订单详情", () -> ((TextView) cancelled.findViewById(R.id.tv_orderId)).getText().length() > 0);
        // The detail counts as loaded once the order id text is filled; only then is the hidden
        // left button checked.
        assertFalse(cancelled.findViewById(R.id.btn_left).isShown());
        View again = rowWith(list(all), cancelledNo).findViewById(R.id.tv_waittake_order_follow);
        assertEquals("再来一单", ((TextView) again).getText().toString());
        tap(again);
        // Reordering finishes the list screen; the server cart then holds the two expected lines,
        // with commodity ids.
        idleUntil("再来一单", all::isFinishing);
        assertEquals(2, server.cart("13800000001").size());
        assertNotNull(server.cart("13800000001").get(0).get("commodityId"));
        assertTrue(server.count("getSameOrder") > 0);

        // 已完成（全部订单 → 标题下拉 → 已完成）：收货已过退货期限（设置 returnDays）的旧订单，详情给出“售后服务”（客服电话）而不是“退货”
        WaittakeActivity_ done = open(me, R.id.rl_mine_dingdan);
        tap(done.findViewById(R.id.iv_waittake_spinner));
        // The title popup's finished option switches the list to finished orders, the old one
        // among them.
        tap(latestPopup().getContentView().findViewById(R.id.tv_popupwindow_complete));
        idleUntil("已完成列表", () -> rowWith(list(done), "已完成订单") != null);
        tap(rowWith(list(done), "已完成订单").findViewById(R.id.rl_waittake_detail_enter));
        OrderDetailActivity_ old = next(done);
        TextView left = old.findViewById(R.id.btn_left);
        // Past the return window the left button reads after-sales service instead of return, and
        // tapping it starts the phone dialog with the service number.
        idleUntil("旧订单详情", () -> "售后服务".equals(left.getText().toString()));
        assertTrue(left.isShown());
        tap(left);
        Intent call = shadowOf(old).getNextStartedActivity();
        assertEquals(CallPhoneDialog_.class.getName(), call.getComponent().getClassName());
        assertEquals("400-600-8888", call.getStringExtra("telephone"));
    }

    /** 待付尾款的订单：详情里点“付尾款”，打开这张订单的付款页（订单号、尾款金额） */
    @Test
    public void finalPaymentFromDetail() {
        login("13800000001");
        // Status 6 is the state this test expects the unpaid list to show as a balance due.
        Map<String, Object> order = newOrder("13800000001", 6);
        WaittakeActivity_ pay = open(Accounts.meTab(), R.id.ll_mine_waitpay);
        idleUntil("待付款列表", () -> rowWith(list(pay), "待付尾款") != null);
        tap(rowWith(list(pay), "待付尾款").findViewById(R.id.rl_waittake_detail_enter));
        OrderDetailActivity_ detail = next(pay);
        TextView right = detail.findViewById(R.id.btn_right);
        idleUntil("订单详情", () -> "付尾款".equals(right.getText().toString()));
        tap(right);
        Intent toPay = shadowOf(detail).getNextStartedActivity();
        assertNotNull("没有打开付款页", toPay);
        assertEquals(PaymentActivity_.class.getName(), toPay.getComponent().getClassName());
        assertEquals(order.get("orderId"), toPay.getStringExtra("order_id"));
        // The amount extra is the order's 42.00 total as text, matching the row the order was
        // copied from.
        assertEquals("42.00", toPay.getStringExtra("total_price"));
    }
}
