/*
 * Fills the dealer certification form and submits it too early, checking that the missing
 * enterprise type blocks the request. It then completes each picker: enterprise type and main
 * goods each on their own screen, the region on a three-wheel popup, and the licence from the
 * album. After the final submit, the server's user record must have authStatus 1 and a dealerAuth
 * map, and the Me tab must show the under-review label.
 */
package com.melsania.fresh.auth;

import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.account.Album;
import com.melsania.fresh.activity.AuthenticchooseActivity_;
import com.melsania.fresh.activity.AuthenticdealerActivity_;
import com.melsania.fresh.activity.BusinessActivity_;
import com.melsania.fresh.activity.ComPanyActivity_;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.database.bean.CityM;
import com.melsania.fresh.helper.DBHelper;
import com.melsania.fresh.views.WheelView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B8 经销商认证：企业性质、主营商品、所在地区（省市区表）、执照照片后提交，后端替身里变为审核中；缺企业性质时提示
 */
public class DealerAuthTest extends AppTest {

    @Test
    public void dealerCertificationIsStored() throws Exception {
        // Puts a photo in the fake album before the flow, so that Album.pickFirst has an image to
        // choose later.
        Album.add("Camera", "dealer.jpg");
        MainActivity_ me = Accounts.meLogin("13800000004");
        AppContext app = (AppContext) me.getApplication();
        final DBHelper db = DBHelper.getInstance(app);
        // The region wheels read the local province/city/district table, so the test waits until
        // the import reaches its full 3753 rows.
        idleUntil("省市区导入", () -> db.queryCityNumber() == 3753);
        // 我的页 商家认证
        tap(me.findViewById(R.id.tv_account_setting));
        AuthenticchooseActivity_ choose = Accounts.next(me, AuthenticchooseActivity_.class);
        tap(choose.findViewById(R.id.rl_authentic_dealer));
        final AuthenticdealerActivity_ a = Accounts.next(choose, AuthenticdealerActivity_.class);

        type(a.getWindow().getDecorView(), R.id.et_authentic_restaurantname, "鲜源食品");
        type(a.getWindow().getDecorView(), R.id.et_full_address, "历下区泉城路 8 号");
        type(a.getWindow().getDecorView(), R.id.et_phton_name, "王经理");
        type(a.getWindow().getDecorView(), R.id.et_telephone, "0531-88886666");
        type(a.getWindow().getDecorView(), R.id.et_phone, "13800000004");
        type(a.getWindow().getDecorView(), R.id.et_qq, "12345678");
        type(a.getWindow().getDecorView(), R.id.et_email, "xy@example.com");
        // With the enterprise type still empty, the toast plus the unchanged setDealerAuth count
        // show that validation stops the submit before any request.
        int before = server.count("setDealerAuth");
        tap(a.findViewById(R.id.btn_dealer_submit));
        assertEquals("请填写完整信息", latestToast());
        assertEquals(before, server.count("setDealerAuth"));

        // 企业性质
        tap(a.findViewById(R.id.rl_company));
        ComPanyActivity_ company = Accounts.next(a, ComPanyActivity_.class);
        tap(company.findViewById(R.id.iv_company));
        tap(company.findViewById(R.id.btn_sure));
        Accounts.result(a, company);
        // Choosing the first option on the company screen and confirming writes "公司" back into
        // tv_Type.
        assertEquals("公司", text(a, R.id.tv_Type));
        // 主营商品
        tap(a.findViewById(R.id.rl_sales));
        final BusinessActivity_ business = Accounts.next(a, BusinessActivity_.class);
        final GridView grid = business.findViewById(R.id.gridview);
        // The goods grid fills asynchronously; the test waits for at least one cell before tapping
        // the first cell's ll_layout.
        idleUntil("主营商品", () -> grid.getChildCount() > 0);
        tap(((ViewGroup) grid.getChildAt(0)).findViewById(R.id.ll_layout));
        tap(business.findViewById(R.id.bt_sure));
        Accounts.result(a, business);
        assertEquals("中餐", text(a, R.id.tv_Type1));
        // 所在地区：省市区滚轮
        tap(a.findViewById(R.id.rl_address));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Loads the provinces under parent "1" and walks them to find the index of 山东省. If the
        // province is absent, get() throws and the test fails.
        List<CityM> provinces = db.selectAddress("1");
        int shandong = 0;
        while (!"山东省".equals(provinces.get(shandong).getRegionName())) {
            shandong++;
        }
        ((WheelView) pop.getContentView().findViewById(R.id.wl_province)).setCurrentItem(shandong);
        tap(pop.getContentView().findViewById(R.id.tv_sure));
        assertTrue(text(a, R.id.tv_address), text(a, R.id.tv_address).startsWith("山东省济南市"));
        // 营业执照
        tap(a.findViewById(R.id.rl_dealer_upload));
        Album.pickFirst(a);

        tap(a.findViewById(R.id.btn_dealer_submit));
        // Submitting opens a confirmation dialog, and only its confirm button sends the request.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        idleUntil("认证已提交", a::isFinishing);
        assertEquals(1, ((Number) server.user("13800000004").get("authStatus")).intValue());
        Map<?, ?> auth = (Map<?, ?>) server.user("13800000004").get("dealerAuth");
        assertEquals("鲜源食品", auth.get("name"));
        // The province is stored as its region id in string form, so the id from the local table
        // is converted to a string before comparing.
        assertEquals(String.valueOf(provinces.get(shandong).getRegionId()), auth.get("province"));
        assertEquals("[猪肉]", String.valueOf(auth.get("commoditys1")));

        final MainActivity_ main = Accounts.meTab();
        idleUntil("我的页显示审核中", () -> screenText(main).contains("商家认证(审核中)"));
    }

    /**
     * Reads a TextView's current text on the dealer form.
     */
    private static String text(AuthenticdealerActivity_ a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
