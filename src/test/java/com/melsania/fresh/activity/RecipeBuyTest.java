/*
 * Checks the recipe one-tap-buy path. From a recipe detail, the buy button starts
 * RecipeBuyActivity_ for a result; the buy screen lists materials with adjustable counts, and
 * adding to the cart writes lines to the server's cart for the user. Rows are found by their
 * visible name through RecipeTests.row, and are looked up again after each change. A second recipe
 * covers the warehouse spinner and a minimum quantity, and a separate test shows that an
 * uncertified user is refused.
 */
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
 * F5 菜谱详情一键买菜：原料（改过的数量）进购物车；不是认证餐厅的用户不能买
 * （列表点菜谱 → IntentHelper.goToRecipeDetail：RecipeDetailActivity_，extra recipe_ID）
 */
public class RecipeBuyTest extends AppTest {

    @Test
    public void oneTapBuyPutsMaterialsInCart() throws Exception {
        RecipeTests.login("13800000001");
        RecipeDetailActivity_ detail = RecipeTests.detail(RecipeTests.recipeTab(), "红烧肉");
        assertTrue(RecipeTests.texts(detail.findViewById(R.id.recipedetail_pagelayout)).contains("红烧肉"));
        tap(detail.findViewById(R.id.btn_recipe_buy));
        // Buy is started for a result, so its intent comes from getNextStartedActivityForResult.
        Intent buyIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        final RecipeBuyActivity_ buy = Robolectric.buildActivity(RecipeBuyActivity_.class, buyIntent).setup().get();
        // 五花肉多买一份：点它那一行的“+”
        final RecyclerView rows = buy.findViewById(R.id.recipebuy_recycler);
        idleUntil("五花肉一行", () -> RecipeTests.row(rows, R.id.tv_recipebuy_name_item, "精品五花肉") != null);
        final TextView pork = RecipeTests.row(rows, R.id.tv_recipebuy_name_item, "精品五花肉").findViewById(R.id.tv_recipebuy_num);
        // The expected count is the shown value plus one, for example 1 shown gives 2, so the test
        // does not assume a default quantity.
        final int porkCount = Integer.parseInt(pork.getText().toString()) + 1;
        tap(RecipeTests.row(rows, R.id.tv_recipebuy_name_item, "精品五花肉").findViewById(R.id.btn_recipebuy_add));
        // The row is looked up again inside the condition, because the RecyclerView may rebind and
        // replace the view found earlier.
        idleUntil("五花肉加一", () -> String.valueOf(porkCount).contentEquals(((TextView) RecipeTests.row(rows,
                R.id.tv_recipebuy_name_item, "精品五花肉").findViewById(R.id.tv_recipebuy_num)).getText()));
        tap(buy.findViewById(R.id.btn_recipebuy_addcart));
        idleUntil("加入购物车", buy::isFinishing);
        // The buy screen must finish with this exact result code for the detail screen.
        assertEquals(10037, shadowOf(buy).getResultCode());
        List<String> lines = new ArrayList<>();
        for (Map<String, Object> line : server.cart("13800000001")) {
            lines.add(line.get("commodityId") + "/" + line.get("unitId"));
        }
        // Cart lines are compared in order as commodityId/unitId; the pork line comes first, which
        // is why its count is read at index 0.
        assertEquals(java.util.Arrays.asList("1001/10011", "1021/10211"), lines);
        assertEquals(String.valueOf(porkCount), String.valueOf(server.cart("13800000001").get(0).get("count")));

        // 抄码的整扇猪肋排 5 斤起售：选库存正好 5 斤的青岛仓，从 5 斤起买，不能再加
        RecipeDetailActivity_ detail8 = RecipeTests.detail(RecipeTests.recipeTab(), "萝卜炖排骨");
        tap(detail8.findViewById(R.id.btn_recipe_buy));
        final RecipeBuyActivity_ buy8 = Robolectric.buildActivity(RecipeBuyActivity_.class,
                shadowOf(detail8).getNextStartedActivityForResult().intent).setup().get();
        final RecyclerView list = buy8.findViewById(R.id.recipebuy_recycler);
        idleUntil("猪肋排一行", () -> RecipeTests.row(list, R.id.tv_recipebuy_name_item, "整扇猪肋排") != null);
        Spinner warehouse = RecipeTests.row(list, R.id.tv_recipebuy_name_item, "整扇猪肋排").findViewById(R.id.spinner_warehouse);
        assertTrue(warehouse.isShown());
        // Index 1 selects the second warehouse, after which the count must read 5, the starting
        // quantity for that stock.
        warehouse.setSelection(1);
        idleUntil("青岛仓", () -> "5".contentEquals(((TextView) RecipeTests.row(list, R.id.tv_recipebuy_name_item, "整扇猪肋排")
                .findViewById(R.id.tv_recipebuy_num)).getText()));
        View row = RecipeTests.row(list, R.id.tv_recipebuy_name_item, "整扇猪肋排");
        // Because the stock equals the starting quantity, the plus button must be disabled.
        assertFalse(row.findViewById(R.id.btn_recipebuy_add).isEnabled());
        tap(buy8.findViewById(R.id.btn_recipebuy_addcart));
        idleUntil("加入购物车", buy8::isFinishing);
        Map<String, Object> ribs = null;
        // Looks for the ribs line by commodityId, and the last match wins; if there is none, ribs
        // stays null and the next assertion throws.
        for (Map<String, Object> line : server.cart("13800000001")) {
            if ("1026".equals(String.valueOf(line.get("commodityId")))) {
                ribs = line;
            }
        }
        // The cart line must record the warehouse chosen on the spinner and the count of 5.
        assertEquals("qingdao_store", ribs.get("warehouseId"));
        assertEquals("5", String.valueOf(ribs.get("count")));
    }

    @Test
    public void onlyRestaurantsMayBuy() throws Exception {
        // 13800000002 认证状态 3，看不到菜谱标签；用未认证的 13800000004
        RecipeTests.login("13800000004");
        RecipeDetailActivity_ detail = RecipeTests.detail(RecipeTests.recipeTab(), "红烧肉");
        tap(detail.findViewById(R.id.btn_recipe_buy));
        // The refusal toast is checked right after the tap with no waiting, and no activity may
        // have been started.
        assertEquals("只有认证为餐厅才可以购买哟~", latestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
