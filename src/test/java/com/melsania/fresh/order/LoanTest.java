/*
 * Fills a loan application through popup choices, a company-type screen and text fields, then
 * checks what the test server stores. applyAndViewProgress has a short ID number refused without
 * any request being sent, submits a full one, reads the newest loans row and opens the progress
 * screen. chosenBankIsSent changes the lender row before submitting and checks the stored bank
 * index. fill must run on a freshly opened form, because it waits for the city request first.
 */
package com.melsania.fresh.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melsania.fresh.R;
import com.melsania.fresh.account.Accounts;
import com.melsania.fresh.activity.LoanViewProgressActivity_;
import com.melsania.fresh.activity.LoansComActivity_;
import com.melsania.fresh.activity.LoanssActivity_;
import com.melsania.fresh.activity.SelectBankLoansActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * E3 美鲜贷：在齐鲁银行申请贷款（身份证号不对时被拦下），申请存入后端替身，查看进度；表里改选的贷款银行随申请送出
 */
public class LoanTest extends MyAppTest {

    /** 点一行，在弹出的选择框里点第一个选项 */
    private static void choose(Activity a, int row, int button) {
        // Taps the row, then taps the given button inside the newest popup; which option that is
        // depends on the button id passed, not on its position.
        tap(a.findViewById(row));
        PopupWindow pop = latestPopup();
        tap(pop.getContentView().findViewById(button));
    }

    /** 等可办理城市取到，填好申请表上身份证号以外的各项（20 万、王建国、男、山东省第一个市区、公司） */
    private static void fill(LoanssActivity_ form) {
        idleUntil("贷款城市", () -> server.count("getLoansCity") > 0);
        // One idle pass after the city request lets the form finish applying that data before
        // fields are set.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View root = form.getWindow().getDecorView();
        type(root, R.id.et_authentic_restaurantname, "20");
        type(root, R.id.et_name, "王建国");
        type(root, R.id.et_phone, "13800000001");
        type(root, R.id.et_income, "30000");
        choose(form, R.id.rl_xex, R.id.btn_photo_graph);
        choose(form, R.id.rl_marriage, R.id.btn_photo_graph);
        choose(form, R.id.rl_house, R.id.btn_album);
        choose(form, R.id.rl_bank, R.id.btn_photo_graph);
        // Checks that the sex popup's chosen button produced the male label.
        assertEquals("男", ((TextView) form.findViewById(R.id.tv_sex)).getText().toString());
        // 地区：选择框里直接确定（第一个市区）
        tap(form.findViewById(R.id.rl_city));
        // Confirming the region popup without changes keeps its first city, which must fall under
        // the expected province prefix.
        tap(latestPopup().getContentView().findViewById(R.id.btn_sure));
        assertTrue(((TextView) form.findViewById(R.id.tv_city)).getText().toString().startsWith("山东省"));
        // 企业性质
        tap(form.findViewById(R.id.rl_company));
        Intent forCompany = shadowOf(form).getNextStartedActivity();
        LoansComActivity_ company = Robolectric.buildActivity(LoansComActivity_.class, forCompany).setup().get();
        tap(company.findViewById(R.id.iv_company));
        tap(company.findViewById(R.id.btn_sure));
        // The company screen is built from the captured intent, and its result intent is fed back
        // to the form with RESULT_OK, as the system would do when that screen finishes.
        shadowOf(form).receiveResult(forCompany, Activity.RESULT_OK, shadowOf(company).getResultIntent());
        assertEquals("公司", ((TextView) form.findViewById(R.id.tv_Type)).getText().toString());
    }

    @Test
    public void applyAndViewProgress() {
        login("13800000001");
        // 我的 → 美鲜贷 → 齐鲁银行
        SelectBankLoansActivity_ banks = open(Accounts.meTab(), R.id.ll_mine_meixiandai);
        LoanssActivity_ form = open(banks, R.id.tv_bank_qilu);
        assertEquals("齐鲁银行", ((TextView) form.findViewById(R.id.tv_title)).getText().toString());
        fill(form);

        // 身份证号不对
        View root = form.getWindow().getDecorView();
        // Fourteen digits, so the form shows the ID toast, and the zero count proves that no
        // request was sent.
        type(root, R.id.et_card, "37010219800101");
        tap(form.findViewById(R.id.btn_sure));
        assertEquals("请输入正确的身份证号", latestToast());
        assertEquals(0, server.count("setLoans2"));

        type(root, R.id.et_card, "370102198001011237");
        tap(form.findViewById(R.id.btn_sure));
        idleUntil("提交申请", form::isFinishing);
        List<Map<String, Object>> loans = server.store().table("loans");
        // The newest loans row is this application; the lender was left as opened, so bank is
        // stored as 0.
        Map<String, Object> loan = loans.get(loans.size() - 1);
        assertEquals("370102198001011237", Store.str(loan.get("idCard")));
        assertEquals("20", Store.str(loan.get("money")));
        assertEquals("0", Store.str(loan.get("bank")));
        assertEquals("王建国", Store.str(loan.get("name")));

        // 查看进度
        LoanViewProgressActivity_ progress = open(banks, R.id.tv_progress_qilu);
        // The amount typed as 20 is shown with the 万 suffix on the progress screen.
        idleUntil("进度", () -> "申请额度：20万".equals(((TextView) progress.findViewById(R.id.tv_edu)).getText().toString()));
        assertEquals("申请人：王建国", ((TextView) progress.findViewById(R.id.tv_name)).getText().toString());
        RecyclerView steps = progress.findViewById(R.id.loan_recycler);
        assertTrue(rowWith(steps, "齐鲁银行审核中") != null);
    }

    /** 从齐鲁银行进入、在“贷款银行”一行改选招商银行：申请按所选的招商银行（bank 1）存入 */
    @Test
    public void chosenBankIsSent() {
        login("13800000005");
        LoanssActivity_ form = open(open(Accounts.meTab(), R.id.ll_mine_meixiandai), R.id.tv_bank_qilu);
        fill(form);
        // Changes the lender row through the popup's album button, so the stored bank becomes 1
        // rather than the 0 seen when the row is left untouched.
        choose(form, R.id.rl_bank2, R.id.btn_album);
        assertEquals("招商银行(日息0.28‰)", ((TextView) form.findViewById(R.id.tv_bank2)).getText().toString());
        type(form.getWindow().getDecorView(), R.id.et_card, "370102198001011237");
        tap(form.findViewById(R.id.btn_sure));
        idleUntil("提交申请", form::isFinishing);
        List<Map<String, Object>> loans = server.store().table("loans");
        assertEquals("1", Store.str(loans.get(loans.size() - 1).get("bank")));
    }
}
