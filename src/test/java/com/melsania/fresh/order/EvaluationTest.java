/*
 * Follows one order through rating. The test creates an order for the user, opens it from the
 * to-be-rated list, has a too-short driver review refused and then submits a valid one. It spins
 * the prize wheel and checks that the dialog names the award recorded on the order, then writes a
 * first product review and a follow-up review. Store reads take the store's lock, matching how
 * newOrder writes.
 */
package com.melsania.fresh.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.AdditionalEvaluateActivity_;
import com.melsania.fresh.activity.EvaluationActivity_;
import com.melsania.fresh.activity.EvaluationNextActivity_;
import com.melsania.fresh.activity.LuckyActivity_;
import com.melsania.fresh.activity.WaittakeActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D5 评价：评价司机（内容太短被拦下）、转盘抽中后端替身抽出的奖品、商品首评与追评
 */
public class EvaluationTest extends MyAppTest {

    @Test
    public void rateDriverDrawAndFollowUp() {
        login("13800000001");
        // Status 8 is the state this test expects the to-be-rated list to show.
        Map<String, Object> order = newOrder("13800000001", 8);
        String orderNo = (String) order.get("orderId");

        // 我的 → 待评价 → 这张订单的“立即评价”
        WaittakeActivity_ orders = open(Accounts.meTab(), R.id.ll_mine_complete);
        RecyclerView rows = orders.findViewById(R.id.rv_waittake);
        idleUntil("待评价列表", () -> rowWith(rows, "订单号：" + orderNo) != null);
        TextView rate = rowWith(rows, "订单号：" + orderNo).findViewById(R.id.tv_waittake_order_follow);
        assertEquals("立即评价", rate.getText().toString());
        tap(rate);
        EvaluationActivity_ eval = next(orders);
        TextView driver = eval.findViewById(R.id.tv_namesiji);
        idleUntil("待评价订单", () -> driver.getText().toString().startsWith("配送司机："));

        ((RatingBar) eval.findViewById(R.id.ratingBar)).setRating(5);
        // Two characters, under the five-character minimum that the toast states, so the form must
        // refuse it.
        type(eval.getWindow().getDecorView(), R.id.et_evaluation, "很好");
        tap(eval.findViewById(R.id.btn_sure));
        assertEquals("评价内容不少于5个字", latestToast());

        type(eval.getWindow().getDecorView(), R.id.et_evaluation, "准时送达，搬运到位");
        tap(eval.findViewById(R.id.btn_sure));
        // peek leaves the started intent in place, so next(eval) below can still take the wheel
        // screen.
        idleUntil("评价司机", () -> server.count("getAwardList") > 0 && shadowOf(eval).peekNextStartedActivity() != null);
        synchronized (server.store()) {
            Map<String, Object> stored = server.store().find("driverEvaluations", "orderId", orderNo);
            assertNotNull(stored);
            // The score is read with 0 as the fallback, so a missing score fails against the 5 set
            // on the rating bar.
            assertEquals(5, Store.toInt(stored.get("score"), 0));
        }

        // 幸运转盘：转到后端替身抽出的奖品
        LuckyActivity_ lucky = next(eval);
        tap(lucky.findViewById(R.id.iv_luckypan));
        idleUntil("抽奖", () -> server.count("getAwardResult") > 0);
        // Lets the wheel run by advancing the main looper 200 ms at a time, up to 100 steps (20 s
        // of looper time), stopping as soon as a dialog shows.
        for (int i = 0; i < 100 && dialogText().isEmpty(); i++) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        String prize;
        synchronized (server.store()) {
            // The award is read from the order record under the store lock; an empty value fails
            // the next assert.
            prize = Store.str(order.get("award"));
        }
        assertTrue(prize.length() > 0);
        assertTrue(dialogText() + " 应为 " + prize, dialogText().contains(prize));

        // 商品首评
        RecyclerView goods = eval.findViewById(R.id.evaluation_view);
        tap(rowWith(goods, "大白菜").findViewById(R.id.tv_item_evaluation));
        // The first-review intent is taken and the screen is built by hand, so its result can be
        // delivered back to eval below with null data.
        Intent forFirst = shadowOf(eval).getNextStartedActivity();
        EvaluationNextActivity_ first = Robolectric.buildActivity(EvaluationNextActivity_.class, forFirst).setup().get();
        ((RatingBar) first.findViewById(R.id.rb_evaluation_next_quality)).setRating(5);
        ((RatingBar) first.findViewById(R.id.rb_evaluation_next_packing)).setRating(4);
        type(first.getWindow().getDecorView(), R.id.et_evaluation_next, "白菜新鲜，分量很足");
        tap(first.findViewById(R.id.btn_evaluation_next));
        idleUntil("首评", first::isFinishing);
        shadowOf(eval).receiveResult(forFirst, shadowOf(first).getResultCode(), null);
        // After the result the list refreshes, and the row offers a follow-up instead of a first
        // review.
        idleUntil("刷新评价状态", () -> rowWith(goods, "追评") != null);

        // 追评
        tap(rowWith(goods, "大白菜").findViewById(R.id.tv_item_evaluation));
        AdditionalEvaluateActivity_ more = next(eval);
        TextView last = more.findViewById(R.id.tv_additional_evaluate_content);
        // Waits until the follow-up screen shows the first review's text before typing.
        idleUntil("上次评价", () -> last.getText().toString().contains("白菜新鲜"));
        type(more.getWindow().getDecorView(), R.id.et_evaluation, "用了几天依然新鲜");
        tap(more.findViewById(R.id.btn_additional_evaluate));
        idleUntil("追评", more::isFinishing);
        synchronized (server.store()) {
            Map<String, Object> e = server.store().find("evaluations", "orderId", orderNo);
            assertEquals("白菜新鲜，分量很足", e.get("content"));
            assertEquals("用了几天依然新鲜", e.get("nextContent"));
        }
    }
}
