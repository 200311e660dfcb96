/*
 * Describes one cart line: product identity, pricing (base, minimum and interval prices),
 * quantity, selection and status flags, stock and purchase limits, and data for a shelf-life phase
 * chart. Quantities, stock and limits are mostly strings while status-like flags are ints, so
 * numeric checks need parsing and the sentinel "-1" is compared as text. The chart is described by
 * showPeriod, periods and location together: periods give each phase's share and location marks
 * the current position.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 购物车里的商品
 */
public class ShopCartCommodity implements Serializable {
    private String id; // 商品id
    private String unitId; // 单位id
    private String name; // 商品名称
    private String pic; // 商品图片
    private String price; // 价格
    private String minimumPrice; // 最低价
    /**
     * Interval prices held as CommodityIntervalPriceBean elements; the field is null when it is
     * never set.
     */
    private List<CommodityIntervalPriceBean> wholesale; // 区间价
    private String count; // 数量
    private String cartid; // 购物车id
    /**
     * Besides the selection state, -1 marks a line that cannot be selected, so code treating any
     * non-zero value as selected would include lines that cannot be selected.
     */
    private int selected; // 选中状态，-1 不可选
    /**
     * Only 0 is normal; every other value is a problem state, of which 1 is low stock.
     */
    private int status; // 0 正常 1 库存不足 ...
    private int activityType; // 活动类型
    private int attached; // 0 无附属商品
    private String inventory; // 库存
    /**
     * A string sentinel: "-1" means sold out, so numeric parsing must accept negatives, and a null
     * limit differs from both a number and "-1".
     */
    private String limit; // 秒杀限量，-1 已抢完
    private String wareLimit; // 单次限量
    /**
     * An int that reads 0 when unset.
     */
    private int startCount; // 起售量
    /**
     * Inverted from the usual flag: 0 means show the phases, so the int default also shows them.
     */
    private int showPeriod; // 0 显示有效期阶段
    private List<PeriodsBean> periods; // 有效期阶段
    /**
     * A float where -1 means no chart; the default 0.0 does not suppress the chart.
     */
    private float location; // 当前所处位置，-1 不画阶段图
    private String periodDesc; // 有效期说明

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

    public String getMinimumPrice() {
        return minimumPrice;
    }

    public void setMinimumPrice(String minimumPrice) {
        this.minimumPrice = minimumPrice;
    }

    public List<CommodityIntervalPriceBean> getWholesale() {
        return wholesale;
    }

    public void setWholesale(List<CommodityIntervalPriceBean> wholesale) {
        this.wholesale = wholesale;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCartid() {
        return cartid;
    }

    public void setCartid(String cartid) {
        this.cartid = cartid;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getActivityType() {
        return activityType;
    }

    public void setActivityType(int activityType) {
        this.activityType = activityType;
    }

    public int getAttached() {
        return attached;
    }

    public void setAttached(int attached) {
        this.attached = attached;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getWareLimit() {
        return wareLimit;
    }

    public void setWareLimit(String wareLimit) {
        this.wareLimit = wareLimit;
    }

    public int getStartCount() {
        return startCount;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public int getShowPeriod() {
        return showPeriod;
    }

    public void setShowPeriod(int showPeriod) {
        this.showPeriod = showPeriod;
    }

    public List<PeriodsBean> getPeriods() {
        return periods;
    }

    public void setPeriods(List<PeriodsBean> periods) {
        this.periods = periods;
    }

    public float getLocation() {
        return location;
    }

    public void setLocation(float location) {
        this.location = location;
    }

    public String getPeriodDesc() {
        return periodDesc;
    }

    public void setPeriodDesc(String periodDesc) {
        this.periodDesc = periodDesc;
    }

    /**
     * 有效期阶段
     */
    public static class PeriodsBean implements Serializable {
        /**
         * Phase index 0 to 2 for stages one to three.
         */
        private int phase; // 0 一阶段 1 二阶段 2 三阶段
        /**
         * Each phase's share of the chart; nothing here forces the shares to add up to a whole.
         */
        private float ratio; // 所占比例

        public int getPhase() {
            return phase;
        }

        public void setPhase(int phase) {
            this.phase = phase;
        }

        public float getRatio() {
            return ratio;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }
    }
}
