/*
 * Identifies one selectable product inside a gift group by its id and display name, both plain
 * strings that are null until set.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 赠品组里的可选商品
 */
public class GiftCommodityBean implements Serializable {
    private String id; // 商品id
    private String name; // 商品名称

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
