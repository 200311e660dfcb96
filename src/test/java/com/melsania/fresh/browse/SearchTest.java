/*
 * Exercises keyword search reached from the category tab. A keyword typed into the search page
 * opens the results screen, which must list the match once, exclude an unrelated item, and show
 * the selling shop with an enter-shop button that starts the store screen with that shop's id.
 * Reopening search must show the keyword in history. A second test taps search with no keyword and
 * expects a toast with no getCommodityList request sent.
 */
package com.melsania.fresh.browse;

import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.ClassSearchActivity_;
import com.melsania.fresh.activity.ProduceActivity_;
import com.melsania.fresh.activity.StoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * C4 关键字搜索：列出匹配商品和卖它的店铺（点“进店”进店），并记入搜索历史；空关键字提示“请输入搜索内容”
 */
public class SearchTest extends AppTest {

    /** 主界面点“分类”标签 */
    private MainActivity_ classTab() {
        // A fresh main activity is built for each call, so classTab and open can be used
        // independently in both tests.
        MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, new Intent().putExtra("first_login", 1)).setup().get();
        tap(main.findViewById(R.id.tab_two));
        idleUntil("分类页", () -> main.findViewById(R.id.rl_fenlei_sousuo) != null);
        return main;
    }

    /** 分类页点搜索栏打开搜索页 */
    private ClassSearchActivity_ open(MainActivity_ main) {
        tap(main.findViewById(R.id.rl_fenlei_sousuo));
        return Screens.follow(main, ClassSearchActivity_.class);
    }

    @Test
    public void keywordListsMatchesAndLandsInHistory() {
        MainActivity_ main = classTab();
        final ClassSearchActivity_ s = open(main);
        final RecyclerView hot = s.findViewById(R.id.rv_resou);
        // Waits for hot searches to load so the page has finished its initial requests before the
        // keyword is typed.
        idleUntil("热门搜索", () -> Screens.texts(hot).contains("五花肉"));

        type(s.getWindow().getDecorView(), R.id.et_class_search, "大虾");
        tap(s.findViewById(R.id.tv_class_search));
        final ProduceActivity_ list = Screens.follow(s, ProduceActivity_.class);
        final RecyclerView rows = list.findViewById(R.id.rv_produce_search);
        idleUntil("搜索结果", () -> Screens.texts(rows).contains("大虾仁"));
        // frequency counts across every TextView in the result rows, so exactly one row may show
        // the item name.
        assertEquals(1, Collections.frequency(Screens.texts(rows), "大虾仁"));
        assertTrue(!Screens.texts(rows).contains("梭子蟹"));

        // 结果上方是卖它的店铺：点“进店”进这家店
        RecyclerView shops = list.findViewById(R.id.recyclerView);
        // The shop row's texts must be exactly the shop name followed by the button label, in this
        // order.
        assertEquals(java.util.Arrays.asList("鲁味海鲜行", "进店"), Screens.texts(shops));
        // 店铺图标加载之后（Glide 把它淡入到占位图上），店铺一行不把下面的商品挤没
        final ImageView icon = shops.getChildAt(0).findViewById(R.id.shop_icon);
        // Requiring no pending layout after the icon arrives means the height checks below see the
        // layout after the icon changed size.
        idleUntil("店铺图标", () -> icon.getDrawable() instanceof TransitionDrawable && !list.getWindow().getDecorView().isLayoutRequested());
        assertTrue(rows.getHeight() > 0 && rows.getChildAt(0).isShown());
        tap(shops.getChildAt(0).findViewById(R.id.btn_toShop));
        Intent shop = Screens.nextStarted(list);
        assertEquals(StoreActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("shopId"));

        // 再打开搜索页，历史里有这个关键字
        ClassSearchActivity_ again = open(main);
        RecyclerView history = again.findViewById(R.id.rv_history_record);
        // No wait precedes this check, so history must already be populated when the search page
        // is built.
        assertTrue(Screens.texts(history).contains("大虾"));
    }

    @Test
    public void emptyKeywordAsksForInput() {
        ClassSearchActivity_ s = open(classTab());
        // Snapshot before the tap; an equal count afterwards proves the empty keyword sent no
        // request.
        int before = server.count("getCommodityList");
        tap(s.findViewById(R.id.tv_class_search));
        assertEquals("请输入搜索内容", latestToast());
        assertEquals(before, server.count("getCommodityList"));
    }
}
