package com.melsania.fresh.headshop;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.ChainRestaurantHeadShopActivity_;
import com.melsania.fresh.activity.ControlEarlyRestaurantListActivity_;
import com.melsania.fresh.activity.ControlEarlyWarningActivity_;
import com.melsania.fresh.activity.ControlWarningDetailActivity_;
import com.melsania.fresh.activity.MemberManagerActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * G14 价格预警：会员管理 → 价格警戒，建一个带样本餐厅的分组（没填组名时提示），关掉预警，删除分组。
 */
public class PriceWarningTest extends HeadShopTest {

    @Test
    public void createSwitchOffAndDeleteGroup() {
        // 预警开着
        server.store().user(HEAD_MOBILE).put("warningIsUse", 1);
        ChainRestaurantHeadShopActivity_ home = openHeadShop();
        MemberManagerActivity_ members = clickAndOpen(home, R.id.tv_vip_manager, MemberManagerActivity_.class);
        final ControlEarlyWarningActivity_ groups = clickAndOpen(members, R.id.tv_memeber_pricecontrol, ControlEarlyWarningActivity_.class);
        idleUntil("分组列表", () -> server.count("getEarlyWarningAnalysisList") > 0);

        final ControlWarningDetailActivity_ detail = clickAndOpen(groups, R.id.btn_add, ControlWarningDetailActivity_.class);
        detail.findViewById(R.id.btn_save).performClick();
        assertEquals("请填写组名信息！", latestToast());

        type(root(detail), R.id.tv_groupName, "济南门店价格组");
        final ControlEarlyRestaurantListActivity_ pick = clickAndOpen(detail, R.id.img_sample, ControlEarlyRestaurantListActivity_.class);
        idleUntil("可选餐厅", () -> firstCheckBox(pick.findViewById(R.id.recycler_view)) != null);
        firstCheckBox(pick.findViewById(R.id.recycler_view)).performClick();
        pick.findViewById(R.id.btn_ok).performClick();
        shadowOf(detail).receiveResult(pick.getIntent(), Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        detail.findViewById(R.id.btn_save).performClick();
        idleUntil("添加成功", detail::isFinishing);
        Map<String, Object> group = server.store().find("warningGroups", "groupname", "济南门店价格组");
        assertNotNull(group);
        assertFalse(((List<?>) group.get("sample")).isEmpty());
        shadowOf(groups).receiveResult(detail.getIntent(), Activity.RESULT_OK, null);
        idleUntil("列表里有新分组", () -> shows(groups, "济南门店价格组"));

        groups.findViewById(R.id.togglebtn_n).performClick();
        idleUntil("预警已关闭", () -> "预警已关闭！".equals(latestToast()));
        assertEquals(0, ((Number) server.user(HEAD_MOBILE).get("warningIsUse")).intValue());

        View row = findText(root(groups), "济南门店价格组");
        while (row.findViewById(R.id.img_operation) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.img_operation).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        idleUntil("删除成功", () -> "删除成功！".equals(latestToast()));
        assertNull(server.store().find("warningGroups", "groupname", "济南门店价格组"));
    }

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
