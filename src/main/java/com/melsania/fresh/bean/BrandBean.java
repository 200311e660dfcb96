/*
 * Serializable holder for a brand's name and picture, both kept as strings as received.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 品牌
 */
public class BrandBean implements Serializable {
    private String name; // 品牌名称
    private String pic; // 品牌图片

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
}
