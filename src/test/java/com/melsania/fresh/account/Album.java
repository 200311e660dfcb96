/*
 * Puts test images into Robolectric's media store and walks the app's photo picker. add writes a
 * JPEG through the ContentResolver, then reads back the file path the media provider assigned.
 * writeJpeg writes the same kind of image straight to a file. pickFirst drives the chain of picker
 * dialog, album list and picture list, then relays each result back one level at a time.
 */
package com.melsania.fresh.account;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.melsania.fresh.AppTest;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.CoolViewSelectActivity_;
import com.melsania.fresh.activity.CoolViewSelectPicturesActivity_;
import com.melsania.fresh.activity.dialog.SelectPhotoDialog_;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试用的手机相册：在外部存储写一张图片，登记到 Robolectric 的媒体库（FakeMediaProvider）。
 */
public final class Album {
    private Album() {
    }

    /** 像相机应用那样往媒体库存一张 JPEG（DCIM/folder/name）；返回媒体库给的文件路径 */
    public static String add(String folder, String name) throws IOException {
        // The picker screens query the media store, so the image must be inserted there and not
        // just saved as a file.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // RELATIVE_PATH puts the image in a folder under DCIM, and that folder is what the album
        // list shows as an album.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/" + folder + "/");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // The image is written through the returned URI, so the provider's file exists with
            // content before anything reads it.
            jpeg().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // The query is on the URI just inserted, so it has exactly one row, and DATA holds the
            // file path.
            c.moveToFirst();
            return c.getString(0);
        }
    }

    /** 写一张小的纯色 JPEG（裁剪应用输出的也是这样的文件） */
    public static void writeJpeg(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            jpeg().compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static Bitmap jpeg() {
        // A 40x40 solid green bitmap keeps the JPEG small; only a readable image is needed, not
        // its content.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        return bitmap;
    }

    /**
     * caller 刚打开了选图弹窗（SelectPhotoDialog_，请求码 8019）：点“从相册选择”，打开第一个相册，
     * 选中第一张图，逐级确定，把选图结果交回 caller。
     */
    public static void pickFirst(Activity caller) {
        // Granted before the picker opens, so the album screen can read external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SelectPhotoDialog_ dialog = Accounts.next(caller, SelectPhotoDialog_.class);
        AppTest.tap(dialog.findViewById(R.id.btn_album));
        CoolViewSelectActivity_ albums = Accounts.next(dialog, CoolViewSelectActivity_.class);
        RecyclerView albumList = albums.findViewById(R.id.recyclerView);
        // Position 0 is the first album; findViewHolderForAdapterPosition only finds rows already
        // laid out.
        AppTest.tap(albumList.findViewHolderForAdapterPosition(0).itemView);
        CoolViewSelectPicturesActivity_ pictures = Accounts.next(albums, CoolViewSelectPicturesActivity_.class);
        RecyclerView pictureList = pictures.findViewById(R.id.recyclerView);
        AppTest.tap(pictureList.findViewHolderForAdapterPosition(0).itemView);
        AppTest.tap(pictures.findViewById(R.id.btn_ok));
        // Results go back innermost first: pictures to albums, albums to dialog, dialog to caller.
        // Each OK tap passes on what that screen received, so this order is required.
        Accounts.result(albums, pictures);
        AppTest.tap(albums.findViewById(R.id.btn_ok));
        Accounts.result(dialog, albums);
        // The dialog must have finished before its result is handed to the caller.
        AppTest.idleUntil("选图弹窗关闭", dialog::isFinishing);
        Accounts.result(caller, dialog);
    }
}
