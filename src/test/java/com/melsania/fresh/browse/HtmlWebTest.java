package com.melsania.fresh.browse;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.CommodityDetailActivity_;
import com.melsania.fresh.activity.HtmlWebActivity;
import com.melsania.fresh.activity.HtmlWebActivity_;
import com.melsania.fresh.utils.IntentHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * C14 应用内网页：网页里的商品链接（JS 调 toAppMethod）打开该商品
 */
public class HtmlWebTest extends AppTest {

    @Test
    public void pageAppLinkOpensCommodity() {
        // 首页公告点开时 IntentHelper.goToHtmlWeb(activity, "美鲜公告", 公告地址) 建的 Intent
        String url = server.fileUrl("notice/1.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlWebActivity_.class);
        intent.putExtra(IntentHelper.HTML_WEB_URL_KEY, url);
        intent.putExtra(IntentHelper.HTML_WEB_TITLE_KEY, "美鲜公告");
        HtmlWebActivity_ a = Robolectric.buildActivity(HtmlWebActivity_.class, intent).setup().get();
        assertEquals("美鲜公告", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        WebView web = a.findViewById(R.id.info_wv);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // 网页里的商品链接：meixianAppInterfaceName.toAppMethod("ordinary", "商品id-单位id")
        HtmlWebActivity.WebAppInterface js =
                (HtmlWebActivity.WebAppInterface) shadowOf(web).getJavascriptInterface("meixianAppInterfaceName");
        js.toAppMethod("ordinary", "1005-10051");
        idleUntil("打开商品", () -> true);
        Intent detail = Screens.nextStarted(a);
        assertEquals(CommodityDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals("1005", detail.getStringExtra(IntentHelper.COMMODITY_ID_KEY));
        assertEquals("10051", detail.getStringExtra(IntentHelper.COMMODITY_UNITID_KEY));
    }
}
