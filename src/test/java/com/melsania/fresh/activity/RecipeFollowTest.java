/*
 * Follows a recipe from the public recipe list and checks that it appears in the user's own recipe
 * list. Both lists group recipes under cuisine headers that must be expanded before recipe rows
 * exist, so each step waits for the header, taps its toggle, then waits for the row. The follow is
 * confirmed in the server's recipeFollows records through RecipeTests.follows before the second
 * list is opened.
 */
package com.melsania.fresh.activity;

import android.support.v7.widget.RecyclerView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * F3 大菜谱里关注一道菜谱，它就出现在我的菜谱里
 * （我的 → 公共食谱 / 我的食谱：SettingFragment 用不带参数的 Intent 打开 RecipeBigActivity_ / RecipeMineActivity_）
 */
public class RecipeFollowTest extends AppTest {

    @Test
    public void followedRecipeShowsUnderMine() throws Exception {
        RecipeTests.login("13800000001");
        // “我的”页点“公共食谱”
        MainActivity_ main = Accounts.meTab();
        tap(main.findViewById(R.id.rl_mine_bigrecipe));
        // Accounts.next picks up the activity the main screen just started, so it must follow the
        // tap directly.
        RecipeBigActivity_ big = Accounts.next(main, RecipeBigActivity_.class);
        final RecyclerView bigList = big.findViewById(R.id.recipe_big_recycler);
        idleUntil("大菜谱分组", () -> RecipeTests.row(bigList, R.id.tv_recipe_title_item, "鲁菜") != null);
        tap(RecipeTests.row(bigList, R.id.tv_recipe_title_item, "鲁菜").findViewById(R.id.tv_recipe_show_item));
        idleUntil("展开鲁菜", () -> RecipeTests.row(bigList, R.id.tv_recipe_name_item, "红烧肉") != null);
        tap(RecipeTests.row(bigList, R.id.tv_recipe_name_item, "红烧肉").findViewById(R.id.iv_recipe_guanzhu));
        // The test waits for any follow record, then requires exactly recipe id "1"; ids are
        // strings because follows converts them with String.valueOf.
        idleUntil("关注完成", () -> !RecipeTests.follows(server, "13800000001").isEmpty());
        assertEquals(Collections.singletonList("1"), RecipeTests.follows(server, "13800000001"));

        // 回到“我的”页点“我的食谱”
        tap(main.findViewById(R.id.rl_mine_minerecipe));
        RecipeMineActivity_ mine = Accounts.next(main, RecipeMineActivity_.class);
        final RecyclerView mineList = mine.findViewById(R.id.recipe_mine_recycler);
        idleUntil("我的菜谱分组", () -> RecipeTests.row(mineList, R.id.tv_recipe_title_item, "鲁菜") != null);
        tap(RecipeTests.row(mineList, R.id.tv_recipe_title_item, "鲁菜").findViewById(R.id.tv_recipe_show_item));
        idleUntil("我的菜谱里的红烧肉", () -> RecipeTests.row(mineList, R.id.tv_recipe_name_item, "红烧肉") != null);
    }
}
