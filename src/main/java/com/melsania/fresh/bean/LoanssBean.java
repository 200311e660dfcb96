/*
 * Holds one step of a loan progress timeline as a content text and a time String. Nothing here
 * parses or orders the steps.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 贷款进度
 */
public class LoanssBean implements Serializable {
    private String content; // 进度内容
    private String time; // 时间

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
