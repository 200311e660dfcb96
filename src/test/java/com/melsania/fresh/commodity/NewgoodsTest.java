/*
 * Submits a new-product request from the me tab. The first submission has every field except the
 * name and must be refused on the client with no setNewCommodity request sent. The second adds the
 * name; success shows as the activity finishing, after which the server's newCommodityRequests
 * table holds exactly one row for the user.
 */
package com.melsania.fresh.commodity;

import android.view.View;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.NewgoodsActivity_;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * C13 新品需求：提交后后端存下；缺名称时提示
 */
public class NewgoodsTest extends AppTest {

    /** 我的 → 新品需求 */
    private NewgoodsActivity_ open() {
        MainActivity_ main = Accounts.meTab();
        tap(main.findViewById(R.id.rl_mine_newgoods));
        return Accounts.next(main, NewgoodsActivity_.class);
    }

    @Test
    public void requestIsStoredAndMissingNameIsRefused() {
        LoginAs.user("lucaiguan");
        final NewgoodsActivity_ a = open();
        View root = a.getWindow().getDecorView();
        // screenText also serves as the failure message, so a missing header prints what was on
        // screen.
        assertTrue(screenText(a), screenText(a).contains("品牌 | 商品名称 | 单位 | 用量 | 期望价格"));
        type(root, R.id.et_newgoods_brand, "齐鲁牧场");
        type(root, R.id.et_newgoods_unit, "箱");
        type(root, R.id.et_newgoods_consume, "10");
        type(root, R.id.et_newgoods_price, "120");
        tap(a.findViewById(R.id.btn_newgoods));
        assertEquals("请填写完整信息", latestToast());
        assertEquals(0, server.count("setNewCommodity"));

        type(root, R.id.et_newgoods_name, "黑猪前腿肉");
        tap(a.findViewById(R.id.btn_newgoods));
        idleUntil("提交完成", a::isFinishing);
        List<Map<String, Object>> rows = server.store().where("newCommodityRequests", "userId", 10001);
        assertEquals(1, rows.size());
        assertEquals("黑猪前腿肉", rows.get(0).get("name"));
        // The price is stored as the string that was typed, not as a number.
        assertEquals("120", rows.get(0).get("money"));
        assertTrue(latestToast().startsWith("提交成功"));
    }
}
