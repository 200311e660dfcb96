/*
 * Request body for a first review or a follow-up review of one product in an order, with separate
 * quality and packaging scores, tags and picture references.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品评价 / 追评（请求体）
 */
public class SetEvaluateCommdity implements Serializable {
    private String orderId; // 订单id
    private String id; // 商品id
    private String content; // 评价内容
    private int quality; // 质量评分
    private int packing; // 包装评分
    /**
     * Only 1 marks a first review. Because the int default is 0, a bean whose flag is never set
     * reads as a follow-up review.
     */
    private int isFirst; // 1 首评 0 追评
    private List<String> tag; // 评价标签
    /**
     * Holds strings only, not image data, and like tag it is null until set.
     */
    private List<String> pics; // 晒图

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public int getPacking() {
        return packing;
    }

    public void setPacking(int packing) {
        this.packing = packing;
    }

    public int getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(int isFirst) {
        this.isFirst = isFirst;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }
}
