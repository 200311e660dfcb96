/*
 * Shows text toasts and an image toast, reusing one static Toast for each kind, built on the
 * context stored by init. Repeated showToast calls update and reshow the same toast, so a new
 * message replaces the visible one rather than queuing behind it. init must run with a non-null
 * AppContext before any show method, since they all read mApplication.
 */
package com.melsania.fresh.utils;

import android.widget.ImageView;
import android.widget.Toast;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;

public class ToastUtil {

    private AppContext mApplication;
    private static Toast mToast = null;
    private static Toast mImgToast = null;

    public static ToastUtil getInstance() {
        return ToastUtilInstance.instance;
    }

    private ToastUtil() {

    }

    /**
     * A null argument leaves any previously stored context in place.
     */
    public void init(AppContext mApplication) {
        if (mApplication != null) {
            this.mApplication = mApplication;
        }
    }

    public void showToast(String info) {
        if (mToast == null) {
            mToast = Toast.makeText(mApplication, info, Toast.LENGTH_SHORT);
        } else {
            // The existing toast is reused with its text and duration overwritten, so calls from
            // any screen share a single toast.
            mToast.setText(info);
            mToast.setDuration(Toast.LENGTH_SHORT);
        }
        mToast.show();
    }

    public void showToast(String text, int duration) {
        if (mToast == null) {
            mToast = Toast.makeText(mApplication.getApplicationContext(), text, duration);
        } else {
            mToast.setText(text);
            mToast.setDuration(duration);
        }
        mToast.show();
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    /**
     * 显示网络提示图片
     */
    public void showNetToast(int duration) {
        // The image is shown only while AppManager reports that the app is not in the background.
        if (!AppManager.isBackground(mApplication.getApplicationContext())) { //程序在前台
            // The image toast is built only once, so the duration from the first call stays fixed
            // and later duration arguments have no effect.
            if (mImgToast == null) {
                mImgToast = new Toast(mApplication.getApplicationContext());
                ImageView imageView = new ImageView(mApplication.getApplicationContext());
                imageView.setImageResource(R.mipmap.icon_wifi_nor);
                mImgToast.setDuration(duration);
                mImgToast.setView(imageView);
            }
            mImgToast.show();
        }
    }

    private static class ToastUtilInstance {
        private static final ToastUtil instance = new ToastUtil();
    }

}
