/*
 * Covers the cart tab. Test setup writes cart lines straight to the server through cartAdd with
 * the logged-in user's credentials, then openCart shows the cart fragment and page and row locate
 * its views. The test changes a quantity and pulls to refresh so cartRefresh reprices, cancels the
 * quantity dialog, tries deleting with nothing selected, deletes one line through the confirm
 * dialog, and checks that a line added afterwards gets a different server id. Helpers here are
 * reused by the order tests.
 */
package com.melsania.fresh.cart;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.fragment.ShopCartFragment;
import com.melsania.fresh.commodity.CommoditySubPagesTest;
import com.melsania.fresh.commodity.LoginAs;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * D1 购物车：显示加入的商品，改数量经 cartRefresh 重新计价，删除，未勾选时删除的提示
 */
// 平铺的布局里按钮、文字多，列表要有地方显示：用一块高的屏幕
@Config(qualifiers = "w360dp-h2000dp")
public class ShopCartTest extends AppTest {

    /**
     * Builds an insertion-ordered cart line with cartType 0 and an empty source; callers may
     * overwrite entries, as the sample line does with source.
     */
    static Map<String, Object> line(String commodityId, String unitId, String warehouseId, int count) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("commodityId", commodityId);
        m.put("unitId", unitId);
        m.put("warehouseId", warehouseId);
        m.put("count", count);
        m.put("cartType", 0);
        m.put("source", "");
        return m;
    }

    /** 以登录用户的身份加购（与商品详情的加购同一接口） */
    public static void addToCart(Map<String, Object>... lines) {
        // Credentials come from AppContext.user, so a user must already be logged in, as
        // LoginAs.user does in each test.
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("userId", AppContext.user.getUserId());
        head.put("token", AppContext.user.getToken());
        List<Object> body = new ArrayList<>();
        for (Map<String, Object> l : lines) {
            body.add(l);
        }
        // Success is judged by the raw response text containing "result":1.
        assertTrue(server.call("cartAdd", head, body).contains("\"result\":1"));
    }

    /** 主界面（引导页进入主界面的 Intent）点“购物车”标签，等列表里有 shown */
    public static MainActivity_ openCart(final String shown) {
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, new Intent().putExtra("first_login", 1)).setup().get();
        tap(main.findViewById(R.id.tab_four));
        // page may be null until the fragment is attached, so it is checked before its text is
        // read.
        idleUntil("购物车", () -> page(main) != null && CommoditySubPagesTest.allText(page(main)).contains(shown));
        return main;
    }

    /** 主界面上的购物车页（ShopCartFragment 的视图；隐藏着的首页也在同一窗口里） */
    public static View page(MainActivity_ main) {
        // Searching within the fragment's view keeps texts from the hidden home page out of the
        // match.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ShopCartFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** 列表中名称为 name 的那一行 */
    static View row(View root, String name) {
        // Throws AssertionError when no row has that name, so callers get a usable row or a failed
        // test.
        List<View> rows = new ArrayList<>();
        collectRows(root, rows);
        for (View r : rows) {
            if (name.contentEquals(((TextView) r.findViewById(R.id.tv_name)).getText())) {
                return r;
            }
        }
        throw new AssertionError("没有这一行: " + name);
    }

    private static void collectRows(View v, List<View> out) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // A row is a group holding both ll_num and tv_name, not itself ll_num, whose direct
            // parent is the refresh list; recursion stops at a match so nested groups are not
            // counted twice.
            if (g.findViewById(R.id.ll_num) != null && g.getId() != R.id.ll_num && g.findViewById(R.id.tv_name) != null
                    && g.getParent() instanceof PullToRefreshRecyclerView) {
                out.add(g);
                return;
            }
            for (int i = 0; i < g.getChildCount(); i++) {
                collectRows(g.getChildAt(i), out);
            }
        }
    }

    @Test
    public void cartShowsRepricesAndDeletes() {
        LoginAs.user("lucaiguan");
        addToCart(line("1001", "10011", "jinan_store", 2), line("1011", "10111", "jinan_store", 5));
        final View a = page(openCart("精品五花肉"));
        final View root = a;
        assertTrue(CommoditySubPagesTest.allText(root).contains("大白菜"));
        // The button shows the total item count: 2 pork plus 5 cabbage gives 7.
        assertEquals("去结算(7)", ((TextView) a.findViewById(R.id.btn_clearing)).getText().toString());

        // 五花肉改成 3 件，下拉刷新时 cartRefresh 按新数量重新计价
        tap(row(root, "精品五花肉").findViewById(R.id.btn_add));
        int before = server.count("cartRefresh");
        pullDown(a.findViewById(R.id.refresh_view));
        // After one add the pork count is 3, so the button must read 3 + 5 = 8 once cartRefresh
        // answers.
        idleUntil("重新计价", () -> server.count("cartRefresh") > before
                && "去结算(8)".contentEquals(((TextView) a.findViewById(R.id.btn_clearing)).getText()));
        assertEquals("3", String.valueOf(server.cart("13800000001").stream()
                .filter(l -> "1001".equals(String.valueOf(l.get("commodityId")))).findFirst().get().get("count")));
        assertTrue(((TextView) a.findViewById(R.id.total_price)).getText().toString().contains("56.4"));

        // 点数量弹出改数量框，“取消”不改数量
        View num = row(root, "精品五花肉").findViewById(R.id.tv_num);
        assertTrue(num.isShown() && num.getHeight() > 0);
        tap(num);
        // The latest dialog is the one just opened by tapping the number.
        Dialog numberDialog = ShadowDialog.getLatestDialog();
        TextView cancel = numberDialog.findViewById(R.id.btn_clear);
        assertEquals("取消", cancel.getText().toString());
        tap(cancel);
        assertTrue(!numberDialog.isShowing());
        // Cancel must leave the quantity at the 3 set earlier.
        assertEquals("3", ((TextView) num).getText().toString());

        // 编辑：全部取消勾选后删除，提示先选中
        tap(a.findViewById(R.id.btn_ok));
        // Entering edit mode is expected to clear every checkbox, so the next delete has nothing
        // selected.
        idleUntil("进入编辑", () -> !((android.widget.CheckBox) row(root, "大白菜").findViewById(R.id.check_box)).isChecked());
        tap(a.findViewById(R.id.btn_delete));
        assertEquals("请选中需要删除的商品", latestToast());

        // 勾选大白菜删除；之后加购的一行不拿大白菜那行的 id（购物车页按 id 记着数量）
        Object cabbage = server.cart("13800000001").stream()
                .filter(l -> "1011".equals(String.valueOf(l.get("commodityId")))).findFirst().get().get("id");
        // The cabbage line's server id is captured first so the final check can compare it with
        // the id of a later line.
        tap(row(root, "大白菜").findViewById(R.id.check_box));
        tap(a.findViewById(R.id.btn_delete));
        View sure = null;
        // Earlier dialogs stay in the shown list, so only a showing dialog whose confirm button
        // reads the delete label is taken; the last match wins.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View b = dialog.findViewById(R.id.btn_sure);
            if (b != null && dialog.isShowing() && "删除".contentEquals(((TextView) b).getText())) {
                sure = b;
            }
        }
        assertTrue("删除确认框没有出来: toast=" + latestToast() + " dialogs=" + ShadowDialog.getShownDialogs().size()
                + " latest=" + ShadowDialog.getLatestDialog(), sure != null);
        tap(sure);
        // Exactly one delRefresh call and one remaining server line prove a single deletion.
        idleUntil("删除完成", () -> server.count("delRefresh") == 1 && server.cart("13800000001").size() == 1);
        idleUntil("列表去掉大白菜", () -> !CommoditySubPagesTest.allText(root).contains("大白菜"));
        assertEquals("1001", String.valueOf(server.cart("13800000001").get(0).get("commodityId")));
        addToCart(line("1002", "10021", "qingdao_store", 1));
        // The new line is read at index 1, which assumes the server keeps cart lines in insertion
        // order.
        assertNotEquals(String.valueOf(cabbage), String.valueOf(server.cart("13800000001").get(1).get("id")));
    }
}
