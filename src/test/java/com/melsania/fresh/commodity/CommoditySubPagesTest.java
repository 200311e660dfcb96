/*
 * Covers pages reached from a commodity's detail page: reviews, price alerts, combination
 * packages, certificates and shelf-life phases. Each test logs in, opens the detail through
 * CommodityDetailTest.open and taps an entry. It then takes the recorded Intent, builds the next
 * activity by hand, and checks screen text, Intent extras and what the server stored. allText
 * flattens a view tree to text and is used by the other classes in this package too; rowOf and
 * cartLine support the cart-based tests.
 */
package com.melsania.fresh.commodity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.ComBinationCommidityActivity_;
import com.melsania.fresh.activity.CommodityCredentialsActivity_;
import com.melsania.fresh.activity.CommodityDetailActivity_;
import com.melsania.fresh.activity.CommodityEvaluateActivity_;
import com.melsania.fresh.activity.CommodityRemindSmsActivity_;
import com.melsania.fresh.activity.CommodityValidityActivity_;
import com.melsania.fresh.activity.CoolViewActivity;
import com.melsania.fresh.activity.CoolViewActivity_;
import com.melsania.fresh.activity.CreateOrderActivity_;
import com.melsania.fresh.activity.DownloadPdfActivity_;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.bean.ShopCartCommodity;
import com.melsania.fresh.cart.ShopCartTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C8 商品子页面：好评筛选；降价通知（低于现价才存）
 */
public class CommoditySubPagesTest extends AppTest {

    /**
     * Walks the tree depth first and appends each TextView's text followed by a newline, so
     * callers can split on newline or search with contains. Visibility is not checked, so hidden
     * or scrolled-off views still add their text. A view that is neither a TextView nor a
     * ViewGroup yields an empty string.
     */
    public static String allText(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(allText(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Every test here starts from the same commodity; the assertions rely on its seeded price,
     * reviews, package and certificates.
     */
    private static CommodityDetailActivity_ detail() {
        return CommodityDetailTest.open("精品五花肉");
    }

    @Test
    public void reviewsFilteredToGoodOnes() {
        LoginAs.user("lucaiguan");
        CommodityDetailActivity_ d = detail();
        tap(d.findViewById(R.id.goto_evaluate));
        Intent next = shadowOf(d).getNextStartedActivity();
        final CommodityEvaluateActivity_ e = Robolectric.buildActivity(CommodityEvaluateActivity_.class, next).setup().get();
        // Waits for a review text that the good-review filter later hides. The same text first
        // proves that all reviews loaded and then that filtering removed it.
        idleUntil("全部评价", () -> allText(e.getWindow().getDecorView()).contains("这次偏肥"));
        assertEquals("3", ((TextView) e.findViewById(R.id.num_1)).getText().toString());
        assertEquals("2", ((TextView) e.findViewById(R.id.num_2)).getText().toString());

        tap(e.findViewById(R.id.btn_menu2));
        // The wait ends once that complaint is gone from the screen; after that, the two positive
        // texts must still be present.
        idleUntil("好评", () -> !allText(e.getWindow().getDecorView()).contains("这次偏肥"));
        String shown = allText(e.getWindow().getDecorView());
        assertTrue(shown.contains("肉质新鲜"));
        assertTrue(shown.contains("送货及时"));
        assertFalse(shown.contains("这次偏肥"));
    }

    @Test
    public void priceAlertMustBeBelowThePrice() {
        LoginAs.user("lucaiguan");
        CommodityDetailActivity_ d = detail();
        tap(d.findViewById(R.id.btn_sms));
        Intent next = shadowOf(d).getNextStartedActivity();
        final CommodityRemindSmsActivity_ r = Robolectric.buildActivity(CommodityRemindSmsActivity_.class, next).setup().get();
        assertEquals("￥16.80", ((TextView) r.findViewById(R.id.tv_price)).getText().toString());

        // An alert price equal to the current 16.80 must be refused on the client: the toast is
        // there at once and no setCommditySmsPrice request is counted.
        type(r.getWindow().getDecorView(), R.id.et_price, "16.8");
        tap(r.findViewById(R.id.btn_submit));
        assertEquals("通知金额必须低于当前金额", latestToast());
        assertEquals(0, server.count("setCommditySmsPrice"));

        // 15 is below 16.80, so this submission is sent. The wait needs both the single request
        // and a toast that starts with the success text.
        type(r.getWindow().getDecorView(), R.id.et_price, "15");
        tap(r.findViewById(R.id.btn_submit));
        idleUntil("已设置", () -> server.count("setCommditySmsPrice") == 1 && latestToast().startsWith("设置成功"));
        List<Map<String, Object>> rows = server.store().where("priceReminders", "userId", 10001);
        assertEquals(1, rows.size());
        assertEquals("1001", rows.get(0).get("commodityId"));
        // The stored price is compared as a Double within 0.001, while commodity id and phone are
        // stored as strings.
        assertEquals(15.0, (Double) rows.get(0).get("price"), 0.001);
        assertEquals("13800000001", rows.get(0).get("tel"));
    }
    /** 套餐：详情里的套餐入口 → 套餐一，加到本套餐的限购数（3）为止，加入购物车；购物车里是 3 套、按套餐价结算下单 */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void combinationAddedWithinItsLimit() {
        LoginAs.user("lucaiguan");
        // Removes every cart line of user 10001, so the counts and totals below, and the empty
        // cart after ordering, depend only on this test.
        server.store().table("carts").removeIf(l -> "10001".equals(String.valueOf(l.get("userId"))));
        CommodityDetailActivity_ d = detail();
        final View pkg = d.findViewById(R.id.rl_package_goods);
        idleUntil("套餐入口", pkg::isShown);
        assertEquals("共2款", ((TextView) d.findViewById(R.id.tv_package)).getText().toString());
        tap(pkg);
        final ComBinationCommidityActivity_ c = Robolectric.buildActivity(ComBinationCommidityActivity_.class,
                shadowOf(d).getNextStartedActivity()).setup().get();
        idleUntil("套餐页", () -> allText(c.getWindow().getDecorView()).contains("套餐二"));
        View page = null;
        // The fragment whose pageNum argument is 0 is the first package page. Its view holds the
        // total and quantity controls, while the tv_price label belongs to the activity. If no
        // fragment has pageNum 0, page stays null.
        for (Fragment f : c.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("pageNum") == 0) {
                page = f.getView();
            }
        }
        // 46.10 is the figure the cart later shows as the original price, against the package
        // price of 45.0 per set.
        assertEquals("46.10", ((TextView) page.findViewById(R.id.total_price)).getText().toString());
        assertEquals("￥45.0", ((TextView) c.findViewById(R.id.tv_price)).getText().toString());
        View add = page.findViewById(R.id.btn_add);
        // Taps while the button stays enabled, at most ten times. Starting from 1, two taps reach
        // the limit of 3 and disable the button, so the price becomes 3 × 45.0 = 135.0.
        for (int i = 0; i < 10 && add.isEnabled(); i++) {
            tap(add);
        }
        assertEquals("3", ((TextView) page.findViewById(R.id.tv_num)).getText().toString());
        assertEquals("￥135.0", ((TextView) c.findViewById(R.id.tv_price)).getText().toString());
        tap(c.findViewById(R.id.btn_addcart));
        idleUntil("套餐加购", () -> server.count("combinationCartAdd") == 1 && "加入购物车成功".equals(latestToast()));
        // A LinkedHashMap keeps the cart's line order, so its toString can be compared with one
        // string; only lines with combinationId 1 are counted. Three sets give 6 of one item and 3
        // of the other, which is 2 and 1 per set.
        Map<String, Object> counts = new LinkedHashMap<>();
        for (Map<String, Object> l : server.cart("13800000001")) {
            if ("1".equals(String.valueOf(l.get("combinationId")))) {
                counts.put(l.get("commodityId") + "/" + l.get("unitId"), l.get("count"));
            }
        }
        assertEquals("{1001/10011=6, 1021/10211=3}", counts.toString());

        final com.melsania.fresh.activity.MainActivity_ main = ShopCartTest.openCart("套餐价：￥45.00");
        View cart = ShopCartTest.page(main);
        assertTrue(allText(cart).contains("原价：￥46.10"));
        assertEquals("￥135.00", ((TextView) cart.findViewById(R.id.total_price)).getText().toString());
        // 套餐的商品行不显示保质期
        List<View> validity = StoreTest.findAll(cart, R.id.ll_validity, new java.util.ArrayList<>());
        // The list is checked for being non-empty first, so the loop cannot pass without testing
        // any validity view.
        assertFalse(validity.isEmpty());
        for (View v : validity) {
            assertFalse(v.isShown());
        }
        tap(cart.findViewById(R.id.btn_clearing));
        idleUntil("去结算", () -> shadowOf(main).peekNextStartedActivity() != null);
        final CreateOrderActivity_ o = Robolectric.buildActivity(CreateOrderActivity_.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The order page must quote 3 × 45.00 rather than the item prices.
        idleUntil("按套餐价报价", () -> "￥135.00".contentEquals(((TextView) o.findViewById(R.id.total_price)).getText()));
        tap(o.findViewById(R.id.btn_clearing));
        idleUntil("下单", () -> shadowOf(o).peekNextStartedActivity() != null);
        List<Map<String, Object>> orders = server.orders("13800000001");
        // The newest order is the last one in the list returned for the phone number. Placing it
        // must also leave the cart empty.
        assertEquals("135.0", String.valueOf(orders.get(orders.size() - 1).get("goodsMoney")));
        assertEquals(0, server.cart("13800000001").size());
    }

    /** 凭证：列出种子里的三份；PDF 之后的第二张图片预览的就是它；PDF 下载到 SD 卡 */
    @Test
    public void certificatesPreviewTappedImageAndDownloadPdf() {
        // External storage is reported as mounted before the download page runs, so the PDF can be
        // written under getExternalStorageDirectory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoginAs.user("lucaiguan");
        CommodityDetailActivity_ d = detail();
        final View btn = d.findViewById(R.id.btn_credentials);
        idleUntil("凭证按钮", btn::isShown);
        tap(btn);
        final CommodityCredentialsActivity_ cr = Robolectric.buildActivity(CommodityCredentialsActivity_.class,
                shadowOf(d).getNextStartedActivity()).setup().get();
        final RecyclerView grid = cr.findViewById(R.id.recycler_view);
        // The three certificates must appear in seed order; their names are joined with the
        // newlines removed and compared as one string.
        idleUntil("凭证列表", () -> grid.getChildCount() == 3);
        assertTrue(allText(grid).replace("\n", "").equals("检验报告动物检疫合格证明肉品品质检验合格证"));

        // The third cell opens the image preview. The PDF at index 0 is not among the pictures, so
        // the list holds 2 images and the tapped one is at position 1, shown as 2/2.
        tap(grid.getChildAt(2));
        Intent preview = shadowOf(cr).getNextStartedActivity();
        assertEquals(CoolViewActivity_.class.getName(), preview.getComponent().getClassName());
        List<PicBean> pics = (List<PicBean>) preview.getSerializableExtra(CoolViewActivity.ARRAY_LIST);
        int at = preview.getIntExtra(CoolViewActivity.POSITION_KEY, -1);
        assertEquals(2, pics.size());
        assertTrue(pics.get(at).getPic().endsWith("/voucher/c1001_pinzhi.jpg"));
        CoolViewActivity_ p = Robolectric.buildActivity(CoolViewActivity_.class, preview).setup().get();
        assertEquals("2/2", ((TextView) p.findViewById(R.id.tv_pager)).getText().toString());
        assertEquals(1, ((ViewPager) p.findViewById(R.id.viewPager)).getCurrentItem());

        // The first cell is the PDF, and it opens the download page instead of the preview.
        tap(grid.getChildAt(0));
        DownloadPdfActivity_ dl = Robolectric.buildActivity(DownloadPdfActivity_.class,
                shadowOf(cr).getNextStartedActivity()).setup().get();
        final File pdf = new File(Environment.getExternalStorageDirectory(), "emeixianfresh/pdf/检验报告.pdf");
        // Completion is detected through the text of the latest showing dialog; only after that
        // must the file at the fixed path be non-empty.
        idleUntil("PDF 下载完", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && allText(dialog.getWindow().getDecorView()).contains("已经下载完成");
        });
        assertTrue(pdf.length() > 0);
    }

    /** 保质期阶段：购物车里有阶段的商品点“商品有效期”，看到种子里的三个阶段和说明 */
    @Test
    @Config(qualifiers = "w360dp-h2000dp")
    public void shelfLifePhasesFromCart() {
        LoginAs.user("lucaiguan");
        // Adds one unit from the Jinan warehouse before the cart opens, so the row looked up next
        // exists no matter what the cart held before.
        ShopCartTest.addToCart(cartLine("1012", "10121"));
        final com.melsania.fresh.activity.MainActivity_ a = ShopCartTest.openCart("菠菜");
        final View validity = rowOf(ShopCartTest.page(a), "菠菜").findViewById(R.id.tv_validity);
        idleUntil("有效期", validity::isShown);
        tap(validity);
        Intent next = shadowOf(a).getNextStartedActivity();
        // The periods travel in the Intent as a Serializable extra; the third one has phase 2 and
        // ratio 0.2.
        List<ShopCartCommodity.PeriodsBean> periods =
                (List<ShopCartCommodity.PeriodsBean>) next.getSerializableExtra("periodsList");
        assertEquals(3, periods.size());
        assertEquals(2, periods.get(2).getPhase());
        assertEquals(0.2f, periods.get(2).getRatio(), 0.001f);
        CommodityValidityActivity_ v = Robolectric.buildActivity(CommodityValidityActivity_.class, next).setup().get();
        assertEquals("菠菜冷藏保鲜期5天：前一半为最佳食用期，之后尽快食用",
                ((TextView) v.findViewById(R.id.tv_hint)).getText().toString());
        assertTrue(v.findViewById(R.id.commodity_validity_view).isShown());
    }

    /** 购物车里商品名为 name 的那一行 */
    private static View rowOf(View root, String name) {
        // Depth-first search for the first cart item view whose tv_name equals name exactly. Item
        // views that do not match are still searched into, and null means no such row was found.
        if (root instanceof com.melsania.fresh.viewgroup.ShopCartCommodityItemView
                && name.contentEquals(((TextView) root.findViewById(R.id.tv_name)).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View r = rowOf(((ViewGroup) root).getChildAt(i), name);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Builds a cart line in the map form that ShopCartTest.addToCart takes: one unit from
     * jinan_store, cartType 0 and an empty source.
     */
    private static Map<String, Object> cartLine(String commodityId, String unitId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("commodityId", commodityId);
        m.put("unitId", unitId);
        m.put("warehouseId", "jinan_store");
        m.put("count", 1);
        m.put("cartType", 0);
        m.put("source", "");
        return m;
    }
}
