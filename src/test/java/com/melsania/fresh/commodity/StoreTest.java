/*
 * Follows a customer from the home screen's warehouse entry into the store list and then into one
 * store. It checks the listed goods, in-stock badges, one-time coupon claiming, each category
 * row's own expand state and price sorting. Finally it logs in as a head-store account that lands
 * in its own store. Data comes from the shared server store, which the test changes partway
 * through. findAll collects views by id and is reused by other test classes; badge reads one row's
 * stock badge; lastSort reads the sort value sent in the latest getShopInfo request.
 */
package com.melsania.fresh.commodity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.AllStoreActivity_;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.StoreActivity;
import com.melsania.fresh.activity.StoreCouponsActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C10 店铺：从首页“仓库”进店铺，店铺只列出自己的商品，有货的带“在仓”；领取的优惠券只存一次；分类抽屉各行各自展开收起；
 * 按价格排序；总店店铺账号登录后进自己的店铺，看到上架的食材和分类
 */
// 平铺的布局里按钮、文字多，列表要有地方显示：用一块高的屏幕
@Config(qualifiers = "w360dp-h2000dp")
public class StoreTest extends AppTest {

    /**
     * Preorder walk that also adds the root when its id matches. The same list is filled and
     * returned, so callers can pass a new list inline and read from it at once.
     */
    public static List<View> findAll(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findAll(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
        return out;
    }

    /**
     * Each call builds a new coupon activity from the store's recorded Intent, so the second visit
     * starts from a fresh instance.
     */
    private StoreCouponsActivity_ openCoupons(StoreActivity store) {
        tap(store.findViewById(R.id.tv_get_coupons));
        Intent next = shadowOf(store).getNextStartedActivity();
        return Robolectric.buildActivity(StoreCouponsActivity_.class, next).setup().get();
    }

    @Test
    public void shopListsItsOwnGoodsAndCouponIsClaimedOnce() {
        LoginAs.user("lucaiguan");
        // 首页（引导页进入主界面的 Intent）→ 点“仓库”
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, new Intent().putExtra("first_login", 1)).setup().get();
        // Waits until the fifth menu cell reads 仓库 and its clickable parent is visible before
        // tapping.
        idleUntil("首页仓库", () -> "仓库".equals(((TextView) main.findViewById(R.id.home_menu5)).getText().toString())
                && main.findViewById(R.id.ll_store).isShown());
        // “仓库”二字在可点的那一格里
        assertEquals(main.findViewById(R.id.ll_store), main.findViewById(R.id.home_menu5).getParent());
        tap(main.findViewById(R.id.ll_store));
        Intent intent = shadowOf(main).getNextStartedActivity();
        // If the main activity recorded no start, the Intent is taken from the application
        // instead, which covers a start made through the application context.
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(AllStoreActivity_.class.getName(), intent.getComponent().getClassName());
        final AllStoreActivity_ all = Robolectric.buildActivity(AllStoreActivity_.class, intent).setup().get();
        idleUntil("店铺列表", () -> CommoditySubPagesTest.allText(all.getWindow().getDecorView()).contains("鲁味海鲜行"));
        // 每个店铺一行，按内容高度：第一家的“去店铺”看得见
        TextView go = (TextView) findAll(all.getWindow().getDecorView(), R.id.tv_go_to_store, new ArrayList<View>()).get(0);
        assertEquals("去店铺", go.getText().toString());
        // The row holding the first go-to-store button must be shorter than the whole list, which
        // shows rows are sized to their content rather than filling the list.
        assertTrue(((View) go.getParent()).getHeight() < all.findViewById(R.id.recycler).getHeight());
        tap(go);
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("shopId"));

        final StoreActivity store = Robolectric.buildActivity(StoreActivity.class, next).setup().get();
        idleUntil("店铺商品", () -> CommoditySubPagesTest.allText(store.getWindow().getDecorView()).contains("大虾仁"));
        String shown = CommoditySubPagesTest.allText(store.getWindow().getDecorView());
        assertTrue(shown.contains("梭子蟹"));
        assertFalse(shown.contains("精品五花肉"));
        assertFalse(shown.contains("东北大米"));
        // 在仓：有库存的大虾仁带“在仓”，没货的梭子蟹不带
        assertTrue(badge(store, "大虾仁").isShown());
        assertFalse(badge(store, "梭子蟹").isShown());

        final StoreCouponsActivity_ coupons = openCoupons(store);
        final RecyclerView rv = coupons.findViewById(R.id.rv_coupons);
        idleUntil("店铺优惠券", () -> rv.getChildCount() == 1);
        tap(rv.getChildAt(0));
        idleUntil("领取成功", () -> "领取成功".equals(latestToast()));
        assertEquals(1, server.store().where("userCoupons", "userId", 10001).stream()
                .filter(r -> "3".equals(String.valueOf(r.get("couponId")))).count());

        // 再进领券页：已领过的券不再列出，后端也只存了一张
        final StoreCouponsActivity_ again = openCoupons(store);
        idleUntil("再次取券", () -> server.count("getShopInfo") >= 3
                && again.findViewById(R.id.tv_coupons_empty).getVisibility() == View.VISIBLE);
        // Zero rows, together with still only one stored claim, show that the claimed coupon is
        // hidden and was not saved twice.
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.rv_coupons)).getChildCount());
        assertEquals(1, server.store().where("userCoupons", "userId", 10001).stream()
                .filter(r -> "3".equals(String.valueOf(r.get("couponId")))).count());

        // 店铺 1 再上一件调味品：分类抽屉里有“水产海鲜”和“粮油调味”两个一级分类
        synchronized (server.store()) {
            java.util.Map<String, Object> sauce = backend.Store.deepCopy(server.store().byId("commodities", 1010));
            sauce.remove("id");
            sauce.put("name", "海鲜酱油");
            sauce.put("categoryId", 431);
            server.store().insert("commodities", sauce);
        }
        // 分类：打开右侧抽屉，取店铺分类
        tap(store.findViewById(R.id.tv_feilei));
        RecyclerView menu = store.findViewById(R.id.shop_meun);
        // The drawer is drawn before the wait, which needs the menu request, both rows present and
        // the second row shown.
        drawFrames(store);
        idleUntil("店铺分类", () -> server.count("getShopMenu") > 0 && menu.getChildCount() == 2 && menu.getChildAt(1).isShown());
        View a = menu.getChildAt(0);
        View b = menu.getChildAt(1);
        assertEquals("水产海鲜", ((TextView) a.findViewById(R.id.tv_class_name)).getText().toString());
        assertEquals("粮油调味", ((TextView) b.findViewById(R.id.tv_class_name)).getText().toString());
        assertFalse(a.findViewById(R.id.beef_class_item).isShown());
        // 展开 A，再点一下收起的 B：B 展开，A 仍展开
        tap(a);
        idleUntil("展开 A", () -> a.findViewById(R.id.beef_class_item).isShown());
        tap(b);
        idleUntil("展开 B", () -> b.findViewById(R.id.beef_class_item).isShown());
        assertTrue(a.findViewById(R.id.beef_class_item).isShown());
        // 再点 A：只收起 A
        tap(a);
        assertFalse(a.findViewById(R.id.beef_class_item).isShown());
        assertTrue(b.findViewById(R.id.beef_class_item).isShown());
        tap(store.findViewById(R.id.iv_dismiss));

        // 排序：点“价格”按价格升序（sort 0）重取
        int before = server.count("getShopInfo");
        tap(store.findViewById(R.id.ll_produce_price));
        idleUntil("按价格排序", () -> server.count("getShopInfo") > before
                && CommoditySubPagesTest.allText(store.getWindow().getDecorView()).contains("海鲜酱油"));
        assertEquals("0", lastSort());
        String sorted = CommoditySubPagesTest.allText(store.getWindow().getDecorView());
        assertTrue(sorted.indexOf("大虾仁") < sorted.indexOf("梭子蟹"));

        // 总店店铺账号（chainType 3）登录即进自己的店铺：审核通过且上架的代理食材在售，分类抽屉列出它的一级分类
        Accounts.login("13800000007");
        // Logging in as this account starts the store screen straight away, recorded on the
        // application rather than on an activity.
        Intent own = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), own.getComponent().getClassName());
        final StoreActivity mine = Robolectric.buildActivity(StoreActivity.class, own).setup().get();
        idleUntil("自己店铺的商品", () -> CommoditySubPagesTest.allText(mine.getWindow().getDecorView()).contains("精品五花肉"));
        assertFalse(CommoditySubPagesTest.allText(mine.getWindow().getDecorView()).contains("压榨花生油"));
        tap(mine.findViewById(R.id.tv_feilei));
        RecyclerView ownMenu = mine.findViewById(R.id.shop_meun);
        drawFrames(mine);
        // The account's own store must offer exactly one top-level category.
        idleUntil("自己店铺的分类", () -> ownMenu.getChildCount() == 1 && ownMenu.getChildAt(0).isShown());
        assertEquals("肉禽蛋品", ((TextView) ownMenu.getChildAt(0).findViewById(R.id.tv_class_name)).getText().toString());
    }

    /** 店铺列表里名为 name 的那件商品的“在仓”标识 */
    private static View badge(StoreActivity store, String name) {
        // Only the first tv_store_item whose text equals name is used, and its badge is looked up
        // inside that item's parent. A missing name fails the test with an AssertionError that
        // names the commodity.
        for (View v : findAll(store.getWindow().getDecorView(), R.id.tv_store_item, new ArrayList<View>())) {
            if (name.equals(((TextView) v).getText().toString())) {
                return ((View) v.getParent()).findViewById(R.id.tv_meixian);
            }
        }
        throw new AssertionError("店铺里没有 " + name);
    }

    @SuppressWarnings("unchecked")
    private static String lastSort() {
        String sort = null;
        for (java.util.Map<String, Object> r : server.requests()) {
            if ("getShopInfo".equals(r.get("functionid"))) {
                sort = String.valueOf(((java.util.Map<String, Object>) r.get("body")).get("sort"));
            }
        }
        return sort;
    }
}
