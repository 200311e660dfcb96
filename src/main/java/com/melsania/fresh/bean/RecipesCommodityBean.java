/*
 * Describes one buyable product in a recipe with its units, plus local selection state: chosen
 * unit and warehouse indexes and a quantity with lower and upper limits.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 菜谱里可购买的商品
 */
public class RecipesCommodityBean implements Serializable {
    private String id; // 商品id
    private String name; // 商品名称
    private int commodityType; // 0普通 1预售 3团购 4促销
    private List<UnitsBean> units; // 单位
    /**
     * selectUnit is a position in units, 0 by default, so it points at the first unit; it is not
     * bounds-checked, and an empty or null units list has no valid index.
     */
    private int selectUnit; // 选中的单位下标（本地状态）
    private int selectWarehouse; // 选中的仓库下标（本地状态）
    /**
     * num is not clamped to minNum or maxNum by any setter here; a value of 5 stays 5 even when
     * maxNum is 3.
     */
    private int num; // 购买数量（本地状态）
    private int minNum; // 最少购买数量（本地状态）
    private int maxNum; // 最多购买数量（本地状态）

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

    public int getCommodityType() {
        return commodityType;
    }

    public void setCommodityType(int commodityType) {
        this.commodityType = commodityType;
    }

    public List<UnitsBean> getUnits() {
        return units;
    }

    public void setUnits(List<UnitsBean> units) {
        this.units = units;
    }

    public int getSelectUnit() {
        return selectUnit;
    }

    public void setSelectUnit(int selectUnit) {
        this.selectUnit = selectUnit;
    }

    public int getSelectWarehouse() {
        return selectWarehouse;
    }

    public void setSelectWarehouse(int selectWarehouse) {
        this.selectWarehouse = selectWarehouse;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getMinNum() {
        return minNum;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }
}
