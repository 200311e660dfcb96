/*
 * Serializable business-type entry that extends QuickSideBarData, so it can be used wherever that
 * type is expected. The inherited name field mirrors yetaiName, and toString returns yetaiName.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RestaurantBusiness extends QuickSideBarData implements Serializable {

    /**
     * yetaiId : CQH212odiw
     * yetaiCategory : Y005
     */

    private String yetaiId;

    private String yetaiCategory;

    private String yetaiName;

    public String getYetaiName() {
        return yetaiName;
    }

    public void setYetaiName(String yetaiName) {
        this.yetaiName = yetaiName;
        // Copies the value into the inherited name field; setting yetaiId or yetaiCategory leaves
        // that field untouched.
        name = yetaiName;

    }

    public RestaurantBusiness() {
    }

    /**
     * Passes name to the parent but leaves yetaiName null, so toString returns null for an object
     * built this way until setYetaiName is called.
     */
    public RestaurantBusiness(String name, String firstLetter) {
        super(name, firstLetter);
    }

    public String getYetaiId() {
        return yetaiId;
    }

    public void setYetaiId(String yetaiId) {
        this.yetaiId = yetaiId;
    }

    public String getYetaiCategory() {
        return yetaiCategory;
    }

    public void setYetaiCategory(String yetaiCategory) {
        this.yetaiCategory = yetaiCategory;
    }

    @Override
    public String toString() {
        return yetaiName;
    }
}
