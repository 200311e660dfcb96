package com.melsania.fresh.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.utils.IntentHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * F5 菜谱详情一键买菜：原料进购物车；不是认证餐厅的用户不能买
 * （列表点菜谱 → IntentHelper.goToRecipeDetail：RecipeDetailActivity_，extra recipe_ID）
 */
public class RecipeBuyTest extends AppTest {

    private RecipeDetailActivity_ openDetail(String recipeId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RecipeDetailActivity_.class);
        intent.putExtra(IntentHelper.START_RECIPE_DETAIL_ID, recipeId);
        final RecipeDetailActivity_ a = Robolectric.buildActivity(RecipeDetailActivity_.class, intent).setup().get();
        idleUntil("菜谱详情", () -> server.count("getRecipesInfo") > 0 && a.findViewById(R.id.btn_recipe_buy).isEnabled());
        return a;
    }

    @Test
    public void oneTapBuyPutsMaterialsInCart() throws Exception {
        RecipeTests.login(server, "13800000001");
        RecipeDetailActivity_ detail = openDetail("1");
        assertTrue(RecipeTests.texts(detail.findViewById(R.id.recipedetail_pagelayout)).contains("红烧肉"));
        detail.findViewById(R.id.btn_recipe_buy).performClick();
        Intent buyIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        final RecipeBuyActivity_ buy = Robolectric.buildActivity(RecipeBuyActivity_.class, buyIntent).setup().get();
        buy.findViewById(R.id.btn_recipebuy_addcart).performClick();
        idleUntil("加入购物车", buy::isFinishing);
        assertEquals(10037, shadowOf(buy).getResultCode());
        List<String> lines = new ArrayList<>();
        for (Map<String, Object> line : server.cart("13800000001")) {
            lines.add(line.get("commodityId") + "/" + line.get("unitId"));
        }
        assertEquals(java.util.Arrays.asList("1001/10011", "1021/10211"), lines);

        // 抄码的整扇猪肋排 5 斤起售：选库存正好 5 斤的青岛仓，从 5 斤起买，不能再加
        RecipeDetailActivity_ detail8 = openDetail("8");
        detail8.findViewById(R.id.btn_recipe_buy).performClick();
        final RecipeBuyActivity_ buy8 = Robolectric.buildActivity(RecipeBuyActivity_.class,
                shadowOf(detail8).getNextStartedActivityForResult().intent).setup().get();
        final RecyclerView list = buy8.findViewById(R.id.recipebuy_recycler);
        idleUntil("猪肋排一行", () -> RecipeTests.row(list, R.id.tv_recipebuy_name_item, "整扇猪肋排") != null);
        Spinner warehouse = RecipeTests.row(list, R.id.tv_recipebuy_name_item, "整扇猪肋排").findViewById(R.id.spinner_warehouse);
        assertTrue(warehouse.isShown());
        warehouse.setSelection(1);
        idleUntil("青岛仓", () -> "5".contentEquals(((TextView) RecipeTests.row(list, R.id.tv_recipebuy_name_item, "整扇猪肋排")
                .findViewById(R.id.tv_recipebuy_num)).getText()));
        View row = RecipeTests.row(list, R.id.tv_recipebuy_name_item, "整扇猪肋排");
        assertFalse(row.findViewById(R.id.btn_recipebuy_add).isEnabled());
        buy8.findViewById(R.id.btn_recipebuy_addcart).performClick();
        idleUntil("加入购物车", buy8::isFinishing);
        Map<String, Object> ribs = null;
        for (Map<String, Object> line : server.cart("13800000001")) {
            if ("1026".equals(String.valueOf(line.get("commodityId")))) {
                ribs = line;
            }
        }
        assertEquals("qingdao_store", ribs.get("warehouseId"));
        assertEquals("5", String.valueOf(ribs.get("count")));
    }

    @Test
    public void onlyRestaurantsMayBuy() throws Exception {
        RecipeTests.login(server, "13800000002");
        RecipeDetailActivity_ detail = openDetail("1");
        detail.findViewById(R.id.btn_recipe_buy).performClick();
        assertEquals("只有认证为餐厅才可以购买哟~", latestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
