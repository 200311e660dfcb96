/*
 * Hosts the RongIM conversation screen and plugs this activity into the RongIM kit as user-info
 * provider, location provider and conversation behavior listener. Injection registers the activity
 * with AppManager, installs the behavior listener and hands a map of label-to-permission pairs to
 * insertPermissions. Once views are bound, it sets the title and installs the user-info and
 * location providers. Profiles come from the UserBean held by AppContext, and location picking is
 * handed to GetAddressByBaiduMapActivity with the callback parked on AppContext. Non-empty message
 * links open in an in-app web page, while the other behavior callbacks return false to the kit.
 */
package com.melsania.fresh.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.AppManager;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.utils.InputHelper;
import com.melsania.fresh.utils.IntentHelper;
import com.melsania.fresh.utils.StringUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * @说明：客服
 */
@EActivity(R.layout.activity_conversation)
public class ConversationActivity extends BaseActivity implements RongIM.UserInfoProvider, RongIM.LocationProvider, RongIM.ConversationBehaviorListener {


    /**
     * Application object injected by AndroidAnnotations; getUserInfo reads the stored UserBean
     * from it and onStartLocation writes the pending location callback into it.
     */
    @App
    AppContext mApplication;

    @ViewById
    TextView tv_title;

    /**
     * Runs after injection but before views are bound, so it touches no views; TargetApi only
     * affects lint checking and does not stop the method from running on older devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @AfterInject
    void initInject() {
        AppManager.getAppManager().addActivity(this);
        //会话界面点击事件监听
        RongIM.setConversationBehaviorListener(this);
        //权限申请：定位和录音
        Map<String, String> permissionStrings = new HashMap<String, String>();
        // Keys are user-facing labels and values are Android permission names; insertPermissions
        // receives the whole map, and as a HashMap the order of the three entries is not defined.
        permissionStrings.put("GPS定位", Manifest.permission.ACCESS_FINE_LOCATION);
        permissionStrings.put("Wifi定位", Manifest.permission.ACCESS_COARSE_LOCATION);
        permissionStrings.put("语音", Manifest.permission.RECORD_AUDIO);
        insertPermissions(permissionStrings);
    }

    @AfterViews
    void initViews() {
        // The providers are registered here, once the title view exists; passing false asks RongIM
        // for synchronous lookup, so the value getUserInfo returns is what the kit uses.
        tv_title.setText("示例客服");
        //设置用户信息提供者
        //最后一个参数是是否开启异步，true代表开启异步加载 false是不开启异步
        RongIM.setUserInfoProvider(this, false);
        //设置地理位置提供者
        RongIM.setLocationProvider(this);
    }



    @Override
    protected void onPermissionGranted() {
        // Adds nothing beyond BaseActivity's handling; this is the place to act once location and
        // recording permissions are granted.
        super.onPermissionGranted();
    }


    @Click(R.id.btn_cancel)
    void click(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                finish();
                // finish() only schedules teardown, so the title view still exists when it is
                // passed to hideInput right after.
                InputHelper.hideInput(tv_title);
                break;
            default:
                break;
        }
    }

    /**
     * 提供会话中显示的用户信息，未登录时返回默认的客户信息
     *
     * @param userId 融云Id
     * @return 用户信息
     */
    @Override
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo;

        // When no user is stored, every participant shown in the conversation gets the same fixed
        // id, name and empty avatar; when a user is stored, only that user's own id is answered
        // with the stored profile, and other ids return null.
        if (mApplication.getUserInfo() != null) {
            UserBean bean = mApplication.getUserInfo();

            // TextUtils.equals treats two nulls as equal, so a null userId and a null stored id
            // still reach the stored-profile branch.
            if (!TextUtils.equals(userId, bean.getUserId())) {
                return null;
            }

            String nick = bean.getUserName();

            String headImg = bean.getUserPic();

            userId = bean.getUserId();

            userInfo = new UserInfo(userId, nick, Uri.parse(headImg));

        } else {
            // Guest fallback: a fixed id and display name, with an avatar Uri parsed from an empty
            // string.
            userInfo = new UserInfo("123", "客户", Uri.parse(""));
        }

        return userInfo;
    }

    /**
     * 不用融云自带的地图SDK，打开自己的选址页面
     * @param context 上下文
     * @param locationCallback 地理信息回调
     */
    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {
        // The RongIM callback is stored on AppContext before the picker is launched, because the
        // Intent carries no reference to it; whatever reports the chosen place must fetch it from
        // there.
        mApplication.setLastLocationCallback(locationCallback);
        Intent intent = new Intent(context, GetAddressByBaiduMapActivity.class);
        // The supplied context may not be an Activity, and starting an activity from a
        // non-activity context requires NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returning false from these behavior callbacks does not mark the event as handled, leaving it
     * to RongIM.
     */
    @Override
    public boolean onUserPortraitClick(Context context,
                                       Conversation.ConversationType conversationType,
                                       UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context,
                                           Conversation.ConversationType conversationType,
                                           UserInfo userInfo) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String link) {
        // A non-empty link opens in the app's web page under a fixed title, and true reports the
        // click as consumed; the cast requires the passed context to be an Activity.
        if (!StringUtils.isEmpty(link)) {
            IntentHelper.goToHtmlWeb((Activity) context, "示例商城", link);
            return true;
        }
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item, including home/up, closes the screen; the super call still runs and
        // its result is returned.
        finish();
        return super.onOptionsItemSelected(item);
    }

}
