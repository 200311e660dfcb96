/*
 * Covers the home-page promotion lists, which are reached from home-screen tiles and all open the
 * same promotion activity. The first test checks that the seckill tile lists only seckill goods
 * from a single request. The second checks that the phone-only list appends a second page of ten
 * when scrolled to the end. The third checks that the presale list switches between two tab
 * groups, opens a presale detail with its deposit and balance rule, and adds the item to the
 * server-side cart from the presale spec dialog. Screen text is read through the Screens helpers
 * and backend state through the server double.
 */
package com.melsania.fresh.browse;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.CommodityDetailActivity_;
import com.melsania.fresh.activity.HomePromotionActivity_;
import com.melsania.fresh.activity.dialog.PresellPropertyDialog_;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * C2 首页促销列表：美鲜惠的“秒杀”只列出秒杀商品；手机专享滑到底加载第 2 页；预售（1004）按组列出预售商品，
 * C6 预售详情显示定金与尾款，C7 预售规格弹窗加入购物车
 */
public class HomePromotionTest extends AppTest {

    @Test
    public void seckillListShowsOnlySeckillCommodities() {
        // 首页美鲜惠第一块“秒杀”
        final MainActivity_ main = Screens.home();
        final RecyclerView tiles = main.findViewById(R.id.rv_meixian_hui);
        // Tiles load asynchronously, so the first tile is tapped only once at least one is
        // attached.
        idleUntil("美鲜惠", () -> tiles.getChildCount() > 0);
        Screens.tapPicture(tiles.getChildAt(0).findViewById(R.id.img_icon));
        final HomePromotionActivity_ a = Screens.follow(main, HomePromotionActivity_.class);
        final RecyclerView list = a.findViewById(R.id.recycler_view);
        idleUntil("秒杀商品", () -> Screens.texts(list).contains("土鸡蛋"));
        List<String> shown = Screens.texts(list);
        // A single getSales2 request means the list came from one fetch rather than a reload.
        assertEquals(1, server.count("getSales2"));
        // 种子里只有土鸡蛋在秒杀（promotions 0）
        assertFalse(shown.toString(), shown.contains("精品五花肉"));
        assertFalse(shown.toString(), shown.contains("鲜牛腩"));
        assertTrue(((android.widget.TextView) a.findViewById(R.id.tv_title)).getText().toString().equals("秒杀"));
    }

    @Test
    public void phoneListLoadsPageTwoWhenScrolledToBottom() {
        // 首页点“手机专享”：按销量列出，种子 26 件商品，一页 10 件
        MainActivity_ main = Screens.home();
        tap(main.findViewById(R.id.rl_shouji));
        final HomePromotionActivity_ a = Screens.follow(main, HomePromotionActivity_.class);
        final RecyclerView list = a.findViewById(R.id.recycler_view);
        idleUntil("手机专享第 1 页", () -> Screens.texts(list).contains("大白菜"));

        // 滑到底加载第 2 页，接在第 1 页后面（白萝卜 1200 排第 11）
        final int start = list.getAdapter().getItemCount();
        scrollToBottom(list);
        idleUntil("手机专享第 2 页", () -> list.getAdapter().getItemCount() > start);
        // Confirms that the scroll asked for page "2" rather than fetching page 1 again.
        assertEquals("2", lastPageNo("getPhoneList"));
        assertEquals(start + 10, list.getAdapter().getItemCount());
        // Row views exist only for visible items, so the list is moved to the first appended
        // position before looking for a page-two name.
        list.scrollToPosition(start);
        idleUntil("第 2 页显示", () -> Screens.texts(list).contains("白萝卜"));
    }

    @Test
    public void presaleGroupsDetailAndAddToCart() {
        com.melsania.fresh.account.Accounts.login("13800000001");
        // 首页点“预售”
        MainActivity_ main = Screens.home();
        tap(main.findViewById(R.id.rl_starting));
        final HomePromotionActivity_ a = Screens.follow(main, HomePromotionActivity_.class);
        final RecyclerView list = a.findViewById(R.id.recycler_view);
        idleUntil("预售活动", () -> Screens.texts(list).contains("红富士苹果"));
        assertFalse(Screens.texts(list).toString(), Screens.texts(list).contains("精酿啤酒"));

        // 点“预售商品”标签：列出这一组（种子里是精酿啤酒）
        TabLayout tabs = a.findViewById(R.id.tab_layout);
        // The TabLayout's first child is its tab strip, whose children are the tab views; two
        // children means exactly two groups.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        assertEquals(2, strip.getChildCount());
        View fine = strip.getChildAt(1);
        tap(fine);
        idleUntil("预售商品", () -> Screens.texts(list).contains("精酿啤酒"));
        assertFalse(Screens.texts(list).contains("红富士苹果"));
        tap(strip.getChildAt(0));
        idleUntil("预售活动", () -> Screens.texts(list).contains("红富士苹果"));

        // 点预售活动的商品：打开预售详情
        tap(rowOf(list, "红富士苹果"));
        final CommodityDetailActivity_ d = Screens.follow(a, CommodityDetailActivity_.class);
        // Both conditions are needed: the detail request must have gone out and its result must be
        // rendered before any text is read.
        idleUntil("预售详情", () -> server.count("getPromotionsCommodityInfo_2") > 0
                && Screens.texts(d.getWindow().getDecorView()).contains("红富士苹果"));
        String shown = Screens.texts(d.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("￥60.00") && shown.contains("预售结束后3天内发货"));
        // 规则列表（箱装 60 元：定金 10，尾款 50）；不限高度地量一次，让每一行都摆出来
        RecyclerView rules = d.findViewById(R.id.list_rule);
        assertTrue(d.findViewById(R.id.rl_rule).isShown());
        // Measuring with an UNSPECIFIED height lets the rule list create every row. Under the
        // window's bounded height, rows past the visible area might not exist, and the deposit
        // text could be missed. The expected rule splits 60 as 10 + 50.
        rules.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rules.layout(0, 0, 480, rules.getMeasuredHeight());
        String ruleText = Screens.texts(rules).toString();
        assertTrue(ruleText, ruleText.contains("定金￥10.00，尾款￥50.00"));
        TextView buy = d.findViewById(R.id.btn_addshopcart);
        assertEquals("立即抢购", buy.getText().toString());
        assertTrue(buy.isEnabled() && buy.isShown());

        // 立即抢购 → 预售规格弹窗 → 加入购物车
        tap(buy);
        PresellPropertyDialog_ dialog = Screens.follow(d, PresellPropertyDialog_.class);
        assertEquals("济南仓(5)", ((TextView) dialog.findViewById(R.id.btn_jinan)).getText().toString());
        View add = dialog.findViewById(R.id.btn_shopcart);
        assertTrue(add.isEnabled());
        tap(add);
        idleUntil("加入购物车", () -> "加入购物车成功".equals(latestToast()));
        // Read from the backend double, so these checks cover what the add request actually
        // stored: commodity, unit, source and count.
        List<Map<String, Object>> cart = server.cart("13800000001");
        assertEquals(1, cart.size());
        assertEquals("1015", Store.str(cart.get(0).get("commodityId")));
        assertEquals("10152", Store.str(cart.get(0).get("unitId")));
        assertEquals("group_buy", cart.get(0).get("source"));
        // toInt with a default of 0 accepts a count stored either as a number or as text.
        assertEquals(1, Store.toInt(cart.get(0).get("count"), 0));
    }

    /** 列表里含有文字 text 的那一行 */
    private static View rowOf(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("没有这一行: " + text);
    }
}
