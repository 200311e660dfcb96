package com.melsania.fresh.headshop;

import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.ApplyHeadShopActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * G1 申请总店：空公司名被拦下；填好资料（地区、开户行从弹窗选）提交后后端存下申请。
 */
public class ApplyHeadShopTest extends HeadShopTest {

    @Test
    public void applicationIsStored() {
        // 申请总店只对申请被退回（chainType 4）的账户开放：让新用户处于这一状态
        server.store().user("13800000004").put("chainType", 4);
        login("13800000004");
        // 与 SettingFragment 的“申请总店”相同：new Intent(getActivity(), ApplyHeadShopActivity_.class)
        final ApplyHeadShopActivity_ a = Robolectric.buildActivity(ApplyHeadShopActivity_.class).setup().get();
        View root = root(a);
        idleUntil("银行列表", () -> server.count("getBankList") > 0);

        a.findViewById(R.id.btn_bottom).performClick();
        assertEquals("请输入公司名称", latestToast());

        type(root, R.id.et_company_name, "济南鲜味餐饮管理有限公司");
        type(root, R.id.et_shop_name, "鲜味连锁");
        type(root, R.id.et_shop_person, "孙立");
        a.findViewById(R.id.ll_address).performClick();
        latestPopup().getContentView().findViewById(R.id.tv_sure).performClick();
        assertEquals(true, ((TextView) a.findViewById(R.id.tv_address)).length() > 0);
        type(root, R.id.et_shop_address, "经十路88号");
        type(root, R.id.et_shop_phone, "0531-66668888");
        a.findViewById(R.id.et_bank_name).performClick();
        latestPopup().getContentView().findViewById(R.id.btn_sure).performClick();
        type(root, R.id.et_bank_number, "6222020200112233445");
        type(root, R.id.et_bank_person, "孙立");
        a.findViewById(R.id.btn_bottom).performClick();

        idleUntil("申请成功", a::isFinishing);
        assertEquals("申请成功", latestToast());
        @SuppressWarnings("unchecked")
        Map<String, Object> app = (Map<String, Object>) server.user("13800000004").get("headShopApply");
        assertNotNull(app);
        assertEquals("济南鲜味餐饮管理有限公司", app.get("companyName"));
        assertEquals("鲜味连锁", app.get("shopName"));
        assertEquals(((TextView) a.findViewById(R.id.et_bank_name)).getText().toString(), app.get("bankName"));
    }
}
