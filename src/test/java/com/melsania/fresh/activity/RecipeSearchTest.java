/*
 * Searches recipes by part of a name from the recipe tab's search screen and checks the result
 * list by its visible texts. The matching recipe must appear with its price, and a recipe without
 * that text in its name must not.
 */
package com.melsania.fresh.activity;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * F2 按名称搜索菜谱（菜谱页的搜索图标打开 RecipesearchActivity_，不带参数）
 */
public class RecipeSearchTest extends AppTest {

    @Test
    public void searchByName() {
        // 菜谱页点搜索图标
        MainActivity_ main = RecipeTests.recipeTab();
        tap(main.findViewById(R.id.iv_recipecenter_search));
        final RecipesearchActivity_ a = Accounts.next(main, RecipesearchActivity_.class);
        type(a.getWindow().getDecorView(), R.id.et_recipesearch, "红烧");
        tap(a.findViewById(R.id.tv_recipesearch));
        // The wait is for the matching name before the texts are collected; absence is checked
        // afterward, so an empty or still-loading list cannot pass.
        idleUntil("搜索结果", () -> RecipeTests.texts(a.findViewById(R.id.recipesearch_recycler)).contains("红烧肉"));
        List<String> shown = RecipeTests.texts(a.findViewById(R.id.recipesearch_recycler));
        assertTrue(shown.contains("￥58.00"));
        assertFalse(shown.contains("糖醋排骨"));
    }
}
