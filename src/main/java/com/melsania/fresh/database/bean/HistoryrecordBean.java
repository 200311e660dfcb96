/*
 * Keeps one search keyword per HISTORYRECORD_BEAN row, keyed by a Long id that
 * HistoryrecordBeanDao sets after insert; nothing here prevents two rows with the same keyword.
 */
package com.melsania.fresh.database.bean;

/**
 * 搜索历史记录，表 "HISTORYRECORD_BEAN"
 */
public class HistoryrecordBean {

    private Long id;
    private String keyword;  //搜索关键字

    public HistoryrecordBean() {
    }

    public HistoryrecordBean(Long id) {
        this.id = id;
    }

    /**
     * Used by HistoryrecordBeanDao.readEntity, which passes null for either value when its column
     * is NULL.
     */
    public HistoryrecordBean(Long id, String keyword) {
        this.id = id;
        this.keyword = keyword;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
