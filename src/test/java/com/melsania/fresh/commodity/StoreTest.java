package com.melsania.fresh.commodity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.AllStoreActivity_;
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
 * C10 店铺：店铺只列出自己的商品；领取的优惠券只存一次
 */
// 平铺的布局里按钮、文字多，列表要有地方显示：用一块高的屏幕
@Config(qualifiers = "w360dp-h2000dp")
public class StoreTest extends AppTest {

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

    private StoreCouponsActivity_ openCoupons(StoreActivity store) {
        store.findViewById(R.id.tv_get_coupons).performClick();
        Intent next = shadowOf(store).getNextStartedActivity();
        return Robolectric.buildActivity(StoreCouponsActivity_.class, next).setup().get();
    }

    @Test
    public void shopListsItsOwnGoodsAndCouponIsClaimedOnce() {
        LoginAs.user("lucaiguan");
        // 首页“仓库”（MainHomeView）建的 Intent
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllStoreActivity_.class);
        intent.putExtra("title", "仓库");
        final AllStoreActivity_ all = Robolectric.buildActivity(AllStoreActivity_.class, intent).setup().get();
        idleUntil("店铺列表", () -> CommoditySubPagesTest.allText(all.getWindow().getDecorView()).contains("鲁味海鲜行"));
        findAll(all.getWindow().getDecorView(), R.id.tv_go_to_store, new ArrayList<View>()).get(0).performClick();
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("shopId"));

        final StoreActivity store = Robolectric.buildActivity(StoreActivity.class, next).setup().get();
        idleUntil("店铺商品", () -> CommoditySubPagesTest.allText(store.getWindow().getDecorView()).contains("大虾仁"));
        String shown = CommoditySubPagesTest.allText(store.getWindow().getDecorView());
        assertTrue(shown.contains("梭子蟹"));
        assertFalse(shown.contains("精品五花肉"));
        assertFalse(shown.contains("东北大米"));

        final StoreCouponsActivity_ coupons = openCoupons(store);
        final RecyclerView rv = coupons.findViewById(R.id.rv_coupons);
        idleUntil("店铺优惠券", () -> rv.getChildCount() == 1);
        rv.getChildAt(0).performClick();
        idleUntil("领取成功", () -> "领取成功".equals(latestToast()));
        assertEquals(1, server.store().where("userCoupons", "userId", 10001).stream()
                .filter(r -> "3".equals(String.valueOf(r.get("couponId")))).count());

        // 再进领券页：已领过的券不再列出，后端也只存了一张
        final StoreCouponsActivity_ again = openCoupons(store);
        idleUntil("再次取券", () -> server.count("getShopInfo") >= 3
                && again.findViewById(R.id.tv_coupons_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) again.findViewById(R.id.rv_coupons)).getChildCount());
        assertEquals(1, server.store().where("userCoupons", "userId", 10001).stream()
                .filter(r -> "3".equals(String.valueOf(r.get("couponId")))).count());
    }
}
