package com.melsania.fresh.browse;

import android.content.Intent;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.CommodityDetailActivity_;
import com.melsania.fresh.activity.InputBarcodeActivity_;
import com.melsania.fresh.activity.ScanQrCodeActivity_;
import com.melsania.fresh.utils.IntentHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * C5 扫码页 → 手动输入条形码：输入的条形码打开该商品；空条形码提示“请输入条形码”
 */
public class BarcodeTest extends AppTest {

    /** 首页 / 分类页扫码图标打开扫码页的 Intent：不带参数；再点“手动输入条形码” */
    private InputBarcodeActivity_ openInput() {
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), ScanQrCodeActivity_.class);
        ScanQrCodeActivity_ s = Robolectric.buildActivity(ScanQrCodeActivity_.class, scan).setup().get();
        s.findViewById(R.id.rl_input_barcode).performClick();
        Intent input = Screens.nextStarted(s);
        assertEquals(InputBarcodeActivity_.class.getName(), input.getComponent().getClassName());
        return Robolectric.buildActivity(InputBarcodeActivity_.class, input).setup().get();
    }

    @Test
    public void typedBarcodeOpensCommodity() {
        final InputBarcodeActivity_ a = openInput();
        type(a.getWindow().getDecorView(), R.id.et_barcode, "6900000001005");
        a.findViewById(R.id.bt_barcode_input_sure).performClick();
        final Intent[] detail = new Intent[1];
        idleUntil("商品详情", () -> (detail[0] = Screens.nextStarted(a)) != null);
        assertEquals(CommodityDetailActivity_.class.getName(), detail[0].getComponent().getClassName());
        assertEquals("1005", detail[0].getStringExtra(IntentHelper.COMMODITY_ID_KEY));
        assertEquals("10051", detail[0].getStringExtra(IntentHelper.COMMODITY_UNITID_KEY));
    }

    @Test
    public void emptyBarcodeAsksForInputAndSwitchReturnsToScan() {
        InputBarcodeActivity_ a = openInput();
        int before = server.count("setScan");
        a.findViewById(R.id.bt_barcode_input_sure).performClick();
        assertEquals("请输入条形码", latestToast());
        assertEquals(before, server.count("setScan"));
        // “切换到扫描”关闭输入页，回到下面的扫码页
        a.findViewById(R.id.rl_change_scan).performClick();
        assertTrue(a.isFinishing());
    }
}
