/*
 * Static helpers for Android screens: resolving a shared-preferences file path, caching typed
 * text, styling a user-name prefix in message text, showing images, checking for a camera, and a
 * once-a-day VIP upgrade prompt. The helpers share no state with each other. Persistent values go
 * through CacheUtils on the AppContext application, so callers must belong to an app whose
 * Application class is AppContext. The VIP prompt records today's date per user before it shows
 * its dialog, so each user sees it at most once per calendar day.
 */
package com.melsania.fresh.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.activity.MyAccountActivity_;
import com.melsania.fresh.activity.dialog.CustomPromptDialog;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.utils.CacheUtils;
import com.melsania.fresh.utils.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.Date;

/**
 * @description: UI工具类
 */

public class UIHelper {

    /**
     * 获取当前应用的SharedPreferences XML文件。
     *
     * @param context  当前的上下文对象
     * @param fileName 文件的名称，不需要加“.xml”
     */
    public static String getLocalFilePath(Context context, String fileName) {
        // The trailing separator makes the later search for "files/" match the directory segment;
        // for example "/data/data/pkg/files" becomes "/data/data/pkg/files/".
        String appPath = context.getFilesDir().getAbsolutePath() + File.separator;
        // Keeps everything before "files/" and appends "shared_prefs/", so "/data/data/pkg/files/"
        // gives "/data/data/pkg/" + "/" + "shared_prefs/". If the path has no "files/" segment,
        // indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
        appPath = appPath.substring(0, appPath.indexOf("files/")) + File.separator + "shared_prefs/";
        String fd = fileName + ".xml";
        return appPath + fd;
    }

    /**
     * 输入框内容监听的方法
     *
     * @param context
     * @param temlKey 键值对
     * @return
     */
    public static TextWatcher getTextWatcher(final Activity context, final String temlKey) {
        // The returned watcher saves the field's full text on every change, so the cache always
        // holds the latest input under temlKey; the other two callbacks are left empty.
        return new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Needs the activity's Application to be an AppContext, or the cast throws
                // ClassCastException; a null key or value is handled however CacheUtils handles
                // it.
                CacheUtils.setProperty((AppContext) context.getApplication(), temlKey, s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * 转换回复动弹的text的样式
     *
     * @param tweetUser 回复动弹的用户
     * @param actMsg    回复内容
     * @return
     */
    public static SpannableString parseActiveReply(String tweetUser,
                                                   String actMsg) {
        // The separator is a full-width colon, and only the user name is styled; for tweetUser
        // "Ann" and actMsg "hi", both spans cover characters 0 to 3 of "Ann：hi".
        SpannableString sp = new SpannableString(tweetUser + "：" + actMsg);
        sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
                tweetUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold and color are two separate spans over the same range, and EXCLUSIVE_EXCLUSIVE stops
        // either one from spreading to text inserted at its edges.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#0e5986")), 0,
                tweetUser.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * 转换动弹的text的样式
     *
     * @param tweetUser    动弹的用户
     * @param tweetContent 内容
     * @return
     */
    public static SpannableString parseMessageSpan(String tweetUser,
                                                   String tweetContent, String action) {
        SpannableString sp;
        int start, end;
        // When action is empty, the name starts at 0; otherwise action is put before the name and
        // the styled range shifts right by its length.
        if (StringUtils.isEmpty(action)) {
            sp = new SpannableString(tweetUser + "：" + tweetContent);
            start = 0;
            end = tweetUser.length();
        } else {
            sp = new SpannableString(action + tweetUser + "：" + tweetContent);
            // For action "Re " and tweetUser "Ann", the text is "Re Ann：…", start is 3 and end is
            // 6, so only "Ann" is bold and colored.
            start = action.length();
            end = start + tweetUser.length();
        }
        sp.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start,
                end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#0e5986")), start,
                end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * 返回键，点击关闭当前Activity
     */
    public static View.OnClickListener finish(final Activity activity) {
        // Lets a back button close the given activity without the caller writing its own listener.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        };
    }

    /**
     * 清除app缓存
     *
     * @param activity
     */
    public static void clearAppCache(final Activity activity) {
        final AppContext ac = (AppContext) activity.getApplication();
        // A Handler made with no arguments posts to the looper of the thread that calls
        // clearAppCache, so this method has to be called from a thread that has a looper, such as
        // the main thread.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                }
            }
        };
        // The worker thread only sets a status code (1 normally, -1 if the try block throws) and
        // posts it to the handler, and the handler does nothing for either code.
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * @param imgFace  头像控件
     * @param faceURL  头像地址
     */
    public static void showUserFace(ImageView imgFace, String faceURL) {

        // Passes an empty errMsg, which by showLoadImage's contract means no fallback text is
        // shown.
        UIHelper.showLoadImage(imgFace, faceURL, "");
    }

    /**
     * 显示图片（当前为空实现）
     *
     * @param imgView 显示图片的ImageView
     * @param imgURL  图片地址
     * @param errMsg  没有或者加载错误显示的文字；不显示传“”
     */
    public static void showLoadImage(ImageView imgView, String imgURL, String errMsg) {
    }

    /**
     * 显示网络图片
     *
     * @param imgView 显示图片的
     * @param imgURL  图片地址
     */
    public static void showImageUri(SimpleDraweeView imgView, String imgURL) {
        // A null or empty URL leaves the view as it was.
        if (!StringUtils.isEmpty(imgURL)) {
            Uri uri = null;
            // If parsing throws, uri stays null and the view keeps its previous image instead of
            // the exception reaching the caller.
            try {
                uri = Uri.parse(imgURL);
            } catch (Exception e) {
                uri = null;
            }
            if (uri != null) {
                imgView.setImageURI(uri);
            }
        }
    }


    /**
     * 判断是有摄像头
     *
     * @param context
     * @return 是否有摄像头
     */
    public static boolean isExistCamera(Context context) {
        PackageManager pm = context.getPackageManager();
        // Checks only the system feature flag for a camera, without asking for camera permission
        // or opening the camera.
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }
    /**
     * vip提醒
     * @param mContext
     */
    public static void  isVipRemind(Context mContext,AppContext mApplication){
        boolean isShow =true;

        // With no logged-in user there is no id to build the reminder key from, so nothing is
        // shown.
        if(mApplication.getUserInfo()==null){
            return;
        }
        final UserBean user= mApplication.getUserInfo();
        // The key is "VIP_USER_REMIND_" plus the user id, so each account on the device has its
        // own last-shown date.
        final String dateStr = (String) CacheUtils.readObject(mApplication,"VIP_USER_REMIND_"+user.getUserId());
        if(StringUtils.isEmpty(dateStr)){
            isShow = true;
        }else{
            // The prompt is hidden only when the stored date equals today in yyyy-MM-dd; any other
            // stored date, such as yesterday's, leaves isShow true.
            if(dateStr.equals(StringUtils.dateToString(new Date(),"yyyy-MM-dd"))){
                isShow = false;
            }
        }
        if(isShow){
            // Today's date is saved before the dialog is built, so the prompt counts as shown even
            // if the user just dismisses it.
            CacheUtils.saveObject(mApplication,StringUtils.dateToString(new Date(),"yyyy-MM-dd"),"VIP_USER_REMIND_"+mApplication.getUserInfo().getUserId());
            CustomPromptDialog.Builder buil = new CustomPromptDialog.Builder(mContext);
            buil.setCanClose(false);
            buil.setTitle("用户升级提醒");
            buil.setMessage("您已经满足VIP会员需求，是否要立即认证成为VIP会员？",Gravity.CENTER_HORIZONTAL);

            // 设置你的操作事项
            buil.setClearButton("以后再说", R.drawable.shape_gary_round,
                    ContextCompat.getColor(mContext, R.color.gray_textf), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });
            buil.setSureButton("立即认证", R.drawable.button_round_red_bg,
                    ContextCompat.getColor(mContext, R.color.white), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the account screen and passes the user's current auth status
                            // as the "authentication" extra; the dialog is dismissed after the
                            // activity starts.
                            Intent newsIntent = new Intent(mContext, MyAccountActivity_.class);
                            newsIntent.putExtra("authentication", user.getAuthStatus());
                            mContext.startActivity(newsIntent);
                            dialog.dismiss();
                        }
                    });
            buil.setCloseButton(new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            buil.create().show();
        }

    }

}
