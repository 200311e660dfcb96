/*
 * Describes one recipe ingredient, with a commodity id so it can be linked to the shop.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 菜谱用料
 */
public class MaterialsBean implements Serializable {
    private String id; // 商品id
    private String name; // 名称
    /**
     * weight is a String, so parse it before scaling a recipe: "250" becomes 250, and doubling the
     * recipe gives 500.
     */
    private String weight; // 用量（克）
    /**
     * main is a String code compared with equals, while isShopHave below is an int compared with
     * ==.
     */
    private String main; // "1" 主料 "0" 辅料
    private int isShopHave; // 1 商城有售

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

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public int getIsShopHave() {
        return isShopHave;
    }

    public void setIsShopHave(int isShopHave) {
        this.isShopHave = isShopHave;
    }
}
