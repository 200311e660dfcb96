/*
 * Serializable holder for a combo package: its id, package and original prices as strings, a
 * purchase limit, the goods inside it and the warehouses offered for it. The two nested lists are
 * null until set, so code reading them must check first. Adding a package to the cart uses
 * CombinationcartaddBean, which needs a warehouseId; the warehouse entries here carry only a name.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 组合套餐
 */
public class CimmodityBean implements Serializable {
    private String combinationId; // 套餐id
    /**
     * Both prices are strings, so any saving shown must come from parsing them, not from
     * arithmetic here.
     */
    private String combinationPrice; // 套餐价
    private String originalPrice; // 原价合计
    /**
     * Primitive int; an unset limit reads as 0.
     */
    private int combinationLimit; // 限购数量
    private List<CommoditysBean> commoditys; // 套餐内的商品
    private List<CombinationWarehouseBean> combinationWarehouse; // 套餐可选仓库

    public String getCombinationId() {
        return combinationId;
    }

    public void setCombinationId(String combinationId) {
        this.combinationId = combinationId;
    }

    public String getCombinationPrice() {
        return combinationPrice;
    }

    public void setCombinationPrice(String combinationPrice) {
        this.combinationPrice = combinationPrice;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public int getCombinationLimit() {
        return combinationLimit;
    }

    public void setCombinationLimit(int combinationLimit) {
        this.combinationLimit = combinationLimit;
    }

    public List<CommoditysBean> getCommoditys() {
        return commoditys;
    }

    public void setCommoditys(List<CommoditysBean> commoditys) {
        this.commoditys = commoditys;
    }

    public List<CombinationWarehouseBean> getCombinationWarehouse() {
        return combinationWarehouse;
    }

    public void setCombinationWarehouse(List<CombinationWarehouseBean> combinationWarehouse) {
        this.combinationWarehouse = combinationWarehouse;
    }

    /**
     * 套餐内的商品
     */
    public static class CommoditysBean implements Serializable {
        private String id; // 商品id
        private String unitId; // 单位id
        private String name; // 商品名称
        /**
         * The image field is named imageurl here, while the other item beans use pic.
         */
        private String imageurl; // 商品图片

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }
    }

    /**
     * 套餐仓库
     */
    public static class CombinationWarehouseBean implements Serializable {
        private String warehouseName; // 仓库名称

        public String getWarehouseName() {
            return warehouseName;
        }

        public void setWarehouseName(String warehouseName) {
            this.warehouseName = warehouseName;
        }
    }
}
