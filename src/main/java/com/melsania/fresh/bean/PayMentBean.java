/*
 * Holds one payment option as an id and a description; the id is a string, so the balance option
 * is identified by the text "0" rather than a number.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 支付方式
 */
public class PayMentBean implements Serializable {
    private String id; // 支付方式id，"0" 为余额支付
    private String desc; // 说明

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
