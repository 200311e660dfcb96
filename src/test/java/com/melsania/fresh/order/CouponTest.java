package com.melsania.fresh.order;

import android.support.v7.widget.RecyclerView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.DiscountActivity_;
import com.melsania.fresh.activity.ReceiveCouponActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * D7 优惠券：在领券中心领一张券，我的优惠券里看到它
 */
public class CouponTest extends MyAppTest {

    @Test
    public void claimedCouponShowsUnderMine() {
        login("13800000001");
        // 我的 → 优惠券（SettingFragment 打开的 Intent）：还没有这张券
        DiscountActivity_ mine = Robolectric.buildActivity(DiscountActivity_.class).setup().get();
        RecyclerView mineList = mine.findViewById(R.id.discount_recycler);
        idleUntil("我的优惠券", () -> server.count("getCoupon") > 0 && rowWith(mineList, "满200减20") != null);
        assertNull(rowWith(mineList, "海鲜满300减30"));

        // 首页 → 领券中心（HomeFragment 打开的 Intent）
        ReceiveCouponActivity_ centre = Robolectric.buildActivity(ReceiveCouponActivity_.class).setup().get();
        RecyclerView coupons = centre.findViewById(R.id.refresh_view);
        idleUntil("领券中心", () -> rowWith(coupons, "海鲜满300减30") != null);
        rowWith(coupons, "海鲜满300减30").findViewById(R.id.btn_receive).performClick();
        idleUntil("领取", () -> "领取成功,您可以在我的优惠券查看".equals(latestToast()));
        assertNotNull(withText(rowWith(coupons, "海鲜满300减30"), "已领取"));

        DiscountActivity_ mine2 = Robolectric.buildActivity(DiscountActivity_.class).setup().get();
        RecyclerView mineList2 = mine2.findViewById(R.id.discount_recycler);
        idleUntil("我的优惠券里有新券", () -> rowWith(mineList2, "海鲜满300减30") != null);
    }
}
