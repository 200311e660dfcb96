/*
 * Manages direct and joined restaurants from the member-management screen. A direct store is added
 * after a missing-region rejection, with its map point set by calling the map screen's long-click
 * handler directly. It is then renamed, found by search and deleted, with each step checked in the
 * "restaurants" table. Finally a joined store is renamed and must keep its stored latitude without
 * a new map pick.
 */
package com.melsania.fresh.headshop;

import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.ChainRestaurantHeadShopActivity_;
import com.melsania.fresh.activity.DirectRestaurantActivity;
import com.melsania.fresh.activity.GetReceiveProductAddress;
import com.melsania.fresh.activity.JoinedRestaurantActivity;
import com.melsania.fresh.activity.MemberManagerActivity_;
import com.melsania.fresh.activity.ModifyRestaurantActivity_;
import com.melsania.fresh.activity.RestaurantSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * G8 门店：会员管理 → 直营门店，新增（地图标点交给地图替身）、修改、搜索并删除；没选地区时提示“请选择地区”；加盟门店改名保存。
 */
public class RestaurantTest extends HeadShopTest {

    @Test
    public void addEditSearchDeleteDirectRestaurant() {
        ChainRestaurantHeadShopActivity_ home = openHeadShop();
        MemberManagerActivity_ members = clickAndOpen(home, R.id.tv_vip_manager, MemberManagerActivity_.class);
        final DirectRestaurantActivity direct = clickAndOpen(members, R.id.tv_memeber_directres, DirectRestaurantActivity.class);
        idleUntil("直营门店", () -> shows(direct, "老济南·泉城路店"));

        // 新增
        final ModifyRestaurantActivity_ add = clickAndOpen(direct, R.id.btn_bottom, ModifyRestaurantActivity_.class);
        // The two spinners opened below get their items from the category and level requests, so
        // both must have answered before item 0 is chosen.
        idleUntil("业态和等级", () -> server.count("getYetaiCategoryList") > 0 && server.count("getRestaurantLevel") > 0);
        tap(add.findViewById(R.id.iv_arrow_down1));
        tapSpinnerItem(0);
        tap(add.findViewById(R.id.iv_arrow_down2));
        tapSpinnerItem(0);
        View root = root(add);
        type(root, R.id.et_address, "经七路3号");
        type(root, R.id.et_restaurant_name, "老济南·经七路店");
        type(root, R.id.et_phonenum, "13900000031");
        type(root, R.id.et_password, "fresh123");
        // The form is submitted without a region, and the client rejects it with a toast before
        // sending.
        tap(add.findViewById(R.id.diaglog_btn_positive));
        assertEquals("请选择地区", latestToast());

        tap(add.findViewById(R.id.iv_arrow_down3));
        // The region popup is confirmed on its initial choice.
        tap(latestPopup().getContentView().findViewById(R.id.tv_sure));
        // 地图：长按标点（地图替身把长按交给界面的监听）后确定
        tap(add.findViewById(R.id.iv_setlocation));
        GetReceiveProductAddress map = next(add, GetReceiveProductAddress.class);
        // Calling onMapLongClick directly sets the point to latitude 36.662, which the stored row
        // must carry after saving.
        map.onMapLongClick(new LatLng(36.662, 117.003));
        tap(map.findViewById(R.id.btn_getlaititude));
        // The chosen point is handed back to the add screen before the form is submitted again.
        Accounts.result(add, map);

        tap(add.findViewById(R.id.diaglog_btn_positive));
        idleUntil("添加成功", add::isFinishing);
        Map<String, Object> r = server.store().find("restaurants", "name", "老济南·经七路店");
        assertNotNull(r);
        assertEquals(36.662, ((Number) r.get("lat")).doubleValue(), 0.0001);
        Accounts.result(direct, add);
        idleUntil("列表里有新门店", () -> shows(direct, "老济南·经七路店"));

        // 修改
        clickRow(findText(root(direct), "老济南·经七路店"));
        final ModifyRestaurantActivity_ edit = next(direct, ModifyRestaurantActivity_.class);
        type(root(edit), R.id.et_restaurant_name, "老济南·经七路旗舰店");
        tap(edit.findViewById(R.id.diaglog_btn_positive));
        idleUntil("修改成功", edit::isFinishing);
        assertNotNull(server.store().find("restaurants", "name", "老济南·经七路旗舰店"));

        // 搜索并删除
        tap(direct.findViewById(R.id.ll_search));
        final RestaurantSearchActivity search = next(direct, RestaurantSearchActivity.class);
        type(root(search), R.id.et_class_search, "旗舰");
        // The request count is recorded so the wait passes only on the search's own request, not
        // on an earlier list load.
        final int reads = server.count("getRestaurantList");
        tap(search.findViewById(R.id.tv_class_search));
        idleUntil("搜索请求", () -> server.count("getRestaurantList") > reads);
        idleUntil("搜索结果", () -> shows(search, "老济南·经七路旗舰店"));
        View row = findText(root(search), "老济南·经七路旗舰店");
        // The loop climbs from the name to the row holding the delete icon, so the icon tapped
        // belongs to this store.
        while (row.findViewById(R.id.iv_delete) == null) {
            row = (View) row.getParent();
        }
        tap(row.findViewById(R.id.iv_delete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.diaglog_btn_positive));
        // The deletion runs only after the dialog is confirmed, and the wait lasts until the
        // success toast appears.
        idleUntil("删除成功", () -> "删除成功".equals(latestToast()));
        assertNull(server.store().find("restaurants", "name", "老济南·经七路旗舰店"));

        // 加盟门店：改名后保存，用门店原有的地图位置，不再要求标点
        final JoinedRestaurantActivity joined = clickAndOpen(members, R.id.tv_memeber_joinedres, JoinedRestaurantActivity.class);
        idleUntil("加盟门店", () -> shows(joined, "老济南·高新加盟店"));
        clickRow(findText(root(joined), "老济南·高新加盟店"));
        final ModifyRestaurantActivity_ editJoined = next(joined, ModifyRestaurantActivity_.class);
        type(root(editJoined), R.id.et_restaurant_name, "老济南·高新区加盟店");
        tap(editJoined.findViewById(R.id.diaglog_btn_positive));
        idleUntil("修改成功", editJoined::isFinishing);
        Map<String, Object> j = server.store().find("restaurants", "name", "老济南·高新区加盟店");
        assertNotNull(j);
        // The joined store keeps the latitude it was seeded with, 36.67, because no map point was
        // picked while editing it.
        assertEquals(36.67, ((Number) j.get("lat")).doubleValue(), 0.0001);
    }
}
