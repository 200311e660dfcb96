/*
 * Drives the commodity property dialog under Robolectric, which records started activities instead
 * of launching them, so each step reads the next started Intent and builds the target activity by
 * hand. openProperty is the shared entry: it taps the detail page's cart button, checks that the
 * Intent targets the dialog and sets that dialog up. The tests then pick unit, warehouse and
 * quantity, and compare what the dialog shows with the cart lines, request counts and toasts
 * recorded by the shared server. The first test goes on into order creation.
 */
package com.melsania.fresh.commodity;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.CommodityDetailActivity_;
import com.melsania.fresh.activity.CreateOrderActivity_;
import com.melsania.fresh.activity.dialog.CommodityPropertyDialog_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * C7 选单位、仓库、数量，加入购物车；没有可选仓库时提示
 */
// 平铺的布局里按钮、文字多，规格弹窗的按钮要有地方显示：用一块高的屏幕
@Config(qualifiers = "w360dp-h2000dp")
public class AddToCartTest extends AppTest {

    /**
     * The detail activity is left in whatever lifecycle state it had; callers that need it paused
     * or resumed do that themselves.
     */
    private CommodityPropertyDialog_ openProperty(CommodityDetailActivity_ detail) {
        tap(detail.findViewById(R.id.btn_addshopcart));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommodityPropertyDialog_.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CommodityPropertyDialog_.class, next).setup().get();
    }

    @Test
    public void pickUnitAndWarehouseAddTwo() throws InterruptedException {
        LoginAs.user("lucaiguan");
        ActivityController<CommodityDetailActivity_> detail = Robolectric.buildActivity(CommodityDetailActivity_.class,
                CommodityDetailTest.fromHome("精品五花肉")).setup();
        idleUntil("商品详情", () -> "精品五花肉".contentEquals(((TextView) detail.get().findViewById(R.id.tv_name)).getText()));
        CommodityPropertyDialog_ d = openProperty(detail.get());
        // The detail is paused while the dialog is in front and resumed only after the dialog
        // closes, like a real switch between the two screens; the cart badge is read after that
        // resume.
        detail.pause();

        ViewGroup units = d.findViewById(R.id.group_units);
        // 详情页的单位是斤：选规格时斤亮着，价格也是斤的
        assertEquals("斤", ((TextView) units.getChildAt(0)).getText().toString());
        assertEquals("￥16.80", ((TextView) d.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("箱", ((TextView) units.getChildAt(1)).getText().toString());
        // Index 1 of the unit group is the box unit asserted just above. The quantity starts at 1
        // and one tap on add makes it 2, so the price becomes 2 × 160.00 = 320.00 and the stored
        // cart line has count 2.
        tap(units.getChildAt(1));
        tap(d.findViewById(R.id.btn_qingdao));
        tap(d.findViewById(R.id.btn_add));
        assertEquals("￥320.00", ((TextView) d.findViewById(R.id.tv_price)).getText().toString());
        tap(d.findViewById(R.id.btn_shopcart));
        idleUntil("加入购物车成功", () -> "加入购物车成功".equals(latestToast()));

        // The cart is looked up by phone number; exactly one line means the unit, warehouse and
        // count asserted below belong to this single add.
        List<Map<String, Object>> cart = server.cart("13800000001");
        assertEquals(1, cart.size());
        assertEquals("1001", String.valueOf(cart.get(0).get("commodityId")));
        assertEquals("10012", String.valueOf(cart.get(0).get("unitId")));
        assertEquals("qingdao_store", String.valueOf(cart.get(0).get("warehouseId")));
        assertEquals("2", String.valueOf(cart.get(0).get("count")));

        tap(d.findViewById(R.id.btn_close));
        detail.resume();
        assertEquals("2", ((TextView) detail.get().findViewById(R.id.tv_cartnum)).getText().toString());

        // 立即购买：亮着的斤，买 4 斤，确认订单页按 4 斤的价钱报价（详情页 1 秒内的第二次点击不算，过一会儿再点）
        Thread.sleep(1100);
        // The second dialog opens with the jin unit selected again. Three taps on add raise the
        // quantity from 1 to 4, so the order page must show 4 × 16.80 = 67.20.
        CommodityPropertyDialog_ buy = openProperty(detail.get());
        for (int i = 0; i < 3; i++) {
            tap(buy.findViewById(R.id.btn_add));
        }
        tap(buy.findViewById(R.id.btn_gopay));
        idleUntil("确认订单", () -> shadowOf(buy).peekNextStartedActivity() != null);
        Intent order = shadowOf(buy).getNextStartedActivity();
        assertEquals(CreateOrderActivity_.class.getName(), order.getComponent().getClassName());
        // The buy-now path writes its own cart line, and the box line from the first half is still
        // there, so the line is found by the jin unit id rather than by position.
        Map<String, Object> jin = null;
        for (Map<String, Object> l : server.cart("13800000001")) {
            if ("10011".equals(String.valueOf(l.get("unitId")))) {
                jin = l;
            }
        }
        assertEquals("4", String.valueOf(jin.get("count")));
        final CreateOrderActivity_ o = Robolectric.buildActivity(CreateOrderActivity_.class, order).setup().get();
        idleUntil("订单预览", () -> "王建国".contentEquals(((TextView) o.findViewById(R.id.tv_address_name)).getText()));
        assertEquals("67.20", ((TextView) o.findViewById(R.id.commodity_price)).getText().toString());
    }

    @Test
    public void quantityCappedAtChosenWarehouseStock() {
        LoginAs.user("lucaiguan");
        // 五花肉按箱：济南仓 20 箱、青岛仓 5 箱；选青岛仓最多买 5 箱，不是两仓合起来的 25 箱
        CommodityPropertyDialog_ d = openProperty(CommodityDetailTest.open("精品五花肉"));
        tap(((ViewGroup) d.findViewById(R.id.group_units)).getChildAt(1));
        tap(d.findViewById(R.id.btn_qingdao));
        // Starting from 1, four taps reach 5, the Qingdao stock. The disabled add button then
        // shows that no further tap can go past that warehouse's limit.
        for (int i = 0; i < 4; i++) {
            tap(d.findViewById(R.id.btn_add));
        }
        assertEquals("5", ((TextView) d.findViewById(R.id.tv_num)).getText().toString());
        assertFalse(d.findViewById(R.id.btn_add).isEnabled());
    }

    @Test
    public void noWarehouseAsksToChooseOne() {
        LoginAs.user("lucaiguan");
        // 梭子蟹：两个仓库都没有货，没有预选的仓库
        final CommodityDetailActivity_ detail = CommodityDetailTest.open("梭子蟹");
        // cartAdd requests are counted before the dialog opens, so the test can prove the tap sent
        // nothing without depending on how many adds earlier tests made.
        int before = server.count("cartAdd");
        CommodityPropertyDialog_ d = openProperty(detail);
        tap(d.findViewById(R.id.btn_shopcart));
        assertEquals("请选择发货仓库", latestToast());
        assertEquals(before, server.count("cartAdd"));
    }
}
