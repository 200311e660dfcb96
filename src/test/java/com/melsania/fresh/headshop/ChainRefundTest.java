/*
 * Opens the branch refund list from the report center. It approves one refund through the confirm
 * dialog and refuses another with a reason typed into the refuse dialog. Each button is found
 * through the row that shows the refund's reason text. Each wait checks that a status label
 * changed on screen. Finally the store records are read: the approved refund must have status 1,
 * and the refused one status 2 with the reason saved.
 */
package com.melsania.fresh.headshop;

import android.app.Dialog;
import android.widget.EditText;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.ChainRefundActivity_;
import com.melsania.fresh.activity.ChainRestaurantHeadShopActivity_;
import com.melsania.fresh.activity.ControlWarningActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * G4 门店退货审核：报表中心 → 店铺退货量明细，批准一张退货单，另一张填写原因后拒绝。
 */
public class ChainRefundTest extends HeadShopTest {

    @Test
    public void approveOneRefuseAnother() {
        ChainRestaurantHeadShopActivity_ home = openHeadShop();
        ControlWarningActivity_ report = clickAndOpen(home, R.id.tv_report, ControlWarningActivity_.class);
        final ChainRefundActivity_ refunds = clickAndOpen(report, R.id.tv_headshop_refund, ChainRefundActivity_.class);
        // Either reason is enough to show that the list has loaded; the order of the rows is not
        // assumed.
        idleUntil("退货单", () -> shows(refunds, "五花肉有异味") || shows(refunds, "花生油包装破损"));

        // 批准：行里的“批准”，确认框点“确定”
        tap(rowButton(refunds, "五花肉有异味", R.id.tv_chainrefund_approve));
        // The latest dialog is the approval confirmation just opened by the row's approve button.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure));
        idleUntil("已批准", () -> shows(refunds, "已批准"));

        // 拒绝：填写拒绝原因后提交
        tap(rowButton(refunds, "花生油包装破损", R.id.tv_chainrefund_refuse));
        Dialog refuse = ShadowDialog.getLatestDialog();
        ((EditText) refuse.findViewById(R.id.et_content)).setText("包装完好，不予退货");
        tap(refuse.findViewById(R.id.diaglog_btn_positive));
        idleUntil("已拒绝", () -> shows(refunds, "已拒绝"));

        Map<String, Object> approved = server.store().find("returns", "returnNo", "TH202406050000031");
        Map<String, Object> refused = server.store().find("returns", "returnNo", "TH202406050000032");
        assertEquals(1, approved.get("status"));
        assertEquals(2, refused.get("status"));
        assertEquals("包装完好，不予退货", refused.get("refuseContent"));
    }

    /** 列表里文字为 text 的那一行中的按钮 */
    private static android.view.View rowButton(ChainRefundActivity_ a, String text, int id) {
        android.view.View v = findText(root(a), text);
        // Climbs from the matching text view through its parents until an ancestor contains a view
        // with the button id. That ancestor is the row holding the text, so that row's button is
        // returned rather than the first such button in the list.
        while (v.findViewById(id) == null) {
            v = (android.view.View) v.getParent();
        }
        return v.findViewById(id);
    }
}
