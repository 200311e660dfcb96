/*
 * Checks the head shop home screen and the shop details screen against the fake server. Editing
 * the phone in a dialog must be saved to the shop record found through the head account's shopId.
 * So must typing a street before picking a region. A third test makes the branch order unpaid and
 * current, switches the chart from sales to orders, and checks that only the order chart remains,
 * with neither empty-data placeholder.
 */
package com.melsania.fresh.headshop;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.ChainRestaurantHeadShopActivity_;
import com.melsania.fresh.activity.HeadShopDetailsActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * G2 总店首页与店铺资料：首页显示店铺，店铺详情里改电话、改地址后后端存下新号码和新地址；订单/销售图表出来时不再显示“暂无数据”。
 */
public class HeadShopHomeTest extends HeadShopTest {

    @Test
    public void dashboardShowsShopAndNewPhoneIsStored() {
        ChainRestaurantHeadShopActivity_ home = openHeadShop();
        assertEquals("老济南连锁总店", ((TextView) home.findViewById(R.id.tv_store_name)).getText().toString());

        HeadShopDetailsActivity_ details = clickAndOpen(home, R.id.iv_shop_image, HeadShopDetailsActivity_.class);
        assertEquals("老济南连锁总店", ((TextView) details.findViewById(R.id.tv_store_name)).getText().toString());
        tap(details.findViewById(R.id.rl_tel));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_user_name)).setText("0531-87654321");
        tap(dialog.findViewById(R.id.diaglog_btn_positive));
        // The wait is on the on-screen number; the shop record in the store is read only once the
        // label shows the new value.
        idleUntil("电话已改", () -> "0531-87654321".equals(((TextView) details.findViewById(R.id.tv_tel_number)).getText().toString()));
        Map<String, Object> shop = server.store().byId("shops", server.user(HEAD_MOBILE).get("shopId"));
        assertEquals("0531-87654321", shop.get("phone"));
    }

    /** 店铺详情里先改详细地址再选地区，后端存下新填的街道地址 */
    @Test
    public void typedStreetIsStoredWithNewRegion() {
        ChainRestaurantHeadShopActivity_ home = openHeadShop();
        HeadShopDetailsActivity_ details = clickAndOpen(home, R.id.iv_shop_image, HeadShopDetailsActivity_.class);
        // The street is typed before the region popup is confirmed, so the address saved along
        // with the region must be the typed one and not the old one.
        type(root(details), R.id.et_shop_deatils_address, "经十路188号");
        tap(details.findViewById(R.id.rl_address));
        tap(latestPopup().getContentView().findViewById(R.id.tv_sure));
        idleUntil("地址已改", () -> "修改成功".equals(latestToast()));
        Map<String, Object> shop = server.store().byId("shops", server.user(HEAD_MOBILE).get("shopId"));
        assertEquals("经十路188号", shop.get("address"));
    }

    /** 门店的订单都没付款：切到销售（暂无销售数据）再切回订单，柱状图出来后不再显示暂无销售数据 */
    @Test
    public void orderChartHidesSalesPlaceholder() {
        // The seed order is edited in place while holding the store's lock, so anything else that
        // synchronizes on the store never sees a half-edited order.
        synchronized (server.store()) {
            Map<String, Object> order = server.store().find("orders", "orderId", "MX20240605000003");
            // Status 0 with a current createTime gives the period order data but no paid sales,
            // which is why the sales tab shows its placeholder.
            order.put("status", 0);
            order.put("createTime", backend.Store.now());
        }
        final ChainRestaurantHeadShopActivity_ home = openHeadShop();
        tap(home.findViewById(R.id.tv_sales));
        assertTrue(shows(home, "暂无销售数据"));
        tap(home.findViewById(R.id.tv_order));
        // Exactly one child in the chart container means the order chart took the placeholder's
        // place rather than being added next to it.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.linearlayout)).getChildCount());
        assertFalse("柱状图出来后还显示暂无销售数据", shows(home, "暂无销售数据"));
        assertFalse(shows(home, "暂无订单数据"));
    }
}
