/*
 * Serializable holder for a single string id, which stays null until setId is called.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 只含 id 的请求项
 */
public class IdBean implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
