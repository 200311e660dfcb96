/*
 * Serializable holder for a product category: its id, its name, and the name of its first-level
 * category. The id is kept as a String, so comparisons must use equals.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 商品分类
 */
public class CategoryListBean implements Serializable {
    private String categoryId; // 分类id
    private String categoryName; // 分类名称
    /**
     * Spelled "frist" as it stands; the getter and setter follow the same spelling.
     */
    private String fristCategoryName; // 一级分类名称（拼音作图标目录）

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getFristCategoryName() {
        return fristCategoryName;
    }

    public void setFristCategoryName(String fristCategoryName) {
        this.fristCategoryName = fristCategoryName;
    }
}
