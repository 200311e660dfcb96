/*
 * Static helpers with no shared state. One encodes a local image file as Base64 JPEG text for
 * upload. The other loads a Bitmap from either a local path or a URL.
 */
package com.melsania.fresh.okhttp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * 图片工具：读取本地或网络图片、图片转Base64上传
 */
public class ImageUtils
{
    /**
     * Private constructor because the class holds only static methods.
     */
    private ImageUtils()
    {

    }

    /**
     * 本地图片转Base64：按JPEG（质量80）压缩后编码，不换行；图片无法读取时返回null
     *
     * @param filePath 本地图片路径
     */
    public static String Bitmap2StrByBase64(String filePath)
    {
        if (filePath == null)
        {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        if (bitmap == null)
        {
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Re-encodes as JPEG whatever the source format, so any transparency is lost; quality 80
        // trades size for detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
        // NO_WRAP keeps the output on one line, with no inserted newlines, so it fits in a form
        // field or JSON string.
        return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 读取图片：带协议的地址（http://、https://、file://）通过 URL 读取，否则按本地路径读取。
     * 网络读取会阻塞，需在子线程调用；失败返回null
     *
     * @param url 图片地址或本地路径
     */
    public static Bitmap GetLocalOrNetBitmap(String url)
    {
        if (url == null || url.length() == 0)
        {
            return null;
        }
        // A string without "://", such as "/sdcard/a.jpg", is treated as a file path; decodeFile
        // returns null when the file is missing or not an image.
        if (!url.contains("://"))
        {
            return BitmapFactory.decodeFile(url);
        }
        InputStream in = null;
        try
        {
            in = new BufferedInputStream(new URL(url).openStream(), 2 * 1024);
            ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[2 * 1024];
            int len;
            // The whole image is buffered in memory in 2 KB chunks before decoding.
            while ((len = in.read(buffer)) != -1)
            {
                dataStream.write(buffer, 0, len);
            }
            byte[] data = dataStream.toByteArray();
            // decodeByteArray returns null when the bytes are not an image, for example an HTML
            // error page.
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e)
        {
            e.printStackTrace();
            return null;
        } finally
        {
            // Closed in finally on every path, including a failed read.
            if (in != null)
            {
                try
                {
                    in.close();
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
