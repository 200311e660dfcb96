/*
 * Holds a single home-page notice text, null until setContent is called.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 首页通知消息
 */
public class HomeNoticeBean implements Serializable {
    private String content; // 消息内容

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
