package com.melsania.fresh.activity.dialog;

import android.Manifest;
import android.media.MediaScannerConnection;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.BaseActivity;
import com.melsania.fresh.utils.FileUtils;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

/**
 * 保存图片：长按大图时弹出，把图片（网络地址或本地路径）保存到相册目录
 */
@EActivity(R.layout.dialog_save_photo)
public class SavePhotoDialog extends BaseActivity {

    @App
    AppContext mApplication;
    /**
     * 要保存的图片地址，由"save_imgpath"传入
     */
    private String imgPath;

    @AfterInject
    void afterInject() {
        imgPath = getIntent().getStringExtra("save_imgpath");
        Map<String, String> permissions = new HashMap<>();
        permissions.put("存储", Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Hands the storage write permission to insertPermissions, keyed by its display label.
        insertPermissions(permissions);
    }

    @AfterViews
    void initViews() {
        // 从底部弹出，宽度铺满屏幕
        Window win = this.getWindow();
        // Clearing the decor padding lets the MATCH_PARENT width reach both screen edges.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    @Click({R.id.pop_layout, R.id.btn_save_photo, R.id.btn_cancel_save})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_photo:
                savePhoto();
                break;
            // Tapping the outer layout closes the activity just as the cancel button does.
            case R.id.pop_layout:
            case R.id.btn_cancel_save:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 网络图片下载后保存，本地图片直接复制
     */
    private void savePhoto() {
        // An empty or missing path closes the activity at once, without touching the disk.
        if (StringUtils.isEmpty(imgPath)) {
            ToastUtil.getInstance().showToast("图片地址无效");
            finish();
            return;
        }
        // The directory is created first, so FileOutputStream in writeFile can open the new file
        // inside it.
        FileUtils.createDirFile(SelectPhotoDialog.IMAGE_PATH_ALBUM);
        // A random UUID name keeps earlier saves from being overwritten; saving the same URL twice
        // gives two files.
        final File file = new File(SelectPhotoDialog.IMAGE_PATH_ALBUM, UUID.randomUUID().toString() + ".jpg");
        // The prefix match is case-sensitive; any other string is treated as a local path.
        if (imgPath.startsWith("http://") || imgPath.startsWith("https://")) {
            showLoading();
            Request request = new Request.Builder().url(imgPath).build();
            // enqueue delivers its callbacks off the main thread, which is why onSaveResult is
            // marked @UiThread.
            OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    onSaveResult(false, file);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    boolean success = false;
                    try {
                        ResponseBody body = response.body();
                        // A non-successful HTTP status counts as a failure, and nothing is
                        // written.
                        if (response.isSuccessful() && body != null) {
                            writeFile(body.byteStream(), file);
                            success = true;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // The response is closed in every case, including after an IOException, to
                        // release the connection.
                        response.close();
                    }
                    onSaveResult(success, file);
                }
            });
        } else {
            String localPath = imgPath.startsWith("file://") ? imgPath.substring("file://".length()) : imgPath;
            boolean success = false;
            // A missing source makes FileInputStream throw FileNotFoundException, which is an
            // IOException, so it is reported as a failed save.
            try {
                writeFile(new FileInputStream(localPath), file);
                success = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            onSaveResult(success, file);
        }
    }

    /**
     * Copies in 8192-byte chunks until read returns -1, and closes both streams even when a read
     * or write throws; the input stream passed in is always closed here.
     */
    private static void writeFile(InputStream is, File file) throws IOException {
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            os.flush();
        } finally {
            is.close();
            if (os != null) {
                os.close();
            }
        }
    }

    /**
     * 保存结束：成功时通知媒体库，让相册中能看到这张图片
     */
    @UiThread
    void onSaveResult(boolean success, File file) {
        dismissLoading();
        if (success) {
            // Scanning makes the new file show up in the gallery; no completion callback is
            // passed.
            MediaScannerConnection.scanFile(mApplication, new String[]{file.getAbsolutePath()}, null, null);
            ToastUtil.getInstance().showToast("图片已保存至" + file.getParent());
        } else {
            // Removes any partial or empty file left behind by a failed copy.
            file.delete();
            ToastUtil.getInstance().showToast("图片保存失败");
        }
        // The activity closes after either outcome.
        finish();
    }
}
