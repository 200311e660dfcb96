/*
 * Follows a return from request to shipping details. An order is created on the server, one line
 * is ticked and a reason typed on the return screen, and the return's state is read in the returns
 * list before and after the server approves it. The logistics form is then checked for its
 * empty-company toast and filled in. The server's return record must end up holding the chosen
 * company and the tracking number.
 */
package com.melsania.fresh.order;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.ChooseLogisticsActivity_;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.OrderDetailActivity_;
import com.melsania.fresh.activity.RefundActivity_;
import com.melsania.fresh.activity.RefundDetailActivity_;
import com.melsania.fresh.activity.RefundorderActivity_;
import com.melsania.fresh.activity.WaittakeActivity_;

import org.junit.Test;

import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * D6 退货：从订单详情申请退货，我的退货里看到状态，审核通过后填写退货物流
 */
public class ReturnTest extends MyAppTest {

    /**
     * Finds the return by its original order number and returns Store.deepCopy of it, taken while
     * holding the store's lock.
     */
    private Map<String, Object> returnOf(String orderNo) {
        synchronized (server.store()) {
            return Store.deepCopy(server.store().find("returns", "orderId", orderNo));
        }
    }


    @Test
    public void returnStateAndLogistics() {
        login("13800000001");
        Map<String, Object> order = newOrder("13800000001", 8);
        // Rows and the return record are matched by orderId, the per-order number, not the
        // allOrderId used for payment.
        String orderNo = (String) order.get("orderId");
        // 我的 → 待评价 → 这张订单的详情 → 退货
        MainActivity_ me = Accounts.meTab();
        WaittakeActivity_ orders = open(me, R.id.ll_mine_complete);
        RecyclerView orderRows = orders.findViewById(R.id.rv_waittake);
        idleUntil("待评价列表", () -> rowWith(orderRows, "订单号：" + orderNo) != null);
        tap(rowWith(orderRows, "订单号：" + orderNo).findViewById(R.id.rl_waittake_detail_enter));
        OrderDetailActivity_ detail = next(orders);
        TextView left = detail.findViewById(R.id.btn_left);
        // Waiting for the left button to read "退货" shows that the detail has loaded before that
        // button is opened.
        idleUntil("订单详情", () -> "退货".equals(left.getText().toString()));
        RefundActivity_ refund = open(detail, R.id.btn_left);
        RecyclerView goods = refund.findViewById(R.id.rv_refund);
        idleUntil("订单商品", () -> rowWith(goods, "大白菜") != null);
        // Only one line is ticked, so the stored return must hold exactly one line.
        tap(rowWith(goods, "大白菜").findViewById(R.id.refundnum_check_box));
        type(refund.getWindow().getDecorView(), R.id.et_refund_reason, "白菜有烂叶");
        tap(refund.findViewById(R.id.btn_refund_submit));
        idleUntil("提交退货", refund::isFinishing);
        Map<String, Object> r = returnOf(orderNo);
        assertNotNull(r);
        // The returns list shows this return number, not the order number, after "订单号：".
        String returnNo = Store.str(r.get("returnNo"));
        assertEquals(1, ((java.util.List<?>) r.get("lines")).size());

        // 我的 → 退货/售后：审核中
        RefundorderActivity_ list = open(me, R.id.ll_mine_returngoods);
        RecyclerView rows = list.findViewById(R.id.refundorder_recycler);
        idleUntil("审核中", () -> rowWith(rows, "订单号：" + returnNo) != null);
        assertNotNull(withText(rowWith(rows, "订单号：" + returnNo), "审核中"));

        // 审核通过后：退货中，详情里填写物流
        server.reviewReturn(returnNo, true, "");
        RefundorderActivity_ list2 = open(me, R.id.ll_mine_returngoods);
        RecyclerView rows2 = list2.findViewById(R.id.refundorder_recycler);
        idleUntil("退货中", () -> rowWith(rows2, "订单号：" + returnNo) != null
                && withText(rowWith(rows2, "订单号：" + returnNo), "退货中") != null);
        tap(rowWith(rows2, "订单号：" + returnNo).findViewById(R.id.rl_waittake_detail_enter));
        RefundDetailActivity_ info = next(list2);
        assertNotNull(rowWith((RecyclerView) info.findViewById(R.id.rv_refund_detail), "退货中"));
        assertNull(withText(info.findViewById(R.id.rv_refund_detail), "确定"));
        ChooseLogisticsActivity_ logistics = open(info, R.id.btn_refund_detail_logistics);
        // Submitting before a company is chosen must be refused with a toast.
        tap(logistics.findViewById(R.id.btn_chooselogistics_submit));
        assertEquals("请填写物流公司名称", latestToast());
        tap(logistics.findViewById(R.id.iv_choose_logistics));
        // The popup is confirmed without a pick, so its default choice is what the asserts below
        // expect in the record.
        tap(latestPopup().getContentView().findViewById(R.id.tv_logistics_sure));
        type(logistics.getWindow().getDecorView(), R.id.et_express_ordernum, "XD20240601001");
        tap(logistics.findViewById(R.id.btn_chooselogistics_submit));
        idleUntil("填写物流", () -> "填写物流成功".equals(latestToast()));
        // The record is read again because the earlier map is a copy and does not show the update.
        r = returnOf(orderNo);
        assertEquals("XD20240601001", r.get("expressId"));
        assertEquals("湘达物流", r.get("logistics"));
        assertEquals("16", r.get("logisticsId"));
    }
}
