/*
 * Holds process-wide state for the app as a single Application object. onCreate stores the
 * instance first, then initializes the toast, pixel, Fresco, push and RongIM helpers and
 * AppStartHelper in that order, so getInstance() returns null until onCreate has run. The
 * logged-in user lives in one static field that saveUserInfo, userLogOut, isLogin, the auth-status
 * and cart-count methods all read and write, so a null user means logged out everywhere at once.
 * The remaining fields are in-memory page state that is lost with the process; only the device
 * info can be reloaded from local storage.
 */
package com.melsania.fresh;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.melsania.fresh.bean.DeviceMobileBean;
import com.melsania.fresh.bean.JsonBean.UmentNotificationBean;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.helper.AppStartHelper;
import com.melsania.fresh.service.MyPushIntentService;
import com.melsania.fresh.sharePreference.LocalMobileInfo;
import com.melsania.fresh.utils.CacheUtils;
import com.melsania.fresh.utils.PixelsUtils;
import com.melsania.fresh.utils.ToastUtil;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.androidannotations.annotations.EApplication;

import io.rong.imkit.RongIM;

/**
 * 全局应用程序类：用于保存和调用全局应用配置及访问网络数据
 */
@EApplication
public class AppContext extends Application {

    /**
     * 服务器接口地址
     */
    public static final String APP_HOSE = "https://www.shop.example/appapi/client.php?v=1.8";
    /**
     * 图片服务器地址
     */
    private static final String APP_IMGURL = "https://www.shop.example/";

    /**
     * Return values of getNetworkType; they are private, so callers compare against the raw
     * numbers 0, 1 and 2.
     */
    private static final int NETTYPE_NONE = 0x00;    //无网络
    private static final int NETTYPE_WIFI = 0x01;    //WIFI
    private static final int NETTYPE_MOBILE = 0x02;  //移动网络

    /**
     * The same key is used for both the disk cache and the memory cache, so a reader of either
     * store must use this key.
     */
    private static final String PUSH_DEVICE_TOKEN_KEY = "PushMessage_DeviceToken_Cookie_key";

    /**
     * Assigned only in onCreate; BaseActivity's field initializer also reads it through
     * getInstance(), so both see null if read before the Application is created.
     */
    private static AppContext instance;

    /**
     * 当前登录的用户，null为未登录
     */
    public static UserBean user;

    /**
     * Filled by saveDeviceMobile or, on first read, lazily by getDeviceMobile from
     * LocalMobileInfo.
     */
    private DeviceMobileBean deviceMobile;                          //手机信息
    private UmentNotificationBean notificationBean;                 //友盟推送的通知
    /**
     * Held until setLastLocationCallback replaces it; nothing in this class clears it.
     */
    private RongIM.LocationProvider.LocationCallback lastLocationCallback;  //融云选择位置的回调
    private boolean isShowHomeAdvert = true;                        //首页是否显示广告
    private int mainSelectId;                                       //首页选中的菜单，0为未选择
    private int cancelRecommendation;                               //0：不允许业务员修改包装

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is assigned before any helper is initialized, so code those helpers run can
        // already reach it through getInstance().
        instance = this;
        ToastUtil.getInstance().init(this);
        PixelsUtils.getInstance().init(this);
        Fresco.initialize(this);
        // The device token is cached only when the register callback's onSuccess runs, so code
        // must not assume it is present as soon as onCreate returns.
        initPush();
        RongIM.init(this);
        AppStartHelper.getInstance(this);
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * 初始化友盟推送，注册成功后保存设备token（登录时上传，设置别名时使用）
     */
    private void initPush() {
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
        // On success the token is written under the same key to both the disk cache and the memory
        // cache; onFailure stores nothing, so readers must handle a missing token.
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                CacheUtils.saveObject(AppContext.this, deviceToken, PUSH_DEVICE_TOKEN_KEY);
                CacheUtils.setMemCache(AppContext.this, PUSH_DEVICE_TOKEN_KEY, deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
            }
        });
    }

    public String getAppHose() {
        return APP_HOSE;
    }

    public String getAppImgurl() {
        return APP_IMGURL;
    }

    /**
     * 是否为6.0及以上系统（需要动态申请权限）
     */
    public boolean isMobileVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 是否为7.0及以上系统（文件需通过FileProvider共享）
     */
    public boolean isMobileN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * 检测网络是否可用
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active, which counts as disconnected;
        // a network that is still connecting counts as available.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    /**
     * 获取当前网络类型
     *
     * @return 0：没有网络 1：WIFI网络 2：移动网络
     */
    public int getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return NETTYPE_NONE;
        }
        // Only WIFI and MOBILE are mapped; any other active type falls through to NETTYPE_NONE,
        // the same result as having no network at all.
        int nType = networkInfo.getType();
        if (nType == ConnectivityManager.TYPE_WIFI) {
            return NETTYPE_WIFI;
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            return NETTYPE_MOBILE;
        }
        return NETTYPE_NONE;
    }

    /**
     * 保存手机信息
     */
    public void saveDeviceMobile(DeviceMobileBean deviceMobileBean) {
        this.deviceMobile = deviceMobileBean;
    }

    /**
     * 获取手机信息，内存中没有时从本地读取
     */
    public DeviceMobileBean getDeviceMobile() {
        // The stored info is read only while the field is null; if that read also yields null, the
        // next call tries again.
        if (deviceMobile == null) {
            deviceMobile = LocalMobileInfo.getInstance(this).getMobileInfo();
        }
        return deviceMobile;
    }

    /**
     * 保存登录用户信息
     */
    public void saveUserInfo(UserBean userBean) {
        // Writes the static field, so every user accessor sees the change at once; passing null
        // has the same effect as userLogOut.
        user = userBean;
    }

    /**
     * 获取登录用户信息，未登录时为null
     */
    public UserBean getUserInfo() {
        return user;
    }

    /**
     * 用户是否登录
     */
    public boolean isLogin() {
        return user != null;
    }

    /**
     * 用户注销
     */
    public void userLogOut() {
        user = null;
    }

    /**
     * 用户认证状态，未登录时为0
     */
    public int getUserAuthStatus() {
        // 0 doubles as the not-logged-in value, so a caller cannot tell a logged-out state from a
        // user whose auth status is 0.
        return user == null ? 0 : user.getAuthStatus();
    }

    /**
     * 保存购物车商品数量（登录用户的cartCount）
     */
    public void setShopCartNum(int num) {
        // With no user logged in, the count is dropped, because there is no object to hold it.
        if (user != null) {
            user.setCartCount(num);
        }
    }

    /**
     * 购物车商品数量，未登录或数量为0时为空字符串
     */
    public String getShopCartNum() {
        // A cart count of 3 gives "3"; a count of 0 or less, or no user, gives an empty string, so
        // no number is shown.
        if (user != null && user.getCartCount() > 0) {
            return String.valueOf(user.getCartCount());
        }
        return "";
    }

    public boolean isShowHomeAdvert() {
        return isShowHomeAdvert;
    }

    public void setIsShowHomeAdvert(boolean isShowHomeAdvert) {
        this.isShowHomeAdvert = isShowHomeAdvert;
    }

    public int getMainSelectId() {
        return mainSelectId;
    }

    public void setMainSelectId(int mainSelectId) {
        this.mainSelectId = mainSelectId;
    }

    public int getCancelRecommendation() {
        return cancelRecommendation;
    }

    public void setCancelRecommendation(int cancelRecommendation) {
        this.cancelRecommendation = cancelRecommendation;
    }

    public UmentNotificationBean getNotificationBean() {
        return notificationBean;
    }

    public void saveNoficationBean(UmentNotificationBean notificationBean) {
        this.notificationBean = notificationBean;
    }

    public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {
        return lastLocationCallback;
    }

    public void setLastLocationCallback(RongIM.LocationProvider.LocationCallback lastLocationCallback) {
        this.lastLocationCallback = lastLocationCallback;
    }
}
