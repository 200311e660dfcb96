package com.melsania.fresh.commodity;

import android.content.Intent;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.CommodityDetailActivity_;
import com.melsania.fresh.utils.IntentHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * C6 商品详情：名称和价格，关注再取消关注
 */
public class CommodityDetailTest extends AppTest {

    /** 首页推荐列表点一件商品时 IntentHelper.goToCommodityDetail 建的 Intent */
    static Intent detailIntent(String commodityId, String unitId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity_.class);
        intent.putExtra(IntentHelper.COMMODITY_ID_KEY, commodityId);
        intent.putExtra(IntentHelper.COMMODITY_UNITID_KEY, unitId);
        intent.putExtra(IntentHelper.COMMODITY_ENTRY_KEY, IntentHelper.COMMODITY_ENTRY);
        return intent;
    }

    static CommodityDetailActivity_ open(String commodityId, String unitId) {
        final CommodityDetailActivity_ a = Robolectric.buildActivity(CommodityDetailActivity_.class,
                detailIntent(commodityId, unitId)).setup().get();
        idleUntil("商品详情", () -> "精品五花肉".contentEquals(((TextView) a.findViewById(R.id.tv_name)).getText()));
        return a;
    }

    @Test
    public void showsNameAndPriceThenFollowAndUnfollow() {
        LoginAs.user("lucaiguan");
        CommodityDetailActivity_ a = open("1001", "10011");
        assertTrue(((TextView) a.findViewById(R.id.tv_price)).getText().toString().contains("16.8"));

        a.findViewById(R.id.btn_attention).performClick();
        idleUntil("关注成功", () -> "关注成功".equals(latestToast()));
        assertEquals(1, server.store().where("attentions", "userId", 10001).stream()
                .filter(m -> "1001".equals(String.valueOf(m.get("commodityId")))).count());

        a.findViewById(R.id.btn_attention).performClick();
        idleUntil("取消关注成功", () -> "取消关注成功".equals(latestToast()));
        assertEquals(0, server.store().where("attentions", "userId", 10001).stream()
                .filter(m -> "1001".equals(String.valueOf(m.get("commodityId")))).count());
    }
}
