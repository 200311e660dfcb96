/*
 * Second-level shop menu entry with only an id and a display name; it appears in the three list of
 * ShopMeunBean.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 店铺菜单的子项
 */
public class ShopMenuChildBean implements Serializable {
    private String id; // 菜单id
    private String name; // 名称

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
}
