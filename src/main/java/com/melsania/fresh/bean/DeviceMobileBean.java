/*
 * Collects device details as strings for request headers: system version, brand, model, channel
 * partner and three device identifiers. This class itself neither fills in nor validates any
 * value.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 设备信息（请求头使用）
 */
public class DeviceMobileBean implements Serializable {
    private String osVer; // 系统版本
    private String brand; // 手机品牌
    private String model; // 手机型号
    private String partner; // 渠道商
    /**
     * The three identifiers are stored exactly as given and stay null until set, so code building
     * headers from them must handle a missing value.
     */
    private String uuid;
    private String imei;
    private String imsi;

    public String getOsVer() {
        return osVer;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }
}
