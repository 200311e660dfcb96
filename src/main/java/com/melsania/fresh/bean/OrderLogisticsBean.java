/*
 * Serializable delivery option offered for an order, with an id, a name, promotion text, selection
 * and support flags, its candidate stores and the chosen one, a packing need, face-pay support and
 * a cancel-recommendation code. It also lists the warehouses that support it, using the nested
 * supportHouse holder, which matches the list shape in the sample block.
 */
package com.melsania.fresh.bean;

import com.melsania.fresh.bean.JsonBean.GetBeforeSubmit;

import java.io.Serializable;
import java.util.List;

public class OrderLogisticsBean implements Serializable{


    /**
     * id : 10009
     * name : C端自有物流
     * promotions :
     * supportHouse : [{"warehouseId": "380"},{"warehouseId": "381"},{"warehouseId": "382"}]
     * issupport : 1
     * supportFacePay : 2
     * cancelRecommendation : 2, 0, 3
     */

    private String id;
    private String name;
    private String promotions;
    private int isSelect;
    /**
     * An unset value reads 0, which differs from the documented supported value 1.
     */
    private int issupport;//商店是否支持此配送方式（1、支持）
    /**
     * Candidate stores for this option; storeSelect below is a separate String, and nothing here
     * ties it to an element of this list.
     */
    private List<GetBeforeSubmit.OrderLogisticsService> store;
    private String storeSelect;
    
    private int needPacking;
    /**
     * Each element wraps only a warehouse id, so checking whether a warehouse is supported means
     * scanning the list and comparing ids as Strings, for example "381" against each warehouseId.
     */
    private List<supportHouse> supportHouse;
    
    private int customizeLogister;//定制物流 
    

    private int supportFacePay;//是否支持到店付款(1、是2、否)
    private int cancelRecommendation;//仓库推荐定时取消 0 不推荐 2 推荐 3 必须支持  字段取消
    
    
    
    public List<OrderLogisticsBean.supportHouse> getSupportHouse() {
		return supportHouse;
	}

	public void setSupportHouse(List<OrderLogisticsBean.supportHouse> supportHouse) {
		this.supportHouse = supportHouse;
	}

	public int getIssupport() {
        return issupport;
    }

    public void setIssupport(int issupport) {
        this.issupport = issupport;
    }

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

    public String getPromotions() {
        return promotions;
    }

    public void setPromotions(String promotions) {
        this.promotions = promotions;
    }

    public List<GetBeforeSubmit.OrderLogisticsService> getStore() {
        return store;
    }

    public void setStore(List<GetBeforeSubmit.OrderLogisticsService> store) {
        this.store = store;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public String getStoreSelect() {
        return storeSelect;
    }

    public void setStoreSelect(String storeSelect) {
        this.storeSelect = storeSelect;
    }

    public int getSupportFacePay() {
        return supportFacePay;
    }

    public void setSupportFacePay(int supportFacePay) {
        this.supportFacePay = supportFacePay;
    }

    public int getCancelRecommendation() {
        return cancelRecommendation;
    }

    public void setCancelRecommendation(int cancelRecommendation) {
        this.cancelRecommendation = cancelRecommendation;
    }

    public int getNeedPacking() {
		return needPacking;
	}

	public void setNeedPacking(int needPacking) {
		this.needPacking = needPacking;
	}

	/**
	 * Static so that it can be created without an outer instance, and Serializable because the
	 * enclosing bean serializes this list.
	 */
	public static class supportHouse implements Serializable {
        private String warehouseId;

        public String getWarehouseId() {
            return warehouseId;
        }

        public void setWarehouseId(String warehouseId) {
            this.warehouseId = warehouseId;
        }
    }

}
