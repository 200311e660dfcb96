/*
 * A unit holding only its name; SelfIngreditentsMessage declares its own nested class with this
 * same simple name.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 单位
 */
public class UnitBean implements Serializable {
    private String unitName; // 单位名称

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }
}
