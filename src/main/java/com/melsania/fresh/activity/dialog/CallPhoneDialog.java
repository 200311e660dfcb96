/*
 * Shows a phone number from the "telephone" extra in a full-width dialog-styled activity and dials
 * it with ACTION_CALL. afterInject reads the number, initViews sizes the window and displays it,
 * and onClick either closes the screen or tries to place the call. When CALL_PHONE is not granted
 * and mApplication.isMobileVersion() returns true, ToCall requests the permission. The answer
 * arrives in onRequestPermissionsResult, which calls ToCall again on a grant or offers a shortcut
 * to the app's system settings on a denial.
 */
package com.melsania.fresh.activity.dialog;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.utils.ToastUtil;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @描述 自定义dialog
 */
@EActivity(R.layout.confirm_dialphonenum_popupwindow_view)
public class CallPhoneDialog extends AppCompatActivity {
    @ViewById
    RelativeLayout rl_logistics_dialbg;
    @ViewById
    TextView tv_logistics_dialphonenum;
    /**
     * Number to dial; it is set once in afterInject and reused in every "tel:" URI built below.
     */
    private String serviceTel;
    private AppContext mApplication;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; any
     * other code falls to the default branch, and the call is then not retried.
     */
    private static final int PREFRESS_ENTRY = 201;
    /**
     * Request code for the app-details settings screen; onActivityResult does not tell it apart
     * from other request codes.
     */
    private static final int PERMISSIONS_SETTING_RESULT = 801;

    @AfterInject
    void afterInject() {
        mApplication = (AppContext) getApplicationContext();
        serviceTel = getIntent().getStringExtra("telephone");
    }

    @AfterViews
    void initViews() {
        Window win = this.getWindow();
        // Removing the decor padding and using MATCH_PARENT width with WRAP_CONTENT height makes
        // the dialog-themed window span the full screen width.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        tv_logistics_dialphonenum.setText(serviceTel);
    }

    /**
     * On API 23 and above, requests CALL_PHONE if it is missing and dials directly if it is
     * granted; below API 23 the method does nothing.
     */
    private void ToCall() {
        /**
         * Android6.0动态权限的判断
         */
        if (Build.VERSION.SDK_INT >= 23) {
            int hasPrefromPress = this.checkSelfPermission(Manifest.permission.CALL_PHONE);
            if (hasPrefromPress != PackageManager.PERMISSION_GRANTED) {
                // The request is asynchronous, and its outcome comes back to
                // onRequestPermissionsResult under PREFRESS_ENTRY.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, PREFRESS_ENTRY);
            } else {
                Intent intentserverphone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + serviceTel));
                startActivity(intentserverphone);
            }
        }
    }


    @Click({R.id.tv_logistics_dialphonenum,
            R.id.rl_logistics_dialbg,
            R.id.tv_logistics_dialphonenum_cancle})
    void onClick(View v) {
        // The cancel text and the background both close the screen; only tapping the number
        // attempts a call.
        switch (v.getId()) {
            case R.id.tv_logistics_dialphonenum_cancle:
            case R.id.rl_logistics_dialbg:
                finish();
                break;
            case R.id.tv_logistics_dialphonenum:
                Intent iphone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + serviceTel));
                int hasPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
                if (hasPermission == PackageManager.PERMISSION_GRANTED) {
                    startActivity(iphone);
                } else {
                    // The toast appears on every tap that finds the permission missing, before any
                    // permission request is made.
                    ToastUtil.getInstance().showToast("无法获取拨打电话权限");
                    boolean ismob = mApplication.isMobileVersion();
                    if (ismob) {
                        ToCall();
                    } else {
                        Intent intentserverphone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + serviceTel));
                        int hasPrefromPress = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
                        if (hasPrefromPress == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intentserverphone);
                        }
                    }
                }

                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are passed to super; every other result code, including a return
        // from the settings screen, stops here.
        if (resultCode != RESULT_OK) {
            return;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,  String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PREFRESS_ENTRY: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // Only the first entry is checked because the request asked for exactly one
                    // permission.
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        ToCall();
                    } else {
                        // A denial opens the help dialog instead of asking again, so the user can
                        // grant CALL_PHONE in system settings.
                        showMissingPermissionDialog();
                    }
                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.help);
        builder.setMessage(R.string.string_help_text);
        builder.setNegativeButton(R.string.quit,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // 跳转到应用详情设置页
        builder.setPositiveButton(R.string.settings,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, PERMISSIONS_SETTING_RESULT);
                    }
                });
        // Not cancelable, so the dialog closes only through Quit or Settings; the activity itself
        // stays open in both cases.
        builder.setCancelable(false);
        builder.show();
    }

}
