/*
 * Seeds two current-month branch orders, opens the purchase records report from the head shop and
 * checks paging and supplier filtering. The second order holds one line for every platform
 * commodity, which gives enough rows for more than one page. Scrolling to the bottom must request
 * page 2. Choosing a new date range must restart at page 1 and bring the list back to the first
 * page's size. Picking a supplier in the dialog must leave only that supplier's goods. Results
 * from the date and supplier screens are delivered to the records screen with Accounts.result.
 */
package com.melsania.fresh.headshop;

import android.support.v7.widget.RecyclerView;

import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.ChainBuyrecordActivity_;
import com.melsania.fresh.activity.ChainRestaurantHeadShopActivity_;
import com.melsania.fresh.activity.ControlWarningActivity_;
import com.melsania.fresh.activity.SelectDateActivity_;
import com.melsania.fresh.activity.dialog.SupplierListDialog_;

import org.junit.Test;

import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * G5 采购记录：报表中心 → 店铺进货数量明细，本月门店买进的商品，滑到底加载下一页，换时间段从第 1 页查起；按供应商筛选。
 */
public class ChainBuyrecordTest extends HeadShopTest {

    @Test
    @SuppressWarnings("unchecked")
    public void recordsFilteredBySupplier() {
        // 门店（泉城路店）本月的一张订单：五花肉（供应商 济南鲜禾商贸）和花生油（泉城粮油）
        Map<String, Object> order = branchOrderCopy("MX20990101000009");
        // createTime is set to now so the order falls in the current month, which the report shows
        // by default.
        order.put("createTime", Store.now());
        server.store().insert("orders", order);
        // 本月另一张订单买了平台的每样商品（各取第一个单位），记录有三页
        Map<String, Object> more = Store.deepCopy(order);
        more.put("orderId", "MX20990101000010");
        more.put("lines", everyCommodity());
        server.store().insert("orders", more);

        ChainRestaurantHeadShopActivity_ home = openHeadShop();
        ControlWarningActivity_ report = clickAndOpen(home, R.id.tv_report, ControlWarningActivity_.class);
        final ChainBuyrecordActivity_ records = clickAndOpen(report, R.id.tv_headshop_buyrecord, ChainBuyrecordActivity_.class);
        idleUntil("采购记录", () -> shows(records, "精品五花肉") && shows(records, "压榨花生油"));
        idleUntil("供应商列表", () -> server.count("getSupplierList") > 0);

        // 滑到底加载第 2 页，再选时间段：新时间段从第 1 页查起
        final RecyclerView list = records.findViewById(R.id.rv_buyrecord);
        // The first page's row count is remembered. It shows when page 2 has been appended and,
        // later, when a new query has replaced the list with page 1.
        final int firstPage = list.getAdapter().getItemCount();
        scrollToBottom(list);
        idleUntil("第 2 页", () -> list.getAdapter().getItemCount() > firstPage);
        assertEquals("2", lastPageNo("getBuyRecordList"));
        tap(records.findViewById(R.id.time_layout));
        SelectDateActivity_ dates = next(records, SelectDateActivity_.class);
        tap(dates.findViewById(R.id.btn_sure));
        assertTrue(dates.isFinishing());
        // The request count is taken before the result is delivered, so the wait below detects the
        // new query and not an earlier one.
        final int asked = server.count("getBuyRecordList");
        Accounts.result(records, dates);
        idleUntil("按新时间段查询", () -> server.count("getBuyRecordList") > asked);
        assertEquals("1", lastPageNo("getBuyRecordList"));
        idleUntil("第 1 页的记录", () -> list.getAdapter().getItemCount() == firstPage);
        assertTrue(shows(records, "精品五花肉"));

        tap(findText(root(records), "供应商"));
        final SupplierListDialog_ dialog = next(records, SupplierListDialog_.class);
        // Choosing the supplier closes the dialog. Its result is then handed to the records
        // screen, which must query again with that filter.
        clickRow(findText(root(dialog), "济南鲜禾商贸"));
        assertTrue(dialog.isFinishing());
        Accounts.result(records, dialog);

        // The peanut oil line belongs to the other supplier, so its disappearance shows the filter
        // took effect while the pork line stays.
        idleUntil("只剩该供应商的商品", () -> !shows(records, "压榨花生油"));
        assertTrue(shows(records, "精品五花肉"));
        assertTrue(shows(records, "济南鲜禾商贸"));
        assertFalse(shows(records, "压榨花生油"));
    }
}
