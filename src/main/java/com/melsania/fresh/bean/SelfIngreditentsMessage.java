/*
 * Bundles the choice lists for self-supplied ingredients (categories, brands, units, minimum units
 * and membership levels) along with one split markup rate. Categories form a tree through their
 * own child lists. Brands and both unit kinds override toString so their names can serve directly
 * as display text. Every nested type is Serializable, so the whole response serializes as one
 * object. Any list left unset is null.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 自有食材可选项（getRestauranMessage 返回）
 */
public class SelfIngreditentsMessage implements Serializable {
    private List<CateGoryBean> cateGory; // 食材分类
    private List<BrandBean> brand; // 品牌
    /**
     * Inside this class the name UnitBean resolves to the nested UnitBean below, not to the
     * top-level com.melsania.fresh.bean.UnitBean, even though both carry only a unitName.
     */
    private List<UnitBean> unit; // 单位
    private List<MiUnitBean> minunit; // 拆分用的最小单位
    private List<RestaurantLeverBean> restaurantLever; // 会员等级及默认加价率
    /**
     * A float that reads 0 when absent, unlike the markup rate in RestaurantLevel, which is a
     * string.
     */
    private float splitMarkupRate; // 拆分加价率

    public List<CateGoryBean> getCateGory() {
        return cateGory;
    }

    public void setCateGory(List<CateGoryBean> cateGory) {
        this.cateGory = cateGory;
    }

    public List<BrandBean> getBrand() {
        return brand;
    }

    public void setBrand(List<BrandBean> brand) {
        this.brand = brand;
    }

    public List<UnitBean> getUnit() {
        return unit;
    }

    public void setUnit(List<UnitBean> unit) {
        this.unit = unit;
    }

    public List<MiUnitBean> getMinunit() {
        return minunit;
    }

    public void setMinunit(List<MiUnitBean> minunit) {
        this.minunit = minunit;
    }

    public List<RestaurantLeverBean> getRestaurantLever() {
        return restaurantLever;
    }

    public void setRestaurantLever(List<RestaurantLeverBean> restaurantLever) {
        this.restaurantLever = restaurantLever;
    }

    public float getSplitMarkupRate() {
        return splitMarkupRate;
    }

    public void setSplitMarkupRate(float splitMarkupRate) {
        this.splitMarkupRate = splitMarkupRate;
    }

    /**
     * 食材分类（可多级）
     */
    public static class CateGoryBean implements Serializable {
        private String cateGoryId; // 分类id
        private String cateGoryName; // 分类名称
        /**
         * Each child is another CateGoryBean, so the hierarchy can have any depth. A null or empty
         * list marks a leaf, and walking the tree needs recursion or an explicit stack.
         */
        private List<CateGoryBean> cateGoryUnder; // 下级分类

        public String getCateGoryId() {
            return cateGoryId;
        }

        public void setCateGoryId(String cateGoryId) {
            this.cateGoryId = cateGoryId;
        }

        public String getCateGoryName() {
            return cateGoryName;
        }

        public void setCateGoryName(String cateGoryName) {
            this.cateGoryName = cateGoryName;
        }

        public List<CateGoryBean> getCateGoryUnder() {
            return cateGoryUnder;
        }

        public void setCateGoryUnder(List<CateGoryBean> cateGoryUnder) {
            this.cateGoryUnder = cateGoryUnder;
        }
    }

    /**
     * 品牌
     */
    public static class BrandBean implements Serializable {
        private String brandId; // 品牌id
        private String brandName; // 品牌名称

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        /**
         * 选择框以 toString 作为显示文字。
         */
        @Override
        public String toString() {
            // Returns null if brandName was never set.
            return brandName;
        }
    }

    /**
     * 单位
     */
    public static class UnitBean implements Serializable {
        /**
         * Has the same single field as MiUnitBean, but the two are separate types, so the compiler
         * keeps unit and minimum-unit lists from being mixed.
         */
        private String unitName; // 单位名称

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        /**
         * 选择框以 toString 作为显示文字。
         */
        @Override
        public String toString() {
            return unitName;
        }
    }

    /**
     * 最小单位
     */
    public static class MiUnitBean implements Serializable {
        private String unitName; // 单位名称

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        /**
         * 选择框以 toString 作为显示文字。
         */
        @Override
        public String toString() {
            return unitName;
        }
    }

    /**
     * 会员等级
     */
    public static class RestaurantLeverBean implements Serializable {
        /**
         * Unlike the brand and unit types, this class keeps Object's toString, so showing it as
         * text yields the class name and hash rather than levelName.
         */
        private String levelid; // 等级id
        private String levelName; // 等级名称
        /**
         * A float here, whereas RestaurantLevel keeps its markup rate as a string, so converting
         * between the two needs a parse or a format.
         */
        private float markupRate; // 默认加价率（%）

        public String getLevelid() {
            return levelid;
        }

        public void setLevelid(String levelid) {
            this.levelid = levelid;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public float getMarkupRate() {
            return markupRate;
        }

        public void setMarkupRate(float markupRate) {
            this.markupRate = markupRate;
        }
    }
}
