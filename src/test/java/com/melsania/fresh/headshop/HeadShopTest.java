/*
 * Shared helpers for head-shop tests. They log in through the real login screen and follow the
 * intents each screen starts, building the target activity from that intent. They also search, tap
 * and click rows in the view tree. No screen is launched by the framework: each next activity is
 * built from the intent the previous one recorded, so intents must be consumed in the order they
 * were started. Text search walks visible views depth first. A row click uses the list's item
 * click path when the row sits in an AbsListView. Helpers for extra order data read the seed
 * tables in the store.
 */
package com.melsania.fresh.headshop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.ChainRestaurantHeadShopActivity_;
import com.melsania.fresh.activity.LoginActivity_;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 连锁总店测试的基类（屏幕取得高一些，列表一屏能排下多行）：用总店账号 13800000003 走登录页，登录页接着打开总店首页。
 */
@Config(qualifiers = "w400dp-h1400dp")
public abstract class HeadShopTest extends AppTest {
    /**
     * The head shop account; tests use it to look up the user, and through the user its shopId, on
     * the fake server.
     */
    public static final String HEAD_MOBILE = "13800000003";

    /** 在登录页用手机号和密码登录，返回登录页（已关闭） */
    protected LoginActivity_ login(String mobile) {
        // The login screen is built on its own rather than opened from the main screen. Its
        // isFinishing is the signal that login succeeded and the screen moved on.
        LoginActivity_ a = Robolectric.buildActivity(LoginActivity_.class).setup().get();
        type(a.getWindow().getDecorView(), R.id.et_login_phonenum, mobile);
        type(a.getWindow().getDecorView(), R.id.et_login_psw, "fresh123");
        tap(a.findViewById(R.id.btn_login1));
        idleUntil("登录完成", a::isFinishing);
        return a;
    }

    /** 总店账号登录后登录页打开的总店首页 */
    protected ChainRestaurantHeadShopActivity_ openHeadShop() {
        LoginActivity_ login = login(HEAD_MOBILE);
        // The login screen recorded the intent it started. The home screen is built from that
        // intent, so it receives the same extras.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull("登录后应打开总店首页", next);
        assertEquals(ChainRestaurantHeadShopActivity_.class.getName(), next.getComponent().getClassName());
        final ChainRestaurantHeadShopActivity_ home = Robolectric.buildActivity(ChainRestaurantHeadShopActivity_.class, next).setup().get();
        // A non-empty store name shows the home screen has loaded its shop data before any test
        // uses it.
        idleUntil("总店首页显示店名", () -> ((TextView) home.findViewById(R.id.tv_store_name)).length() > 0);
        return home;
    }

    /** 点击后由 from 打开的下一个界面（按它启动的 Intent 建立并显示） */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity consumes the recorded intent, so two calls for the same screen
        // need two started activities. The class check fails early if the tap opened a different
        // screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("应打开 " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup drives create, start and resume, giving a visible activity that tests can tap and
        // read.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** from 启动的下一个界面的 Intent */
    protected Intent nextIntent(Activity from, Class<? extends Activity> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("应打开 " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * Taps the view with the given id and returns the screen that tap started. The id must exist
     * on from, because the result of findViewById is passed on unchecked.
     */
    protected <T extends Activity> T clickAndOpen(Activity from, int id, Class<T> expected) {
        tap(from.findViewById(id));
        return next(from, expected);
    }

    protected static View root(Activity a) {
        // The decor view is the top of the window's view tree, so searches from it cover the whole
        // screen and not just the content layout.
        return a.getWindow().getDecorView();
    }

    /** root 下第一个文字包含 text 的可见 TextView，没有时为 null */
    protected static TextView findText(View root, String text) {
        // The check runs at every level of the descent, so a hidden parent hides its whole subtree
        // and text inside a collapsed section is not found.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matching uses contains, so searching for part of a label also matches; the first match
        // in depth-first order wins.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    protected static boolean shows(Activity a, String text) {
        return findText(root(a), text) != null;
    }

    /** 点击列表里含 v 的那一行 */
    protected static void clickRow(View v) {
        // Walks up from v until its parent is a list. A view with its own click listener met on
        // the way is tapped instead, so a clickable element inside the row takes priority.
        while (!(v.getParent() instanceof RecyclerView) && !(v.getParent() instanceof AbsListView)) {
            if (v.hasOnClickListeners()) {
                tap(v);
                return;
            }
            v = (View) v.getParent();
        }
        // AbsListView rows are clicked through performItemClick with the row's position and id,
        // which reaches the list's item click listener.
        if (v.getParent() instanceof AbsListView) {
            AbsListView list = (AbsListView) v.getParent();
            int pos = list.getPositionForView(v);
            list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
        } else {
            // A RecyclerView row is tapped as a view, so the click reaches any listener set on the
            // row itself.
            tap(v);
        }
    }

    /** 点击弹窗（如 SpinnerView）里列表的第 position 行：弹窗不一定排版，这里直接建行、绑定再点 */
    @SuppressWarnings("unchecked")
    protected static void clickPopupItem(PopupWindow popup, int position) {
        // The popup may not have laid out its list, so a holder for that position is created and
        // bound by hand. The first view in it with a click listener is then clicked. The holder is
        // never attached to the list.
        RecyclerView rv = findRecycler(popup.getContentView());
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        View clickable = firstClickable(holder.itemView);
        clickable.performClick();
    }

    /** 像用户那样点下拉框（SpinnerView）弹窗里第 position 行的字 */
    protected static void tapSpinnerItem(int position) {
        // Unlike clickPopupItem, this uses the laid-out rows of the latest popup. It waits until
        // at least position + 1 children exist; for example, position 2 needs three rows.
        final RecyclerView rv = latestPopup().getContentView().findViewById(R.id.recyclerView);
        idleUntil("下拉框有行", () -> rv.getChildCount() > position);
        tap(rv.getChildAt(position).findViewById(R.id.tv_address));
    }

    /**
     * Depth-first search for the first RecyclerView in the tree; returns null if there is none.
     */
    private static RecyclerView findRecycler(View v) {
        if (v instanceof RecyclerView) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findRecycler(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search: the view itself wins over its children, and earlier children win over
     * later ones. Returns null when nothing in the subtree has a listener.
     */
    private static View firstClickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = firstClickable(((ViewGroup) v).getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /** 泉城路店种子订单 MX20240605000003 的一份拷贝，订单号换成 orderId（还没放进库里） */
    protected static java.util.Map<String, Object> branchOrderCopy(String orderId) {
        // id is dropped and orderId replaced, so the copy is known only by its new order number.
        // The caller changes other fields as needed and inserts it.
        java.util.Map<String, Object> order = backend.Store.deepCopy(server.store().find("orders", "orderId", "MX20240605000003"));
        order.remove("id");
        order.put("orderId", orderId);
        return order;
    }

    /** 订单行：平台的每样商品各买 1 件（各取第一个单位） */
    @SuppressWarnings("unchecked")
    protected static java.util.List<Object> everyCommodity() {
        // Builds one line per commodity in table order, using the first entry of its units list
        // with that unit's price and a count of 1. Every commodity must therefore have at least
        // one unit.
        java.util.List<Object> lines = new java.util.ArrayList<>();
        for (java.util.Map<String, Object> cm : server.store().table("commodities")) {
            java.util.Map<String, Object> unit = (java.util.Map<String, Object>) ((java.util.List<Object>) cm.get("units")).get(0);
            java.util.Map<String, Object> line = new java.util.HashMap<>();
            line.put("commodityId", cm.get("id"));
            line.put("unitId", unit.get("unitId"));
            line.put("name", cm.get("name"));
            line.put("count", 1);
            line.put("price", unit.get("price"));
            lines.add(line);
        }
        return lines;
    }
}
