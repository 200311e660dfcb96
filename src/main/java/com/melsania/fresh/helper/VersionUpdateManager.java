/*
 * Decides whether to offer an app update, then downloads and installs the new APK. checkVersion
 * compares the server version cached in LocalMobileInfo with the installed version name. It shows
 * the update dialog when the server is newer and the check is manual, forced, or the first
 * automatic check of the day. The dialog builder buil is created in showCustomDialog, and the
 * download callbacks, mHandler and installApk all use it afterward. Download progress and results
 * reach the dialog through mHandler messages. installApk hands the file to the system installer
 * only if its package name and signatures match the running app.
 */
package com.melsania.fresh.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.activity.dialog.AppUpdateDialog;
import com.melsania.fresh.bean.JsonBean.UpdateApp;
import com.melsania.fresh.interfaces.OnDownloadListener;
import com.melsania.fresh.interfaces.VersionUpdateListener;
import com.melsania.fresh.sharePreference.LocalMobileInfo;
import com.melsania.fresh.utils.DeviceUtils;
import com.melsania.fresh.utils.DownloadUtil;
import com.melsania.fresh.utils.FileUtils;
import com.melsania.fresh.utils.StringUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

/**
 * @description: app更新管理类
 */

public class VersionUpdateManager {
    /**
     * TAG identifies this class in log output.
     */
    public static final String TAG = "VersionUpdateManager";

    private String apkUrl = "http://www.shop-updates.example/app/shop/app-release.apk";
    private Context mContext;
    /**
     * mIsManual is true when the check comes from the user, which skips the once-a-day limit.
     */
    private boolean mIsManual = false;
    /**
     * isForceUpdate comes from the cached "isForce" flag and decides whether the dialog can be
     * closed.
     */
    private boolean isForceUpdate = false;
    private VersionUpdateListener mListener;

    private static final String SHARE_PREFS_NAME = "melsania_fresh_version_update";
    private static final String YMD = "yyyyMMdd";
    /**
     * These message codes are the what values mHandler switches on; they only need to be different
     * from each other.
     */
    private static final int DOWNLOAD_FINISH = 4;
    private static final int DOWNLOADING = 5;
    private static final int DOWNLOAD_FAIL = 6;
    private static final int DOWNLOAD_CANCEL = 7;
    /**
     * isDownloadSuccess switches the dialog button from starting a download to starting the
     * install; installApk clears it when signature checking fails.
     */
    private boolean isDownloadSuccess;
    /**
     * pr and maxProgress1 hold the latest progress values from the download callback until
     * mHandler reads them for the DOWNLOADING message.
     */
    private double pr;
    private double maxProgress1;

    //1:有新版本但今日已检查过，未弹出更新窗口
    private int showWindow;

    /**
     * getShowWindow returns 1 after checkVersion has hidden the dialog for a newer version that
     * was already checked today; the shown code never sets it back to 0.
     */
    public int getShowWindow() {
        return showWindow;
    }

    public void setShowWindow(int showWindow) {
        this.showWindow = showWindow;
    }

    // 存储路径和文件名
    private static final String fileName = "updaterelease.apk";
    /**
     * The download directory and file name are fixed, so each new download uses the same file
     * path.
     */
    private static final String savePath = DeviceUtils.getSDCardPath("/emeixianfresh/download/");
    private static final String saveFileName = savePath + fileName;
    private AppUpdateDialog.Builder buil;
    private AppContext mApplicaiton;

    /**
     * The context is expected to use AppContext as its application, because the constructor casts
     * getApplicationContext() to it.
     */
    public VersionUpdateManager(Context context, boolean isManual, VersionUpdateListener listener) {
        mContext = context;
        mApplicaiton = (AppContext) mContext.getApplicationContext();
        mIsManual = isManual;
        mListener = listener;
        File saveFile = new File(savePath);
        // Creates the download directory up front so the downloader can write into it; the result
        // of mkdirs is not checked.
        if (!saveFile.exists()) {
            saveFile.mkdirs();
        }
    }

    public boolean checkVersion() {
        boolean returnStatus = false;
        UpdateApp.BodyEntity update = new UpdateApp.BodyEntity();
        String changes = LocalMobileInfo.getInstance(mContext).getKey("updateDetail");
        String serverVersionCode = LocalMobileInfo.getInstance(mContext).getKey("versionCode");
        String currentVerName = DeviceUtils.getAPPVersionName(AppContext.getInstance());
        // Only a compare result of 1 counts as the server being newer; any other result falls to
        // the else branch and reports that no update exists.
        int isNeedUpdate = StringUtils.compare(serverVersionCode, currentVerName);
        if (isNeedUpdate == 1) {
            update.setChanges(changes);
            update.setVer(serverVersionCode);
            // Values other than 0 or 1 leave isForceUpdate as it was from any earlier call on this
            // instance.
            int isForce = LocalMobileInfo.getInstance(AppContext.getInstance()).getIntKey("isForce");
            if (isForce == 0) {
                isForceUpdate = false;
            } else if (isForce == 1) {
                isForceUpdate = true;
            }
            // needCheckVersion runs first and writes today's date whenever a newer version exists,
            // even when the check is manual or forced, so a later automatic check the same day
            // stays quiet.
            if (!needCheckVersion() && !mIsManual && !isForceUpdate) {
                //今日已检查过、非手动检查且非强制更新时不弹窗
                setShowWindow(1);
                returnStatus = false;
                if (mListener != null) {
                    mListener.onHasNewResponse(returnStatus);
                }
            } else {
                // The listener is told about the new version before the dialog is built and shown.
                returnStatus = true;
                if (mListener != null) {
                    mListener.onHasNewResponse(returnStatus);
                }
                showCustomDialog(update);
            }
        } else {
            // When there is no newer version, the listener still gets a callback, with false.
            returnStatus = false;
            if (mListener != null) {
                mListener.onHasNewResponse(returnStatus);
            }
        }
        return returnStatus;
    }

    /**
     * 检查是否可以进行版本更新
     *
     * @return
     */
    private boolean needCheckVersion() {

        // Dates are compared as yyyyMMdd strings, so the limit resets at local midnight rather
        // than 24 hours after the last check.
        String currDate = StringUtils.dateToString(new Date(), YMD);
        String sharedDate = getString(mContext, "VersionCheckDate", "");

        // The stored date is only written when it differs from today, so the first call each day
        // returns true and every later call that day returns false.
        if (currDate.equalsIgnoreCase(sharedDate)) {
            return false;
        }
        putString(mContext, "VersionCheckDate", currDate);
        return true;
    }


    private String getString(Context ctx, String key, String defaultValue) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE);
        return mSharedPreferences.getString(key, defaultValue);
    }

    public void putString(Context ctx, String key, String value) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE);
        // apply() writes to disk asynchronously, and the new value is visible to reads in this
        // process right away.
        mSharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * Download callbacks post codes here so that dialog updates run on the looper of the thread
     * that built this manager, normally the main thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_FINISH:
                    isDownloadSuccess = true;
                    // Turns the button back on and changes its label, so the next press goes
                    // through installApk because isDownloadSuccess is now true.
                    buil.setButtonsetEnabled(true);
                    buil.setT("立即安装");
                    break;
                case DOWNLOADING:
                    buil.setButtonProgress(pr, String.valueOf(maxProgress1));
                    break;
                case DOWNLOAD_FAIL:// 下载失败
                    // Resets the progress bar and relabels the button for a retry;
                    // isDownloadSuccess stays false, so the next press downloads again.
                    buil.setButtonProgress(0, "");
                    buil.setT("重新下载");
                    ToastUtil.getInstance().showToast("下载失败");
                    buil.setButtonsetEnabled(true);
                    break;
                case DOWNLOAD_CANCEL:
                    try {
                        // Stops any download in progress; the toast appears only if stopping
                        // throws.
                        DownloadUtil.get().stopDownLoad();
                    } catch (Exception e) {
                        ToastUtil.getInstance().showToast("下载被取消");
                    }

                    break;
            }
        }
    };

    private void showCustomDialog(final UpdateApp.BodyEntity update) {

        buil = new AppUpdateDialog.Builder(mContext);
        buil.setVersion(update.getVer());
        buil.setMessage(update.getChanges());
        // One progress button does both jobs: after a finished download it installs, otherwise it
        // disables itself and starts the download.
        buil.setOnButtonProgressClick(new AppUpdateDialog.Builder.OnButtonProgressClickListener() {
            @Override
            public void onButtonProgressClick() {
                if (isDownloadSuccess) {
                    installApk();
                } else {
                    buil.setButtonsetEnabled(false);
                    downloadApk();
                }
            }
        });
        // An optional update gets a close button that cancels any download and clears the dialog
        // reference held by HomeViewDialogHelper.
        if (!isForceUpdate) {
            buil.setShowClose(true);
            buil.setCanBack(false);
            buil.setTouchOut(false);
            buil.setCloseButton(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    mHandler.sendEmptyMessage(DOWNLOAD_CANCEL);
                    dialog.dismiss();
                    HomeViewDialogHelper.getInstance().setVerUpdateDialog(null);
                }
            });
        } else {
            // A forced update has no close button; back handling and outside touches are set
            // through the builder's own flags.
            buil.setShowClose(false);
            buil.setCanBack(true);
            buil.setTouchOut(false);
        }
        buil.setSureButton(new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The sure button clears the reference in HomeViewDialogHelper before it acts.
                HomeViewDialogHelper.getInstance().setVerUpdateDialog(null);
                if (isForceUpdate) {
                    File file = new File(fileName);
                    if (file.exists()) {
                        installApk();
                    } else {
                        downloadApk();
                    }
                } else {
                    downloadApk();
                }
            }
        });


        final AppUpdateDialog appUpdateDialog = buil.create();
        appUpdateDialog.show();
        // The shown dialog is registered with HomeViewDialogHelper, and the close and sure buttons
        // later clear this reference.
        HomeViewDialogHelper.getInstance().setVerUpdateDialog(appUpdateDialog);
    }


    /**
     * 下载apk
     */
    private void downloadApk() {
        // buil is passed to the downloader as well, so downloadApk must only run after
        // showCustomDialog has created it.
        DownloadUtil.get().download(buil, apkUrl, savePath, fileName, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess() {
                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
            }

            @Override
            public void onDownloading(double progress, double maxProgress) {
                // Sets the maximum on the builder directly in the callback, then stores both
                // values for the DOWNLOADING message to apply.
                buil.setmaxProgress(maxProgress);
                Log.e("progress", progress + "");
                pr = progress;
                maxProgress1 = maxProgress;
                mHandler.sendEmptyMessage(DOWNLOADING);
            }

            @Override
            public void onDownloadFailed() {
                mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
            }
        });
    }

    private void installApk() {
        File apkfile = new File(saveFileName);
        Intent intent = new Intent();
        // If the file is missing, the method does nothing: no installer starts and no failure is
        // reported.
        if (apkfile.exists()) {
            // A file with the wrong package name or signatures is deleted, and the dialog is reset
            // to retry through the DOWNLOAD_FAIL path.
            if (!isSignedAsInstalledApp(apkfile)) {
                isDownloadSuccess = false;
                apkfile.delete();
                mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
                return;
            }
            // From API 24 the file is passed as a content URI from FileUtils with temporary read
            // permission; older versions use ACTION_VIEW with NEW_TASK.
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setDataAndType(FileUtils.getUriFromFile(mApplicaiton, saveFileName), "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        }
    }

    private boolean isSignedAsInstalledApp(File apkfile) {
        try {
            PackageManager pm = mContext.getPackageManager();
            String packageName = mContext.getPackageName();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // Rejects the archive if it cannot be parsed, has no signatures, or declares a
            // different package than the running app.
            if (archiveInfo == null || archiveInfo.signatures == null || !packageName.equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element in order, so both the
            // count and the order must match; any exception also counts as a mismatch.
            return installedInfo.signatures != null && installedInfo.signatures.length > 0
                    && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (Exception e) {
            return false;
        }
    }
}
