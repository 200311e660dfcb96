/*
 * Holds one sample product a user may request, combining server values with a local selection
 * flag. price and count are strings while inventory is an int, so comparing a requested count
 * against stock needs a parse first.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 样品
 */
public class Samplechild implements Serializable {
    private String id; // 商品id
    private String unitId; // 单位id
    private String name; // 商品名称
    private String pic; // 商品图片
    private String price; // 价格
    /**
     * Stored as text, so a null or blank count must be handled before converting it to a number.
     */
    private String count; // 申请数量
    private int inventory; // 库存
    /**
     * Only the value 1 marks the item as requestable; the int default of 0 leaves it not
     * requestable until it is set.
     */
    private int isApply; // 1 可申请
    /**
     * Defaults to false, so every newly created item starts unselected.
     */
    private boolean isSelect; // 是否选中（本地状态）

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

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getIsApply() {
        return isApply;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}
