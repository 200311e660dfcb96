/*
 * Holds the parameters for starting a WeChat Pay payment, plus the fee rate and the final total.
 * All fields are text passed through as received, and nothing here computes or checks sign.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

/**
 * 微信支付参数
 */
public class GetWXSignBean implements Serializable {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    /**
     * package is a Java keyword and cannot name a field, so the value sits in packageStr; a JSON
     * parser keyed on field names needs a mapping to fill it.
     */
    private String packageStr;  //扩展字段package
    private String sign;
    /**
     * rate carries a percent sign, so "0.1%" must be stripped and divided by 100 before use: on
     * 200.00 it would add 0.20, giving 200.20.
     */
    private String rate;  //手续费率，如"0.1%"
    private String finalPrice;  //含手续费的订单总费用

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public void setPackageStr(String packageStr) {
        this.packageStr = packageStr;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }
}
