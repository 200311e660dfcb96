/*
 * Covers two order-plan paths. The first goes from the report center to a plan's details. The
 * second logs in as a head-shop store account, adds a purchase-plan line and submits it. Both
 * pickers and the plan line are filled through popups that are confirmed on their initial choice.
 * The final assertions read the last purchase-plan row in the store.
 */
package com.melsania.fresh.headshop;


import android.widget.TextView;

import com.melsania.fresh.OrderPlanActivity_;
import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.ChainRestaurantHeadShopActivity_;
import com.melsania.fresh.activity.ControlWarningActivity_;
import com.melsania.fresh.activity.CreateOrderPlanActivity_;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.OrderingPlanDetailsActivity_;
import com.melsania.fresh.activity.SubmitOrderPlanActivity_;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * G7 订货与采购计划：报表中心 → 营业部订单计划 → 计划详情列出商品；总店店铺账号在我的 → 采购计划添加一条（供应商选美鲜商城）并提交。
 */
public class OrderPlanTest extends HeadShopTest {

    @Test
    public void planDetailAndNewPlanLine() {
        ChainRestaurantHeadShopActivity_ home = openHeadShop();
        ControlWarningActivity_ report = clickAndOpen(home, R.id.tv_report, ControlWarningActivity_.class);
        final OrderPlanActivity_ plans = clickAndOpen(report, R.id.tv_yetai_order_plan, OrderPlanActivity_.class);
        idleUntil("计划列表", () -> shows(plans, "六月第一周采购计划"));
        clickRow(findText(root(plans), "六月第一周采购计划"));
        // The details screen loads its items from the server, so both seeded commodities must be
        // shown before the test continues.
        final OrderingPlanDetailsActivity_ details = next(plans, OrderingPlanDetailsActivity_.class);
        idleUntil("计划商品", () -> shows(details, "精品五花肉") && shows(details, "压榨花生油"));

        // 总店店铺账号（chainType 3）在“我的”里有“采购计划”
        Accounts.login("13800000007");
        // The account switch happens mid-test. Everything after this line runs on the "me" tab of
        // the second account.
        final MainActivity_ main = Accounts.meTab();
        idleUntil("采购计划一行", () -> shows(main, "采购计划"));
        final SubmitOrderPlanActivity_ submit = clickAndOpen(main, R.id.rl_mine_purchaseplan, SubmitOrderPlanActivity_.class);
        final CreateOrderPlanActivity_ create = clickAndOpen(submit, R.id.btn_add_order_plan, CreateOrderPlanActivity_.class);
        // The unit and supplier pickers tapped below are filled from these two requests, so both
        // must have answered first.
        idleUntil("单位和供应商", () -> server.count("getAllUnit") > 0 && server.count("getSupplierList") > 0);
        type(root(create), R.id.et_goods_name, "鲜鸡蛋");
        type(root(create), R.id.et_goods_num, "30");
        tap(create.findViewById(R.id.et_goods_unit));
        tap(latestPopup().getContentView().findViewById(R.id.btn_sure));
        tap(create.findViewById(R.id.et_goods_store));
        tap(latestPopup().getContentView().findViewById(R.id.btn_sure));
        // The supplier popup is confirmed without moving it, and its initial entry is expected to
        // be the mall shown here.
        assertEquals("美鲜商城", ((TextView) create.findViewById(R.id.et_goods_store)).getText().toString());
        tap(create.findViewById(R.id.et_goods_time));
        tap(latestPopup().getContentView().findViewById(R.id.btn_sure));
        tap(create.findViewById(R.id.btn_done));
        // Adding a line finishes the create screen locally, with no request, so it is asserted
        // without idling.
        assertTrue(create.isFinishing());
        Accounts.result(submit, create);
        idleUntil("计划里有这一条", () -> shows(submit, "鲜鸡蛋"));

        // The size is taken before submitting, so the +1 check holds however many plans the store
        // was seeded with.
        int before = server.store().table("purchasePlans").size();
        tap(submit.findViewById(R.id.btn_submit_order_plan));
        idleUntil("提交成功", submit::isFinishing);
        List<Map<String, Object>> all = server.store().table("purchasePlans");
        assertEquals(before + 1, all.size());
        @SuppressWarnings("unchecked")
        Map<String, Object> first = (Map<String, Object>) ((List<Object>) all.get(all.size() - 1).get("commodityList")).get(0);
        assertEquals("鲜鸡蛋", first.get("commodityName"));
        // The expected value is an int, so this only passes if the stored count is an Integer 30,
        // not a Long or a Double.
        assertEquals(30, first.get("count"));
        // 选了美鲜商城的这一条带美鲜商城的供应商编号
        assertEquals("-1000", first.get("supplierId"));
    }
}
