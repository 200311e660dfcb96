/*
 * Opens financial management from the head shop and checks that the records screen groups entries
 * under month headers, newest month first. It then applies to withdraw. The form is filled with
 * the bank from the popup's default row, a holder, a card number and an amount within the balance.
 * After the success toast, the balance on the server must be 500 lower, and a finance entry
 * described with the chosen bank name must exist.
 */
package com.melsania.fresh.headshop;

import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.ChainRestaurantHeadShopActivity_;
import com.melsania.fresh.activity.FinancialManagerActivity_;
import com.melsania.fresh.activity.FinancialRecordsActivity_;
import com.melsania.fresh.activity.WithdrawActivity_;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * G12 财务：财务管理 → 财务明细按月分组；申请提现（余额以内）后余额减少、记下一笔支出。
 */
public class FinanceTest extends HeadShopTest {

    @Test
    public void recordsByMonthAndWithdrawal() {
        ChainRestaurantHeadShopActivity_ home = openHeadShop();
        FinancialManagerActivity_ finance = clickAndOpen(home, R.id.tv_financial_manager, FinancialManagerActivity_.class);
        final FinancialRecordsActivity_ records = clickAndOpen(finance, R.id.tv_financial_details, FinancialRecordsActivity_.class);
        idleUntil("按月的财务记录", () -> shows(records, "2024年06月") && shows(records, "2024年05月"));
        assertNotNull(findText(root(records), "泉城路店采购分润"));
        assertNotNull(findText(root(records), "五月平台服务费"));
        // 新的在前：六月的记录排在五月之前
        String shown = screenText(records);
        // indexOf positions in the gathered screen text give the display order. The text itself is
        // the failure message, so a failing run shows what was on screen.
        assertTrue(shown, shown.indexOf("2024年06月") < shown.indexOf("2024年05月"));

        // The withdrawal is opened from the finance screen, which is still available after the
        // records screen was built from it.
        final WithdrawActivity_ withdraw = clickAndOpen(finance, R.id.tv_withdraw, WithdrawActivity_.class);
        idleUntil("余额", () -> ((TextView) withdraw.findViewById(R.id.tv_balance)).length() > 0);
        idleUntil("银行列表", () -> server.count("getBankList") > 0);
        tap(withdraw.findViewById(R.id.tv_bank_name));
        tap(latestPopup().getContentView().findViewById(R.id.btn_sure));
        type(root(withdraw), R.id.et_bank_person, "赵海");
        type(root(withdraw), R.id.et_bank_number, "6222020200998877665");
        type(root(withdraw), R.id.et_money, "500");
        tap(withdraw.findViewById(R.id.btn_bottom));
        idleUntil("申请成功", () -> "申请成功".equals(latestToast()));
        // 29500 is the balance expected after withdrawing 500, which means the seed balance is
        // 30000. The 0.001 delta allows for double rounding.
        assertEquals(29500.0, ((Number) server.user(HEAD_MOBILE).get("balance")).doubleValue(), 0.001);
        // The expense entry is looked up by its description, which is built from the bank name the
        // popup put into the field.
        assertNotNull(server.store().find("headFinance", "desc", "提现到" + ((TextView) withdraw.findViewById(R.id.tv_bank_name)).getText()));
    }
}
