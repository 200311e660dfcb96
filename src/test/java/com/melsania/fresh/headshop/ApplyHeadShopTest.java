/*
 * Drives a chain restaurant account from the main screen's mine tab through login into the
 * head-shop application form, then checks the form's validation order and the stored application.
 * The main activity's controller is paused while the login screen is in front and resumed
 * afterwards, and the wait for the apply row depends on that resume. Empty fields are rejected one
 * at a time by toast, company name first and region next. The region and the bank are picked from
 * popups by confirming their default selection. After the submit, the user record on the fake
 * server is compared with what was typed.
 */
package com.melsania.fresh.headshop;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.ApplyHeadShopActivity_;
import com.melsania.fresh.activity.LoginActivity_;
import com.melsania.fresh.activity.MainActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * G1 申请总店：连锁餐厅（chainType 4）从“我的”进入，空公司名被拦下；填好资料（地区、开户行从弹窗选）提交后后端存下申请。
 */
public class ApplyHeadShopTest extends HeadShopTest {

    @Test
    public void applicationIsStored() {
        // 主界面 → 我的 → 登录（连锁餐厅 13800000006）
        ActivityController<MainActivity_> controller = Robolectric.buildActivity(MainActivity_.class, new Intent().putExtra("first_login", 1)).setup();
        final MainActivity_ main = controller.get();
        tap(main.findViewById(R.id.tab_five));
        idleUntil("我的", () -> main.findViewById(R.id.tv_mine_login) != null && main.findViewById(R.id.tv_mine_login).isShown());
        tap(main.findViewById(R.id.tv_mine_login));
        LoginActivity_ login = next(main, LoginActivity_.class);
        // Pause here and resume after login finishes, so the main screen goes through the same
        // background-and-return cycle it would have when the login screen covers it.
        controller.pause();
        type(root(login), R.id.et_login_phonenum, "13800000006");
        type(root(login), R.id.et_login_psw, "fresh123");
        tap(login.findViewById(R.id.btn_login1));
        idleUntil("登录", login::isFinishing);
        controller.resume();
        idleUntil("申请总店一行", () -> shows(main, "申请总店"));

        tap(main.findViewById(R.id.rl_mine_applyleader));
        final ApplyHeadShopActivity_ a = next(main, ApplyHeadShopActivity_.class);
        View root = root(a);
        // Waiting for the getBankList request means the form has asked for banks before the bank
        // field is tapped further down.
        idleUntil("银行列表", () -> server.count("getBankList") > 0);
        assertTrue(screenText(a).contains("请输入公司名称") && screenText(a).contains("请输入持卡人姓名"));

        // Submitting with every field empty checks that the company name is the first field
        // validated.
        tap(a.findViewById(R.id.btn_bottom));
        assertEquals("请输入公司名称", latestToast());

        type(root, R.id.et_company_name, "济南鲜味餐饮管理有限公司");
        type(root, R.id.et_shop_name, "鲜味连锁");
        type(root, R.id.et_shop_person, "孙立");
        // With company, shop and contact filled in, the next missing item reported is the region,
        // which pins the validation order.
        tap(a.findViewById(R.id.btn_bottom));
        assertEquals("请选择地区", latestToast());
        // 地区一行：选省市区
        tap(a.findViewById(R.id.ll_address));
        PopupWindow regions = latestPopup();
        assertTrue(regions.isShowing());
        // Confirming without scrolling accepts the popup's default province, city and district;
        // the label must then be non-empty and free of the placeholder text "CityM".
        tap(regions.getContentView().findViewById(R.id.tv_sure));
        String region = ((TextView) a.findViewById(R.id.tv_address)).getText().toString();
        assertTrue(region.length() > 0 && !region.contains("CityM"));
        assertFalse(regions.isShowing());
        type(root, R.id.et_shop_address, "经十路88号");
        type(root, R.id.et_shop_phone, "0531-66668888");
        tap(a.findViewById(R.id.et_bank_name));
        // The bank popup is confirmed on its default row, so the stored bankName is compared with
        // whatever the field shows rather than with a fixed name.
        tap(latestPopup().getContentView().findViewById(R.id.btn_sure));
        type(root, R.id.et_bank_number, "6222020200112233445");
        type(root, R.id.et_bank_person, "孙立");
        tap(a.findViewById(R.id.btn_bottom));

        // The form finishing is the sign that the server accepted the application; the success
        // toast is checked only after that.
        idleUntil("申请成功", a::isFinishing);
        assertEquals("申请成功", latestToast());
        @SuppressWarnings("unchecked")
        Map<String, Object> app = (Map<String, Object>) server.user("13800000006").get("headShopApply");
        assertNotNull(app);
        assertEquals("济南鲜味餐饮管理有限公司", app.get("companyName"));
        assertEquals("鲜味连锁", app.get("shopName"));
        assertEquals("经十路88号", app.get("address"));
        // A provinceId that is non-empty and not the string "0" shows that a real region was sent
        // with the application.
        assertTrue(String.valueOf(app.get("provinceId")).length() > 0 && !"0".equals(app.get("provinceId")));
        assertEquals(((TextView) a.findViewById(R.id.et_bank_name)).getText().toString(), app.get("bankName"));
        assertEquals(1, ((Number) server.user("13800000006").get("chainType")).intValue());
    }
}
