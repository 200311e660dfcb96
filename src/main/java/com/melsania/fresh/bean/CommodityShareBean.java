/*
 * Wraps the single link used when sharing a product; it is null until setLinkUrl runs.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 商品分享
 */
public class CommodityShareBean implements Serializable {
    private String linkUrl; // 分享链接

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
