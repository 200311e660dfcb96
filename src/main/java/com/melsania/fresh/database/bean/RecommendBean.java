/*
 * Entity for RECOMMEND_BEAN that carries only a nullable Long key; null marks an object not yet
 * inserted.
 */
package com.melsania.fresh.database.bean;

/**
 * 推荐，表 "RECOMMEND_BEAN"
 */
public class RecommendBean {

    private Long id;

    public RecommendBean() {
    }

    public RecommendBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
