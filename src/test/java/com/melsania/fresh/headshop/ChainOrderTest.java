/*
 * Opens the branch order list from the head shop's report center and checks which orders appear,
 * the layout of the status tabs, and search. An order from another restaurant must be absent. The
 * branch order in status 8 must appear both in the full list and under the finished tab. Searching
 * by part of the order number must find that order. Tapping the result must start the order detail
 * screen with the chain flag and the order id; only the started intent is checked and the detail
 * screen is never built.
 */
package com.melsania.fresh.headshop;

import android.content.Intent;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.ChainOrderActivity_;
import com.melsania.fresh.activity.ChainRestaurantHeadShopActivity_;
import com.melsania.fresh.activity.ChainSearchOrderActivity_;
import com.melsania.fresh.activity.ControlWarningActivity_;
import com.melsania.fresh.activity.OrderDetailActivity_;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * G3 门店订单：总店首页 → 报表中心 → 店铺订单明细列出门店的订单，按订单号搜索。
 */
public class ChainOrderTest extends HeadShopTest {

    @Test
    public void branchOrdersAndKeywordSearch() {
        ChainRestaurantHeadShopActivity_ home = openHeadShop();
        ControlWarningActivity_ report = clickAndOpen(home, R.id.tv_report, ControlWarningActivity_.class);
        final ChainOrderActivity_ orders = clickAndOpen(report, R.id.tv_headshop_orderlist, ChainOrderActivity_.class);
        idleUntil("门店订单", () -> shows(orders, "MX20240605000003"));
        // 别的餐厅的订单不在门店订单里
        assertFalse(shows(orders, "MX20240520000001"));
        // 已完成：已收货待评价（status 8）的订单也在其中，与首页的已完成统计一致
        assertEquals(8, Store.toInt(server.store().find("orders", "orderId", "MX20240605000003").get("status"), 0));
        assertTrue(orders.findViewById(R.id.tv_finish).isShown());
        // 状态标签排在列表上方
        int[] tab = new int[2];
        int[] list = new int[2];
        orders.findViewById(R.id.tv_finish).getLocationInWindow(tab);
        orders.findViewById(R.id.rv_chainorder).getLocationInWindow(list);
        assertTrue(tab[1] + orders.findViewById(R.id.tv_finish).getHeight() <= list[1]);
        tap(orders.findViewById(R.id.tv_finish));
        idleUntil("已完成的门店订单", () -> shows(orders, "MX20240605000003"));

        final ChainSearchOrderActivity_ search = clickAndOpen(orders, R.id.rl_chainorder_search, ChainSearchOrderActivity_.class);
        // Only part of the number is typed, so the search has to match on a fragment of the order
        // id.
        type(root(search), R.id.et_class_search, "0605000003");
        tap(search.findViewById(R.id.tv_class_search));
        idleUntil("搜索结果", () -> shows(search, "MX20240605000003"));
        clickRow(findText(root(search), "MX20240605000003"));
        // nextIntent only inspects the recorded intent. The detail activity is not created, so
        // only its extras are asserted.
        Intent detail = nextIntent(search, OrderDetailActivity_.class);
        assertTrue(detail.getBooleanExtra("Chain_type", false));
        // 有订单号的订单按订单号打开，标记 0（没有订单号的按总订单号打开，标记 1）
        assertEquals("MX20240605000003", detail.getStringExtra("ORDERDETAIL_ORDERID_INTENT"));
        assertEquals(0, detail.getIntExtra("ORDERDETAIL_ALLORDERID_INTENT", -1));
    }
}
