/*
 * Query body for a recipe list: search text and type, a cuisine id with a list of sub-cuisine ids,
 * a sort code, and paging. Every field starts empty, with null strings and list and zero for sort,
 * pageNo and pageSize, until a setter fills it.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 菜谱列表查询（请求体）
 */
public class PostGetRecipesList implements Serializable {
    private String keyword; // 关键字
    private String searchType; // 搜索类型
    private String cookId; // 菜系id
    /**
     * The list is stored by reference as given; null and an empty list stay distinct, since no
     * default list is created here.
     */
    private List<IdBean> cookSubId; // 子菜系id
    private int sort; // 排序
    private int pageNo; // 页码
    private int pageSize; // 每页条数

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getCookId() {
        return cookId;
    }

    public void setCookId(String cookId) {
        this.cookId = cookId;
    }

    public List<IdBean> getCookSubId() {
        return cookSubId;
    }

    public void setCookSubId(List<IdBean> cookSubId) {
        this.cookSubId = cookSubId;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
