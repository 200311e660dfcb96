/*
 * Redeems a points item through the screens a user takes: points shop, item detail, add to
 * exchange and checkout. It then checks that the account's integral on the server fell by the 300
 * shown at checkout. Each wait also requires the server call for that screen, so a tap never lands
 * on a screen still showing its loading state.
 */
package com.melsania.fresh.order;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.CommodityDetailActivity_;
import com.melsania.fresh.activity.CreateOrderActivity_;
import com.melsania.fresh.activity.IntegralShopActivity_;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D8 积分：积分商城 → 积分商品详情 → 兑换（结算）后积分减少
 */
public class PointsTest extends MyAppTest {

    @Test
    public void redeemLowersPoints() {
        login("13800000001");
        int before = Store.toInt(server.user("13800000001").get("integral"), 0);
        // 我的 → 积分商城
        IntegralShopActivity_ shop = open(Accounts.meTab(), R.id.rl_jifenshangcheng);
        RecyclerView goods = shop.findViewById(R.id.integral_recycler);
        // 列表在屏幕上有高度：不另行测量，行已摆在屏幕上、看得见
        idleUntil("积分商品", () -> shownRow(goods, "不锈钢菜刀") != null);
        tap(shownRow(goods, "不锈钢菜刀"));
        CommodityDetailActivity_ detail = next(shop);
        idleUntil("积分商品详情", () -> server.count("getIntegralInfo") > 0 && textOf(detail).contains("不锈钢菜刀"));
        // 上架日期（后端给秒数）显示为种子里的日期，不是 1970-01-01
        assertTrue(textOf(detail), textOf(detail).contains("2024-03-01"));
        tap(detail.findViewById(R.id.btn_addshopcart));
        idleUntil("加入兑换", () -> server.count("cartAdd") > 0);
        Activity order = null;
        // next(detail) gives null until the checkout screen has started, so the main looper is
        // idled up to 200 times. If the screen never opens, create stays null and the instanceof
        // check fails.
        for (int i = 0; i < 200 && order == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            order = next(detail);
        }
        // 结算（cartType 4 积分兑换）
        final Activity create = order;
        assertTrue(create instanceof CreateOrderActivity_);
        idleUntil("结算信息", () -> server.count("beforeSubmit_2_8") > 0 && textOf(create).contains("300"));
        tap(create.findViewById(R.id.btn_clearing));
        idleUntil("兑换成功", () -> dialogText().contains("兑换成功"));
        // The drop must equal the 300 shown at checkout; for example, 1000 points become 700.
        assertEquals(before - 300, Store.toInt(server.user("13800000001").get("integral"), 0));
    }

    /** 列表按屏幕摆出的行里，看得见、有高度、含有 text 的那一行 */
    private static android.view.View shownRow(RecyclerView rv, String text) {
        // A row counts only if it is shown, has height and starts above the list's bottom edge, so
        // the tap lands on a row really on screen. Returns null when no row matches.
        for (int i = 0; i < rv.getChildCount(); i++) {
            android.view.View row = rv.getChildAt(i);
            if (row.isShown() && row.getHeight() > 0 && row.getTop() < rv.getHeight() && withText(row, text) != null) {
                return row;
            }
        }
        return null;
    }
}
