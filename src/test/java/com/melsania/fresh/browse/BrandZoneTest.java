/*
 * Opens the brand zone from home, taps the second of the six brands and checks that the brand's
 * page lists exactly that brand's four commodities. The tall screen qualifier keeps every item
 * attached to the RecyclerView, because the helpers read only attached children.
 */
package com.melsania.fresh.browse;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.BrandZoneActivity;
import com.melsania.fresh.activity.BrandZoneChildActivity;
import com.melsania.fresh.activity.MainActivity_;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;

/**
 * C11 品牌专区：点一个品牌，只列出该品牌的商品
 */
@Config(qualifiers = "w360dp-h2000dp") // 一屏放得下该品牌的全部商品
public class BrandZoneTest extends AppTest {

    @Test
    public void brandListsOnlyItsCommodities() {
        // 首页点“品牌专区”
        MainActivity_ main = Screens.home();
        tap(main.findViewById(R.id.brand));
        final BrandZoneActivity zone = Screens.follow(main, BrandZoneActivity.class);
        final RecyclerView brands = zone.findViewById(R.id.rv_brand);
        // Waits for exactly six brand cells; any other count keeps the test waiting.
        idleUntil("全部品牌", () -> brands.getChildCount() == 6);
        // 第二个品牌：海之味
        Screens.tapPicture(brands.getChildAt(1).findViewById(R.id.sv_brand_item));
        final BrandZoneChildActivity a = Screens.follow(zone, BrandZoneChildActivity.class);
        assertEquals("海之味", ((TextView) a.findViewById(R.id.tv_title_zone)).getText().toString());
        final RecyclerView list = a.findViewById(R.id.rv_starting);
        final Set<String> fish = new HashSet<>(Arrays.asList("鲜活草鱼", "冷冻带鱼段", "大虾仁", "梭子蟹"));
        // Comparing sets ignores display order but requires exactly these four names, so a missing
        // item or another brand's item keeps the condition false.
        idleUntil("海之味的商品", () -> names(list).equals(fish));
    }

    /**
     * Children without a product-name view are skipped, so any non-product rows do not add null
     * entries.
     */
    private static Set<String> names(RecyclerView list) {
        Set<String> out = new HashSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_produce_item_name);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }
}
