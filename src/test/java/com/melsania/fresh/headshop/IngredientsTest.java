/*
 * Drives the head-shop ingredient screens under Robolectric against a test server whose store each
 * test seeds first and inspects at the end. Each test walks from the head-shop home through the
 * plan and manager screens by tapping and typing into real views. It waits with idleUntil on
 * server request counts or on shown text before asserting on the stored rows. When a child screen
 * finishes, the test calls Accounts.result with the parent and the child before acting on the
 * parent again, so the parent's later steps depend on that call. The private helpers locate
 * controls inside list rows and fill every grade-rate field.
 */
package com.melsania.fresh.headshop;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.AddIngredientsActivity_;
import com.melsania.fresh.activity.AddSelfIngredientsActivity_;
import com.melsania.fresh.activity.ChainRestaurantHeadShopActivity_;
import com.melsania.fresh.activity.FoodCategoriesActivity_;
import com.melsania.fresh.activity.IngredientsManagerActivity_;
import com.melsania.fresh.activity.IngredientsPlanActivity_;
import com.melsania.fresh.activity.ModifyProxyFoodActivity_;
import com.melsania.fresh.activity.RateIncreaseActivity_;
import com.melsania.fresh.views.WheelView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G6 食材：食材管理里下架一个食材，给代理食材设会员等级加价率，按货号添加一个平台商品，添加一个自有食材（成本价 0 被拦下），修改拆分出售的自有食材，
 * 修改自有食材时删掉一张图片，按货号搜不到商品时不再显示先前的商品。
 */
public class IngredientsTest extends HeadShopTest {

    /**
     * One long flow over the manager list, with each block reusing screens opened by earlier
     * blocks. The manager activity stays open throughout, and later blocks tap its rows and bottom
     * button again.
     */
    @Test
    public void offShelfMarkupAndPrivateIngredient() {
        // 已通过的自有食材“秘制卤料包”按袋拆分出售
        Map<String, Object> own = server.store().byId("foods", 3);
        // Food 3 gets its status, split flag and split settings before the home screen opens, so
        // the first list and detail requests see them. The final block checks that the unit and
        // the count of 10 survive a save that changes nothing.
        own.put("status", 0);
        own.put("isSplit", 1);
        Map<String, Object> split = new java.util.HashMap<>();
        split.put("foodSplitUnitName", "袋");
        split.put("splitMarkupRate", 5);
        split.put("splitCount", 10);
        own.put("split", split);
        ChainRestaurantHeadShopActivity_ home = openHeadShop();
        IngredientsPlanActivity_ plan = clickAndOpen(home, R.id.tv_ingredients_plan, IngredientsPlanActivity_.class);
        final IngredientsManagerActivity_ manager = clickAndOpen(plan, R.id.tv_ingredients_manager, IngredientsManagerActivity_.class);
        // rowView searches the current view tree, so the row must be shown before it is tapped.
        idleUntil("已通过的食材", () -> shows(manager, "精品五花肉"));

        // 下架：五花肉在架上，点上下架图标
        tap(rowView(manager, "精品五花肉", R.id.iv_shelves_status));
        // The wait needs both the request count and a toast, so the reply has been handled before
        // the store is read.
        idleUntil("下架成功", () -> server.count("putawayOrSoldoutOrDeleteFood") > 0 && latestToast() != null);
        assertEquals(0, ((Number) server.store().byId("foods", 1).get("isPutaway")).intValue());

        // 代理食材的会员等级加价率
        tap(rowView(manager, "精品五花肉", R.id.tv_modify));
        final ModifyProxyFoodActivity_ proxy = next(manager, ModifyProxyFoodActivity_.class);
        idleUntil("代理食材资料", () -> server.count("getFactoryFoodMessage") > 0 && shows(proxy, "精品五花肉"));
        RateIncreaseActivity_ rates = clickAndOpen(proxy, R.id.rl_grade_rate_increase, RateIncreaseActivity_.class);
        // Every grade row receives "8%", and the assertion below expects the first grade to be
        // stored as the number 8.0.
        setAllRates(rates, "8%");
        tap(rates.findViewById(R.id.btn_bottom));
        // The rate screen finishes on the tap itself, with no server round trip, so it is asserted
        // immediately instead of idling.
        assertTrue(rates.isFinishing());
        // Without handing the rates back, the proxy screen would submit its save without the new
        // markup rates.
        Accounts.result(proxy, rates);
        tap(proxy.findViewById(R.id.btn_bottom));
        idleUntil("修改成功", proxy::isFinishing);
        List<Object> lever = (List<Object>) server.store().byId("foods", 1).get("restaurantLever");
        assertFalse(lever.isEmpty());
        assertEquals(8.0, ((Number) ((Map<String, Object>) lever.get(0)).get("markupRate")).doubleValue(), 0.001);

        // 代理平台商品：选示例商城，按货号搜到商品后添加
        final AddIngredientsActivity_ proxyAdd = clickAndOpen(manager, R.id.btn_bottom, AddIngredientsActivity_.class);
        idleUntil("供应商", () -> server.count("getSupplierList") > 0);
        // The search area must stay hidden until a supplier has been confirmed.
        assertFalse(proxyAdd.findViewById(R.id.ll_search).isShown());
        tap(proxyAdd.findViewById(R.id.rl_choose_supplier));
        // The picker is confirmed without moving its wheel, so whatever item it shows first is
        // chosen, and this path stays on the search page.
        tap(latestPopup().getContentView().findViewById(R.id.btn_sure));
        type(root(proxyAdd), R.id.et_class_search, "大白菜");
        tap(proxyAdd.findViewById(R.id.btn_search));
        idleUntil("搜到商品", () -> shows(proxyAdd, "大白菜") && proxyAdd.findViewById(R.id.rl_food).isShown());
        tap(proxyAdd.findViewById(R.id.btn_bottom));
        idleUntil("提交成功", proxyAdd::isFinishing);
        // The proxied platform product must now exist as a food row carrying commodityId 1011.
        assertNotNull(server.store().find("foods", "commodityId", 1011));

        // 自有食材：选一个供应商进入添加页
        final AddIngredientsActivity_ add = clickAndOpen(manager, R.id.btn_bottom, AddIngredientsActivity_.class);
        idleUntil("供应商", () -> server.count("getSupplierList") > 0);
        tap(add.findViewById(R.id.rl_choose_supplier));
        ((WheelView) latestPopup().getContentView().findViewById(R.id.year_wheelView)).setCurrentItem(1);
        tap(latestPopup().getContentView().findViewById(R.id.btn_sure));
        final AddSelfIngredientsActivity_ self = next(add, AddSelfIngredientsActivity_.class);
        // The form needs category, brand, unit and grade data before its pickers can be used. The
        // page must also not be finishing.
        idleUntil("分类、品牌、单位、等级", () -> server.count("getRestauranMessage") > 0 && !self.isFinishing());
        View root = root(self);
        type(root, R.id.et_food_name, "自制酱牛肉");
        // 分类有三级：逐级点第一项，结果再一级级交回
        List<FoodCategoriesActivity_> levels = new java.util.ArrayList<>();
        // Each tap on a first row either opens a deeper category page or finishes the current page
        // at the last level, so the loop stops once the newest page is finishing.
        levels.add(clickAndOpen(self, R.id.rl_choose_classification, FoodCategoriesActivity_.class));
        clickRow(firstRowText(levels.get(0)));
        while (!levels.get(levels.size() - 1).isFinishing()) {
            FoodCategoriesActivity_ sub = next(levels.get(levels.size() - 1), FoodCategoriesActivity_.class);
            levels.add(sub);
            clickRow(firstRowText(sub));
        }
        // Results are passed from the deepest page upward. With three levels, i=2 hands level 2 to
        // level 1 and then i=1 hands level 1 to level 0, so each page has its child's result
        // before its own result is used.
        for (int i = levels.size() - 1; i > 0; i--) {
            Accounts.result(levels.get(i - 1), levels.get(i));
        }
        // 下级分类页用同一个 Intent 形式启动，Robolectric 按 Intent 记的请求码已被覆盖，这里按添加页的请求码（1002）交回结果
        ReflectionHelpers.callInstanceMethod(self, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 1002),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(android.content.Intent.class, shadowOf(levels.get(0)).getResultIntent()));
        // The category label shows the leaf reached by always choosing the first row.
        assertEquals("五花肉", ((android.widget.TextView) self.findViewById(R.id.tv_category_name)).getText().toString());
        tap(self.findViewById(R.id.rl_choose_brand));
        tap(latestPopup().getContentView().findViewById(R.id.btn_sure));
        tap(self.findViewById(R.id.rl_choose_unit));
        tap(latestPopup().getContentView().findViewById(R.id.btn_sure));
        // A cost of 0 is rejected on the client with a toast, before any submit request is sent.
        type(root, R.id.et_cost_price, "0");
        tap(self.findViewById(R.id.btn_bottom));
        assertEquals("成本价必须大于0", latestToast());

        // The same form is reused after the rejection, and only the cost is corrected.
        type(root, R.id.et_cost_price, "36.5");
        RateIncreaseActivity_ selfRates = clickAndOpen(self, R.id.rl_rate_increase, RateIncreaseActivity_.class);
        setAllRates(selfRates, "10%");
        tap(selfRates.findViewById(R.id.btn_bottom));
        // The own-ingredient rates are handed back before submit, in the same way as for the proxy
        // food.
        Accounts.result(self, selfRates);
        type(root, R.id.et_inventory_number, "50");
        type(root, R.id.et_food_description, "老汤卤制，切片即食");
        tap(self.findViewById(R.id.btn_bottom));
        idleUntil("操作成功", self::isFinishing);
        Map<String, Object> food = server.store().find("foods", "name", "自制酱牛肉");
        assertNotNull(food);
        // The typed "36.5" must be stored as the number 36.5.
        assertEquals(36.5, ((Number) food.get("costPrice")).doubleValue(), 0.001);

        // 修改拆分出售的自有食材：保存后拆分设置还在
        tap(rowView(manager, "秘制卤料包", R.id.tv_modify));
        final AddSelfIngredientsActivity_ edit = next(manager, AddSelfIngredientsActivity_.class);
        idleUntil("食材资料", () -> server.count("getPrivateFoodMessage") > 0 && shows(edit, "秘制卤料包"));
        // The edit is saved with no field changed, so any loss of the split data comes from the
        // load-and-save round trip itself.
        tap(edit.findViewById(R.id.btn_bottom));
        idleUntil("修改提交", edit::isFinishing);
        Map<String, Object> saved = server.store().byId("foods", 3);
        assertEquals(1, ((Number) saved.get("isSplit")).intValue());
        Map<String, Object> savedSplit = (Map<String, Object>) saved.get("split");
        assertEquals("袋", savedSplit.get("foodSplitUnitName"));
        assertEquals(10, ((Number) savedSplit.get("splitCount")).intValue());
    }

    /** 修改自有食材：删掉服务器上的一张图片再保存，库里只剩其余的图片 */
    @Test
    public void deletePictureOfPrivateIngredient() {
        Map<String, Object> own = server.store().byId("foods", 3);
        own.put("status", 0);
        // Two stored pictures make the picture grid show three children, one for each picture plus
        // the add cell, as the wait below expects.
        own.put("picture", new java.util.ArrayList<Object>(java.util.Arrays.asList("/files/img/food3_1.jpg", "/files/img/food3_2.jpg")));
        ChainRestaurantHeadShopActivity_ home = openHeadShop();
        IngredientsPlanActivity_ plan = clickAndOpen(home, R.id.tv_ingredients_plan, IngredientsPlanActivity_.class);
        final IngredientsManagerActivity_ manager = clickAndOpen(plan, R.id.tv_ingredients_manager, IngredientsManagerActivity_.class);
        idleUntil("已通过的食材", () -> shows(manager, "秘制卤料包"));
        tap(rowView(manager, "秘制卤料包", R.id.tv_modify));
        final AddSelfIngredientsActivity_ edit = next(manager, AddSelfIngredientsActivity_.class);
        final android.support.v7.widget.RecyclerView pics = edit.findViewById(R.id.pic_recycler_view);
        idleUntil("两张图片和添加格", () -> pics.getChildCount() == 3);
        // Deleting child 0 removes the first picture. The stored list must then keep only the
        // second picture.
        tap(pics.getChildAt(0).findViewById(R.id.btn_dele));
        tap(edit.findViewById(R.id.btn_bottom));
        idleUntil("修改提交", edit::isFinishing);
        List<Object> saved = (List<Object>) server.store().byId("foods", 3).get("picture");
        assertEquals(1, saved.size());
        // endsWith is used so that any prefix the save puts before the path does not matter.
        assertTrue(saved.get(0).toString().endsWith("/files/img/food3_2.jpg"));
    }

    /** 按货号添加：搜到商品后再搜一个搜不到的货号，原来的商品和添加按钮都不再显示 */
    @Test
    public void searchWithoutResultHidesEarlierFood() {
        ChainRestaurantHeadShopActivity_ home = openHeadShop();
        IngredientsPlanActivity_ plan = clickAndOpen(home, R.id.tv_ingredients_plan, IngredientsPlanActivity_.class);
        IngredientsManagerActivity_ manager = clickAndOpen(plan, R.id.tv_ingredients_manager, IngredientsManagerActivity_.class);
        final AddIngredientsActivity_ add = clickAndOpen(manager, R.id.btn_bottom, AddIngredientsActivity_.class);
        tap(add.findViewById(R.id.rl_choose_supplier));
        tap(latestPopup().getContentView().findViewById(R.id.btn_sure));
        type(root(add), R.id.et_class_search, "大白菜");
        tap(add.findViewById(R.id.btn_search));
        idleUntil("搜到商品", () -> shows(add, "大白菜") && add.findViewById(R.id.rl_food).isShown());
        // The search count is recorded after the first result is shown. The wait below therefore
        // only passes on the reply to the second search, not the first.
        final int searches = server.count("searchFood");
        type(root(add), R.id.et_class_search, "没有这个货");
        tap(add.findViewById(R.id.btn_search));
        idleUntil("搜索答复", () -> server.count("searchFood") > searches);
        // An empty result must hide both the earlier food row and the add button, not just leave
        // them from the first search.
        assertFalse(add.findViewById(R.id.rl_food).isShown());
        assertFalse(add.findViewById(R.id.btn_bottom).isShown());
    }

    /** 列表里文字为 text 的那一行中的某个控件 */
    private static View rowView(Activity a, String text, int id) {
        // The loop climbs from the matching text view to the first ancestor whose subtree contains
        // the id. The control returned therefore belongs to the same row as the text, not to
        // another row.
        View v = findText(root(a), text);
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v.findViewById(id);
    }

    /**
     * Takes the first laid-out child of the list. If that child is a ViewGroup, it returns the
     * row's first child instead, which is the view the tests click.
     */
    private static View firstRowText(Activity a) {
        android.support.v7.widget.RecyclerView rv = a.findViewById(R.id.recyclerView);
        View row = rv.getChildAt(0);
        return row instanceof android.view.ViewGroup ? ((android.view.ViewGroup) row).getChildAt(0) : row;
    }

    /**
     * The count assertion makes an empty rate list fail the test instead of passing with nothing
     * set.
     */
    private static void setAllRates(RateIncreaseActivity_ rates, String rate) {
        LinearLayout list = rates.findViewById(R.id.linearLayout);
        assertTrue(list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            ((EditText) list.getChildAt(i).findViewById(R.id.et_rate_increase)).setText(rate);
        }
    }
}
