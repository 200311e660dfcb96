/*
 * Describes a chain restaurant: its identity, contact details, business type (yetai), membership
 * level and one nested address. Level and business type are each carried as an id plus a display
 * name, so both halves must be set together to stay consistent. The address is a separate object
 * held by reference, and the whole graph can be serialized only because both classes implement
 * Serializable. Unset strings stay null and unset coordinates stay 0.0.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 连锁餐厅
 */
public class RestaurantBean implements Serializable {
    private String resId; // 餐厅id
    private String resName; // 餐厅名称
    private String resMobile; // 手机号
    private String resPic; // 头像
    private String yetaiId; // 业态id
    private String yetaiName; // 业态名称
    /**
     * The id is what identifies the level; levelName is only its label, and nothing here checks
     * that the two match.
     */
    private String levelId; // 会员等级id
    private String levelName; // 会员等级名称
    /**
     * Null until an address is set, so callers reading province or coordinates must check for null
     * first. getAddress returns this same instance, so changes made through it alter this
     * restaurant.
     */
    private AddressBean address; // 地址

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getResMobile() {
        return resMobile;
    }

    public void setResMobile(String resMobile) {
        this.resMobile = resMobile;
    }

    public String getResPic() {
        return resPic;
    }

    public void setResPic(String resPic) {
        this.resPic = resPic;
    }

    public String getYetaiId() {
        return yetaiId;
    }

    public void setYetaiId(String yetaiId) {
        this.yetaiId = yetaiId;
    }

    public String getYetaiName() {
        return yetaiName;
    }

    public void setYetaiName(String yetaiName) {
        this.yetaiName = yetaiName;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    /**
     * 餐厅地址
     */
    public static class AddressBean implements Serializable {
        /**
         * The region hierarchy runs province, city (area) and district, each as an id with a
         * matching name; nothing here enforces that the district belongs to the named city.
         */
        private String provinceId; // 省id
        private String provinceName; // 省名称
        private String areaId; // 市id
        private String areaName; // 市名称
        private String districtId; // 区id
        private String districtName; // 区名称
        private String consigneeAddress; // 详细地址
        /**
         * Primitive doubles default to 0.0, so a restaurant with no coordinates reads as the point
         * 0,0 rather than as missing, and these two fields alone cannot tell "no location" apart
         * from that point.
         */
        private double latitude; // 纬度
        private double longitude; // 经度

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getDistrictId() {
            return districtId;
        }

        public void setDistrictId(String districtId) {
            this.districtId = districtId;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
        }

        public String getConsigneeAddress() {
            return consigneeAddress;
        }

        public void setConsigneeAddress(String consigneeAddress) {
            this.consigneeAddress = consigneeAddress;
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
}
