/*
 * Drives the head-shop screens through one add-and-delete round for a business type (业态) and then
 * one for an administrator. Each round opens an edit screen from its list and fills in the form.
 * It then waits for the edit screen to finish and checks the record in the test server's store.
 * Finally it waits for the row to appear in the list and deletes it through the confirm dialog.
 * Server call counts and the UI state are the wait conditions, so each step runs only once the
 * previous request or redraw has landed.
 */
package com.melsania.fresh.headshop;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.ChainRestaurantHeadShopActivity_;
import com.melsania.fresh.activity.ChooseActivity_;
import com.melsania.fresh.activity.CuisineActivity_;
import com.melsania.fresh.activity.MemberManagerActivity_;
import com.melsania.fresh.activity.ModifyRestaurantBusinessActivity_;
import com.melsania.fresh.activity.ModifyRestaurantManagerActivity_;
import com.melsania.fresh.activity.RestaurantBusinessActivity;
import com.melsania.fresh.activity.RestaurantManagerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * G9 业态与业态管理员：会员管理 → 业态列表新增一个业态再删除；门店管理新增一个管理员再删除。
 */
public class YetaiTest extends HeadShopTest {

    @Test
    public void addAndDeleteYetaiAndAdministrator() {
        ChainRestaurantHeadShopActivity_ home = openHeadShop();
        MemberManagerActivity_ members = clickAndOpen(home, R.id.tv_vip_manager, MemberManagerActivity_.class);

        // 业态
        final RestaurantBusinessActivity yetai = clickAndOpen(members, R.id.tv_memeber_yetailist, RestaurantBusinessActivity.class);
        // Wait until the list has actually asked the server for its data before opening the add
        // screen on top of it.
        idleUntil("业态列表", () -> server.count("getYetaiCategoryList") > 0);
        final ModifyRestaurantBusinessActivity_ addYetai = clickAndOpen(yetai, R.id.btn_bottom, ModifyRestaurantBusinessActivity_.class);
        // The add form loads its category data through getAuthInfo, so choosing a category only
        // works after that call.
        idleUntil("餐饮类别资料", () -> server.count("getAuthInfo") > 0);
        // The extra main-looper passes let UI work posted after the response run before typing.
        // Ten is simply a fixed bound.
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        type(root(addYetai), R.id.et_yetai_name, "烧烤夜宵");
        ChooseActivity_ choose = clickAndOpen(addYetai, R.id.rl_leibie, ChooseActivity_.class);
        clickFirstRow(choose.findViewById(R.id.choose_recycler));
        Accounts.result(addYetai, choose);
        CuisineActivity_ cuisine = clickAndOpen(addYetai, R.id.rl_leimu, CuisineActivity_.class);
        clickFirstRow(cuisine.findViewById(R.id.cuisine_recycler));
        // A filled-in cuisine text shows the pick reached the form; saving earlier would send an
        // empty category.
        idleUntil("餐厅类目", () -> ((android.widget.TextView) addYetai.findViewById(R.id.tv_canting_leimu)).length() > 0);
        tap(addYetai.findViewById(R.id.btn_sure));
        // The add screen finishing is the sign that the save succeeded, so the store is checked
        // only after it.
        idleUntil("业态已保存", addYetai::isFinishing);
        assertNotNull(server.store().find("yetai", "name", "烧烤夜宵"));
        Accounts.result(yetai, addYetai);
        // deleteRow finds the row by its visible text, so the new entry must be drawn first.
        idleUntil("列表里有新业态", () -> shows(yetai, "烧烤夜宵"));
        deleteRow(yetai, "烧烤夜宵");
        idleUntil("业态已删除", () -> server.store().find("yetai", "name", "烧烤夜宵") == null);

        // 业态管理员
        final RestaurantManagerActivity admins = clickAndOpen(members, R.id.tv_member_manager, RestaurantManagerActivity.class);
        idleUntil("管理员列表", () -> server.count("getYetaiAdminList") > 0);
        // Snapshot the read count so the wait below passes only on the add screen's own read, not
        // on earlier reads.
        final int yetaiReads = server.count("getYetaiCategoryList");
        final ModifyRestaurantManagerActivity_ addAdmin = clickAndOpen(admins, R.id.btn_bottom, ModifyRestaurantManagerActivity_.class);
        idleUntil("业态", () -> server.count("getYetaiCategoryList") > yetaiReads);
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        tap(addAdmin.findViewById(R.id.iv_arrow_down1));
        // Takes the spinner's first entry. The business type added above is already deleted, so
        // this relies on one already on the server.
        tapSpinnerItem(0);
        type(root(addAdmin), R.id.et_phonenum, "13900000041");
        type(root(addAdmin), R.id.et_password, "fresh123");
        tap(addAdmin.findViewById(R.id.diaglog_btn_positive));
        idleUntil("管理员已添加", addAdmin::isFinishing);
        assertNotNull(server.store().find("yetaiAdmins", "mobile", "13900000041"));
        // The password is kept exactly as typed, so it is compared literally.
        assertEquals("fresh123", server.store().find("yetaiAdmins", "mobile", "13900000041").get("password"));
        Accounts.result(admins, addAdmin);
        idleUntil("列表里有新管理员", () -> shows(admins, "13900000041"));
        deleteRow(admins, "13900000041");
        idleUntil("管理员已删除", () -> server.store().find("yetaiAdmins", "mobile", "13900000041") == null);
        assertNull(server.store().find("yetaiAdmins", "mobile", "13900000041"));
    }

    /** 列表某行的删除图标，确认框点“删除” */
    private static void deleteRow(Activity a, String text) {
        // Climbs from the matched text view through its parents to the first view holding a delete
        // icon. If none has one, the cast or lookup throws and the test fails.
        View row = findText(root(a), text);
        while (row.findViewById(R.id.iv_delete) == null) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.iv_delete));
        // The confirm dialog opened by the tap above is the latest dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.diaglog_btn_positive));
    }

    private static void clickFirstRow(View list) {
        RecyclerView rv = (RecyclerView) list;
        // Waits for the RecyclerView to lay out a row, then taps child 0, the first row on screen.
        idleUntil("列表有行", () -> rv.getChildCount() > 0);
        tap(rv.getChildAt(0));
    }
}
