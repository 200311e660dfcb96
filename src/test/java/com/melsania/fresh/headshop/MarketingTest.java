/*
 * Creates a marketing plan through the operations-management screens, checks that the list shows
 * it, then opens and deletes it. Server call counts and the stored "marketings" table confirm each
 * step, and the list receives the create screen's result through Accounts.result before it is
 * checked.
 */
package com.melsania.fresh.headshop;

import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.ChainRestaurantHeadShopActivity_;
import com.melsania.fresh.activity.CreateMarketingActivity_;
import com.melsania.fresh.activity.MyMarketingActivity_;
import com.melsania.fresh.activity.OperationsManagerActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * G13 营销计划：营销管理 → 我的营销，新建一个计划（列表下不再写“暂无数据”），打开它并删除。
 */
public class MarketingTest extends HeadShopTest {

    @Test
    public void createAndDeletePlan() {
        ChainRestaurantHeadShopActivity_ home = openHeadShop();
        OperationsManagerActivity_ ops = clickAndOpen(home, R.id.tv_marketing_manager, OperationsManagerActivity_.class);
        final MyMarketingActivity_ list = clickAndOpen(ops, R.id.tv_marketing, MyMarketingActivity_.class);
        // The list's first load must finish before the create screen opens, so later list checks
        // reflect the new plan.
        idleUntil("营销计划列表", () -> server.count("getMarketingList") > 0);

        final CreateMarketingActivity_ create = clickAndOpen(list, R.id.btn_bottom, CreateMarketingActivity_.class);
        type(root(create), R.id.et_marketing_name, "端午粽子促销");
        type(root(create), R.id.et_marketing_content, "各门店端午期间粽子买十送一");
        tap(create.findViewById(R.id.btn_bottom_yingxiao));
        idleUntil("添加成功", create::isFinishing);
        assertNotNull(server.store().find("marketings", "name", "端午粽子促销"));
        // The list is only expected to show the new plan after the create screen's result has been
        // handed to it.
        Accounts.result(list, create);
        idleUntil("列表里有新计划", () -> shows(list, "端午粽子促销"));
        // Once a plan exists, the empty-list placeholder text must be gone.
        assertFalse(shows(list, "暂无数据"));

        // Tapping the plan row reopens the same create activity, this time for an existing plan,
        // which shows a delete action.
        clickRow(findText(root(list), "端午粽子促销"));
        final CreateMarketingActivity_ check = next(list, CreateMarketingActivity_.class);
        tap(findText(root(check), "删除"));
        // Deletion only happens after the confirm dialog's positive button is tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.diaglog_btn_positive));
        idleUntil("删除成功", check::isFinishing);
        assertNull(server.store().find("marketings", "name", "端午粽子促销"));
    }
}
