/*
 * Top-level shop menu entry holding its own id and name plus the child entries shown beneath it.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺一级菜单
 */
public class ShopMeunBean implements Serializable {
    private String id; // 菜单id
    private String name; // 名称
    /**
     * Child entries carry no list of their own, so the menu is exactly two levels deep; this list
     * is null when unset.
     */
    private List<ShopMenuChildBean> three; // 子菜单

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

    public List<ShopMenuChildBean> getThree() {
        return three;
    }

    public void setThree(List<ShopMenuChildBean> three) {
        this.three = three;
    }
}
