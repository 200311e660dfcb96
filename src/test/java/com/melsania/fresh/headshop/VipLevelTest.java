/*
 * Walks the head-shop flow from the home screen through member management to the paid-level list,
 * then adds a level through the add form and deletes it again from the list. Each step waits on
 * either a request count or the test server's store, so the assertions run only after the screen
 * and the backend agree.
 */
package com.melsania.fresh.headshop;

import android.view.View;

import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.AddMemberActivity_;
import com.melsania.fresh.activity.ChainRestaurantHeadShopActivity_;
import com.melsania.fresh.activity.MemberManagerActivity_;
import com.melsania.fresh.activity.VipLevelActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * G10 会员等级：会员管理 → 付费会员等级，新增一个等级再删除它。
 */
public class VipLevelTest extends HeadShopTest {

    @Test
    public void addAndDeleteLevel() {
        ChainRestaurantHeadShopActivity_ home = openHeadShop();
        MemberManagerActivity_ members = clickAndOpen(home, R.id.tv_vip_manager, MemberManagerActivity_.class);
        final VipLevelActivity_ levels = clickAndOpen(members, R.id.tv_memeber_level, VipLevelActivity_.class);
        // Later lookups need the list loaded, so the test waits until the server has answered the
        // level request at least once.
        idleUntil("等级列表", () -> server.count("getRestaurantLevel_2_6") > 0);

        final AddMemberActivity_ add = clickAndOpen(levels, R.id.btn_addmember, AddMemberActivity_.class);
        type(root(add), R.id.et_addmember_num, "9");
        type(root(add), R.id.et_addmember_name, "钻石会员");
        type(root(add), R.id.et_addmember_pricerate, "3");
        tap(add.findViewById(R.id.tv_addmember_positive));
        idleUntil("新增完成", add::isFinishing);
        Accounts.result(levels, add);
        idleUntil("列表里有新等级", () -> shows(levels, "钻石会员"));
        assertNotNull(server.store().find("restaurantLevels", "name", "钻石会员"));

        View row = findText(root(levels), "钻石会员");
        // Climbs from the matched text view to the first ancestor that holds the delete icon,
        // which is that level's row.
        while (row.findViewById(R.id.iv_vipmanager_item) == null) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.iv_vipmanager_item));
        // Tapping the icon opens a confirmation dialog, and the newest dialog is that one.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        idleUntil("删除后不再显示", () -> !shows(levels, "钻石会员"));
        assertNull(server.store().find("restaurantLevels", "name", "钻石会员"));
        assertFalse(shows(levels, "钻石会员"));
    }
}
