/*
 * Shared helpers for the recipe tests: log in through Accounts, open the recipe tab on a new main
 * screen, scroll a RecyclerView until a named row is bound, open a recipe detail, and collect
 * visible texts. row and texts look only at views that are currently attached and visible, so
 * callers scroll or wait first. row returns null instead of throwing, so it can be used directly
 * as a wait condition.
 */
package com.melsania.fresh.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.content.Intent;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.bean.UserBean;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/**
 * 菜谱测试的小工具：按 LoginActivity 的做法登录，收集界面上的文字。
 */
public final class RecipeTests {
    private RecipeTests() {
    }

    /** 在登录页用密码 fresh123 登录，返回登录后的用户 */
    static UserBean login(String mobile) {
        // Returns the UserBean that AppContext holds after Accounts.login.
        return Accounts.login(mobile).getUserInfo();
    }

    /** 打开主界面（first_login 1），点“菜谱”标签，等菜谱列表出来 */
    public static MainActivity_ recipeTab() {
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, new Intent().putExtra("first_login", 1)).setup().get();
        AppTest.tap(main.findViewById(R.id.tab_three));
        // Requiring more than two bound children means list items are present before the tests
        // look up rows.
        AppTest.idleUntil("菜谱列表", () -> main.findViewById(R.id.recipecenter_recycler) != null
                && ((RecyclerView) main.findViewById(R.id.recipecenter_recycler)).getChildCount() > 2);
        return main;
    }

    /** 像手指一样把列表往下滑，直到名为 name 的菜谱那一行显示出来；返回那一行（没有时为 null） */
    public static View scrollTo(RecyclerView list, String name) {
        // Scrolls one position at a time and stops as soon as the row is bound or the adapter's
        // item count is reached; if the name never appears, the final lookup returns null.
        for (int i = 0; row(list, R.id.tv_recipe_name_item, name) == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppTest.idleUntil("滑动", () -> true);
        }
        return row(list, R.id.tv_recipe_name_item, name);
    }

    /** 在菜谱页列表里往下滑到菜谱 name，点它，打开它的详情 */
    public static RecipeDetailActivity_ detail(MainActivity_ main, String name) {
        // Relies on scrollTo finding the row; the name must exist in the list.
        AppTest.tap(scrollTo((RecyclerView) main.findViewById(R.id.recipecenter_recycler), name));
        final RecipeDetailActivity_ a = Accounts.next(main, RecipeDetailActivity_.class);
        // Both the enabled buy button and the recipe name in the page must be present, which shows
        // the detail data has loaded.
        AppTest.idleUntil("菜谱详情", () -> a.findViewById(R.id.btn_recipe_buy).isEnabled()
                && texts(a.findViewById(R.id.recipedetail_pagelayout)).contains(name));
        return a;
    }

    /** 列表里某个 id 的文字可见且等于 text 的那一行；没有时为 null */
    public static View row(RecyclerView list, int id, String text) {
        // Only children currently attached to the RecyclerView are searched, and the first match
        // wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** 某用户关注（我的菜谱）里各菜谱的 id */
    static List<String> follows(BackendServer server, String mobile) {
        List<String> out = new ArrayList<>();
        synchronized (server.store()) {
            // The mobile is first mapped to its userId, then that user's follow records are read,
            // with recipe ids turned into strings.
            for (Map<String, Object> f : server.store().where("recipeFollows", "userId", server.user(mobile).get("userId"))) {
                out.add(String.valueOf(f.get("recipeId")));
            }
        }
        return out;
    }

    /** 某个视图下所有可见 TextView 的文字 */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree; texts are
        // collected depth-first in child order.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
