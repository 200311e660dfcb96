/*
 * Holds a page of purchase records and a total difference price. Each CommoditysBean keeps the
 * server's values as strings and adds two int flags that only the client sets to drive a
 * selectable list. The outer object and its items are Serializable, so the whole record can be
 * written out as one object graph.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 连锁餐厅购买记录（getBuyRecordList返回的body）
 */
public class ChainBuyRecord implements Serializable {

    /**
     * Kept as text, so arithmetic needs parsing first; Float.parseFloat throws
     * NumberFormatException on an empty or non-numeric string and NullPointerException on null.
     */
    private String totalDifferencePrice;  //总差价
    /**
     * Null until set; a caller that appends later pages has to create or extend the list itself.
     */
    private List<CommoditysBean> commoditys;  //购买记录，每页10条

    public String getTotalDifferencePrice() {
        return totalDifferencePrice;
    }

    public void setTotalDifferencePrice(String totalDifferencePrice) {
        this.totalDifferencePrice = totalDifferencePrice;
    }

    public List<CommoditysBean> getCommoditys() {
        return commoditys;
    }

    public void setCommoditys(List<CommoditysBean> commoditys) {
        this.commoditys = commoditys;
    }

    /**
     * Static nested, so it can be built without an outer instance and serialized inside the list.
     */
    public static class CommoditysBean implements Serializable {

        private String id;  //商品id
        private String unitId;  //单位id
        private String name;  //商品名称
        /**
         * All three prices are strings, so a difference has to be computed after parsing, for
         * example storePrice "12.5" and price "10" give 2.5.
         */
        private String price;  //购买价格
        private String count;  //商品规格
        private String storePrice;  //总店价
        private String differencePrice;  //差价
        /**
         * Both flags start at 0, so a new item shows no checkbox and is unselected until the
         * client sets them to 1.
         */
        private int isShow;  //是否显示选择框 1显示（本地）
        private int isSelect;  //是否选中 1选中（本地）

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

        public String getStorePrice() {
            return storePrice;
        }

        public void setStorePrice(String storePrice) {
            this.storePrice = storePrice;
        }

        public String getDifferencePrice() {
            return differencePrice;
        }

        public void setDifferencePrice(String differencePrice) {
            this.differencePrice = differencePrice;
        }

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }
    }
}
