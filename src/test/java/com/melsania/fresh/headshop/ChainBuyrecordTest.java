package com.melsania.fresh.headshop;

import android.app.Activity;
import android.content.Intent;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.ChainBuyrecordActivity_;
import com.melsania.fresh.activity.ChainRestaurantHeadShopActivity_;
import com.melsania.fresh.activity.ControlWarningActivity_;
import com.melsania.fresh.activity.dialog.SupplierListDialog_;

import org.junit.Test;

import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * G5 采购记录：报表中心 → 店铺进货数量明细，本月门店买进的商品；按供应商筛选。
 */
public class ChainBuyrecordTest extends HeadShopTest {

    @Test
    public void recordsFilteredBySupplier() {
        // 门店（泉城路店）本月的一张订单：五花肉（供应商 济南鲜禾商贸）和花生油（泉城粮油）
        Map<String, Object> order = Store.deepCopy(server.store().find("orders", "orderId", "MX20240605000003"));
        order.remove("id");
        order.put("orderId", "MX20990101000009");
        order.put("createTime", Store.now());
        server.store().insert("orders", order);

        ChainRestaurantHeadShopActivity_ home = openHeadShop();
        ControlWarningActivity_ report = clickAndOpen(home, R.id.tv_report, ControlWarningActivity_.class);
        final ChainBuyrecordActivity_ records = clickAndOpen(report, R.id.tv_headshop_buyrecord, ChainBuyrecordActivity_.class);
        idleUntil("采购记录", () -> shows(records, "精品五花肉") && shows(records, "压榨花生油"));
        idleUntil("供应商列表", () -> server.count("getSupplierList") > 0);

        findText(root(records), "供应商").performClick();
        final SupplierListDialog_ dialog = next(records, SupplierListDialog_.class);
        clickRow(findText(root(dialog), "济南鲜禾商贸"));
        assertTrue(dialog.isFinishing());
        Intent result = shadowOf(dialog).getResultIntent();
        shadowOf(records).receiveResult(nextIntentOf(dialog), Activity.RESULT_OK, result);

        idleUntil("只剩该供应商的商品", () -> !shows(records, "压榨花生油"));
        assertTrue(shows(records, "精品五花肉"));
        assertTrue(shows(records, "济南鲜禾商贸"));
        assertFalse(shows(records, "压榨花生油"));
    }

    private static Intent nextIntentOf(SupplierListDialog_ dialog) {
        return dialog.getIntent();
    }
}
