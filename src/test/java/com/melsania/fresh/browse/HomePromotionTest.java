package com.melsania.fresh.browse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.HomePromotionActivity_;
import com.melsania.fresh.utils.IntentHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * C2 首页促销列表：美鲜惠的“秒杀”只列出秒杀商品
 */
public class HomePromotionTest extends AppTest {

    @Test
    public void seckillListShowsOnlySeckillCommodities() {
        // 与首页美鲜惠点“秒杀”时 IntentHelper.goToHomePromotion(activity, 1003, "秒杀") 建的 Intent 相同
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePromotionActivity_.class);
        intent.putExtra(IntentHelper.HOME_PROMOTION_TYPE, 1003);
        intent.putExtra(IntentHelper.HOME_PROMOTION_POSITION, "秒杀");
        final HomePromotionActivity_ a = Robolectric.buildActivity(HomePromotionActivity_.class, intent).setup().get();
        final RecyclerView list = a.findViewById(R.id.recycler_view);
        idleUntil("秒杀商品", () -> Screens.texts(list).contains("土鸡蛋"));
        List<String> shown = Screens.texts(list);
        assertEquals(1, server.count("getSales2"));
        // 种子里只有土鸡蛋在秒杀（promotions 0）
        assertFalse(shown.toString(), shown.contains("精品五花肉"));
        assertFalse(shown.toString(), shown.contains("鲜牛腩"));
        assertTrue(((android.widget.TextView) a.findViewById(R.id.tv_title)).getText().toString().equals("秒杀"));
    }
}
