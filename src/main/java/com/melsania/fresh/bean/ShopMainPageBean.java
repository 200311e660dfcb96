/*
 * Gathers the data for a shop's main page: the shop's name, company, opening time, image, icon and
 * phone, plus three nested groups for the shop address, order counts and a profit and cost split.
 * Every member is a plain field with a getter and setter that store and return values unchanged.
 * Nested objects are therefore shared by reference rather than copied.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

public class ShopMainPageBean  implements Serializable{

    private String shopName;
    private String companyName;
    /**
     * The opening time is kept as raw text, and nothing in this class parses it.
     */
    private String shopStartTime;
    private String shopImage;
    private String shopIcon;
    /**
     * Kept as a String, so leading zeros and symbols in the phone survive.
     */
    private String shopPhone;
    /**
     * The nested groups stay null when the response omits them, so check each one before reading
     * its fields.
     */
    private ShopAddressBean shopAddress;
    private OrderDetailsBean orderDetails;
    private MoneyDistributionBean moneyDistribution;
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

    public String getShopImage() {
        return shopImage;
    }

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public String getShopStartTime() {
        return shopStartTime;
    }

    public void setShopStartTime(String shopStartTime) {
        this.shopStartTime = shopStartTime;
    }

    public ShopAddressBean getShopAddress() {
        return shopAddress;
    }

    /**
     * Stores the reference it is given, null included.
     */
    public void setShopAddress(ShopAddressBean shopAddress) {
        this.shopAddress = shopAddress;
    }

    /**
     * Returns the nested object itself, so changing its counts changes this page bean too.
     */
    public OrderDetailsBean getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(OrderDetailsBean orderDetails) {
        this.orderDetails = orderDetails;
    }

    public MoneyDistributionBean getMoneyDistribution() {
        return moneyDistribution;
    }

    public void setMoneyDistribution(MoneyDistributionBean moneyDistribution) {
        this.moneyDistribution = moneyDistribution;
    }



    /**
     * The address is held as separate province, area and district names plus the consignee address
     * line. No method joins them, so callers build any full address text.
     */
    public static class ShopAddressBean implements Serializable{

        private String provinceName;
        private String areaName;
        private String districtName;
        private String consigneeAddress;

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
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
    }

    /**
     * Counts of orders by state. Each is an int that reads 0 when absent, so a zero can mean
     * either no orders or no data.
     */
    public static class OrderDetailsBean {
        /**
         * returnCount : 0
         * notPlayment : 0
         * revCommoditys : 0
         * complet : 0
         */
        private int returnCount;
        private int notPlayment;
        private int revCommoditys;
        private int complet;



        public int getReturnCount() {
            return returnCount;
        }

        public void setReturnCount(int returnCount) {
            this.returnCount = returnCount;
        }

        public int getNotPlayment() {
            return notPlayment;
        }

        public void setNotPlayment(int notPlayment) {
            this.notPlayment = notPlayment;
        }

        public int getRevCommoditys() {
            return revCommoditys;
        }

        public void setRevCommoditys(int revCommoditys) {
            this.revCommoditys = revCommoditys;
        }

        public int getComplet() {
            return complet;
        }

        public void setComplet(int complet) {
            this.complet = complet;
        }
    }

    /**
     * Profit and cost as floats. Nothing here derives a total, so with the sample 1.0 and 1.0 a
     * caller adding them gets 2.0.
     */
    public static class MoneyDistributionBean  {
        /**
         * profits : 1.0
         * cost : 1.0
         */
        private float profits;
        private float cost;

        public float getProfits() {
            return profits;
        }

        public void setProfits(float profits) {
            this.profits = profits;
        }

        public float getCost() {
            return cost;
        }

        public void setCost(float cost) {
            this.cost = cost;
        }
    }
}
