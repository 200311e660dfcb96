/*
 * Holds the text of one order difference note in a single content String.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 差异单说明
 */
public class OrderDiffInfoBean implements Serializable {
    private String content; // 差异说明

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
