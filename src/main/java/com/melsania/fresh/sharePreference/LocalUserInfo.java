/*
 * Persists the logged-in user's profile in the private "local_userinfo" preferences file, storing
 * every field as a string under the keys declared below. setUserInfo flattens a UserBean field by
 * field, turning numbers into text with +"". getUserInfo rebuilds a new UserBean from the same
 * keys, parsing the numeric ones back through StringUtils.toInt. A separate boolean AutoLoginMode
 * flag lives in the same file. getInstance creates the single instance once and refreshes the
 * shared editor that every setter writes through.
 */
package com.melsania.fresh.sharePreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.utils.StringUtils;

public class LocalUserInfo {
    
    /**
     * These are static, so all callers share the same file handle and editor.
     */
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    private static LocalUserInfo mPreferenceUtils;
    public static final String LOCAL_USERINFO_FILE = "local_userinfo";

    public static final String LOCATION_USERINFO_TOKEN = "token";                   //账号变量
    public static final String LOCATION_USERINFO_USERLEVEL = "userlevel";           //用户等级 0：未认证 1：普通 2：社员 3：管理员
    public static final String LOCATION_USERINFO_USERNAME = "username";             //用户名
    public static final String LOCATION_USERINFO_USERPIC = "userpic";               //用户头像
    public static final String LOCATION_USERINFO_USERID = "userid";                 //用户ID
    public static final String LOCATION_USERINFO_PASSWORD = "passWord";             //系统才有
    public static final String LOCATION_USERINFO_MOBILE = "mobile";                 //用户手机号

    public static final String LOCATION_USERINFO_ISACTIVE = "isactive";             //用户是否激活
    public static final String LOCATION_USERINFO_BALANCE = "balance";               //用户账户余额，类型为string
    public static final String LOCATION_USERINFO_COUPONCOUNT = "couponcount";       //用户优惠券的集合，类型为int
    public static final String LOCATION_USERINFO_INTEGRAL = "integral";             //用户积分，类型为int
    public static final String LOCATION_USERINFO_USERLEVELTEXT = "userleveltext";   //用户等级的中文字符

    public static final String LOCATION_USERINFO_NOPLAYMENT = "noplayment";         //待付款数
    public static final String LOCATION_USERINFO_REVCOMMODITYS = "revcommoditys";   //待收货数
    public static final String LOCATION_USERINFO_EVALUATE = "evaluate";             //待评价数
    public static final String LOCATION_USERINFO_RETREAT = "retreat";               //退款售后数
    public static final String LOCATION_USERINFO_COMPLETE = "complete";             //已完成的订单数

    public static final String LOCATION_USERINFO_DISPLAYNAME = "displayname";               //微信的名称
    public static final String LOCATION_USERINFO_COMPLETEUSERINFO = "completeUserInfo";     //是否完善资料，null或false：未完善，true：已完善
    public static final String LOCATION_USERINFO_AUTHSTATUS = "authstatus";                 //是否有认证，true：未认证，false：已认证
    public static final String LOCATION_USERINFO_AUTHENTICATIONINFO = "authenticationInfo"; //企业认证状态
    public static final String LOCATION_USERINFO_SIGNDAY = "signDay";                       //连续签到天数
    /**
     * Private, so outside code reaches this key only through setUserInfo and getUserInfo. The same
     * holds for cartCount, priceRate and user.
     */
    private static final String LOCATION_USERINFO_INVOICEPIC = "invoicePic";                 //营业执照图片
    public static final String LOCATION_USERINFO_AUTHENTICCODE = "authentizationCode";      //认证失败次数
    private static final String LOCATION_USERINFO_CARTCOUNT = "cartCount";                 //购物车商品总数量
    private static final String LOCATION_USERINFO_PRICERATE = "priceRate";                 //售价倍率
    private static final String LOCATION_USERINFO_USER = "user";                 //inchainuserid，0为未加盟或加盟未审核
    public static final String LOCATION_USERINFO_IMTOKEN = "imtoken";               //融云im账号
    public static final String LOCATION_USERINFO_CHAINTYPE = "chainType";                 //是否加盟
    public static final String LOCATION_USERINFO_CHAINSTATE = "chainState";                 //0加盟审核中,1加盟成功，2加盟失败
    public static final String LOCATION_USERINFO_CHAINREFUSE = "chainRefuse";                 //加盟失败，失败原因

    /**
     * Mode 0 is Context.MODE_PRIVATE. The context itself is not kept.
     */
    private LocalUserInfo(Context context) {
        mSharedPreferences = context.getSharedPreferences(LOCAL_USERINFO_FILE, 0);
    }

    /**
     * The context is used only on the first call, but every call swaps in a new editor for the
     * setters.
     */
    public static LocalUserInfo getInstance(Context context) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new LocalUserInfo(context);
        }
        editor = mSharedPreferences.edit();
        return mPreferenceUtils;
    }

    /**
     * Each call commits on its own. Passing a null value to putString clears the key, so it reads
     * back as "".
     */
    public void setUserKey(String str_name, String str_value) {
        editor.putString(str_name, str_value);
        editor.commit();
    }

    /**
     * A missing key reads as "".
     */
    public String getUserKey(String str_name) {
        return mSharedPreferences.getString(str_name, "");
    }

    /**
     * The literal keys here must match the LOCATION_USERINFO_* constants used in setUserInfo;
     * renaming only one side makes that field read back empty. Numeric fields go through
     * StringUtils.toInt, so a userlevel stored as "2" comes back as 2.
     */
    public UserBean getUserInfo(){
        UserBean info = new UserBean();

        info.setToken(getUserKey("token"));
        info.setUserLevel(StringUtils.toInt(getUserKey("userlevel")));
        info.setUserLevelText(getUserKey("userleveltext"));
        info.setUserName(getUserKey("username"));
        info.setUserPic(getUserKey("userpic"));
        info.setUserId(getUserKey("userid"));
        info.setPassWord(getUserKey("passWord"));
        info.setMobile(getUserKey("mobile"));
        info.setIsActivate(StringUtils.toInt(getUserKey("isactive")));
        info.setBalance(getUserKey("balance"));
        info.setCouponCount(StringUtils.toInt(getUserKey("couponcount")));
        info.setIntegral(StringUtils.toInt(getUserKey("integral")));
        info.setNoPlayment(StringUtils.toInt(getUserKey("noplayment")));
        info.setRevCommoditys(StringUtils.toInt(getUserKey("revcommoditys")));
        info.setEvaluate(StringUtils.toInt(getUserKey("evaluate")));
        info.setRetreat(StringUtils.toInt(getUserKey("retreat")));
        info.setComplete(StringUtils.toInt(getUserKey("complete")));
        info.setDisplayName(getUserKey("displayname"));
        // completeUserInfo and authenticationInfo stay strings, because setUserInfo writes them
        // without conversion.
        info.setCompleteUserInfo(getUserKey("completeUserInfo"));
        info.setAuthenticationInfo(getUserKey("authenticationInfo"));
        info.setSignDay(StringUtils.toInt(getUserKey("signDay")));
        info.setAuthStatus(StringUtils.toInt(getUserKey("authstatus")));
        info.setInvoicePic(getUserKey("invoicePic"));
        info.setUser(getUserKey("user"));
        info.setCartCount(StringUtils.toInt(getUserKey("cartCount")));
        info.setPriceRate(StringUtils.toInt(getUserKey("priceRate")));
        info.setImtoken(getUserKey("imtoken"));
        info.setChainType(StringUtils.toInt(getUserKey("chainType")));
        info.setChainState(StringUtils.toInt(getUserKey("chainState")));
        info.setChainRefuse(getUserKey("chainRefuse"));
        info.setAuthentizationCode(StringUtils.toInt(getUserKey("authentizationCode")));

        return info;
    }

    /**
     * Writes 31 keys, committing after each one, so the profile as a whole is not saved in a
     * single write.
     */
    public void setUserInfo(UserBean info){
        setUserKey(LOCATION_USERINFO_TOKEN, info.getToken());
        // Numbers become text through +"". For example, userlevel 3 is stored as "3", which
        // getUserInfo parses back to 3.
        setUserKey(LOCATION_USERINFO_USERLEVEL, info.getUserLevel()+"");
        setUserKey(LOCATION_USERINFO_USERLEVELTEXT, info.getUserLevelText());
        setUserKey(LOCATION_USERINFO_USERNAME, info.getUserName());
        setUserKey(LOCATION_USERINFO_USERPIC, info.getUserPic());
        setUserKey(LOCATION_USERINFO_USERID, info.getUserId());
        setUserKey(LOCATION_USERINFO_PASSWORD, info.getPassWord());
        setUserKey(LOCATION_USERINFO_MOBILE, info.getMobile());
        setUserKey(LOCATION_USERINFO_ISACTIVE, info.getIsActivate()+"");
        setUserKey(LOCATION_USERINFO_BALANCE, info.getBalance()+"");
        setUserKey(LOCATION_USERINFO_COUPONCOUNT, info.getCouponCount()+"");
        setUserKey(LOCATION_USERINFO_INTEGRAL, info.getIntegral()+"");
        setUserKey(LOCATION_USERINFO_NOPLAYMENT, info.getNoPlayment()+"");
        setUserKey(LOCATION_USERINFO_REVCOMMODITYS, info.getRevCommoditys()+"");
        setUserKey(LOCATION_USERINFO_EVALUATE, info.getEvaluate()+"");
        setUserKey(LOCATION_USERINFO_RETREAT, info.getRetreat()+"");
        setUserKey(LOCATION_USERINFO_COMPLETE, info.getComplete()+"");
        setUserKey(LOCATION_USERINFO_DISPLAYNAME, info.getDisplayName());
        setUserKey(LOCATION_USERINFO_COMPLETEUSERINFO, info.getCompleteUserInfo());
        setUserKey(LOCATION_USERINFO_AUTHENTICATIONINFO, info.getAuthenticationInfo());
        setUserKey(LOCATION_USERINFO_SIGNDAY, info.getSignDay()+"");
        setUserKey(LOCATION_USERINFO_AUTHSTATUS, info.getAuthStatus()+"");
        setUserKey(LOCATION_USERINFO_INVOICEPIC, info.getInvoicePic());
        setUserKey(LOCATION_USERINFO_USER, info.getUser());
        setUserKey(LOCATION_USERINFO_CARTCOUNT, info.getCartCount()+"");
        setUserKey(LOCATION_USERINFO_PRICERATE, info.getPriceRate()+"");
        setUserKey(LOCATION_USERINFO_IMTOKEN, info.getImtoken());
        setUserKey(LOCATION_USERINFO_CHAINTYPE, info.getChainType()+"");
        setUserKey(LOCATION_USERINFO_CHAINSTATE, info.getChainState()+"");
        setUserKey(LOCATION_USERINFO_CHAINREFUSE, info.getChainRefuse());
        setUserKey(LOCATION_USERINFO_AUTHENTICCODE, info.getAuthentizationCode()+"");
    }

    /**
     * Kept apart from the UserBean fields as a real boolean. It defaults to false, so auto login
     * stays off until set.
     */
    public boolean isAutoLoginMode() {
        return mSharedPreferences.getBoolean("AutoLoginMode", false);
    }

    /**
     * Writes through the same shared editor as setUserKey and commits at once.
     */
    public void setAutoLoginMode(boolean autoLoginMode) {
        editor.putBoolean("AutoLoginMode", autoLoginMode);
        editor.commit();
    }
    

}
