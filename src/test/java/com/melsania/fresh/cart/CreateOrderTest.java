/*
 * Walks the order-confirmation flow for one seeded restaurant account. Each follow-up activity is
 * built from the intent the previous screen started, and results are fed back with receiveResult
 * or Accounts.result. The main test checks out a mixed-warehouse cart, changes the address, views
 * gifts, applies a coupon, adds packing and submits. It then reconciles the split orders stored by
 * the backend double against the total shown. The other tests cover the ice-bag limit on the
 * packaging page, a stock drop between checkout and quote that opens the inventory dialog without
 * creating an order, and cash on delivery using up its last allowance.
 */
package com.melsania.fresh.cart;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.CreateOrderActivity_;
import com.melsania.fresh.activity.CreateOrderGiftActivity_;
import com.melsania.fresh.activity.CreateOrderPackagingActivity_;
import com.melsania.fresh.activity.CreateOrderPayDeliveryActivity_;
import com.melsania.fresh.activity.CreateOrderSuccessActivity_;
import com.melsania.fresh.activity.ShippingAddressActivity_;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.dialog.ChoosePackingDialog_;
import com.melsania.fresh.activity.dialog.CreateOrderCouponActivity_;
import com.melsania.fresh.activity.dialog.CreateOrderInventoryDialog_;
import com.melsania.fresh.commodity.CommoditySubPagesTest;
import com.melsania.fresh.commodity.LoginAs;
import com.melsania.fresh.commodity.StoreTest;
import com.melsania.fresh.views.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * D2 下单：购物车去结算 → 确认订单（地址、配送方式、优惠券、赠品、包装）→ 提交 → 下单成功；库存不够时弹出库存对话框
 */
// 平铺的布局里按钮、文字多，列表要有地方显示：用一块高的屏幕
@Config(qualifiers = "w360dp-h2000dp")
public class CreateOrderTest extends AppTest {

    /** 两个测试共用一个后端替身：每个测试从空购物车开始 */
    @Before
    public void emptyCart() {
        // Matches userId as text so numeric and string ids both match; other users' cart lines are
        // left alone.
        server.store().table("carts").removeIf(l -> "10001".equals(String.valueOf(l.get("userId"))));
    }

    /** 购物车“去结算”打开确认订单页；beforeOpen 在确认订单页打开之前运行 */
    private CreateOrderActivity_ checkout(String shown, Runnable beforeOpen) {
        final MainActivity_ cart = ShopCartTest.openCart(shown);
        tap(ShopCartTest.page(cart).findViewById(R.id.btn_clearing));
        // The launch is not immediate, so the test polls with peek, which leaves the intent
        // queued, then takes it with getNextStartedActivity.
        idleUntil("去结算", () -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(CreateOrderActivity_.class.getName(), next.getComponent().getClassName());
        // Runs after the cart page has launched checkout but before the confirmation activity is
        // created. Store changes made here are therefore seen by its first quote request, which
        // the inventory test relies on.
        beforeOpen.run();
        return Robolectric.buildActivity(CreateOrderActivity_.class, next).setup().get();
    }

    /** 等预览（beforeSubmit_2_8）显示出收货人 */
    private static void waitQuote(final CreateOrderActivity_ o) {
        // The seeded consignee's name showing up is taken as proof that the preview reply has been
        // bound.
        idleUntil("订单预览", () -> "王建国".contentEquals(((TextView) o.findViewById(R.id.tv_address_name)).getText()));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void placeOrderWithAddressDeliveryAndCoupon() {
        LoginAs.user("lucaiguan");
        // 济南仓的五花肉、青岛仓的猪肋排、济南仓发的样品：购物车里济南仓的两行不相邻
        Map<String, Object> sample = ShopCartTest.line("1006", "10061", "jinan_store", 1);
        sample.put("source", "sample");
        ShopCartTest.addToCart(ShopCartTest.line("1001", "10011", "jinan_store", 15),
                ShopCartTest.line("1002", "10021", "qingdao_store", 4), sample);
        final CreateOrderActivity_ o = checkout("精品五花肉", () -> { });
        waitQuote(o);
        assertTrue(text(o, R.id.tv_address_content).contains("泉城路88号鲁菜馆"));
        assertEquals("美鲜配送", text(o, R.id.tv_delivery));

        // 换收货地址：经四路12号后厨，显示收货人的手机
        tap(o.findViewById(R.id.rl_address));
        Intent ai = shadowOf(o).getNextStartedActivity();
        final ShippingAddressActivity_ a = Robolectric.buildActivity(ShippingAddressActivity_.class, ai).setup().get();
        idleUntil("地址列表", () -> addressRow(a, "经四路12号后厨") != null);
        tap(addressRow(a, "经四路12号后厨"));
        // Recorded before the result is delivered, so the wait below sees the re-quote caused by
        // the new address.
        int asked = server.count("beforeSubmit_2_8");
        shadowOf(o).receiveResult(ai, Activity.RESULT_OK, shadowOf(a).getResultIntent());
        // Checked straight after receiveResult with no idling, so the phone must be set
        // synchronously from the returned address.
        assertEquals("13800000001", text(o, R.id.tv_address_phone));
        idleUntil("新地址重新报价", () -> server.count("beforeSubmit_2_8") > asked);
        assertTrue(text(o, R.id.tv_address_content).contains("经四路12号后厨"));

        // 商品满 200 元：换地址后赠品一行还在，赠品页列出送的特级生抽
        assertTrue(o.findViewById(R.id.rl_gift).isShown());
        tap(o.findViewById(R.id.rl_gift));
        CreateOrderGiftActivity_ g = Robolectric.buildActivity(CreateOrderGiftActivity_.class, shadowOf(o).getNextStartedActivity()).setup().get();
        assertTrue(CommoditySubPagesTest.allText(g.getWindow().getDecorView()).contains("特级生抽"));

        // 选优惠券：满200减20；结果像在设备上一样经过 Parcel 回到确认订单页
        String before = text(o, R.id.total_price);
        tap(o.findViewById(R.id.rl_favorable));
        Intent ci = shadowOf(o).getNextStartedActivity();
        CreateOrderCouponActivity_ c = Robolectric.buildActivity(CreateOrderCouponActivity_.class, ci).setup().get();
        assertTrue(StoreTest.findAll(c.getWindow().getDecorView(), R.id.tv_name, new ArrayList<>()).size() >= 1);
        assertEquals("满200减20", ((TextView) StoreTest.findAll(c.getWindow().getDecorView(), R.id.tv_name, new ArrayList<>()).get(0)).getText().toString());
        tap(StoreTest.findAll(c.getWindow().getDecorView(), R.id.img_select, new ArrayList<>()).get(0));
        tap(c.findViewById(R.id.btn_cancel));
        // Round-tripping through a Parcel makes any extra that cannot cross a process boundary
        // fail here rather than pass unnoticed.
        Parcel p = Parcel.obtain();
        shadowOf(c).getResultIntent().writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent result = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        shadowOf(o).receiveResult(ci, Activity.RESULT_OK, result);
        String total = text(o, R.id.total_price);
        assertEquals(before + " → " + total, Double.parseDouble(before.substring(1)) - 20, Double.parseDouble(total.substring(1)), 0.001);

        // 包装：支付配送方式页济南仓（冷藏的五花肉）的“打包” → 泡沫箱大号 1 个，15 元进应付金额
        tap(o.findViewById(R.id.rl_delivery));
        CreateOrderPayDeliveryActivity_ d = Robolectric.buildActivity(CreateOrderPayDeliveryActivity_.class, shadowOf(o).getNextStartedActivity()).setup().get();
        View rows = d.getWindow().getDecorView();
        assertEquals("济南仓", ((TextView) StoreTest.findAll(rows, R.id.shop_name, new ArrayList<>()).get(0)).getText().toString());
        // The first packaging row belongs to the first shop row, which was just shown to be the
        // Jinan warehouse.
        tap(StoreTest.findAll(rows, R.id.rl_packaging, new ArrayList<>()).get(0));
        CreateOrderPackagingActivity_ k = Robolectric.buildActivity(CreateOrderPackagingActivity_.class, shadowOf(d).getNextStartedActivity()).setup().get();
        pickLargeFoamBoxes(k, 1);
        tap(k.findViewById(R.id.btn_submit));
        Accounts.result(d, k);
        tap(d.findViewById(R.id.btn_cancel));
        int quotes = server.count("beforeSubmit_2_8");
        // Counted before the result lands, because delivering it starts a new quote.
        Accounts.result(o, d);
        // The packing fee is shown from the returned choice right away, before the re-quote
        // arrives.
        assertEquals("15.00", text(o, R.id.pack_price));
        idleUntil("重新报价", () -> server.count("beforeSubmit_2_8") > quotes);
        String packed = text(o, R.id.total_price);
        assertEquals(total + " → " + packed, Double.parseDouble(total.substring(1)) + 15, Double.parseDouble(packed.substring(1)), 0.001);
        total = packed;

        tap(o.findViewById(R.id.btn_clearing));
        idleUntil("下单成功", () -> shadowOf(o).peekNextStartedActivity() != null
                && CreateOrderSuccessActivity_.class.getName().equals(shadowOf(o).peekNextStartedActivity().getComponent().getClassName()));
        Intent si = shadowOf(o).getNextStartedActivity();
        CreateOrderSuccessActivity_ s = Robolectric.buildActivity(CreateOrderSuccessActivity_.class, si).setup().get();

        List<Map<String, Object>> orders = server.orders("13800000001");
        Map<String, Object> order = orders.get(orders.size() - 1);
        String shown = text(s, R.id.tv_message);
        assertTrue(shown, shown.contains(String.valueOf(order.get("allOrderId"))) || shown.contains(String.valueOf(order.get("orderId"))));
        // 按仓库拆成的子订单合起来是确认订单页显示的应付金额，每一单都送到新地址；济南仓那单收了包装费、记着赠品
        double pay = 0;
        for (Map<String, Object> one : orders) {
            if (order.get("allOrderId").equals(one.get("allOrderId"))) {
                pay += Double.parseDouble(String.valueOf(one.get("payAmount")));
                assertEquals(2, Integer.parseInt(String.valueOf(one.get("addressId"))));
                if ("jinan_store".equals(one.get("warehouseId"))) {
                    assertEquals("15.0", String.valueOf(one.get("packingMoney")));
                    assertTrue(String.valueOf(one.get("gifts")).contains("特级生抽"));
                }
            }
        }
        // Formatting the sum to two decimals makes it comparable with the displayed total, for
        // example 195.0 + 60.0 gives ￥255.00.
        assertEquals(total, String.format("￥%.2f", pay));
        assertEquals(0, server.cart("13800000001").size());
        // 下单请求里每个仓库一个配送组
        List<String> groups = new ArrayList<>();
        for (Object l : (List<?>) lastBody("addOrder_2_8").get("logistics")) {
            groups.add(String.valueOf(((Map<?, ?>) l).get("warehouseId")));
        }
        // One logistics group per warehouse, in this order, even though the two Jinan cart lines
        // were not adjacent.
        assertEquals(Arrays.asList("jinan_store", "qingdao_store"), groups);
    }

    /** 包装：济南仓冰袋的 maxNum 是 0，按商品体积（0）只许 1 个；选了 2 个泡沫箱大号，冰袋选择器仍只给 0～1 */
    @Test
    public void foamBoxesDoNotRaiseTheIceBagLimit() {
        LoginAs.user("lucaiguan");
        ShopCartTest.addToCart(ShopCartTest.line("1001", "10011", "jinan_store", 15));
        final CreateOrderActivity_ o = checkout("精品五花肉", () -> { });
        waitQuote(o);
        tap(o.findViewById(R.id.rl_delivery));
        CreateOrderPayDeliveryActivity_ d = Robolectric.buildActivity(CreateOrderPayDeliveryActivity_.class, shadowOf(o).getNextStartedActivity()).setup().get();
        tap(StoreTest.findAll(d.getWindow().getDecorView(), R.id.rl_packaging, new ArrayList<>()).get(0));
        CreateOrderPackagingActivity_ k = Robolectric.buildActivity(CreateOrderPackagingActivity_.class, shadowOf(d).getNextStartedActivity()).setup().get();
        pickLargeFoamBoxes(k, 2);
        tap(k.findViewById(R.id.btn_bingdai));
        // first_datas is the option list handed to the picker. Seeing only "0" and "1" means that
        // choosing two foam boxes did not raise the ice-bag limit.
        assertArrayEquals(new String[]{"0", "1"}, shadowOf(k).getNextStartedActivity().getStringArrayExtra("first_datas"));
    }

    /** 包装页点泡沫箱，在选择器里选大号 count 个并确定 */
    private static void pickLargeFoamBoxes(CreateOrderPackagingActivity_ k, int count) {
        tap(k.findViewById(R.id.btn_box1));
        ChoosePackingDialog_ w = Robolectric.buildActivity(ChoosePackingDialog_.class, shadowOf(k).getNextStartedActivity()).setup().get();
        ((WheelView) w.findViewById(R.id.second_wheel)).setCurrentItem(count);
        tap(w.findViewById(R.id.tv_sure));
        Accounts.result(k, w);
    }

    /** 地址列表里地址以 address 结尾的那一行 */
    private static View addressRow(Activity a, String address) {
        for (View row : StoreTest.findAll(a.getWindow().getDecorView(), R.id.content_view, new ArrayList<>())) {
            if (((TextView) row.findViewById(R.id.tv_address)).getText().toString().endsWith(address)) {
                return row;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> lastBody(String fid) {
        Map<String, Object> body = null;
        for (Map<String, Object> r : server.requests()) {
            if (fid.equals(r.get("functionid"))) {
                body = (Map<String, Object>) r.get("body");
            }
        }
        return body;
    }

    @Test
    public void lineAboveStockBringsUpInventoryDialog() {
        LoginAs.user("lucaiguan");
        ShopCartTest.addToCart(ShopCartTest.line("1002", "10021", "jinan_store", 100));
        // Counted before checkout; an unchanged count at the end shows the stock shortfall blocked
        // the order.
        int before = server.orders("13800000001").size();
        // 去结算之后、确认订单页报价之前，别的餐厅买走了库存：济南仓只剩 50
        final CreateOrderActivity_ o = checkout("猪肋排", () -> {
            // Cuts stock in the store directly: the first unit of commodity 1002 falls to 50 in
            // Jinan while the cart holds 100.
            Map<String, Object> c = server.store().byId("commodities", 1002);
            Map<String, Object> unit = (Map<String, Object>) ((List<Object>) c.get("units")).get(0);
            ((Map<String, Object>) unit.get("stock")).put("jinan_store", 50);
        });
        idleUntil("库存对话框", () -> shadowOf(o).peekNextStartedActivity() != null);
        Intent next = shadowOf(o).getNextStartedActivity();
        assertEquals(CreateOrderInventoryDialog_.class.getName(), next.getComponent().getClassName());
        final CreateOrderInventoryDialog_ d = Robolectric.buildActivity(CreateOrderInventoryDialog_.class, next).setup().get();
        idleUntil("库存不足的商品", () -> CommoditySubPagesTest.allText(d.getWindow().getDecorView()).contains("猪肋排"));
        assertEquals(before, server.orders("13800000001").size());
    }

    /** 货到付款：还剩 1 次时选货到付款下单，用掉这一次；再下单时支付配送方式页点“货到付款”提示次数不足 */
    @Test
    public void cashOnDeliveryUsesTheAllowance() {
        LoginAs.user("lucaiguan");
        synchronized (server.store()) {
            // Set under the store lock, as the test's other writes to shared store state are.
            server.store().user("13800000001").put("codCount", 1);
        }
        ShopCartTest.addToCart(ShopCartTest.line("1001", "10011", "jinan_store", 15));
        final CreateOrderActivity_ o = checkout("精品五花肉", () -> { });
        waitQuote(o);
        // Expects a delivery extra of 1, matching the one allowance left; the second checkout
        // expects 0.
        CreateOrderPayDeliveryActivity_ p = payDelivery(o, 1);
        tap(p.findViewById(R.id.tv_collect));
        tap(p.findViewById(R.id.btn_cancel));
        Accounts.result(o, p);
        tap(o.findViewById(R.id.btn_clearing));
        idleUntil("下单成功", () -> shadowOf(o).peekNextStartedActivity() != null);
        assertEquals(CreateOrderSuccessActivity_.class.getName(), shadowOf(o).getNextStartedActivity().getComponent().getClassName());
        List<Map<String, Object>> orders = server.orders("13800000001");
        assertEquals("1", String.valueOf(orders.get(orders.size() - 1).get("payType")));
        // A codCount of 0 confirms that the order used up the only allowance.
        assertEquals("0", String.valueOf(server.store().user("13800000001").get("codCount")));

        ShopCartTest.addToCart(ShopCartTest.line("1001", "10011", "jinan_store", 15));
        final CreateOrderActivity_ again = checkout("精品五花肉", () -> { });
        waitQuote(again);
        tap(payDelivery(again, 0).findViewById(R.id.tv_collect));
        assertEquals("货到付款可用次数不足！", latestToast());
    }

    /** 确认订单页点“支付配送方式”，打开的页面带着后端答的货到付款次数 */
    private static CreateOrderPayDeliveryActivity_ payDelivery(CreateOrderActivity_ o, int delivery) {
        tap(o.findViewById(R.id.rl_delivery));
        Intent pi = shadowOf(o).getNextStartedActivity();
        assertEquals(CreateOrderPayDeliveryActivity_.class.getName(), pi.getComponent().getClassName());
        assertEquals(delivery, pi.getIntExtra("delivery", -1));
        return Robolectric.buildActivity(CreateOrderPayDeliveryActivity_.class, pi).setup().get();
    }
}
