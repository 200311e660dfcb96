/*
 * Exercises the shipping-address screens for two seeded users and reads the backend double's
 * addresses table to see what was saved. The first test tries to create an address with a
 * one-character name, which shows a toast and sends no save request. It then saves a valid
 * address, sees it in the list and edits the street. Finally it reopens the list the way order
 * confirmation does and picks the row, checking the address and form type handed back. The second
 * test edits a seeded address that uses map coordinates without choosing a new location, and
 * checks that the stored flag, latitude and longitude are unchanged.
 */
package com.melsania.fresh.address;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.OperationShippingAddressActivity_;
import com.melsania.fresh.activity.ShippingAddressActivity_;
import com.melsania.fresh.bean.ShippingAddress;
import com.melsania.fresh.helper.DBHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B11 收货地址：新建（名字太短时提示）、列表里看到、编辑（用坐标的地址仍用坐标）、在确认订单里选中
 */
public class ShippingAddressTest extends AppTest {

    @Test
    public void addListEditAndPick() {
        MainActivity_ main = Accounts.meLogin("13800000004");
        final DBHelper db = DBHelper.getInstance((AppContext) main.getApplication());
        // The region picker depends on the local province/city/district import, so the test waits
        // for the row count it expects in the database.
        idleUntil("省市区导入", () -> db.queryCityNumber() == 3753);
        // 我的 → 收货地址
        tap(main.findViewById(R.id.rl_mine_address));
        final ShippingAddressActivity_ list = Accounts.next(main, ShippingAddressActivity_.class);
        // For a user with no addresses, the empty-state view becoming visible is the sign that the
        // first load finished.
        idleUntil("地址列表", () -> list.findViewById(R.id.tv_address_empty).getVisibility() == View.VISIBLE);

        // 新建
        tap(list.findViewById(R.id.btn_add_address));
        final OperationShippingAddressActivity_ add = Accounts.next(list, OperationShippingAddressActivity_.class);
        type(add.getWindow().getDecorView(), R.id.et_name, "王");
        type(add.getWindow().getDecorView(), R.id.et_telephone, "13800000004");
        type(add.getWindow().getDecorView(), R.id.et_street, "泉城路 1 号");
        // Counted before the first save, so the too-short-name case can prove no editAddress
        // request went out.
        int before = server.count("editAddress");
        tap(add.findViewById(R.id.btn_save));
        assertEquals("请输入两个字以上的名字", latestToast());
        assertEquals(before, server.count("editAddress"));
        type(add.getWindow().getDecorView(), R.id.et_name, "王小二");
        tap(add.findViewById(R.id.rl_address));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming the popup's default selection is enough to fill the region field; only
        // non-emptiness is checked.
        tap(pop.getContentView().findViewById(R.id.tv_sure));
        assertFalse(((TextView) add.findViewById(R.id.tv_address)).getText().toString().isEmpty());
        tap(add.findViewById(R.id.btn_save));
        idleUntil("保存新地址", add::isFinishing);
        // Hands the finished form's result back to the list, which then reloads; the new row is
        // polled for below.
        Accounts.result(list, add);
        idleUntil("列表里有新地址", () -> row(list, "王小二") != null);
        assertTrue(((TextView) row(list, "王小二").findViewById(R.id.tv_address)).getText().toString().endsWith("泉城路 1 号"));

        // 编辑
        tap(row(list, "王小二").findViewById(R.id.tv_edit));
        final OperationShippingAddressActivity_ edit = Accounts.next(list, OperationShippingAddressActivity_.class);
        assertEquals("编辑收货地址", ((TextView) edit.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("泉城路 1 号", ((TextView) edit.findViewById(R.id.et_street)).getText().toString());
        type(edit.getWindow().getDecorView(), R.id.et_street, "经十路 99 号");
        tap(edit.findViewById(R.id.btn_save));
        idleUntil("保存修改", edit::isFinishing);
        Accounts.result(list, edit);
        idleUntil("列表显示修改", () -> ((TextView) row(list, "王小二").findViewById(R.id.tv_address)).getText().toString().endsWith("经十路 99 号"));
        // Exactly one stored row after the edit shows that the save updated the existing address
        // instead of adding a second one.
        List<Map<String, Object>> stored = addresses("10004");
        assertEquals(1, stored.size());
        assertEquals("经十路 99 号", stored.get(0).get("address"));

        // 确认订单 → 收货地址：CreateOrderActivity 带当前地址 id 打开（走到确认订单要先下单，路太长，这里照它的 Intent 打开），选中的地址经 "shippingAddress" 返回
        Intent fromOrder = new Intent(RuntimeEnvironment.getApplication(), ShippingAddressActivity_.class)
                .putExtra("shippingaddress_id", "0");
        // With the id extra present, tapping a row's content finishes the list with RESULT_OK and
        // the chosen address, as asserted below.
        final ShippingAddressActivity_ pick = Robolectric.buildActivity(ShippingAddressActivity_.class, fromOrder).setup().get();
        idleUntil("地址列表", () -> row(pick, "王小二") != null);
        tap(row(pick, "王小二").findViewById(R.id.content_view));
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        ShippingAddress chosen = (ShippingAddress) shadowOf(pick).getResultIntent().getSerializableExtra("shippingAddress");
        assertNotNull(chosen);
        // Compared as text because the store may hold the id as a number.
        assertEquals(String.valueOf(stored.get(0).get("id")), chosen.getConsigneeId());
        assertEquals("经十路 99 号", chosen.getConsigneeAddress());
        // getIntExtra would also return the default 0 if the extra were absent, so this check
        // proves formType was set to 1.
        assertEquals(1, shadowOf(pick).getResultIntent().getIntExtra("formType", 0));
    }

    /** 编辑一个用地图坐标的地址（种子里钱程的地址）、不重新选位置就保存：仍用原来的坐标 */
    @Test
    public void editKeepsCoordinates() {
        MainActivity_ main = Accounts.meLogin("13800000005");
        tap(main.findViewById(R.id.rl_mine_address));
        final ShippingAddressActivity_ list = Accounts.next(main, ShippingAddressActivity_.class);
        idleUntil("地址列表", () -> row(list, "钱程") != null);
        tap(row(list, "钱程").findViewById(R.id.tv_edit));
        final OperationShippingAddressActivity_ edit = Accounts.next(list, OperationShippingAddressActivity_.class);
        type(edit.getWindow().getDecorView(), R.id.et_street, "泉城路 101 号");
        tap(edit.findViewById(R.id.btn_save));
        idleUntil("保存修改", edit::isFinishing);
        Accounts.result(list, edit);
        idleUntil("列表显示修改", () -> ((TextView) row(list, "钱程").findViewById(R.id.tv_address)).getText().toString().endsWith("泉城路 101 号"));
        Map<String, Object> stored = addresses("10005").get(0);
        assertEquals("泉城路 101 号", stored.get("address"));
        assertEquals(1, ((Number) stored.get("isUseCoordinate")).intValue());
        // Values come back from the store as numbers and are compared as doubles within 1e-9.
        assertEquals(36.668, ((Number) stored.get("lat")).doubleValue(), 1e-9);
        assertEquals(117.02, ((Number) stored.get("lng")).doubleValue(), 1e-9);
    }

    /**
     * Scans only the RecyclerView's attached children, so a row that is scrolled away reads as
     * null just like an absent one; callers poll until it appears.
     */
    private static View row(Activity a, String name) {
        RecyclerView rv = a.findViewById(R.id.recycler_address);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View v = rv.getChildAt(i);
            if (name.equals(((TextView) v.findViewById(R.id.tv_name)).getText().toString())) {
                return v;
            }
        }
        return null;
    }

    /**
     * Matches userId as text so numeric and string ids both match. Each row is copied into a new
     * map while the store lock is held, giving a snapshot that later backend writes cannot change.
     */
    private static List<Map<String, Object>> addresses(String userId) {
        synchronized (server.store()) {
            List<Map<String, Object>> out = new java.util.ArrayList<>();
            for (Map<String, Object> a : server.store().table("addresses")) {
                if (userId.equals(String.valueOf(a.get("userId")))) {
                    out.add(new java.util.LinkedHashMap<>(a));
                }
            }
            return out;
        }
    }
}
