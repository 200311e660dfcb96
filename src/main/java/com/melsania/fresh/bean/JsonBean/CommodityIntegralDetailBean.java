/*
 * Holds one points-exchange item's detail: its identity, brand, the points it costs, the viewer's
 * own points, a listing time, a detail page address and a list of PicBean images. Every number
 * here is a String, so a check such as whether meIntegral covers integral needs parsing first.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.PicBean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分商品详情
 */
public class CommodityIntegralDetailBean implements Serializable {

    private String id;  //商品id
    private String name;  //商品名称
    private String code;  //商品编号
    private String brand;  //品牌
    /**
     * Compare after parsing: with integral "1000" and meIntegral "320", 320 < 1000 leaves the
     * viewer 680 short, while comparing the strings puts "1000" before "320".
     */
    private String integral;  //兑换所需积分
    private String meIntegral;  //我的积分
    /**
     * Seconds rather than milliseconds, so multiply by 1000L before handing it to java.util.Date.
     */
    private String upTime;  //上架时间（秒）
    private String infoUrl;  //图文详情地址
    /**
     * Null until set; serializing this object also needs PicBean to be Serializable.
     */
    private List<PicBean> pics;  //商品图片

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getMeIntegral() {
        return meIntegral;
    }

    public void setMeIntegral(String meIntegral) {
        this.meIntegral = meIntegral;
    }

    public String getUpTime() {
        return upTime;
    }

    public void setUpTime(String upTime) {
        this.upTime = upTime;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public List<PicBean> getPics() {
        return pics;
    }

    public void setPics(List<PicBean> pics) {
        this.pics = pics;
    }
}
