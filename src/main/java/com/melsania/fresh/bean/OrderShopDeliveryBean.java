/*
 * Serializable per-warehouse delivery group for an order, holding the warehouse's name and ids,
 * its commodity list, a face-pay flag, a temporary id, two expected times, the chosen logistics
 * option, packing data and a fixed-warehouse flag. It ties an OrderLogisticsBean to the goods it
 * ships. No method computes anything, so callers must keep shopId, warehouseId and that option's
 * supportHouse list consistent.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

public class OrderShopDeliveryBean implements Serializable{

    /**
     * Non-null defaults: the name is empty and both ids are the text "0". Getters therefore return
     * a value before any setter runs, and they only return null if a setter is passed null.
     */
    private String shopName = "";//仓库名字
    private String shopId = "0";//仓库id
    private String warehouseId = "0";//仓库id
    /**
     * Null until it is set, unlike the String fields above, so callers must check it before
     * iterating.
     */
    private List<OrderSubmitCommodity> commodityList;//获取配货清单里面的商品
    private int facePay;//是否到店自提
    private String tempOmsId;
    private String jinanTime;//济南期望时间
    private String qingdaoTime;
    private int customizeLogister;//定制物流 1是 2否

    private OrderLogisticsBean logisticsBean;
    private ConventionPacking commoditysPack;
    private List<OrderPacking> packing;
    /**
     * Starts at 1 rather than 0, unlike the other int fields, so a new group does not read as
     * unset.
     */
    private int isCertain = 1;//是否到店自提单一仓库 不可修改状态

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public List<OrderSubmitCommodity> getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(List<OrderSubmitCommodity> commodityList) {
        this.commodityList = commodityList;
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

    public ConventionPacking getCommoditysPack() {
        return commoditysPack;
    }

    public void setCommoditysPack(
            ConventionPacking commoditysPack) {
        this.commoditysPack = commoditysPack;
    }

    public List<OrderPacking> getPacking() {
        return packing;
    }

    public void setPacking(List<OrderPacking> packing) {
        this.packing = packing;
    }

    public int getIsCertain() {
        return isCertain;
    }

    public void setIsCertain(int isCertain) {
        this.isCertain = isCertain;
    }

    public int getFacePay() {
        return facePay;
    }

    public void setFacePay(int facePay) {
        this.facePay = facePay;
    }

    public OrderLogisticsBean getLogisticsBean() {
        return logisticsBean;
    }

    public void setLogisticsBean(OrderLogisticsBean logisticsBean) {
        this.logisticsBean = logisticsBean;
    }

    public String getTempOmsId() {
        return tempOmsId;
    }

    public void setTempOmsId(String tempOmsId) {
        this.tempOmsId = tempOmsId;
    }

	public String getJinanTime() {
		return jinanTime;
	}

	public void setJinanTime(String jinanTime) {
		this.jinanTime = jinanTime;
	}

	public String getQingdaoTime() {
		return qingdaoTime;
	}

	public void setQingdaoTime(String qingdaoTime) {
		this.qingdaoTime = qingdaoTime;
	}


}
