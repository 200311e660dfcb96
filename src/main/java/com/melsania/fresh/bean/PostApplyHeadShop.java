/*
 * Carries the head-shop application request: company and shop names, contact person and phone, a
 * nested shop address, and bank account details. Nothing here validates phone or card formats, so
 * any string is accepted. The nested address class also implements Serializable, which Java
 * serialization needs because the outer object holds a reference to it; a non-serializable field
 * would make writing the outer object fail.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 申请总店（applyHeadShop_2_6 请求体）
 */
public class PostApplyHeadShop implements Serializable {
    private String companyName; // 公司名称
    private String shopName; // 店铺名称
    private String shopPerson; // 联系人
    private String shopPhone; // 联系电话
    /**
     * Stays null until setShopAddress is called; the address object is stored by reference, so
     * changing it after setting also changes this request.
     */
    private ShopAddressBean shopAddress; // 店铺地址
    private String bankName; // 开户行
    /**
     * The card number is a string, which keeps leading zeros and lengths beyond the range of a
     * long.
     */
    private String bankNumber; // 卡号
    private String bankPerson; // 开户人

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopPerson() {
        return shopPerson;
    }

    public void setShopPerson(String shopPerson) {
        this.shopPerson = shopPerson;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public ShopAddressBean getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(ShopAddressBean shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }

    public String getBankPerson() {
        return bankPerson;
    }

    public void setBankPerson(String bankPerson) {
        this.bankPerson = bankPerson;
    }

    /**
     * 店铺地址
     */
    public static class ShopAddressBean implements Serializable {
        /**
         * The three region levels are separate ids; consigneeAddress holds only the free-text
         * detail below the district.
         */
        private String provinceId; // 省id
        private String areaId; // 市id
        private String districtId; // 区id
        private String consigneeAddress; // 详细地址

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
    }
}
