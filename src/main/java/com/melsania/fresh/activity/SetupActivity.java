package com.melsania.fresh.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.helper.VersionUpdateManager;
import com.melsania.fresh.interfaces.VersionUpdateListener;
import com.melsania.fresh.utils.DataCleanUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.melsania.fresh.views.CustomProgrssDialog;

import java.util.Calendar;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 设置
 */
@EActivity(R.layout.activity_setup)
public class SetupActivity extends BaseActivity {

    @App
    AppContext mApplication;
    @ViewById
    TextView tv_title, tv_setup_clear, tv_setup_copyright;//清除缓存大小
    @ViewById
    TextView tv_account_ver;//当前版本信息
    @ViewById
    TextView tv_setup_version;//版本更新 textview右边显示的文字
    /**
     * Logged-in user, re-read from the application on each feedback tap; null means not logged in.
     */
    UserBean mUser;

    @AfterInject
    void initInject() {
        // Registered with the shared activity manager before the views are bound.
        AppManager.getAppManager().addActivity(this);
    }

    @AfterViews
    void initViews() {
        tv_title.setText("更多设置");
        // Both version labels read versionName, e.g. "2.1.0" gives "v2.1.0"; an empty name leaves
        // just "v".
        tv_account_ver.setText("示例应用 v" + getAppVersion() + " for android");
        tv_setup_version.setText("v" + getAppVersion());
        // The end year comes from the device clock each time the screen is built.
        tv_setup_copyright.setText("Copyright©2005-" + Calendar.getInstance().get(Calendar.YEAR) + " 示例企业 版权所有");

        // A failure while measuring the cache is only printed, leaving the label at its layout
        // text.
        try {
            tv_setup_clear.setText(DataCleanUtils.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取当前版本信息
     *
     * @return 返回当前的软件版本名称
     */
    public String getAppVersion() {
        PackageManager pm = this.getPackageManager();
        PackageInfo pi;
        try {
            // Flag 0 requests no extra package details; only versionName is used.
            pi = pm.getPackageInfo(this.getPackageName(), 0);
            if (pi != null)
                return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Falls back to an empty string when the lookup throws or returns null, so callers never
        // get null.
        return "";
    }

    @Click({R.id.rl_setup_help, R.id.btn_cancel, R.id.rl_setup_clear, R.id.rl_setup_update, R.id.rl_mine_service})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.rl_setup_help:// 帮助
                Intent intent = new Intent(this, ProtocolActivity_.class);
                intent.putExtra("flag", 2);
                startActivity(intent);
                break;
            case R.id.rl_setup_clear:// 清除缓存
                //自定义清除缓存弹窗
                CustomPromptDialog.Builder buil4 = new CustomPromptDialog.Builder(this);
                buil4.setMessage("确定要清除本地缓存吗？",1);
                // Cancel and the close button only dismiss; nothing is cleared unless the confirm
                // button is pressed.
                buil4.setClearButton("取消", R.drawable.shape_gary_round, ContextCompat.getColor(mApplication, R.color.gray_textf), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                buil4.setSureButton("确定", R.drawable.button_round_red_bg, ContextCompat.getColor(mApplication, R.color.white), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //清除缓存
                        DataCleanUtils.clearAllCache(SetupActivity.this);
                        // Recomputes the size after clearing so the label shows what remains
                        // rather than the old total.
                        try {
                            //重新设置缓存大小
                            tv_setup_clear.setText(DataCleanUtils.getTotalCacheSize(SetupActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Dismissed after the label update, so the dialog closes even if measuring
                        // the size threw.
                        dialog.dismiss();
                    }
                });
                buil4.setCloseButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                buil4.create().show();
                break;
            case R.id.rl_setup_update:// 版本更新
                checkVersion();
                break;
            case R.id.rl_mine_service:
                // Read on every tap so a login made since the last tap is seen.
                mUser = mApplication.getUserInfo();
                if (null == mUser) {
                    // Not logged in: opens login with request code 106 instead of the feedback
                    // screen.
                    startActivityForResult(new Intent(this, LoginActivity_.class), 106);
                } else {
                    startActivity(new Intent(this, AdviceActivity_.class));
                }
                break;
            default:
                break;
        }
    }

    private void checkVersion() {
        // A new manager is built on each tap, and checkVersion() below starts the check; the
        // listener only reacts to its callbacks.
        VersionUpdateManager mVersionUpdateManager = new VersionUpdateManager(this,true
                ,new VersionUpdateListener() {
            @Override
            public void downLoadOver() {
                // Download finished, cancelled or declined all end the same way, by hiding the
                // progress dialog.
                CustomProgrssDialog.createProgrssDialog(SetupActivity.this).hideCustomProgressDialog();
            }

            @Override
            public void cancle() {
                CustomProgrssDialog.createProgrssDialog(SetupActivity.this).hideCustomProgressDialog();
            }

            @Override
            public void unDownLod() {
                CustomProgrssDialog.createProgrssDialog(SetupActivity.this).hideCustomProgressDialog();
            }

            @Override
            public void onHasNewResponse(boolean hasNew) {
                // When hasNew is true this listener shows nothing.
                if (!hasNew){
                    ToastUtil.getInstance().showToast("当前已是最新版本！");
                }
            }

            @Override
            public void onResponseFail(String repMsg) {
                // A failed check shows the same up-to-date toast as a no-update response.
                ToastUtil.getInstance().showToast("当前已是最新版本！");
            }
        });
        mVersionUpdateManager.checkVersion();
    }


}
