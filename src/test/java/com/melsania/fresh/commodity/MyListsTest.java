/*
 * Checks that the account's followed, browsed and often-bought lists reflect earlier activity. The
 * test follows a commodity from its detail page, then opens each list from the me tab of one main
 * screen and waits for the expected text. mine taps an entry and passes the main screen and the
 * wanted class to Accounts.next to get the started activity.
 */
package com.melsania.fresh.commodity;


import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.AttentionActivity_;
import com.melsania.fresh.activity.BrowserActivity_;
import com.melsania.fresh.activity.CommodityDetailActivity_;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.OftenBuyActivity_;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

/**
 * C12 我的关注、常购清单、浏览记录：显示之前做过的事
 */
// 常购清单一行占地方，用一块高的屏幕让四行都显示出来
@Config(qualifiers = "w360dp-h2000dp")
public class MyListsTest extends AppTest {

    /** 我的页面（SettingFragment）点入口 entry，打开 cls */
    private static <T extends android.app.Activity> T mine(MainActivity_ main, int entry, Class<T> cls) {
        tap(main.findViewById(entry));
        return Accounts.next(main, cls);
    }

    @Test
    public void followedOftenBoughtAndBrowsedShowWhatWasDone() {
        LoginAs.user("lucaiguan");
        // 先看一件商品并关注它
        final CommodityDetailActivity_ d = CommodityDetailTest.open("猪肋排");
        tap(d.findViewById(R.id.btn_attention));
        idleUntil("关注成功", () -> "关注成功".equals(latestToast()));

        // All three lists are opened one after another from this same main screen.
        final MainActivity_ main = Accounts.meTab();
        final AttentionActivity_ attention = mine(main, R.id.rl_mine_attention, AttentionActivity_.class);
        idleUntil("我的关注", () -> CommoditySubPagesTest.allText(attention.getWindow().getDecorView()).contains("猪肋排"));

        final BrowserActivity_ browser = mine(main, R.id.rl_mine_record, BrowserActivity_.class);
        idleUntil("浏览记录", () -> CommoditySubPagesTest.allText(browser.getWindow().getDecorView()).contains("猪肋排"));
        // The browsing record must also show the viewed commodity's price text, not just its name.
        assertTrue(CommoditySubPagesTest.allText(browser.getWindow().getDecorView()).contains("￥28.5"));

        // 常购清单来自以前的订单，买得最多的大白菜在前
        final OftenBuyActivity_ often = mine(main, R.id.rl_mine_offenbuy, OftenBuyActivity_.class);
        idleUntil("常购清单", () -> CommoditySubPagesTest.allText(often.getWindow().getDecorView()).contains("大白菜"));
    }
}
