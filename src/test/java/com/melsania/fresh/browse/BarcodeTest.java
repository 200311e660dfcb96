/*
 * Reaches the manual barcode entry page from the home scan button. It checks that a typed barcode
 * starts the commodity detail screen with the matching commodity and unit ids, that an empty
 * barcode only shows a toast without a setScan request, and that the switch button closes the
 * input page.
 */
package com.melsania.fresh.browse;

import android.content.Intent;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.CommodityDetailActivity_;
import com.melsania.fresh.activity.InputBarcodeActivity_;
import com.melsania.fresh.activity.ScanQrCodeActivity_;
import com.melsania.fresh.utils.IntentHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * C5 扫码页 → 手动输入条形码：输入的条形码打开该商品；空条形码提示“请输入条形码”
 */
public class BarcodeTest extends AppTest {

    /** 首页点“扫一扫”打开扫码页，再点“手动输入条形码” */
    private InputBarcodeActivity_ openInput() {
        MainActivity_ main = Screens.home();
        tap(main.findViewById(R.id.rl_main_scan));
        ScanQrCodeActivity_ s = Screens.follow(main, ScanQrCodeActivity_.class);
        tap(s.findViewById(R.id.rl_input_barcode));
        return Screens.follow(s, InputBarcodeActivity_.class);
    }

    @Test
    public void typedBarcodeOpensCommodity() {
        final InputBarcodeActivity_ a = openInput();
        // Lambdas can capture only effectively final locals, so a one-element array holds the
        // intent. The assignment inside the condition keeps the first started activity that is not
        // null.
        type(a.getWindow().getDecorView(), R.id.et_barcode, "6900000001005");
        tap(a.findViewById(R.id.bt_barcode_input_sure));
        final Intent[] detail = new Intent[1];
        idleUntil("商品详情", () -> (detail[0] = Screens.nextStarted(a)) != null);
        assertEquals(CommodityDetailActivity_.class.getName(), detail[0].getComponent().getClassName());
        // The barcode typed above must resolve to commodity 1005 with unit 10051, both passed as
        // string extras.
        assertEquals("1005", detail[0].getStringExtra(IntentHelper.COMMODITY_ID_KEY));
        assertEquals("10051", detail[0].getStringExtra(IntentHelper.COMMODITY_UNITID_KEY));
    }

    @Test
    public void emptyBarcodeAsksForInputAndSwitchReturnsToScan() {
        InputBarcodeActivity_ a = openInput();
        // The count taken before the tap proves the empty input is rejected locally, with a toast
        // and no setScan request.
        int before = server.count("setScan");
        tap(a.findViewById(R.id.bt_barcode_input_sure));
        assertEquals("请输入条形码", latestToast());
        assertEquals(before, server.count("setScan"));
        // “切换到扫描”关闭输入页，回到下面的扫码页
        tap(a.findViewById(R.id.rl_change_scan));
        assertTrue(a.isFinishing());
    }
}
