/*
 * Checks that the sample centre refuses an empty selection and that a ticked sample ends up in the
 * cart. The test reaches the centre from the applied-samples list, taps apply once with nothing
 * ticked, then ticks one item and taps again. Finally it checks that the cart screen was started.
 * It also reads the server's cart for the account, which must hold one line for commodity 1006
 * with source sample.
 */
package com.melsania.fresh.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.AppliedsampleActivity_;
import com.melsania.fresh.activity.SampleCenterActivity_;
import com.melsania.fresh.activity.ShopCartActivity_;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * D9 样品：没勾选时提示“请选择商品”，勾选的样品以 source sample 加入购物车
 */
public class SampleTest extends MyAppTest {

    @Test
    public void tickedSamplesGoToCart() {
        login("13800000001");
        // 我的 → 申请的样品 → 进入样品中心
        AppliedsampleActivity_ applied = open(Accounts.meTab(), R.id.rl_mine_sample);
        RecyclerView appliedList = applied.findViewById(R.id.rv_appliedsample);
        // The wait needs both the getMySample request and the row, so the tap hits loaded data.
        idleUntil("申请的样品", () -> server.count("getMySample") > 0 && rowWith(appliedList, "￥200.00") != null);
        tap(rowWith(appliedList, "￥200.00").findViewById(R.id.tv_appliedsample_enter_head));
        SampleCenterActivity_ centre = next(applied);
        RecyclerView list = centre.findViewById(R.id.recycler_view);
        idleUntil("样品列表", () -> rowWith(list, "土鸡蛋") != null);
        idleUntil("申领按钮", () -> "申领样品".equals(((android.widget.TextView) centre.findViewById(R.id.btn_sure)).getText().toString()));

        tap(centre.findViewById(R.id.btn_sure));
        assertEquals("请选择商品", latestToast());
        // The refused tap must not have reached the server with a cartAdd.
        assertEquals(0, server.count("cartAdd"));

        tap(rowWith(list, "土鸡蛋").findViewById(R.id.check_box));
        assertEquals("已选1件", ((android.widget.TextView) centre.findViewById(R.id.tv_choosenum)).getText().toString());
        tap(centre.findViewById(R.id.btn_sure));
        // The cart screen starts only after the server answers, so the test peeks until an intent
        // exists and then takes it without launching the screen.
        idleUntil("加入购物车", () -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent cart = shadowOf(centre).getNextStartedActivity();
        assertEquals(ShopCartActivity_.class.getName(), cart.getComponent().getClassName());
        List<Map<String, Object>> lines = server.cart("13800000001");
        assertEquals(1, lines.size());
        assertEquals("1006", Store.str(lines.get(0).get("commodityId")));
        assertEquals("sample", Store.str(lines.get(0).get("source")));
    }
}
