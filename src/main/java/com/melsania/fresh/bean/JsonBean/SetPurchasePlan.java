/*
 * Wraps a single commodityList of PurchasePlanBean entries and carries no head; the list is null
 * until setCommodityList is called.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.PurchasePlanBean;

import java.util.List;

public class SetPurchasePlan {

    /**
     * commodityList : []
     */

    private List<PurchasePlanBean> commodityList;

    public List<PurchasePlanBean> getCommodityList() {
        return commodityList;
    }

    public void setCommodityList(List<PurchasePlanBean> commodityList) {
        this.commodityList = commodityList;
    }

}
