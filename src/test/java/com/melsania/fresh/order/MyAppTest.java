/*
 * Shared base for the order, payment and balance tests. It logs in through Accounts, writes orders
 * straight into the test server's store, and reads status and balance back from it; next and open
 * turn the intent that a tap started into a built, shown screen. The static helpers search the
 * visible view tree for text, force a RecyclerView to lay out every row, read or tap the newest
 * dialog, and replay a swipe across a gesture grid. Store reads and writes take the store's lock.
 */
package com.melsania.fresh.order;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.account.Accounts;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * 我的订单、支付、余额等测试的共用部分：登录、在后端替身里直接下单、画手势、取下一个被打开的界面。
 */
public abstract class MyAppTest extends AppTest {

    /** 在登录页用密码 fresh123 登录（Accounts.login） */
    protected void login(String mobile) {
        Accounts.login(mobile);
    }

    /** 在后端替身里复制一张种子订单（第 seedIndex 张）为该用户的新订单，状态为 status，返回订单记录 */
    @SuppressWarnings("unchecked")
    protected Map<String, Object> newOrder(String mobile, int status) {
        Store s = server.store();
        synchronized (s) {
            // Copies the row at index 1 of the orders table, so the new order inherits that row's
            // goods and amounts; a store with fewer than two orders throws here.
            Map<String, Object> seed = s.table("orders").get(1);
            Map<String, Object> o = (Map<String, Object>) Store.deepCopy(seed);
            // Removed so the copy does not carry that row's id.
            o.remove("id");
            int n = s.table("orders").size() + 1;
            // nanoTime modulo 100000000 is appended as text and then n follows: with 12345678 and
            // nine existing orders this gives MXT1234567810.
            o.put("orderId", "MXT" + System.nanoTime() % 100000000 + n);
            o.put("allOrderId", "MXAT" + System.nanoTime() % 100000000 + n);
            o.put("userId", s.user(mobile).get("userId"));
            o.put("status", status);
            // Only status 0 marks the order unpaid; every other status is written as paid.
            o.put("payState", status == 0 ? 0 : 1);
            o.put("createTime", Store.now());
            return s.insert("orders", o);
        }
    }

    /** 订单记录当前的状态 */
    protected int statusOf(Map<String, Object> order) {
        synchronized (server.store()) {
            // -1 is the fallback given to Store.toInt when status is missing or unreadable.
            return Store.toInt(order.get("status"), -1);
        }
    }

    /** 后端替身里用户的余额 */
    protected double balanceOf(String mobile) {
        return Store.toDouble(server.user(mobile).get("balance"), 0);
    }

    /** 下一个被打开的界面（按它的 Intent 建立并显示），没有时为 null */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the intent it returns, so each started screen is handed
        // out once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            // Screens started from the application context are recorded on the application rather
            // than on the activity, so that queue is tried second.
            intent = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // The class comes from the intent's component, so the intent must name one explicitly.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** 点 from 上看得见的控件 id（如“我的”标签上的一行），返回它打开的界面 */
    protected <T extends Activity> T open(Activity from, int id) {
        tap(from.findViewById(id));
        return next(from);
    }

    /** 最近弹出的对话框上所有文字（没有对话框时为空串） */
    protected static String dialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so waits on its text see an empty string.
        if (d == null || !d.isShowing()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        collect(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /** 点最近弹出的对话框上写着 text 的按钮 */
    protected static void clickInDialog(String text) {
        View v = withText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (v == null) {
            // Fails with the dialog's visible text, so a wrong label shows what was actually
            // there.
            throw new AssertionError("对话框上没有 " + text + "：" + dialogText());
        }
        tap(v);
    }

    /** root 之下第一个看得见、文字为 text 的 TextView */
    protected static View withText(View root, String text) {
        // A hidden or gone view ends the search for its whole subtree.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matching is exact after trimming, unlike rowWith, which accepts any substring.
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = withText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** 列表里文字中含有 text 的那一行（已摆放出来的行里找），没有时为 null */
    protected static View rowWith(android.support.v7.widget.RecyclerView rv, String text) {
        // 不限高度地量一次，让每一行都摆出来
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Lays the list out at that full measured height, so rows below a normal screen's height
        // are attached as children too.
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        for (int i = 0; i < rv.getChildCount(); i++) {
            StringBuilder sb = new StringBuilder();
            collect(rv.getChildAt(i), sb);
            // Substring match over all visible texts joined with |, so a short text can match
            // inside a longer one.
            if (sb.toString().contains(text)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** 界面上看得见的文字 */
    protected static String textOf(Activity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView) {
            // Each text ends with |, so texts from neighbouring views cannot run together.
            sb.append(((android.widget.TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** 在手势密码控件上依次划过编号为 ids 的点（1~9） */
    protected static void draw(ViewGroup group, int... ids) {
        long t = SystemClock.uptimeMillis();
        List<float[]> pts = new ArrayList<>();
        for (int id : ids) {
            // Point ids 1 to 9 map to child indexes 0 to 8, and each point is the child's centre:
            // left 0, right 120, top 0, bottom 120 gives (60, 60).
            View v = group.getChildAt(id - 1);
            pts.add(new float[]{(v.getLeft() + v.getRight()) / 2f, (v.getTop() + v.getBottom()) / 2f});
        }
        // At least one id is needed, because the first point seeds the down event.
        group.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, pts.get(0)[0], pts.get(0)[1], 0));
        for (float[] p : pts) {
            // A move is sent for every point, the first one included, and all events share one
            // timestamp.
            group.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, p[0], p[1], 0));
        }
        float[] last = pts.get(pts.size() - 1);
        group.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, last[0], last[1], 0));
    }
}
