/*
 * Decides whether the expired-coupon reminder may appear on the home screen, giving way to a
 * version-update dialog and to any other home dialog. Three pieces of shared state drive it: the
 * update dialog reference, the home-dialog flag and the coupon dialog reference. Each setter or
 * button closes what must yield, then calls destroy. destroy releases the singleton only once
 * nothing is showing, so the next getInstance starts with fresh state. The reminder is limited to
 * once per calendar day through a date kept in SharedPreferences.
 */
package com.melsania.fresh.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.ContextCompat;

import com.melsania.fresh.R;
import com.melsania.fresh.activity.DiscountActivity_;
import com.melsania.fresh.activity.dialog.AppUpdateDialog;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.bean.JsonBean.GetHomePageList;
import com.melsania.fresh.utils.StringUtils;

import java.util.Date;

/**
 * 主界面弹出框帮助类
 * 功能1：管理在主界面弹出的弹窗
 * 功能3.避免弹窗覆盖问题
 */

public class HomeViewDialogHelper {

    private static HomeViewDialogHelper homeViewDialog = null;
    /**
     * While true, the coupon dialog is not shown and the helper is not released.
     */
    private boolean isHomeDialogShowing= false; //是否显示主界面总Dialog

    private AppUpdateDialog appUpdateDialog = null;
    private CustomPromptDialog couponDialog = null;
    /**
     * Preferences file holding, under key ExpireCouponTip, the yyyyMMdd stamp of the last day the
     * reminder was shown.
     */
    private static final String SHARE_PREFS_NAME = "melsania_fresh_expire_coupon_tip";//过期优惠券



    private HomeViewDialogHelper() {}

    public static HomeViewDialogHelper getInstance(){
        // Double-checked creation under the class lock, so concurrent first calls build one
        // helper.
        if (homeViewDialog==null){
            synchronized (HomeViewDialogHelper.class){
                if (homeViewDialog==null){
                    homeViewDialog = new HomeViewDialogHelper();
                }
            }
        }
        return homeViewDialog;
    }




    /**
     * 过期优惠券弹出
     */
    public void showCouponExpireDiaglog(final Context context, GetHomePageList.ExpireCoupon expireCoupon) {

        // A stored update dialog that is no longer showing is dropped here, so it cannot block
        // later reminders.
        if (appUpdateDialog !=null && appUpdateDialog.isShowing()) //版本升级弹窗还活着
            return;//#activity销毁时，需要手动去设置版本升级弹窗销毁
        else appUpdateDialog =null;

        if (isHomeDialogShowing) //主界面弹窗还活着
            return;

        // No expiring coupons: nothing to show, so try to release the helper.
        if (expireCoupon ==null ||expireCoupon.getCount()==0){ //不需要弹过期优惠券弹窗
            destroy();
            return;
        }

        // needCouponTip records today's date as soon as it answers true, so the reminder counts as
        // shown before the dialog opens.
        if (!needCouponTip(context)){ //当天已经提示过了
            destroy();
            return;
        }

        CustomPromptDialog.Builder buil = new CustomPromptDialog.Builder(context);
        buil.setTitle("提示");
        buil.setMessage("您有" + expireCoupon.getCount() + "张优惠券快到期了，请到优惠券页面查看", 1);
        buil.setSureButton("确定", R.drawable.button_round_red_bg, ContextCompat.getColor(context, R.color.white), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the coupon page, then clears the reference before destroy, since destroy
                // keeps the helper while couponDialog still shows.
                context.startActivity(new Intent(context, DiscountActivity_.class));
                dialog.dismiss();
                couponDialog =null;
                destroy();

            }
        });
        buil.setCloseButton(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Same clean-up as the confirm button, without opening a page.
                couponDialog =null;

                destroy();
            }
        });
        couponDialog = buil.create();
        couponDialog.show();
    }



    /**
     * 设置主界面弹窗是否在显示
     * @param homeDialogIsShow true，主界面弹出弹框不销毁（弹窗生命周期中无销毁方法）
     *                          false，可以销毁相关弹窗
     */
    public void setHomeViewDialogIsShow(boolean homeDialogIsShow) {
        // true closes a visible coupon dialog at once; false lets the helper release itself if
        // nothing else shows.
        isHomeDialogShowing = homeDialogIsShow;
        if (homeDialogIsShow) {
            if (couponDialog !=null && couponDialog.isShowing()){ //优惠券弹窗还活着，就立即销毁
                couponDialog.dismiss();
                couponDialog =null;
            }
        }else
            destroy();

    }

    /**
     * @return true  需要弹出提示
     * @return false 当天已经提示过了
     */
    private boolean needCouponTip(Context context) {
        boolean needTip;
        // Compares only the day stamp, so the reminder shows at most once per calendar day; the
        // empty default on first run never matches.
        String currDate = StringUtils.dateToString(new Date(), "yyyyMMdd");
        String historyDate = getString(context, "ExpireCouponTip");
        if (currDate.equalsIgnoreCase(historyDate))
            needTip = false;
        else {
            needTip = true;
            putString(context, "ExpireCouponTip", currDate);
        }
        return needTip;
    }

    //从sharedprefence,获取key对应的内容
    private String getString(Context ctx, String key) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(SHARE_PREFS_NAME,
                Context.MODE_PRIVATE);
        return mSharedPreferences.getString(key, "");
    }

    public void putString(Context ctx, String key, String values) {
        SharedPreferences mSharedPreferences = ctx.getSharedPreferences(SHARE_PREFS_NAME,
                Context.MODE_PRIVATE);
        mSharedPreferences.edit().putString(key, values).apply();
    }


    /*********版本升级*************/
    void setVerUpdateDialog(AppUpdateDialog appUpdateDialog) {
        //判断首页上面的弹窗是否弹出
        this.appUpdateDialog = appUpdateDialog;
        // A new update dialog closes the coupon dialog; passing null tries to release the helper.
        if (appUpdateDialog!=null) {
            if (couponDialog !=null && couponDialog.isShowing()){
                couponDialog.dismiss();
                couponDialog =null;
            }
        }else
            destroy();

    }

    private void destroy(){
        if (appUpdateDialog !=null && appUpdateDialog.isShowing()) //版本升级弹窗还活着
            return;//#activity销毁时，需要手动去设置版本升级弹窗销毁
        else appUpdateDialog =null;

        if (isHomeDialogShowing) //主界面弹窗还活着
            return;

        if (couponDialog !=null && couponDialog.isShowing()) //过期优惠券弹窗还活着
            return;
        else couponDialog =null;


        // Reached only when no update or coupon dialog shows and the home flag is false; the next
        // getInstance then builds a new helper.
        homeViewDialog = null;
        Logger.e("HomeView","帮助类销毁了");

    }


}
