/*
 * Shows a full-width dialog-style activity that lets the user pick images from the album picker
 * (CoolViewSelectActivity_) or take a camera photo, then returns the chosen paths to its caller.
 * Clicks go through the permission checks in initToAlbum or initToCamera when
 * mApplication.isMobileVersion() is true; otherwise they launch the picker or camera directly.
 * Permission answers come back through onRequestPermissionsResult, which re-enters the same init
 * method. The camera file path is generated before launch and kept in the cameraPath field, the
 * CacheUtils property "camera_photo_path" and the saved instance state. onActivityResult reads the
 * path back from CacheUtils, not from the field.
 */
package com.melsania.fresh.activity.dialog;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.BaseActivity;
import com.melsania.fresh.activity.CoolViewSelectActivity_;
import com.melsania.fresh.bean.SelectPhotoResultBean;
import com.melsania.fresh.helper.UIHelper;
import com.melsania.fresh.utils.CacheUtils;
import com.melsania.fresh.utils.DeviceUtils;
import com.melsania.fresh.utils.FileUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 选择图片类
 */
@EActivity(R.layout.dialog_select_photo)
public class SelectPhotoDialog extends BaseActivity {

    /**
     * Request codes for the two activities started for a result, matched in onActivityResult.
     */
    private final static int ACTIVITY_RESULT_CAMERA_REQUESTCODE = 801;//拍照
    private final static int ACTIVITY_RESULT_COOLVIEW_REQUESTCODE = 802;//相册
    public final static int ACTIVITY_RESULT_SELECT_PHOTO = 8019;
    /**
     * CAMERA_RESULT and ALBUM_RESULT are permission request codes handled in
     * onRequestPermissionsResult; PERMISSIONS_RESULT is the request code used when opening the app
     * settings screen.
     */
    private static final int CAMERA_RESULT = 201;
    private static final int ALBUM_RESULT = 202;
    private static final int PERMISSIONS_RESULT = 203;

    /**
     * Absolute directories built by DeviceUtils.getSDCardPath; the camera directory is created in
     * afterInject before any capture writes into it.
     */
    public final static String IMAGE_PATH_CAMERA = DeviceUtils.getSDCardPath("/emeixianfresh/image/camera/");
    public final static String IMAGE_PATH_ALBUM = DeviceUtils.getSDCardPath("/emeixianfresh/image/album/");
    @App
    AppContext mApplication;
    @ViewById
    TextView btn_album, btn_photo_graph, btn_cancel_join;
    private Uri cameraUri;
    private Bitmap photoBitmap = null;
    /**
     * Defaults to 1, is overwritten from the "select_num" extra and is forwarded to the album
     * picker on every launch.
     */
    private int selectNum = 1;//选择图片的数量
    /**
     * Empty until the camera button is pressed; onSaveInstanceState writes it under
     * "ImageFilePath".
     */
    String cameraPath = "";


    /**
     * Restores cameraPath from the "ImageFilePath" key that onSaveInstanceState writes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("ImageFilePath");
            Log.e("x", "---------------------CameraPath:savedInstanceState" + cameraPath);
        }
    }

    /**
     * Runs after injection and before views are bound, so the camera directory exists and
     * selectNum is set before any click can use them.
     */
    @AfterInject
    void afterInject() {
        FileUtils.createDirFile(IMAGE_PATH_CAMERA);
        selectNum = getIntent().getIntExtra("select_num", 1);
    }

    /**
     * Clears the decor padding and sets the width to match the screen, so the panel spans edge to
     * edge while its height follows the layout's content.
     */
    @AfterViews
    void initViews() {
        Window win = this.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
    }

    /**
     * pop_layout and the cancel button both finish without setResult, so the caller receives
     * RESULT_CANCELED.
     */
    @Click({R.id.pop_layout, R.id.btn_album, R.id.btn_photo_graph, R.id.btn_cancel_join})
    void onClick(final View v) {
        switch (v.getId()) {
            case R.id.pop_layout:
                finish();
                break;
            case R.id.btn_album:
                //跳转至图片选择界面，进行多图选择

                if (mApplication.isMobileVersion()) {
                    this.initToAlbum();
                } else {
                    Intent intent_album = new Intent(this, CoolViewSelectActivity_.class);
                    intent_album.putExtra("select_num", selectNum);
                    this.startActivityForResult(intent_album, ACTIVITY_RESULT_COOLVIEW_REQUESTCODE);
                }
                break;
            case R.id.btn_photo_graph:
                // Each press makes a new file name, e.g. IMAGE_PATH_CAMERA + "<random uuid>.jpg".
                // It is stored in CacheUtils before launch so onActivityResult can find it again.
                cameraPath = IMAGE_PATH_CAMERA + UUID.randomUUID().toString() + ".jpg";
                CacheUtils.setProperty(mApplication, "camera_photo_path", cameraPath);
                if (mApplication.isMobileVersion()) {
                    this.initToCamera();
                } else {
                    this.toCamera();
                }
                break;
            case R.id.btn_cancel_join:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * On API 23+ a missing storage permission triggers a request and nothing else. The grant
     * callback calls this method again, which then takes the granted branch. Below 23 the picker
     * starts at once.
     */
    void initToAlbum() {
        //6.0动态权限获取
        if (Build.VERSION.SDK_INT >= 23) {
            //有调用相机内存卡等敏感权限，需要在AndroidMainfest.xml中配置
            int hasReadPhoneStatesPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasReadPhoneStatesPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, ALBUM_RESULT);
            } else {
                //有权限则直接
                Intent intent_album = new Intent(this, CoolViewSelectActivity_.class);
                intent_album.putExtra("select_num", selectNum);
                this.startActivityForResult(intent_album, ACTIVITY_RESULT_COOLVIEW_REQUESTCODE);
            }
        } else {
            Intent intent_album = new Intent(this, CoolViewSelectActivity_.class);
            intent_album.putExtra("select_num", selectNum);
            this.startActivityForResult(intent_album, ACTIVITY_RESULT_COOLVIEW_REQUESTCODE);
        }


    }

    /**
     * Same flow as initToAlbum but for the CAMERA permission and CAMERA_RESULT. A denial leads to
     * showMissingPermissionDialog rather than a toast.
     */
    void initToCamera() {

        if (Build.VERSION.SDK_INT >= 23) {
            int hasReadPhoneStatesPermission = checkSelfPermission(Manifest.permission.CAMERA);
            if (hasReadPhoneStatesPermission != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_RESULT);
            } else {
                this.toCamera();
            }
        } else {
            this.toCamera();
        }

    }

    /**
     * Passes the file for cameraPath as EXTRA_OUTPUT, so the camera app writes the full image
     * there and the returned intent data is not read. Does nothing but toast when UIHelper reports
     * no camera.
     */
    void toCamera() {
        if (UIHelper.isExistCamera(this)) {
            Intent intent = new Intent();
            if (mApplication.isMobileN()) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.getUriFromFile(mApplication, cameraPath));
            this.startActivityForResult(intent, ACTIVITY_RESULT_CAMERA_REQUESTCODE);

        } else {
            Toast.makeText(this, "相机不能用", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    ;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ACTIVITY_RESULT_CAMERA_REQUESTCODE://拍照
                switch (resultCode) {
                    // A cancelled capture falls through and the dialog stays open.
                    case RESULT_OK:
                        // Read from CacheUtils rather than the field, so the path set before
                        // launch is still found if this instance was recreated while the camera
                        // app was in front.
                        cameraPath = CacheUtils.getProperty(mApplication, "camera_photo_path");
                        // An empty path ends here with a toast, returning before the superclass
                        // call at the end.
                        if (StringUtils.isEmpty(cameraPath)) {
                            ToastUtil.getInstance().showToast("照片获取失败，请重试");
                            dismissLoading();
                            return;
                        }

                        // A one-element list gives the camera result the same form as the album
                        // list.
                        List<String> cameraLis = new ArrayList<>();
                        cameraLis.add(cameraPath);
                        // Both branches return a SelectPhotoResultBean under "photo_select" with
                        // RESULT_OK, so the caller handles camera and album the same way.
                        SelectPhotoResultBean cameraBean = new SelectPhotoResultBean(1, cameraLis);
                        Intent intent = new Intent();
                        intent.putExtra("photo_select", cameraBean);
                        setResult(RESULT_OK, intent);
                        dismissLoading();
                        finish();
                        break;
                    default:
                        break;
                }
                break;
            case ACTIVITY_RESULT_COOLVIEW_REQUESTCODE://相册
                switch (resultCode) {
                    case RESULT_OK:
// 选择回调
                        if (data != null && data.hasExtra("PHOTO_COLLECTION")) {
                            showLoading();
                            ArrayList<String> selectList = data.getStringArrayListExtra("PHOTO_COLLECTION");
                            SelectPhotoResultBean albumBean = new SelectPhotoResultBean(1, selectList);
                            Intent intentSelect = new Intent();
                            intentSelect.putExtra("photo_select", albumBean);
                            setResult(RESULT_OK, intentSelect);
                            dismissLoading();
                            finish();
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;

        }

        // Only successful results reach BaseActivity's handler; cancellations stop here.
        if (resultCode == RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_RESULT:
                //通过requestCode来识别是否同一个请求

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //用户同意授权
                    this.initToCamera();
                } else {
                    //用户拒绝授权，则设备无法访问
                    this.showMissingPermissionDialog();
                }

                break;
            case ALBUM_RESULT:

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.initToAlbum();
                } else {
                    ToastUtil.getInstance().showToast("未获取相册访问权限");
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * 显示提示信息
     */
    private void showMissingPermissionDialog() {
        // The settings button opens this app's details page through a "package:" URI. The result
        // comes back under PERMISSIONS_RESULT, which onActivityResult passes through its default
        // case, so the user has to tap the camera button again.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.help);
        builder.setMessage("当前应用缺少必要权限。需要您允许示例应用 访问您相机的权限 \\n\\n请点击\\\"设置\\\"-\\\"权限\\\"-打开所需权限。");

        // 拒绝, 关闭对话框
        builder.setNegativeButton(R.string.quit,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setPositiveButton(R.string.settings,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, PERMISSIONS_RESULT);
                    }
                });

        // Back and outside taps cannot dismiss it; only the two buttons close it.
        builder.setCancelable(false);

        builder.show();
    }

    /**
     * Pairs with the onCreate restore under the same "ImageFilePath" key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("ImageFilePath", "" + cameraPath);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


}
