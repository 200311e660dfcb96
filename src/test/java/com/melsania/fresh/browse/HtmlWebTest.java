/*
 * Follows the home announcement bar's "more" link into the announcement list, checks that both
 * rows are laid out inside the list, and taps the first row to open the in-app web page. It checks
 * the title and that the WebView's last loaded URL is the test server's notice file. It then calls
 * the JavaScript interface registered as meixianAppInterfaceName directly, as page script would,
 * and expects a commodity detail intent whose two ids are taken from the hyphenated argument.
 */
package com.melsania.fresh.browse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.AnnouncementDetailsActivity;
import com.melsania.fresh.activity.CommodityDetailActivity_;
import com.melsania.fresh.activity.HtmlWebActivity;
import com.melsania.fresh.activity.HtmlWebActivity_;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.utils.IntentHelper;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C14 应用内网页：网页里的商品链接（JS 调 toAppMethod）打开该商品
 */
public class HtmlWebTest extends AppTest {

    @Test
    public void pageAppLinkOpensCommodity() {
        // 首页公告栏点“更多”：两条公告都有地方显示，点第一条
        String url = server.fileUrl("notice/1.html");
        MainActivity_ main = Screens.home();
        idleUntil("首页公告", () -> Screens.texts(main.findViewById(R.id.rl_announcement)).contains("端午节配送时间调整通知"));
        tap(main.findViewById(R.id.tv_announcement_details));
        AnnouncementDetailsActivity list = Screens.follow(main, AnnouncementDetailsActivity.class);
        final RecyclerView rows = list.findViewById(R.id.rv_announcement_details_by_li);
        idleUntil("公告列表", () -> rows.getChildCount() == 2);
        View second = rows.getChildAt(1);
        // The bottom check proves the list is tall enough to show the second announcement without
        // scrolling.
        assertTrue(second.isShown() && second.getHeight() > 0 && second.getBottom() <= rows.getHeight());
        assertEquals("新用户注册送优惠券", ((TextView) second.findViewById(R.id.tv_announcement_name)).getText().toString());
        View first = rows.getChildAt(0);
        assertTrue(first.isShown() && first.getHeight() > 0);
        tap(first);
        HtmlWebActivity_ a = Screens.follow(list, HtmlWebActivity_.class);
        assertEquals("优品公告", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        WebView web = a.findViewById(R.id.info_wv);
        // The URL is computed before the screens open and must match exactly what the WebView was
        // asked to load.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // 网页里的商品链接：meixianAppInterfaceName.toAppMethod("ordinary", "商品id-单位id")
        HtmlWebActivity.WebAppInterface js =
                (HtmlWebActivity.WebAppInterface) shadowOf(web).getJavascriptInterface("meixianAppInterfaceName");
        // The argument splits at the hyphen: 1005 is expected under COMMODITY_ID_KEY and 10051
        // under COMMODITY_UNITID_KEY, as the asserts below check.
        js.toAppMethod("ordinary", "1005-10051");
        // The condition is already true, so this call does not wait on any state; it only runs
        // idleUntil before the started intent is read.
        idleUntil("打开商品", () -> true);
        Intent detail = Screens.nextStarted(a);
        assertEquals(CommodityDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("1005", detail.getStringExtra(IntentHelper.COMMODITY_ID_KEY));
        assertEquals("10051", detail.getStringExtra(IntentHelper.COMMODITY_UNITID_KEY));
    }
}
