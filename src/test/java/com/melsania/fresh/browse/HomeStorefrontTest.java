/*
 * Drives the home screen under Robolectric: it builds the main activity with first_login set to 1,
 * waits for the header to show a seeded commodity, then checks the quick-entry label and the
 * presale area. It taps every attached banner page and records the commodity ids of detail screens
 * that open. Finally it scrolls the recommendation feed to the bottom twice, expecting ten more
 * adapter items and a new getRefreshData page number each time. The private find helper locates
 * the ViewPager inside the convenientBanner view.
 */
package com.melsania.fresh.browse;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.CommodityDetailActivity_;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * C1 首页：显示种子里的轮播图与推荐流，滑到底加载第 2 页
 */
public class HomeStorefrontTest extends AppTest {

    @Test
    public void homeShowsBannersAndFeedAndLoadsPageTwo() {
        // 引导页最后一页进入主界面用的 Intent（first_login 1：不弹首页广告），首页页签是 HomeFragment
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, new Intent().putExtra("first_login", 1)).setup().get();
        // Captured once as final so the wait lambdas below can read its adapter count after every
        // scroll.
        final PullToRefreshRecyclerView feed = main.findViewById(R.id.refresh_view);
        // 首页头部（选品按销量：大白菜 3100 在最前）
        idleUntil("首页头部", () -> Screens.texts(main.getWindow().getDecorView()).contains("大白菜"));
        // 打开 1007 列表的快捷入口叫“好货推荐”；预售区列出预售活动的红富士苹果
        assertEquals("好货推荐", ((android.widget.TextView) main.findViewById(R.id.home_menu3)).getText().toString());
        assertTrue(Screens.texts(main.findViewById(R.id.first_view)).toString(),
                Screens.texts(main.findViewById(R.id.first_view)).contains("红富士苹果"));

        // 轮播图：三张，点第一张（shangpin:1001-10011）打开精品五花肉
        ViewPager pager = find(main.findViewById(R.id.convenientBanner), ViewPager.class);
        idleUntil("轮播图", () -> pager.getAdapter() != null && pager.getAdapter().getCount() >= 3);
        List<String> opened = new ArrayList<>();
        // Iterates over the pager's attached children, not the adapter count, so only pages the
        // pager has laid out are tapped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            Screens.tapPicture(pager.getChildAt(i));
            // 点一下只打开一个界面
            Intent next = Screens.nextStarted(main);
            assertNotNull(next);
            // nextStarted consumes what it returns, so a second non-null intent would mean one tap
            // launched two screens.
            Intent again = Screens.nextStarted(main);
            assertNull(again == null ? null : again.toString(), again);
            // Taps that open any other screen are allowed but not recorded; only commodity detail
            // intents contribute ids.
            if (CommodityDetailActivity_.class.getName().equals(next.getComponent().getClassName())) {
                opened.add(next.getStringExtra(IntentHelper.COMMODITY_ID_KEY));
            }
        }
        assertTrue(opened.toString(), opened.contains("1001"));

        // 推荐流在滑到底时一页一页加载：先第 1 页，再第 2 页（白萝卜 1200 排第 11）
        int start = feed.getAdapter().getItemCount();
        // start is the count before paging, so page one must bring it to at least start + 10 and
        // page two to start + 20; for example, 5 becomes 15 and then 25.
        scrollToBottom(feed);
        idleUntil("推荐流第 1 页", () -> feed.getAdapter().getItemCount() >= start + 10);
        assertEquals("1", lastPageNo("getRefreshData"));
        scrollToBottom(feed);
        idleUntil("推荐流第 2 页", () -> feed.getAdapter().getItemCount() >= start + 20);
        assertEquals("2", lastPageNo("getRefreshData"));
        // start + 10 is the first position of page two; RecyclerView holds views only for rows
        // near the screen, so the row must be scrolled in before its text can be found.
        feed.scrollToPosition(start + 10);
        idleUntil("第 2 页显示", () -> Screens.texts(feed).contains("白萝卜"));
    }

    /**
     * Depth-first search that tests the view itself before its children and returns the first
     * instance of type, or null when the subtree has none.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
