/*
 * Checks the recipe tab list and its side-drawer filter. onScreen checks that a view has height
 * and lies fully inside the window vertically, which the test uses on drawer items. The test
 * scrolls to a later recipe and back to the top, opens the drawer and switches between dish
 * styles, confirms the cold-dish filter, and then checks that hot dishes are gone.
 */
package com.melsania.fresh.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * F1 菜谱页：列出菜谱，侧拉筛选后只剩符合条件的菜谱
 */
public class RecipeTabTest extends AppTest {

    /** 有大小，且整个落在窗口里 */
    private static boolean onScreen(Activity a, View v) {
        if (v == null) {
            return false;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Only the vertical bounds are checked. For example, a view 100 tall at y = 1850 in a
        // window 1920 tall ends at 1950 and fails, while the same view at y = 1800 passes.
        return v.isShown() && v.getHeight() > 0 && at[1] >= 0 && at[1] + v.getHeight() <= a.getWindow().getDecorView().getHeight();
    }

    @Test
    public void listsRecipesAndFilterNarrowsThem() throws Exception {
        RecipeTests.login("13800000001");
        MainActivity_ a = RecipeTests.recipeTab();
        final RecyclerView list = a.findViewById(R.id.recipecenter_recycler);
        idleUntil("菜谱列表", () -> RecipeTests.row(list, R.id.tv_recipe_name_item, "红烧肉") != null);
        assertTrue(RecipeTests.texts(RecipeTests.scrollTo(list, "糖醋排骨")).contains("糖醋排骨"));
        // Returning to the top means the rows looked up after filtering are the first ones in the
        // list.
        list.scrollToPosition(0);

        // 筛选：菜式“凉菜”（默认选中它的第一个菜系“鲁菜”）→ 确定
        tap(a.findViewById(R.id.tv_recipe_filter));
        // drawFrames runs before any positions are measured, so onScreen works on a laid-out
        // drawer.
        drawFrames(a);
        final RecyclerView styles = a.findViewById(R.id.recipecenter_dishstyle_recycler);
        idleUntil("筛选条件", () -> RecipeTests.row(styles, R.id.tv_recipe_filter_cooktype, "凉菜") != null);
        // 菜式“汤羹”和热菜（默认菜系鲁菜）下的第二个菜品都在屏幕里显示
        assertTrue(onScreen(a, RecipeTests.row(styles, R.id.tv_recipe_filter_cooktype, "汤羹")));
        tap(RecipeTests.row(styles, R.id.tv_recipe_filter_cooktype, "热菜"));
        final RecyclerView dishes = a.findViewById(R.id.recipecenter_dish_recycler);
        idleUntil("热菜的菜品", () -> RecipeTests.row(dishes, R.id.tv_filter_dish_item, "海鲜") != null);
        assertTrue(onScreen(a, RecipeTests.row(dishes, R.id.tv_filter_dish_item, "海鲜")));
        // The filter applied is whichever style was tapped last, so cold dishes are selected again
        // after the hot-dish check.
        tap(RecipeTests.row(styles, R.id.tv_recipe_filter_cooktype, "凉菜"));
        tap(a.findViewById(R.id.recipecenter_drawer_sure));
        idleUntil("筛选结果", () -> RecipeTests.row(list, R.id.tv_recipe_name_item, "凉拌菠菜") != null);
        // Absence is checked only after a cold dish has appeared, so the list is known to be
        // filtered already.
        List<String> shown = RecipeTests.texts(list);
        assertFalse(shown.contains("红烧肉"));
        assertFalse(shown.contains("酸辣土豆丝"));
    }
}
