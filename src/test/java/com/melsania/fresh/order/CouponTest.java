/*
 * Checks that a coupon claimed in the coupon centre appears in the user's own coupon list. It
 * first proves the coupon is absent, claims it from the home tab, then opens a fresh copy of the
 * own-coupon screen and waits for the coupon there.
 */
package com.melsania.fresh.order;

import android.support.v7.widget.RecyclerView;

import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.DiscountActivity_;
import com.melsania.fresh.activity.ReceiveCouponActivity_;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * D7 优惠券：在领券中心领一张券，我的优惠券里看到它
 */
public class CouponTest extends MyAppTest {

    @Test
    public void claimedCouponShowsUnderMine() {
        login("13800000001");
        // 我的 → 优惠券：还没有这张券
        MainActivity_ main = Accounts.meTab();
        DiscountActivity_ mine = open(main, R.id.ll_mine_discount);
        RecyclerView mineList = mine.findViewById(R.id.discount_recycler);
        // Waiting for a coupon the user already holds, as well as for the request, keeps the
        // absence check below from passing on an empty, unloaded list.
        idleUntil("我的优惠券", () -> server.count("getCoupon") > 0 && rowWith(mineList, "满200减20") != null);
        assertNull(rowWith(mineList, "海鲜满300减30"));

        // 首页 → 领券中心
        tap(main.findViewById(R.id.tab_one));
        idleUntil("首页的领券中心", () -> main.findViewById(R.id.go_active).isShown());
        ReceiveCouponActivity_ centre = open(main, R.id.go_active);
        RecyclerView coupons = centre.findViewById(R.id.refresh_view);
        idleUntil("领券中心", () -> rowWith(coupons, "海鲜满300减30") != null);
        tap(rowWith(coupons, "海鲜满300减30").findViewById(R.id.btn_receive));
        idleUntil("领取", () -> "领取成功,您可以在我的优惠券查看".equals(latestToast()));
        // After the claim, the same row shows the claimed label.
        assertNotNull(withText(rowWith(coupons, "海鲜满300减30"), "已领取"));

        tap(main.findViewById(R.id.tab_five));
        // A new screen is opened instead of reusing the first one, so the list is requested again.
        DiscountActivity_ mine2 = open(main, R.id.ll_mine_discount);
        RecyclerView mineList2 = mine2.findViewById(R.id.discount_recycler);
        idleUntil("我的优惠券里有新券", () -> rowWith(mineList2, "海鲜满300减30") != null);
    }
}
