/*
 * Checks the VAT invoice qualification upload from account settings. The test seeds the media
 * store, picks the image through the album picker, then acts as the system crop app by writing the
 * cropped file to the output URI the app chose and returning RESULT_OK. Confirming must upload,
 * finish the screen and store a path in the stub user record that the stub serves over HTTP.
 * Reopening must show that stored image and hide the upload area.
 */
package com.melsania.fresh.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.InvoiceProveActivity_;
import com.melsania.fresh.activity.MainActivity_;
import com.melsania.fresh.activity.MyAccountActivity_;

import org.junit.Test;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B10 增值税发票资质：账号设置 → 发票资质 → 从相册选图、裁剪、上传；下次打开显示已存的图
 */
public class InvoiceProveTest extends AppTest {

    @Test
    public void uploadedPictureIsStoredAndShownNextTime() throws Exception {
        // Seeded before any screen opens, so the picker finds at least one album holding this
        // image.
        Album.add("Camera", "invoice.jpg");
        // 我的页点头像 → 账号设置 → 发票资质
        MainActivity_ main = Accounts.meLogin("13800000001");
        tap(main.findViewById(R.id.img_head));
        MyAccountActivity_ account = Accounts.next(main, MyAccountActivity_.class);
        tap(account.findViewById(R.id.rl_account_invoice));
        final InvoiceProveActivity_ prove = Accounts.next(account, InvoiceProveActivity_.class);
        // Both conditions are needed: the getInvoiceAuth call proves the stored state was read,
        // and a visible upload area shows that nothing was stored yet.
        idleUntil("读取已存资质", () -> server.count("getInvoiceAuth") > 0
                && prove.findViewById(R.id.ll_invoice_prove_shangchuan).getVisibility() == View.VISIBLE);

        // 上传区 → 选图弹窗 → 相册 → 相册里的图片
        tap(prove.findViewById(R.id.ll_invoice_prove_shangchuan));
        Album.pickFirst(prove);

        // 系统裁剪：把裁好的图写到调用方给的输出地址
        Intent crop = shadowOf(prove).getNextStartedActivity();
        // The crop intent carries the output URI the app expects the cropped file at. The test
        // writes a JPEG there and returns null data, so the preview can only come from that file.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Album.writeJpeg(new File(output.getPath()));
        shadowOf(prove).receiveResult(crop, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, prove.findViewById(R.id.sv_invoiceprove).getVisibility());

        tap(prove.findViewById(R.id.btn_invoice_confirm));
        idleUntil("上传完成", prove::isFinishing);
        assertEquals("上传成功", latestToast());
        String stored = (String) server.user("13800000001").get("invoicePic");
        // The failure message is the stored path itself, so a mismatch shows the actual value.
        assertTrue(stored, stored.startsWith("/files/upload/invoice_10001"));
        // 后端替身按地址提供这张图
        okhttp3.Response file = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(server.fileUrl(stored)).build()).execute();
        assertEquals(200, file.code());
        assertTrue(file.body().bytes().length > 0);

        // 下次打开：显示已存的资质图，上传区隐藏
        tap(account.findViewById(R.id.rl_account_invoice));
        final InvoiceProveActivity_ again = Accounts.next(account, InvoiceProveActivity_.class);
        idleUntil("显示已存资质", () -> again.findViewById(R.id.sv_invoiceprove).getVisibility() == View.VISIBLE);
        // INVISIBLE, not GONE, is the state the screen uses for the hidden upload area.
        assertEquals(View.INVISIBLE, again.findViewById(R.id.ll_invoice_prove_shangchuan).getVisibility());
        // The check relies on the controller's toString including its image request URL.
        String shown = String.valueOf(((com.facebook.drawee.view.SimpleDraweeView) again.findViewById(R.id.sv_invoiceprove)).getController());
        assertTrue(shown, shown.contains(server.fileUrl(stored)));
    }
}
