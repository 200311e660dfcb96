/*
 * Serializable shipping address: consignee id, name, mobile and telephone, a type code, a
 * free-text address, and province, district and area id-name pairs. It also holds a default
 * marker, longitude and latitude as doubles, and an int flag named isUseCoordinate.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

public class ShippingAddress implements Serializable {
    /**
     * Area, district and province each arrive as an id plus a name; their setters are independent,
     * so nothing keeps an id matched to its name.
     */
    private String areaId;
    private String areaName;
    private String consigneeId;
    private String consigneeMobile;
    private String consigneeName;
    private String consigneeTel;
    /**
     * The type is an int code with no range check here.
     */
    private int consigneeType;
    private String consigneeAddress;
    private String districtId;
    private String districtName;
    /**
     * isDefault is stored as a String, not a boolean or int; this class fixes no set of accepted
     * values.
     */
    private String isDefault;
    private String provinceId;
    private String provinceName;
    /**
     * The coordinates are primitive doubles, so an address with no position reads as 0.0, 0.0.
     * isUseCoordinate is a separate int that nothing here ties to whether coordinates were set.
     */
    private double longitude;
    private double latitude;
    private int isUseCoordinate;

    public void setIsUseCoordinate(int isUseCoordinate) {
        this.isUseCoordinate = isUseCoordinate;
    }

    /**
     * The setter is named setLonitude while the getter is getLongitude. Tools that match
     * properties by accessor name treat these as two different properties, so set the longitude
     * through this method.
     */
    public void setLonitude(double longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(double laiLatitude) {
        this.latitude = laiLatitude;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setConsigneeId(String consigneeId) {
        this.consigneeId = consigneeId;
    }

    public void setConsigneeMobile(String consigneeMobile) {
        this.consigneeMobile = consigneeMobile;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public void setConsigneeTel(String consigneeTel) {
        this.consigneeTel = consigneeTel;
    }

    public void setConsigneeType(int consigneeType) {
        this.consigneeType = consigneeType;
    }

    public void setConsigneeAddress(String consigneeAddress) {
        this.consigneeAddress = consigneeAddress;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getIsUseCoordinate() {
        return isUseCoordinate;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getConsigneeId() {
        return consigneeId;
    }

    public String getConsigneeMobile() {
        return consigneeMobile;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public String getConsigneeTel() {
        return consigneeTel;
    }

    public int getConsigneeType() {
        return consigneeType;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
