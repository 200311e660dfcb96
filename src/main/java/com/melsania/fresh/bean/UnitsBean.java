/*
 * Describes one sellable unit of a recipe product with its price, stock and sale flags, and the
 * warehouses that can supply it. The int flags use 1 for yes, so an unset flag reads as not
 * copy-code and not presale, and an unset stock reads as out of stock. Warehouse entries carry
 * inventory and limits as ints, where ShopCartCommodity keeps the same quantities as strings.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 菜谱商品的单位
 */
public class UnitsBean implements Serializable {
    private String unitId; // 单位id
    private String unitName; // 单位名称
    private String price; // 价格
    /**
     * The default 0 means out of stock, so a unit whose stock was never filled in appears
     * unavailable.
     */
    private int stock; // 0 无货 1 有货
    private int copyCode; // 1 抄码
    /**
     * Applies to copy-code items; as an int it cannot express fractional weights.
     */
    private int startWeight; // 抄码商品的起售重量
    private int preSale; // 1 预售
    private int startCount; // 起售量
    /**
     * 0 means no cap, so a check such as count <= endCount must be skipped when endCount is 0; for
     * example, startCount 2 with endCount 0 allows any quantity from 2 upward.
     */
    private int endCount; // 限购量，0 不限
    private List<WarehouseBean> warehouse; // 仓库

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getCopyCode() {
        return copyCode;
    }

    public void setCopyCode(int copyCode) {
        this.copyCode = copyCode;
    }

    public int getStartWeight() {
        return startWeight;
    }

    public void setStartWeight(int startWeight) {
        this.startWeight = startWeight;
    }

    public int getPreSale() {
        return preSale;
    }

    public void setPreSale(int preSale) {
        this.preSale = preSale;
    }

    public int getStartCount() {
        return startCount;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public int getEndCount() {
        return endCount;
    }

    public void setEndCount(int endCount) {
        this.endCount = endCount;
    }

    public List<WarehouseBean> getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(List<WarehouseBean> warehouse) {
        this.warehouse = warehouse;
    }

    /**
     * 仓库
     */
    public static class WarehouseBean implements Serializable {
        private String id; // 仓库id
        private String name; // 仓库名称
        private int inventory; // 库存
        /**
         * -1 means sold out, so it must be tested before the value is used as a remaining
         * quantity.
         */
        private int limit; // 秒杀限量，-1 已抢完
        private int wareLimit; // 单次限量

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

        public int getInventory() {
            return inventory;
        }

        public void setInventory(int inventory) {
            this.inventory = inventory;
        }

        public int getLimit() {
            return limit;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }

        public int getWareLimit() {
            return wareLimit;
        }

        public void setWareLimit(int wareLimit) {
            this.wareLimit = wareLimit;
        }
    }
}
