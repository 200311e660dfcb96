/*
 * Exercises price-warning groups and the warning-analysis report. The first test creates a group
 * with one sample restaurant after an empty-name rejection, switches warnings off and deletes the
 * group, checking the user record and the "warningGroups" table. The second test seeds one order
 * containing every commodity so the report needs two pages. It then checks paging, pull-to-refresh
 * and the switch to a shop with no purchases. pickShop and firstCheckBox find views inside the
 * popup and the restaurant list.
 */
package com.melsania.fresh.headshop;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.ChainRestaurantHeadShopActivity_;
import com.melsania.fresh.activity.ControlEarlyRestaurantListActivity_;
import com.melsania.fresh.activity.ControlEarlyWarningActivity_;
import com.melsania.fresh.activity.ControlWarningActivity_;
import com.melsania.fresh.activity.ControlWarningDetailActivity_;
import com.melsania.fresh.activity.EarlyWarningActivity_;
import com.melsania.fresh.activity.MemberManagerActivity_;
import com.melsania.fresh.views.refresh.PullToRefreshRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * G14 价格预警：会员管理 → 价格警戒，建一个带样本餐厅的分组（没填组名时提示），关掉预警，删除分组；报表中心 → 预警分析报表翻页与刷新，再选没有采购的门店。
 */
public class PriceWarningTest extends HeadShopTest {

    @Test
    public void createSwitchOffAndDeleteGroup() {
        // 预警开着
        server.store().user(HEAD_MOBILE).put("warningIsUse", 1);
        ChainRestaurantHeadShopActivity_ home = openHeadShop();
        MemberManagerActivity_ members = clickAndOpen(home, R.id.tv_vip_manager, MemberManagerActivity_.class);
        final ControlEarlyWarningActivity_ groups = clickAndOpen(members, R.id.tv_memeber_pricecontrol, ControlEarlyWarningActivity_.class);
        // Group list loading must finish before the add screen opens, so the list later reflects
        // the new group.
        idleUntil("分组列表", () -> server.count("getEarlyWarningAnalysisList") > 0);

        final ControlWarningDetailActivity_ detail = clickAndOpen(groups, R.id.btn_add, ControlWarningDetailActivity_.class);
        // Saving with no group name is rejected on the client with a toast.
        tap(detail.findViewById(R.id.btn_save));
        assertEquals("请填写组名信息！", latestToast());

        type(root(detail), R.id.tv_groupName, "济南门店价格组");
        final ControlEarlyRestaurantListActivity_ pick = clickAndOpen(detail, R.id.img_sample, ControlEarlyRestaurantListActivity_.class);
        // The picker list fills asynchronously, so the wait lasts until a visible checkbox exists.
        idleUntil("可选餐厅", () -> firstCheckBox(pick.findViewById(R.id.recycler_view)) != null);
        tap(firstCheckBox(pick.findViewById(R.id.recycler_view)));
        tap(pick.findViewById(R.id.btn_ok));
        // The chosen sample restaurant only reaches the detail screen through this hand-back, and
        // the stored group must then have a non-empty sample list.
        Accounts.result(detail, pick);
        tap(detail.findViewById(R.id.btn_save));
        idleUntil("添加成功", detail::isFinishing);
        Map<String, Object> group = server.store().find("warningGroups", "groupname", "济南门店价格组");
        assertNotNull(group);
        assertFalse(((List<?>) group.get("sample")).isEmpty());
        Accounts.result(groups, detail);
        idleUntil("列表里有新分组", () -> shows(groups, "济南门店价格组"));

        // A single tap on the toggle turns warnings off for the head account, starting from the 1
        // seeded above.
        tap(groups.findViewById(R.id.togglebtn_n));
        idleUntil("预警已关闭", () -> "预警已关闭！".equals(latestToast()));
        assertEquals(0, ((Number) server.user(HEAD_MOBILE).get("warningIsUse")).intValue());

        // The row is found by climbing from its name to the first ancestor holding the operation
        // icon, the same way rowView does in the ingredient tests.
        View row = findText(root(groups), "济南门店价格组");
        while (row.findViewById(R.id.img_operation) == null) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.img_operation));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        idleUntil("删除成功", () -> "删除成功！".equals(latestToast()));
        assertNull(server.store().find("warningGroups", "groupname", "济南门店价格组"));
    }

    /** 预警分析报表：报表中心 → 预警分析报表，选门店后滑到底接着显示第 2 页，下拉刷新从第 1 页重来；再选没有采购的门店，列表清空 */
    @Test
    @SuppressWarnings("unchecked")
    public void warningReportLoadsMoreAndRefreshes() {
        // 泉城路店（门店 1）买过平台的每样商品：报表每样商品一行（多于 20 行），每页 20 行
        Map<String, Object> order = branchOrderCopy("MX20990101000011");
        // The order copy gets one line per commodity, so the report has one row for each
        // commodity.
        List<Object> lines = everyCommodity();
        order.put("lines", lines);
        server.store().insert("orders", order);

        ChainRestaurantHeadShopActivity_ home = openHeadShop();
        ControlWarningActivity_ reports = clickAndOpen(home, R.id.tv_report, ControlWarningActivity_.class);
        tap(reports.findViewById(R.id.tv_purchase_err));
        final EarlyWarningActivity_ report = next(reports, EarlyWarningActivity_.class);
        idleUntil("门店列表", () -> server.count("getChainSearchList") > 0 && server.count("getEarlyWarningAnalysisTable") > 0);
        // 表头五格排成一行，列表在表头下面
        View self = report.findViewById(R.id.tv_self);
        View price = report.findViewById(R.id.tv_price);
        assertEquals(self.getParent(), price.getParent());
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) self.getParent()).getOrientation());
        assertTrue(shows(report, "商品名称"));

        pickShop(report, 0, "老济南·泉城路店");
        final PullToRefreshRecyclerView list = report.findViewById(R.id.recycler_view);
        idleUntil("第 1 页", () -> shows(report, "精品五花肉"));
        assertTrue(list.isShown() && list.getHeight() > 0);
        // firstPage counts the adapter items after page 1, whatever the adapter adds besides rows.
        final int firstPage = list.getAdapter().getItemCount();

        scrollToBottom(list);
        idleUntil("第 2 页接在后面", () -> list.getAdapter().getItemCount() > firstPage);
        assertEquals("2", lastPageNo("getEarlyWarningAnalysisTable"));
        // The second page must append exactly the rows beyond the first 20. For example, with 25
        // commodities and firstPage 20, the count becomes 25. This assumes every remaining row
        // fits on page 2.
        assertEquals(firstPage + lines.size() - 20, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        idleUntil("回到顶部", () -> shows(report, "精品五花肉"));

        // The request count is recorded so the wait only passes on the refresh's own request.
        final int asked = server.count("getEarlyWarningAnalysisTable");
        pullDown(list);
        idleUntil("下拉刷新", () -> server.count("getEarlyWarningAnalysisTable") > asked);
        assertEquals("1", lastPageNo("getEarlyWarningAnalysisTable"));
        // Refresh asks for page 1 again and replaces the list, so the count falls back to
        // firstPage instead of growing.
        idleUntil("只剩第 1 页", () -> list.getAdapter().getItemCount() == firstPage);
        assertTrue(shows(report, "精品五花肉"));

        // 再选没有采购的大明湖店：列表清空
        pickShop(report, 1, "老济南·大明湖店");
        idleUntil("大明湖店没有行", () -> !shows(report, "精品五花肉"));
        // After frames are drawn, the emptied list must still be visible, not hidden.
        drawFrames(report);
        assertTrue(list.isShown());
    }

    /** 点报表标题弹出门店列表，点第 i 行的门店 name */
    private void pickShop(EarlyWarningActivity_ report, int i, String name) {
        // The shop popup is opened from the report title. Its rows appear asynchronously, so the
        // wait lasts until row i exists, and the shop name is checked before the row is tapped.
        tap(report.findViewById(R.id.tv_title));
        final RecyclerView shops = latestPopup().getContentView().findViewById(R.id.rv_pop_yetai);
        idleUntil("门店第 " + (i + 1) + " 行", () -> shops.getChildCount() > i);
        assertNotNull(findText(shops.getChildAt(i), name));
        tap(shops.getChildAt(i));
    }

    /**
     * Depth-first search returning the first CheckBox whose own visibility is VISIBLE. Ancestor
     * visibility is not checked, and the result is null when none is found.
     */
    private static CheckBox firstCheckBox(View v) {
        if (v instanceof CheckBox && v.getVisibility() == View.VISIBLE) {
            return (CheckBox) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CheckBox c = firstCheckBox(((ViewGroup) v).getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }
}
