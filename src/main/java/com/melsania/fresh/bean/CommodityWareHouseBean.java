/*
 * Serializable warehouse entry for a product, holding stock, an activity purchase cap, the amount
 * already bought, the remaining amount and an expected delivery text. The sample block lists the
 * JSON keys it maps, and every value is stored without checks.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

public class CommodityWareHouseBean implements Serializable{
    /**
     * id : 213
     * name : 青岛供货仓
     * inventory : 4021237
     * ishavePro : 1
     * activeNum : 2
     * activeLimit : 100
     * expectedTime : 预计10月错啊
     */

    private String id;
    private String name;//仓库名称
    private int inventory;//库存
    private int activeLimit;//限制购买数量
    /**
     * Set independently of activeLimit and activeNum; no setter here recomputes it when either of
     * them changes.
     */
    private int limit;//剩余可购数量
    /**
     * Stored as a bare int with no documented codes; the sample shows 1.
     */
    private int ishavePro;
    private int activeNum;//已购数量
    /**
     * Free text rather than a parsed date, so callers can display it but cannot compare it as a
     * time.
     */
    private String expectedTime;//预估可送达时间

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

    public int getActiveLimit() {
        return activeLimit;
    }

    public void setActiveLimit(int activeLimit) {
        this.activeLimit = activeLimit;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getIshavePro() {
        return ishavePro;
    }

    public void setIshavePro(int ishavePro) {
        this.ishavePro = ishavePro;
    }

    public int getActiveNum() {
        return activeNum;
    }

    public void setActiveNum(int activeNum) {
        this.activeNum = activeNum;
    }

    public String getExpectedTime() {
        return expectedTime;
    }

    public void setExpectedTime(String expectedTime) {
        this.expectedTime = expectedTime;
    }
}
