package com.melsania.fresh.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.ChooseLogisticsActivity_;
import com.melsania.fresh.activity.OrderDetailActivity_;
import com.melsania.fresh.activity.RefundActivity_;
import com.melsania.fresh.activity.RefundDetailActivity_;
import com.melsania.fresh.activity.RefundorderActivity_;
import com.melsania.fresh.utils.IntentHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * D6 退货：从订单详情申请退货，我的退货里看到状态，审核通过后填写退货物流
 */
public class ReturnTest extends MyAppTest {

    private Map<String, Object> returnOf(String orderNo) {
        synchronized (server.store()) {
            return Store.deepCopy(server.store().find("returns", "orderId", orderNo));
        }
    }

    /** 与 SettingFragment（我的 → 退货/售后）打开的 Intent 相同 */
    private RefundorderActivity_ myReturns() {
        return Robolectric.buildActivity(RefundorderActivity_.class).setup().get();
    }

    @Test
    public void returnStateAndLogistics() {
        login("13800000001");
        Map<String, Object> order = newOrder("13800000001", 8);
        String orderNo = (String) order.get("orderId");

        // 订单详情（订单列表打开的 Intent）→ 退货
        OrderDetailActivity_ detail = Robolectric.buildActivity(OrderDetailActivity_.class, new Intent()
                .putExtra("ORDERDETAIL_ORDERID_INTENT", orderNo).putExtra("ORDERDETAIL_ALLORDERID_INTENT", 0)).setup().get();
        TextView left = detail.findViewById(R.id.btn_left);
        idleUntil("订单详情", () -> "退货".equals(left.getText().toString()));
        left.performClick();
        RefundActivity_ refund = next(detail);
        RecyclerView goods = refund.findViewById(R.id.rv_refund);
        idleUntil("订单商品", () -> rowWith(goods, "大白菜") != null);
        rowWith(goods, "大白菜").findViewById(R.id.refundnum_check_box).performClick();
        type(refund.getWindow().getDecorView(), R.id.et_refund_reason, "白菜有烂叶");
        refund.findViewById(R.id.btn_refund_submit).performClick();
        idleUntil("提交退货", refund::isFinishing);
        Map<String, Object> r = returnOf(orderNo);
        assertNotNull(r);
        String returnNo = Store.str(r.get("returnNo"));
        assertEquals(1, ((java.util.List<?>) r.get("lines")).size());

        // 我的退货：审核中
        RefundorderActivity_ list = myReturns();
        RecyclerView rows = list.findViewById(R.id.refundorder_recycler);
        idleUntil("审核中", () -> rowWith(rows, "订单号：" + returnNo) != null);
        assertNotNull(withText(rowWith(rows, "订单号：" + returnNo), "审核中"));

        // 审核通过后：退货中，详情里填写物流
        server.reviewReturn(returnNo, true, "");
        RefundorderActivity_ list2 = myReturns();
        RecyclerView rows2 = list2.findViewById(R.id.refundorder_recycler);
        idleUntil("退货中", () -> rowWith(rows2, "订单号：" + returnNo) != null
                && withText(rowWith(rows2, "订单号：" + returnNo), "退货中") != null);
        rowWith(rows2, "订单号：" + returnNo).findViewById(R.id.rl_waittake_detail_enter).performClick();
        RefundDetailActivity_ info = next(list2);
        assertNotNull(rowWith((RecyclerView) info.findViewById(R.id.rv_refund_detail), "退货中"));
        info.findViewById(R.id.btn_refund_detail_logistics).performClick();
        ChooseLogisticsActivity_ logistics = next(info);
        logistics.findViewById(R.id.btn_chooselogistics_submit).performClick();
        assertEquals("请填写物流公司名称", latestToast());
        logistics.findViewById(R.id.iv_choose_logistics).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_logistics_sure).performClick();
        type(logistics.getWindow().getDecorView(), R.id.et_express_ordernum, "XD20240601001");
        logistics.findViewById(R.id.btn_chooselogistics_submit).performClick();
        idleUntil("填写物流", () -> "填写物流成功".equals(latestToast()));
        r = returnOf(orderNo);
        assertEquals("XD20240601001", r.get("expressId"));
        assertEquals("湘达物流", r.get("logistics"));
        assertEquals("16", r.get("logisticsId"));
    }
}
