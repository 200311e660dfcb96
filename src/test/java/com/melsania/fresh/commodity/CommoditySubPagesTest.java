package com.melsania.fresh.commodity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.CommodityDetailActivity_;
import com.melsania.fresh.activity.CommodityEvaluateActivity_;
import com.melsania.fresh.activity.CommodityRemindSmsActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C8 商品子页面：好评筛选；降价通知（低于现价才存）
 */
public class CommoditySubPagesTest extends AppTest {

    public static String allText(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(allText(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static CommodityDetailActivity_ detail() {
        final CommodityDetailActivity_ a = Robolectric.buildActivity(CommodityDetailActivity_.class,
                CommodityDetailTest.detailIntent("1001", "10011")).setup().get();
        idleUntil("商品详情", () -> "精品五花肉".contentEquals(((TextView) a.findViewById(R.id.tv_name)).getText()));
        return a;
    }

    @Test
    public void reviewsFilteredToGoodOnes() {
        LoginAs.user("lucaiguan");
        CommodityDetailActivity_ d = detail();
        d.findViewById(R.id.goto_evaluate).performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        final CommodityEvaluateActivity_ e = Robolectric.buildActivity(CommodityEvaluateActivity_.class, next).setup().get();
        idleUntil("全部评价", () -> allText(e.getWindow().getDecorView()).contains("这次偏肥"));
        assertEquals("3", ((TextView) e.findViewById(R.id.num_1)).getText().toString());
        assertEquals("2", ((TextView) e.findViewById(R.id.num_2)).getText().toString());

        e.findViewById(R.id.btn_menu2).performClick();
        idleUntil("好评", () -> !allText(e.getWindow().getDecorView()).contains("这次偏肥"));
        String shown = allText(e.getWindow().getDecorView());
        assertTrue(shown.contains("肉质新鲜"));
        assertTrue(shown.contains("送货及时"));
        assertFalse(shown.contains("这次偏肥"));
    }

    @Test
    public void priceAlertMustBeBelowThePrice() {
        LoginAs.user("lucaiguan");
        CommodityDetailActivity_ d = detail();
        d.findViewById(R.id.btn_sms).performClick();
        Intent next = shadowOf(d).getNextStartedActivity();
        final CommodityRemindSmsActivity_ r = Robolectric.buildActivity(CommodityRemindSmsActivity_.class, next).setup().get();
        assertEquals("￥16.80", ((TextView) r.findViewById(R.id.tv_price)).getText().toString());

        type(r.getWindow().getDecorView(), R.id.et_price, "16.8");
        r.findViewById(R.id.btn_submit).performClick();
        assertEquals("通知金额必须低于当前金额", latestToast());
        assertEquals(0, server.count("setCommditySmsPrice"));

        type(r.getWindow().getDecorView(), R.id.et_price, "15");
        r.findViewById(R.id.btn_submit).performClick();
        idleUntil("已设置", () -> server.count("setCommditySmsPrice") == 1 && latestToast().startsWith("设置成功"));
        List<Map<String, Object>> rows = server.store().where("priceReminders", "userId", 10001);
        assertEquals(1, rows.size());
        assertEquals("1001", rows.get(0).get("commodityId"));
        assertEquals(15.0, (Double) rows.get(0).get("price"), 0.001);
        assertEquals("13800000001", rows.get(0).get("tel"));
    }
}
