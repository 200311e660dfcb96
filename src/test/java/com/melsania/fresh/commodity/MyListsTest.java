package com.melsania.fresh.commodity;

import android.content.Intent;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.AttentionActivity_;
import com.melsania.fresh.activity.BrowserActivity_;
import com.melsania.fresh.activity.CommodityDetailActivity_;
import com.melsania.fresh.activity.OftenBuyActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

/**
 * C12 我的关注、常购清单、浏览记录：显示之前做过的事
 */
// 常购清单一行占地方，用一块高的屏幕让四行都显示出来
@Config(qualifiers = "w360dp-h2000dp")
public class MyListsTest extends AppTest {

    /** 我的页面（SettingFragment）三个入口建的 Intent：new Intent(getActivity(), X_.class) */
    private static Intent mine(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void followedOftenBoughtAndBrowsedShowWhatWasDone() {
        LoginAs.user("lucaiguan");
        // 先看一件商品并关注它
        final CommodityDetailActivity_ d = Robolectric.buildActivity(CommodityDetailActivity_.class,
                CommodityDetailTest.detailIntent("1002", "10021")).setup().get();
        idleUntil("商品详情", () -> "猪肋排".contentEquals(((TextView) d.findViewById(R.id.tv_name)).getText()));
        d.findViewById(R.id.btn_attention).performClick();
        idleUntil("关注成功", () -> "关注成功".equals(latestToast()));

        final AttentionActivity_ attention = Robolectric.buildActivity(AttentionActivity_.class, mine(AttentionActivity_.class)).setup().get();
        idleUntil("我的关注", () -> CommoditySubPagesTest.allText(attention.getWindow().getDecorView()).contains("猪肋排"));

        final BrowserActivity_ browser = Robolectric.buildActivity(BrowserActivity_.class, mine(BrowserActivity_.class)).setup().get();
        idleUntil("浏览记录", () -> CommoditySubPagesTest.allText(browser.getWindow().getDecorView()).contains("猪肋排"));
        assertTrue(CommoditySubPagesTest.allText(browser.getWindow().getDecorView()).contains("￥28.5"));

        // 常购清单来自以前的订单，买得最多的大白菜在前
        final OftenBuyActivity_ often = Robolectric.buildActivity(OftenBuyActivity_.class, mine(OftenBuyActivity_.class)).setup().get();
        idleUntil("常购清单", () -> CommoditySubPagesTest.allText(often.getWindow().getDecorView()).contains("大白菜"));
    }
}
