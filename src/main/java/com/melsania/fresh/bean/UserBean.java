/*
 * Holds a snapshot of the signed-in user: credentials and session tokens, profile, authentication
 * and chain-store state, balances and points, and counters for each order state. It declares no
 * serialVersionUID, so the JVM derives the version from the class shape. Adding, removing or
 * retyping a field therefore makes previously saved copies fail to deserialize with
 * InvalidClassException. Fields are mutable and unsynchronized, so an instance shared between
 * threads needs outside coordination. Unset ints read as 0, which for several status fields is
 * also a meaningful value.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 登录用户信息（userLogin 返回；保存在本地，需可序列化）
 */
public class UserBean implements Serializable {
    private String user; // 登录账号
    private String passWord; // 登录密码（MD5）
    /**
     * A plain field, so it is written out with the rest of the object whenever the bean is
     * serialized.
     */
    private String token;
    private String userId; // 用户id
    private String userName; // 用户名
    private String displayName; // 昵称
    private String userPic; // 头像
    private String mobile; // 手机号
    private int userLevel; // 用户等级
    private String userLevelText; // 等级名称
    private int isActivate; // 是否已激活
    /**
     * Only 2 (restaurant) and 3 (distributor) are named; any other value, including the default 0,
     * falls outside both.
     */
    private int authStatus; // 认证状态：2 餐厅 3 经销商
    private String authenticationInfo; // 认证说明
    private String completeUserInfo; // 完善资料提示
    private String invoicePic; // 增值税发票资质图片
    private String balance; // 余额
    /**
     * Text in units of ten thousand yuan, so "5" means a credit line of 50,000 yuan.
     */
    private String money; // 可贷额度（万元）
    private int couponCount; // 优惠券数量
    private int integral; // 积分
    private int signDay; // 签到状态
    private int cartCount; // 购物车商品数量
    /**
     * An int, so a factor such as 1.5 cannot be stored directly; how the value is scaled is not
     * defined here.
     */
    private int priceRate; // 价格系数
    /**
     * The five order counters are separate ints that are not derived from each other here, so
     * updating one does not change the others.
     */
    private int noPlayment; // 待付款订单数
    private int revCommoditys; // 待收货订单数
    private int evaluate; // 待评价订单数
    private int retreat; // 退货订单数
    private int complete; // 已完成订单数
    private String imtoken; // 即时通讯 token
    /**
     * Values 0 to 4 describe the chain-store role and its review flow; 1 and 4 are application
     * stages, and chainState and chainRefuse give the outcome of that review.
     */
    private int chainType; // 0 默认 1 审核申请总店 2 业态 3 总店(店铺) 4 审核退回申请总店
    /**
     * 0 is both pending and the unset default, so an account that never applied looks pending
     * unless chainType is checked too.
     */
    private int chainState; // 申请总店审核状态：0 待审核 1 拒绝 2 通过
    /**
     * Text that goes with a rejection (chainState 1); it stays null unless set.
     */
    private String chainRefuse; // 申请总店拒绝提示
    /**
     * Only 1 requires an authorization code; the default 0 means none is needed.
     */
    private int authentizationCode; // 1 需要填写授权码

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getUserLevelText() {
        return userLevelText;
    }

    public void setUserLevelText(String userLevelText) {
        this.userLevelText = userLevelText;
    }

    public int getIsActivate() {
        return isActivate;
    }

    public void setIsActivate(int isActivate) {
        this.isActivate = isActivate;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getAuthenticationInfo() {
        return authenticationInfo;
    }

    public void setAuthenticationInfo(String authenticationInfo) {
        this.authenticationInfo = authenticationInfo;
    }

    public String getCompleteUserInfo() {
        return completeUserInfo;
    }

    public void setCompleteUserInfo(String completeUserInfo) {
        this.completeUserInfo = completeUserInfo;
    }

    public String getInvoicePic() {
        return invoicePic;
    }

    public void setInvoicePic(String invoicePic) {
        this.invoicePic = invoicePic;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getSignDay() {
        return signDay;
    }

    public void setSignDay(int signDay) {
        this.signDay = signDay;
    }

    public int getCartCount() {
        return cartCount;
    }

    public void setCartCount(int cartCount) {
        this.cartCount = cartCount;
    }

    public int getPriceRate() {
        return priceRate;
    }

    public void setPriceRate(int priceRate) {
        this.priceRate = priceRate;
    }

    public int getNoPlayment() {
        return noPlayment;
    }

    public void setNoPlayment(int noPlayment) {
        this.noPlayment = noPlayment;
    }

    public int getRevCommoditys() {
        return revCommoditys;
    }

    public void setRevCommoditys(int revCommoditys) {
        this.revCommoditys = revCommoditys;
    }

    public int getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(int evaluate) {
        this.evaluate = evaluate;
    }

    public int getRetreat() {
        return retreat;
    }

    public void setRetreat(int retreat) {
        this.retreat = retreat;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public String getImtoken() {
        return imtoken;
    }

    public void setImtoken(String imtoken) {
        this.imtoken = imtoken;
    }

    public int getChainType() {
        return chainType;
    }

    public void setChainType(int chainType) {
        this.chainType = chainType;
    }

    public int getChainState() {
        return chainState;
    }

    public void setChainState(int chainState) {
        this.chainState = chainState;
    }

    public String getChainRefuse() {
        return chainRefuse;
    }

    public void setChainRefuse(String chainRefuse) {
        this.chainRefuse = chainRefuse;
    }

    public int getAuthentizationCode() {
        return authentizationCode;
    }

    public void setAuthentizationCode(int authentizationCode) {
        this.authentizationCode = authentizationCode;
    }
}
