/*
 * Base class for the app's activities, combining a loading dialog, runtime permission requests,
 * click statistics, a shared network callback and picked-picture display. BaseCallback shows the
 * dialog before a request, dismisses it afterwards, sends failures to AppException and passes
 * successes to HttpResponse, which subclasses override. insertPermissions keeps the name map until
 * onRequestPermissionsResult turns denied permissions back into names or calls
 * onPermissionGranted. showPickedPictures is meant to be called from a subclass's
 * onActivityResult.
 */
package com.melsania.fresh.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppException;
import com.melsania.fresh.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melsania.fresh.activity.dialog.LoadingDialog;
import com.melsania.fresh.bean.SelectPhotoResultBean;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.okhttp.utils.ImageUtils;
import com.melsania.fresh.utils.DataListUtil;
import com.melsania.fresh.utils.FileUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Activity基类：加载框和通用的网络请求回调
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * insertPermissions申请权限的请求码
     */
    private static final int REQUEST_CODE_INSERT_PERMISSIONS = 1000;

    /**
     * Read once when the activity object is created; it is null if AppContext.onCreate has not run
     * yet.
     */
    protected AppContext mApplication = AppContext.getInstance();

    /**
     * 加载框，子类可替换
     */
    protected LoadingDialog loading;

    /**
     * 正在申请的权限，key为权限名称，value为权限
     */
    private Map<String, String> mPermissionNames;

    /**
     * 显示加载框
     */
    public void showLoading() {
        // No dialog is shown for an activity that is already finishing.
        if (isFinishing()) {
            return;
        }
        // The dialog is created lazily once and reused, and show is skipped when it is already
        // showing, so overlapping requests share one dialog.
        if (loading == null) {
            loading = new LoadingDialog(this, R.style.LoadingDialog_style);
        }
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    /**
     * 关闭加载框
     */
    public void dismissLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left showing over a destroyed
        // activity.
        dismissLoading();
        super.onDestroy();
    }

    /**
     * 申请运行时权限（6.0及以上），已授权的不再申请，被拒绝时提示权限名称
     *
     * @param permissions key为提示给用户的权限名称，value为权限
     */
    public void insertPermissions(Map<String, String> permissions) {
        // Below API 23 this returns without calling onPermissionGranted, so subclasses must not
        // rely on that callback on older systems.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        List<String> needPermissions = new ArrayList<>();
        // Only the map's values are checked; the keys are display names used in the denial
        // message.
        for (String permission : permissions.values()) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needPermissions.add(permission);
            }
        }
        if (!needPermissions.isEmpty()) {
            // The map is kept until the result arrives, so denied permissions can be turned back
            // into names.
            mPermissionNames = permissions;
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]),
                    REQUEST_CODE_INSERT_PERMISSIONS);
        } else {
            onPermissionGranted();
        }
    }

    /**
     * 申请的权限都已获得时回调，子类按需处理
     */
    protected void onPermissionGranted() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with another request code, or arriving when no request is pending, are left to
        // super only.
        if (requestCode != REQUEST_CODE_INSERT_PERMISSIONS || mPermissionNames == null) {
            return;
        }
        StringBuilder denied = new StringBuilder();
        // Bounded by both arrays, since grantResults can be shorter than permissions, for example
        // empty when the request is interrupted.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                // Each denied permission adds every name mapped to it; two denied permissions give
                // their names joined by 、 in one toast.
                for (Map.Entry<String, String> entry : mPermissionNames.entrySet()) {
                    if (entry.getValue().equals(permissions[i])) {
                        if (denied.length() > 0) {
                            denied.append("、");
                        }
                        denied.append(entry.getKey());
                    }
                }
            }
        }
        // Cleared before onPermissionGranted runs, so a new insertPermissions call made from that
        // callback keeps its own map.
        mPermissionNames = null;
        if (denied.length() > 0) {
            ToastUtil.getInstance().showToast("未获得" + denied + "权限，部分功能将无法使用");
        } else {
            onPermissionGranted();
        }
    }

    /**
     * 友盟统计点击事件
     *
     * @param page 所在页面，作为事件id，如“首页”
     * @param type 点击的位置，如“轮播图”
     * @param name 点击的内容
     */
    public void setStats(String page, String type, String name) {
        Map<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("name", name);
        // The page becomes the event id, and type and name are sent as the event's attributes.
        MobclickAgent.onEvent(this, page, map);
    }

    /**
     * BaseCallback请求成功的回调，子类按请求的type处理返回的数据
     */
    protected void HttpResponse(int type, String response) {
    }

    /**
     * 通用的网络请求回调：请求时显示加载框，结束后关闭，失败时提示，成功时交给HttpResponse处理
     */
    public class BaseCallback extends StringCallback {
        @Override
        public void onBefore(Request request) {
            super.onBefore(request);
            // Paired with dismissLoading in onAfter, so the dialog wraps each request.
            showLoading();
        }

        @Override
        public void onAfter() {
            super.onAfter();
            dismissLoading();
        }

        @Override
        public void onError(Request request, Exception e) {
            // Failures go only to AppException.AppError; HttpResponse is not called, so subclasses
            // see successful responses only.
            AppException.AppError(BaseActivity.this, e);
        }

        @Override
        public void onResponse(int type, String response) {
            HttpResponse(type, response);
        }
    }

    /**
     * 选图页（请求码8019）返回时，把选中的图片（最多max张）转成Base64放进picList并显示在container里；
     * 重新选择时替换之前选的图片。不是选图的返回时返回false
     */
    protected boolean showPickedPictures(int requestCode, int resultCode, Intent data, List<String> picList, int max, LinearLayout container) {
        // Returns false for a result that is not OK, another request code or a null intent,
        // leaving picList and container untouched.
        if (resultCode != RESULT_OK || requestCode != 8019 || data == null) {
            return false;
        }
        SelectPhotoResultBean photoResultBean = (SelectPhotoResultBean) data.getSerializableExtra("photo_select");
        if (photoResultBean == null || DataListUtil.isEmpty(photoResultBean.getSelectList())) {
            return false;
        }
        // The old picks are cleared only once a non-empty selection arrives, so picking again
        // replaces the previous pictures rather than appending to them.
        picList.clear();
        container.removeAllViews();
        for (String path : photoResultBean.getSelectList()) {
            // Paths beyond max are skipped, as are empty paths and images that Bitmap2StrByBase64
            // cannot convert, so picList may hold fewer than max entries even when enough were
            // selected.
            if (StringUtils.isEmpty(path) || picList.size() >= max) {
                continue;
            }
            String base64 = ImageUtils.Bitmap2StrByBase64(path);
            if (base64 == null) {
                continue;
            }
            picList.add(base64);
            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(this);
            // 80dp converted to pixels: at a density of 3.0 each thumbnail is 240px square, while
            // the right margin of 10 is in raw pixels.
            int size = (int) (80 * getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = 10;
            simpleDraweeView.setLayoutParams(params);
            simpleDraweeView.setImageURI(FileUtils.getUriFromFile(mApplication, path));
            container.addView(simpleDraweeView);
        }
        return true;
    }
}
