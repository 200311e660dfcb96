/*
 * Helpers shared by the photo preview and album picker screens, kept in a lazily created singleton
 * with no per-call state. gotoPreview passes a picture list and start index to the preview
 * activity as intent extras. getPhotoAlbum scans the device's image store and groups paths by
 * folder. The list helpers set up a three-column staggered grid, size each image and load it with
 * optional downscaled decoding; SPAN_COUNT is shared so column width and image width agree.
 */
package com.melsania.fresh.views.coolview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.melsania.fresh.activity.CoolViewActivity;
import com.melsania.fresh.activity.CoolViewActivity_;
import com.melsania.fresh.bean.PhotoBean;
import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.bean.PictureBean;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @说明：图片预览与相册选择的公用方法：打开大图预览、读取相册、相册列表的布局与图片加载
 */
public class CoolViewHelper {

    /**
     * 相册列表的列数
     */
    private static final int SPAN_COUNT = 3;

    private static CoolViewHelper instance;

    private CoolViewHelper() {
    }

    /**
     * Synchronized, so concurrent first calls cannot create two instances.
     */
    public static synchronized CoolViewHelper getInstance() {
        if (instance == null) {
            instance = new CoolViewHelper();
        }
        return instance;
    }

    /**
     * 打开大图预览，从第 position 张开始
     */
    public void gotoPreview(Activity activity, List<PicBean> list, int position) {
        Intent intent = new Intent(activity, CoolViewActivity_.class);
        // Copied into an ArrayList, so the extra has that concrete type whatever List the caller
        // passes.
        intent.putExtra(CoolViewActivity.ARRAY_LIST, new ArrayList<>(list));
        intent.putExtra(CoolViewActivity.POSITION_KEY, position);
        // The extra keys come from CoolViewActivity, while the activity started is
        // CoolViewActivity_.
        activity.startActivity(intent);
    }

    /**
     * 读取手机里的图片，按所在文件夹分成相册（最新修改的在前），没有图片时返回空列表
     */
    public List<PhotoBean> getPhotoAlbum(Context context) {
        // Insertion order is kept; since rows arrive newest first, albums are ordered by their
        // newest image.
        Map<String, PhotoBean> albums = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
        // A null cursor skips scanning and yields an empty list.
        if (cursor != null) {
            try {
                int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int nameIndex = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(pathIndex);
                    // Rows without a file path are dropped and never create an album.
                    if (path == null) {
                        continue;
                    }
                    String name = cursor.getString(nameIndex);
                    if (name == null) {
                        // Images with no folder name are grouped together into one album under an
                        // empty name.
                        name = "";
                    }
                    PhotoBean album = albums.get(name);
                    if (album == null) {
                        album = new PhotoBean();
                        album.name = name;
                        albums.put(name, album);
                    }
                    PictureBean picture = new PictureBean();
                    picture.path = path;
                    album.bitList.add(picture);
                }
            } finally {
                // Closed in finally, so the cursor is released even if reading throws.
                cursor.close();
            }
        }
        List<PhotoBean> list = new ArrayList<>(albums.values());
        for (PhotoBean album : list) {
            // Filled in only after all rows are grouped, so each count is final.
            album.count = String.valueOf(album.bitList.size());
        }
        return list;
    }

    /**
     * 相册、图片列表用三列瀑布流
     */
    public void setRecyclerViewLayoutManager(Context context, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(SPAN_COUNT, StaggeredGridLayoutManager.VERTICAL));
    }

    /**
     * 图片宽为一列宽，高按位置交替为一列宽或其 4/3，形成瀑布流
     */
    public void setImageHeight(Context context, SimpleDraweeView image, int position) {
        // Column width is the screen width over the span count; 1080 px gives 360, so even
        // positions are 360 tall and odd ones are 480.
        int width = context.getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;
        int height = position % 2 == 0 ? width : width * 4 / 3;
        ViewGroup.LayoutParams params = image.getLayoutParams();
        if (params == null) {
            // With no existing params, a new set uses full width and the computed height.
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            params.height = height;
        }
        image.setLayoutParams(params);
    }

    /**
     * 用 Fresco 加载图片，宽高都大于 0 时按该尺寸缩小解码（本地大图省内存）
     */
    public void setDraweeImage(SimpleDraweeView image, Uri uri, int width, int height) {
        if (uri == null) {
            // A null uri clears the image instead of keeping the previous one.
            image.setImageURI((Uri) null);
            return;
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        if (width > 0 && height > 0) {
            // Resizing applies only when both sizes are positive; otherwise the image is decoded
            // at full size.
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(builder.build())
                .setOldController(image.getController())
                .build();
        image.setController(controller);
    }
}
