/*
 * Holds the consignee chosen for an order: the address id, name, phone number, city, short
 * address, full address and position. fullAddress is stored apart from city and address and is not
 * built from them here.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 订单收货人
 */
public class OrderConsigneeBean implements Serializable {
    private String id; // 收货地址id
    private String name; // 收货人
    private String mobile; // 手机号
    private String city; // 城市
    private String address; // 地址
    private String fullAddress; // 完整地址
    /**
     * Doubles default to 0.0, so an address whose position was never set reads as 0,0 rather than
     * as missing. That case needs handling before the point is compared with an OrderConsigneeArea
     * boundary.
     */
    private double latitude; // 纬度
    private double longitude; // 经度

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
