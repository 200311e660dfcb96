/*
 * Follows the category tab from the recommended hot categories to a first-level menu item, then to
 * the second-level "牛羊肉" row and its product list. On that list the test checks the price sort
 * toggle, a quick add to the cart and the switch to a grid layout. Started activities are not
 * launched automatically: the intent is captured and the next screen is built from it.
 */
package com.melsania.fresh.browse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.ProduceActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * C3 分类 → 二级分类 → 商品列表：按价格升降排序，快速加购，切换成网格
 */
public class CategoryListTest extends AppTest {

    /** 列表里各商品名（按显示顺序） */
    private static List<String> names(RecyclerView list) {
        // Keeps display order, unlike a set, because the sort assertions depend on it; rows
        // without a name view are skipped.
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_produce_item_name);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    /** 看得见、有大小的视图才能点 */
    private static View shown(View v) {
        // Fails the test at once if the view is hidden or has no size, since a tap on such a view
        // would prove nothing.
        assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
        return v;
    }

    @Test
    public void subCategoryListSortsByPriceAndQuickAdds() {
        com.melsania.fresh.account.Accounts.login("13800000001");
        // 主界面 → 分类标签：右侧先是推荐分类（热门三级分类）
        final MainActivity_ main = Robolectric.buildActivity(MainActivity_.class, new Intent().putExtra("first_login", 1)).setup().get();
        tap(main.findViewById(R.id.tab_two));
        // The recycler exists only after the category fragment is shown, so it is checked for null
        // first; the test needs more than one child because it uses index 1.
        idleUntil("推荐分类", () -> main.findViewById(R.id.recommend_recycler) != null
                && ((RecyclerView) main.findViewById(R.id.recommend_recycler)).getChildCount() > 1);
        RecyclerView rec = main.findViewById(R.id.recommend_recycler);
        View hot = rec.getChildAt(1);
        shown(hot);
        // The cell must be shorter than its list, which shows it is a laid-out item and not a view
        // filling the whole list.
        assertTrue(hot.getHeight() < rec.getHeight());
        assertTrue(Screens.texts(rec).contains("五花肉"));

        // 点左侧“肉禽蛋品”，右侧换成它的二级分类
        final ListView menu = main.findViewById(R.id.list_menu);
        idleUntil("左侧分类", () -> Screens.texts(menu).contains("肉禽蛋品"));
        View item = null;
        // If several rows match, the last matching child is kept.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (Screens.texts(menu.getChildAt(i)).contains("肉禽蛋品")) {
                item = menu.getChildAt(i);
            }
        }
        // 菜单行自己不接点击：ListView 把手指在行上的点按交给 performItemClick
        int at = menu.getPositionForView(shown(item));
        assertTrue(Screens.texts(item).contains("肉禽蛋品"));
        menu.performItemClick(item, at, menu.getItemIdAtPosition(at));
        // The second-level recycler is created only after the menu switch, so the condition checks
        // that it exists before reading its texts.
        idleUntil("二级分类", () -> main.findViewById(R.id.rv_beef_class) != null
                && Screens.texts(main.findViewById(R.id.rv_beef_class)).contains("牛羊肉"));
        final RecyclerView twos = main.findViewById(R.id.rv_beef_class);

        // 点“牛羊肉”一行的箭头进入商品列表
        View row = null;
        for (int i = 0; i < twos.getChildCount(); i++) {
            if (Screens.texts(twos.getChildAt(i)).contains("牛羊肉")) {
                row = twos.getChildAt(i);
            }
        }
        tap(row.findViewById(R.id.iv_classdetails));
        Intent intent = Screens.nextStarted(main);
        assertEquals(ProduceActivity_.class.getName(), intent.getComponent().getClassName());
        // The captured intent is used to build ProduceActivity, so that it receives the same
        // extras the app sent.
        final ProduceActivity_ a = Robolectric.buildActivity(ProduceActivity_.class, intent).setup().get();
        final RecyclerView list = a.findViewById(R.id.rv_produce_search);
        idleUntil("牛羊肉商品", () -> names(list).size() == 2);

        // 价格：第一次升序，第二次降序（鲜牛腩 42.0，羊后腿肉 45.0）
        tap(a.findViewById(R.id.ll_produce_price));
        idleUntil("价格升序", () -> names(list).equals(java.util.Arrays.asList("鲜牛腩", "羊后腿肉")));
        tap(a.findViewById(R.id.ll_produce_price));
        idleUntil("价格降序", () -> names(list).equals(java.util.Arrays.asList("羊后腿肉", "鲜牛腩")));

        // 快速加购：后端替身里购物车多一件
        int before = server.cart("13800000001").size();
        // After the descending sort, the last child is 鲜牛腩; tapping its unit label adds it to the
        // cart without opening the detail page.
        tap(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_produce_item_unit));
        idleUntil("加入购物车", () -> "加入购物车成功".equals(latestToast()));
        assertEquals(before + 1, server.cart("13800000001").size());
        // Exactly one cartAdd2 request, matching the single new cart entry on the server.
        assertTrue(server.count("cartAdd2") == 1);

        // 列表/大图切换：点一下换成每行两格的网格，商品还在
        tap(a.findViewById(R.id.iv_produce_exchange));
        // The switch replaces the layout manager with a GridLayoutManager; the condition also
        // requires that both products are still shown.
        idleUntil("网格", () -> list.getLayoutManager() instanceof android.support.v7.widget.GridLayoutManager && names(list).size() == 2);
    }
}
