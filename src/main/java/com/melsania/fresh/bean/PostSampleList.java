/*
 * Query body for a sample list, filtering by product and unit, cuisine, restaurant, a list of shop
 * ids and a keyword, with a full-sample switch and paging. Unset strings and the shop list stay
 * null and unset ints stay 0, so fullSample defaults to 0, the value marked as all samples.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 样品列表查询（请求体）
 */
public class PostSampleList implements Serializable {
    private String id; // 商品id
    private String unitId; // 单位id
    private String cookId; // 菜系id
    private String restaurantId; // 餐厅id
    /**
     * Unlike the single-id filters, shopId holds several ids; the list is kept by reference, so
     * edits to it after setting change this query too.
     */
    private List<String> shopId; // 店铺id
    private String keyword; // 关键字
    private int fullSample; // 0 全部样品
    private int pageNo; // 页码
    private int pageSize; // 每页条数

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

    public String getCookId() {
        return cookId;
    }

    public void setCookId(String cookId) {
        this.cookId = cookId;
    }

    public String getRestaurantId() {
        return restaurantId;
    }

    public void setRestaurantId(String restaurantId) {
        this.restaurantId = restaurantId;
    }

    public List<String> getShopId() {
        return shopId;
    }

    public void setShopId(List<String> shopId) {
        this.shopId = shopId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getFullSample() {
        return fullSample;
    }

    public void setFullSample(int fullSample) {
        this.fullSample = fullSample;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
