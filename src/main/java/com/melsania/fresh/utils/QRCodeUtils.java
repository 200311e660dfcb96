/*
 * Renders text as a black-and-white QR code Bitmap of a requested square size, using zxing's
 * QRCodeWriter. The writer produces a BitMatrix. The method can crop it to the area holding dark
 * modules, then copies it into an ARGB pixel array and scales the result back to the requested
 * size without filtering.
 */
package com.melsania.fresh.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成工具（zxing）
 */
public class QRCodeUtils {

    private QRCodeUtils() {

    }

    /**
     * 生成黑白二维码图片
     *
     * @param content       二维码内容（UTF-8）
     * @param size          图片边长（px）
     * @param isDeleteWhite true 去掉四周的白边，false 保留zxing默认的白边
     * @return 二维码图片，内容为空或生成失败时返回null
     */
    public static Bitmap createQRCode(String content, int size, boolean isDeleteWhite) {
        // Blank content or a non-positive size returns null before zxing is called.
        if (StringUtils.isEmpty(content) || size <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // Level M error correction; a higher level makes a denser code for the same content.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
            if (isDeleteWhite) {
                hints.put(EncodeHintType.MARGIN, 0);
            }
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int left = 0, top = 0;
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            if (isDeleteWhite) {
                // zxing 按整模块缩放后剩余的空白仍留在四周，只取黑色模块所在的区域
                int[] rect = matrix.getEnclosingRectangle();
                if (rect != null) {
                    left = rect[0];
                    top = rect[1];
                    width = rect[2];
                    height = rect[3];
                }
            }
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(left + x, top + y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            // The bitmap is resized to exactly size after cropping, or when zxing made the matrix
            // larger than size because the code needs more modules. Passing filter false keeps the
            // module edges hard.
            if (width != size || height != size) {
                bitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
