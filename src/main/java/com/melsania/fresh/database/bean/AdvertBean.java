/*
 * Entity for the ADVERT_BEAN table whose only state is a nullable Long key, which AdvertBeanDao
 * reads, binds and fills in after an insert.
 */
package com.melsania.fresh.database.bean;

/**
 * 广告，表 "ADVERT_BEAN"
 */
public class AdvertBean {

    private Long id;

    public AdvertBean() {
    }

    public AdvertBean(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
