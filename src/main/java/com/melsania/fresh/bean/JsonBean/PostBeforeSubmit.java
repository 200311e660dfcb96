/*
 * Carries the values gathered from the cart: consignee id, cart type, selected commodities,
 * per-shop logistics choices and an optional combinations list. Every accessor reads or replaces
 * one field, with no checks. PostSubmitLogistics shares its five fields with
 * PostAddOrder.PostAddOrderLogistics, and commoditys shares its element type with PostAddOrder, so
 * values set here can be copied into an order field by field.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.Commoditys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 结算页面
 * 购物车到结算页面需要的字段
 */

public class PostBeforeSubmit implements Serializable {

    /**
     * commoditys : []
     * logistics : []
     * consigneeId :
     */

    private String consigneeId = "";
    /**
     * An int that reads 0 until set; PostAddOrder has a field of the same name and type.
     */
    private int cartType;
    private List<PostBeforeSubmitCommodity> commoditys = new ArrayList<>();
    /**
     * Starts empty, and getLogistics returns this same list, so entries can be added to it
     * directly.
     */
    private List<PostSubmitLogistics> logistics = new ArrayList<>();
    //商品套餐
    private List<Commoditys> combinations;

    /**
     * combinations has no initializer, so unlike commoditys and logistics this getter can return
     * null.
     */
    public List<Commoditys> getCombinations() {
        return combinations;
    }

    public void setCombinations(List<Commoditys> combinations) {
        this.combinations = combinations;
    }

    public List<PostBeforeSubmitCommodity> getCommoditys() {
        return commoditys;
    }

    public void setCommoditys(List<PostBeforeSubmitCommodity> commoditys) {
        this.commoditys = commoditys;
    }

    public List<PostSubmitLogistics> getLogistics() {
        return logistics;
    }

    public void setLogistics(List<PostSubmitLogistics> logistics) {
        this.logistics = logistics;
    }

    public String getConsigneeId() {
        return consigneeId;
    }

    public void setConsigneeId(String consigneeId) {
        this.consigneeId = consigneeId;
    }

    public int getCartType() {
        return cartType;
    }

    public void setCartType(int cartType) {
        this.cartType = cartType;
    }

    /**
     * All four ids start as "" and facePay as 0, so a fresh entry returns no nulls.
     */
    public static class PostSubmitLogistics implements Serializable {
        /**
         * logisticsId :
         * storeId :
         * shopId :
         * warehouseId :
         */

        private String logisticsId = "";
        private String storeId = "";
        private String shopId = "";
        private String warehouseId = "";
        private int facePay;

        public String getLogisticsId() {
            return logisticsId;
        }

        public void setLogisticsId(String logisticsId) {
            this.logisticsId = logisticsId;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getWarehouseId() {
            return warehouseId;
        }

        public void setWarehouseId(String warehouseId) {
            this.warehouseId = warehouseId;
        }

        public int getFacePay() {
            return facePay;
        }

        public void setFacePay(int facePay) {
            this.facePay = facePay;
        }
    }
}
