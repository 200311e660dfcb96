/*
 * Serializable per-warehouse purchase limits for a presale product: stock, purchase cap, amount
 * already bought and remaining amount, plus a default-warehouse flag. Values are stored as given,
 * and nothing here derives limit or residueCount from the other fields.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 预售限制仓库
 */

public class CommodityPresellHouseBean implements Serializable{
    private String id;
    private String name;//仓库名称
    /**
     * Stock is kept as a String here, unlike the int inventory in CommodityWareHouseBean, so
     * callers must parse it before comparing it.
     */
    private String inventory;//库存
    private int wareLimit;//限购数量
    private int limit;//剩余可购数量
    private int nums;//已购数量
    /**
     * Left at 0 when never set, which matches neither documented value, so a check for 2 alone
     * would read an unset flag as a default warehouse.
     */
    private int isdefault;//是否为默认仓库 1 是 2 否
    private int maxNum;
    private int residueCount;//剩余可购买数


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

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public int getWareLimit() {
        return wareLimit;
    }

    public void setWareLimit(int wareLimit) {
        this.wareLimit = wareLimit;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getNums() {
        return nums;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }

    public int getIsdefault() {
        return isdefault;
    }

    public void setIsdefault(int isdefault) {
        this.isdefault = isdefault;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getResidueCount() {
        return residueCount;
    }

    public void setResidueCount(int residueCount) {
        this.residueCount = residueCount;
    }
}
