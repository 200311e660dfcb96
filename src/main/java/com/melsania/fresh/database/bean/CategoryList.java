/*
 * Stores a single category id string as a row of CATEGORY_LIST, with a Long key that
 * CategoryListDao assigns on insert and uses for updates and deletes.
 */
package com.melsania.fresh.database.bean;

/**
 * 分类，表 "CATEGORY_LIST"
 */
public class CategoryList {

    private Long id;
    private String categoryId;  //分类id

    public CategoryList() {
    }

    public CategoryList(Long id) {
        this.id = id;
    }

    /**
     * Used by CategoryListDao.readEntity with the cursor values in column order, id first and then
     * categoryId; either may be null.
     */
    public CategoryList(Long id, String categoryId) {
        this.id = id;
        this.categoryId = categoryId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
