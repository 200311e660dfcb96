/*
 * Opens the new-arrivals screen from the home entry and compares the product names shown in its
 * list against a fixed order, newest listing first. One tap on the listing-time header must
 * reverse that order. The tall screen qualifier keeps all three rows attached at once, which the
 * names helper depends on.
 */
package com.melsania.fresh.browse;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.ReshelfActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * C9 新上架：新品按上架时间从新到旧；再点“上架时间”从旧到新
 */
@Config(qualifiers = "w360dp-h1600dp") // 一屏放得下三件新品
public class NewArrivalsTest extends AppTest {

    /**
     * Reads names only from currently attached children in layout order and skips children without
     * a name view, so rows scrolled off screen are absent from the result.
     */
    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_produce_item_name);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    @Test
    public void newArrivalsNewestFirst() {
        // 首页点“新上架”
        MainActivity_ main = Screens.home();
        tap(main.findViewById(R.id.ll_home_reshelf));
        final ReshelfActivity a = Screens.follow(main, ReshelfActivity.class);
        final RecyclerView list = a.findViewById(R.id.rv_starting);
        // 种子里的新品：大白菜 05-29，鲜活草鱼 05-28，精品五花肉 05-20
        idleUntil("新品从新到旧", () -> names(list).equals(Arrays.asList("大白菜", "鲜活草鱼", "精品五花肉")));
        // A single tap on the listing-time header is expected to flip the sort to oldest first.
        tap(a.findViewById(R.id.ll_reshelf_time));
        idleUntil("新品从旧到新", () -> names(list).equals(Arrays.asList("精品五花肉", "鲜活草鱼", "大白菜")));
    }
}
