/*
 * Adds a supplier through the supplier-management screen. A malformed mail address must be
 * rejected with a toast before anything is saved. After correcting the address, the test waits for
 * the save and checks the "suppliers" table. It then hands the result back to the list and
 * searches by part of the name.
 */
package com.melsania.fresh.headshop;

import android.view.View;

import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.AddProviderActivity_;
import com.melsania.fresh.activity.ChainRestaurantHeadShopActivity_;
import com.melsania.fresh.activity.ProviderManagerActivity;
import com.melsania.fresh.activity.SupplierSearchActivity;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * G11 供应商：供应商管理 → 新建供应商；错误的邮件被拦下，改正后保存并出现在列表里，按名称能搜到。
 */
public class ProviderTest extends HeadShopTest {

    @Test
    public void addSupplier() {
        ChainRestaurantHeadShopActivity_ home = openHeadShop();
        final ProviderManagerActivity providers = clickAndOpen(home, R.id.tv_provider_manager, ProviderManagerActivity.class);
        // A seeded supplier must be listed before the add screen opens.
        idleUntil("供应商列表", () -> shows(providers, "济南鲜禾商贸"));

        final AddProviderActivity_ add = clickAndOpen(providers, R.id.btn_bottom, AddProviderActivity_.class);
        View root = root(add);
        type(root, R.id.et_supplier_name, "历城蔬菜基地");
        type(root, R.id.et_supplier_person, "吴刚");
        type(root, R.id.et_supplier_number, "13912345678");
        // This address has no '@', and the client rejects it with a toast without saving.
        type(root, R.id.et_supplier_mail, "wugang#veg.example");
        type(root, R.id.et_description, "时令蔬菜，每日直送");
        tap(add.findViewById(R.id.btn_bottom));
        assertEquals("请输入正确的邮件", latestToast());

        // Only the mail field changes, and the other typed fields are reused for the second
        // attempt.
        type(root, R.id.et_supplier_mail, "wugang@veg.example");
        tap(add.findViewById(R.id.btn_bottom));
        idleUntil("提交成功", add::isFinishing);
        Map<String, Object> s = server.store().find("suppliers", "name", "历城蔬菜基地");
        assertNotNull(s);
        // The list is only expected to show the new supplier after the add screen's result is
        // handed back.
        Accounts.result(providers, add);
        idleUntil("列表里有新供应商", () -> shows(providers, "历城蔬菜基地"));

        // 搜索
        tap(providers.findViewById(R.id.ll_search));
        final SupplierSearchActivity search = next(providers, SupplierSearchActivity.class);
        type(root(search), R.id.et_class_search, "历城");
        tap(search.findViewById(R.id.tv_class_search));
        idleUntil("搜索结果", () -> shows(search, "历城蔬菜基地"));
        // The search for "历城" must filter out the seeded supplier whose name does not contain it.
        assertEquals(null, findText(root(search), "济南鲜禾商贸"));
    }
}
