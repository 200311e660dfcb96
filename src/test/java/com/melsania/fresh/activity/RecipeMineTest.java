/*
 * Tests renaming and deleting entries in the user's own recipe list. A follow record is inserted
 * straight into the server's store. The UI then renames it through a popup and deletes it through
 * a checkbox and a confirmation dialog. Each step is checked both in the list rows and in the
 * stored record.
 */
package com.melsania.fresh.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static backend.Store.m;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * F4 我的菜谱：改名、删除；什么都没勾就删除时提示
 * （我的 → 我的食谱：SettingFragment 用不带参数的 Intent 打开 RecipeMineActivity_）
 */
public class RecipeMineTest extends AppTest {

    @Test
    public void renameAndDelete() throws Exception {
        Object userId = RecipeTests.login("13800000001").getUserId();
        // Store access is wrapped in a lock on the store object, the same way the other direct
        // store reads in these tests do it.
        synchronized (server.store()) {
            // Recipe 4 is followed with an empty name, and the list below is expected to show it
            // under its cuisine group before any rename.
            server.store().insert("recipeFollows", m("userId", userId, "recipeId", 4, "name", "", "time", ""));
        }
        // “我的”页点“我的食谱”
        MainActivity_ main = Accounts.meTab();
        tap(main.findViewById(R.id.rl_mine_minerecipe));
        RecipeMineActivity_ a = Accounts.next(main, RecipeMineActivity_.class);
        final RecyclerView list = a.findViewById(R.id.recipe_mine_recycler);
        idleUntil("我的菜谱分组", () -> RecipeTests.row(list, R.id.tv_recipe_title_item, "川菜") != null);
        tap(RecipeTests.row(list, R.id.tv_recipe_title_item, "川菜").findViewById(R.id.tv_recipe_show_item));
        idleUntil("展开川菜", () -> RecipeTests.row(list, R.id.tv_recipe_name_item, "酸辣土豆丝") != null);

        // 改名：备注 → 弹窗里输入新名称 → 确定
        tap(RecipeTests.row(list, R.id.tv_recipe_name_item, "酸辣土豆丝").findViewById(R.id.tv_recipe_cart_item));
        // The rename form is a PopupWindow rather than a Dialog, so it is read through the
        // application shadow's latest popup.
        View pop = shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
        type(pop, R.id.et_editname_recipe, "土豆丝");
        tap(pop.findViewById(R.id.btn_recipe_sure));
        idleUntil("改名后", () -> RecipeTests.row(list, R.id.tv_recipe_name_item, "土豆丝") != null);
        synchronized (server.store()) {
            // get(0) assumes this user has exactly one follow record, the one inserted above.
            assertEquals("土豆丝", server.store().where("recipeFollows", "userId", userId).get(0).get("name"));
        }

        // 操作 → 什么都没勾就删除
        tap(a.findViewById(R.id.btn_ok));
        tap(a.findViewById(R.id.btn_recipe_delete));
        // With nothing checked, delete must only show a toast.
        assertEquals("请选中需要删除的菜谱", latestToast());

        // 勾上再删除 → 确认
        idleUntil("勾选框", () -> RecipeTests.row(list, R.id.tv_recipe_name_item, "土豆丝").findViewById(R.id.recipe_check_box).isShown());
        tap(RecipeTests.row(list, R.id.tv_recipe_name_item, "土豆丝").findViewById(R.id.recipe_check_box));
        tap(a.findViewById(R.id.btn_recipe_delete));
        Dialog confirm = ShadowDialog.getLatestDialog();
        tap(confirm.findViewById(R.id.btn_sure));
        // Deletion runs only after the dialog is confirmed; the test then waits for the store
        // record and then for the list row to disappear.
        idleUntil("删除完成", () -> RecipeTests.follows(server, "13800000001").isEmpty());
        idleUntil("列表清空", () -> RecipeTests.row(list, R.id.tv_recipe_name_item, "土豆丝") == null);
    }
}
