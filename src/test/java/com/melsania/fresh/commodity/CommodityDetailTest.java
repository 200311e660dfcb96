/*
 * Opens commodity details the way a user does, from the home feed, and checks what the detail page
 * shows and starts. fromHome starts the main screen and scrolls the recommendation feed until a
 * fully visible row carries the wanted name. It then taps that row and returns the recorded detail
 * Intent. open builds that Intent into a detail activity and waits for its name; other test
 * classes reuse both helpers. The test itself follows and unfollows through the server's
 * attentions table, then opens sharing and a recommended commodity.
 */
package com.melsania.fresh.commodity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.CommodityDetailActivity_;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.dialog.ShareDialog_;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C6 商品详情：名称和价格，关注再取消关注，分享，打开推荐的商品
 */
public class CommodityDetailTest extends AppTest {

    /** 首页（引导页进入主界面的 Intent）往上滑“为你推荐”，点名为 name 的商品：打开详情的 Intent */
    static Intent fromHome(final String name) {
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, new Intent().putExtra("first_login", 1)).setup().get();
        final PullToRefreshRecyclerView feed = main.findViewById(R.id.refresh_view);
        idleUntil("首页", () -> feed.getAdapter() != null && feed.getChildCount() > 0);
        View row = feedRow(feed, name);
        // At most 80 swipes of 300 pixels each, 24000 pixels in all, are tried before the loop
        // stops looking.
        for (int i = 0; i < 80 && row == null; i++) {
            // 手指往上滑一段再松开：滑到底时加载下一页
            feed.scrollBy(0, 300);
            // The request count is taken before the scroll-idle event, so the wait below can
            // notice that a new getRefreshData request has gone out.
            int asked = server.count("getRefreshData");
            feed.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            // 滑到底时下一页的请求是 HomeFragment 在新线程里发的：等它发出（最多 2 秒；没有下一页时不发），再等它答完
            long end = System.currentTimeMillis() + 2000;
            // The wait ends as soon as the list can scroll down again, a new page request is seen,
            // or two seconds pass. Each turn drains the main looper and yields so the background
            // thread can run.
            while (!feed.canScrollVertically(1) && server.count("getRefreshData") == asked && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.yield();
            }
            answered();
            row = feedRow(feed, name);
        }
        tap(row);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CommodityDetailActivity_.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** 从首页打开名为 name 的商品详情，等它显示出名称 */
    public static CommodityDetailActivity_ open(final String name) {
        final CommodityDetailActivity_ a = Robolectric.buildActivity(CommodityDetailActivity_.class, fromHome(name)).setup().get();
        idleUntil("商品详情", () -> name.contentEquals(((TextView) a.findViewById(R.id.tv_name)).getText()));
        return a;
    }

    /** 推荐流里整行露在列表里、名称为 name 的那一行 */
    private static View feedRow(PullToRefreshRecyclerView feed, String name) {
        // Only rows past the header views whose top and bottom both lie inside the list's height
        // count, so a half-scrolled row is never chosen. The name must equal one whole text line
        // of the row, so a longer name that contains it does not match. Returns null if no row
        // qualifies.
        for (int i = 0; i < feed.getChildCount(); i++) {
            View c = feed.getChildAt(i);
            if (feed.getChildAdapterPosition(c) >= feed.getHeaderViewSize()
                    && c.getTop() >= 0 && c.getBottom() <= feed.getHeight()
                    && Arrays.asList(CommoditySubPagesTest.allText(c).split("\n")).contains(name)) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void showsNameAndPriceThenFollowAndUnfollow() {
        LoginAs.user("lucaiguan");
        CommodityDetailActivity_ a = open("精品五花肉");
        assertTrue(((TextView) a.findViewById(R.id.tv_price)).getText().toString().contains("16.8"));

        tap(a.findViewById(R.id.btn_attention));
        idleUntil("关注成功", () -> "关注成功".equals(latestToast()));
        // Rows are counted rather than just checked for presence, so a duplicate attention row
        // would also fail. User 10001 is the id these tests treat as the logged-in account.
        assertEquals(1, server.store().where("attentions", "userId", 10001).stream()
                .filter(m -> "1001".equals(String.valueOf(m.get("commodityId")))).count());

        tap(a.findViewById(R.id.btn_attention));
        idleUntil("取消关注成功", () -> "取消关注成功".equals(latestToast()));
        assertEquals(0, server.store().where("attentions", "userId", 10001).stream()
                .filter(m -> "1001".equals(String.valueOf(m.get("commodityId")))).count());

        // 分享：点分享图标打开分享弹窗
        tap(a.findViewById(R.id.btn_img));
        assertEquals(ShareDialog_.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // 商品推荐：点推荐的第一件商品，打开它的详情
        final RecyclerView recommend = a.findViewById(R.id.cb_recommend).findViewById(R.id.rl_recommend);
        // Waits until the recommendation list has laid out at least one row before reading the
        // first.
        idleUntil("商品推荐", () -> recommend.getChildCount() > 0);
        // 页面不请求菜谱推荐，菜谱一栏不占位置
        assertFalse(a.findViewById(R.id.recipes_parent).isShown());
        View first = recommend.getChildAt(0);
        String name = ((TextView) first.findViewById(R.id.tv_name)).getText().toString();
        tap(first);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CommodityDetailActivity_.class.getName(), next.getComponent().getClassName());
        // The started Intent must carry the tapped commodity's id as a string; the id is looked up
        // in the server store by the name read from the row.
        assertEquals(String.valueOf(server.store().find("commodities", "name", name).get("id")), next.getStringExtra("commodity_id"));
    }
}
