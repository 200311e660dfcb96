/*
 * Gathers everything needed to edit or add a restaurant: its id, name, mobile number, login
 * password, type and level ids, the action code, and a nested address. The address holds province,
 * city and district ids, street text and coordinates. All top-level values are strings, including
 * the action code, while the address mixes strings with double coordinates and an int flag.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 修改餐厅（editRestaurant 请求体）
 */
public class EditRestaurantBean implements Serializable {
    private String resId; // 餐厅id
    private String resName; // 餐厅名称
    private String resMobile; // 手机号
    /**
     * The password stays in this field as given; nothing here hashes or clears it.
     */
    private String password; // 登录密码
    private String yetaiId; // 业态id
    private String levelId; // 会员等级id
    private String type; // 餐厅类型
    /**
     * The action code is a string, so it must be compared as the text "0" or "1"; a null action
     * matches neither.
     */
    private String action; // 0 修改 1 新增
    /**
     * Null until set, so a request built without calling setAddress carries no address at all.
     */
    private AddressBean address; // 餐厅地址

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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getYetaiId() {
        return yetaiId;
    }

    public void setYetaiId(String yetaiId) {
        this.yetaiId = yetaiId;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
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
         * The three region ids are independent strings; nothing here checks that a district
         * belongs to the given city or province.
         */
        private String provinceId; // 省id
        private String areaId; // 市id
        private String districtId; // 区id
        private String consigneeAddress; // 详细地址
        /**
         * Coordinates default to 0.0 when never set, which is a real point on the map, so
         * isUseCoordinate is what tells whether they apply.
         */
        private double latitude; // 纬度
        private double longitude; // 经度
        /**
         * When unset it reads 0, so the coordinates are not used unless the flag is set to 1.
         */
        private int isUseCoordinate; // 1 使用坐标

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getDistrictId() {
            return districtId;
        }

        public void setDistrictId(String districtId) {
            this.districtId = districtId;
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

        public int getIsUseCoordinate() {
            return isUseCoordinate;
        }

        public void setIsUseCoordinate(int isUseCoordinate) {
            this.isUseCoordinate = isUseCoordinate;
        }
    }
}
