/*
 * Request body for rating a driver on one delivery, tying the order, the delivery statement and
 * the driver together with a score, text and tags.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 司机评价（请求体）
 */
public class SetDriverEvaluationBean implements Serializable {
    private String orderId; // 订单id
    private String statementId; // 配送单id
    private String driverId; // 司机id
    /**
     * An int, so 0 is both the default and a plausible score; a bean built without setting the
     * score carries 0.
     */
    private int driverScore; // 评分
    private String content; // 评价内容
    /**
     * Held by reference; an unset list is null rather than empty.
     */
    private List<String> label; // 评价标签

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getStatementId() {
        return statementId;
    }

    public void setStatementId(String statementId) {
        this.statementId = statementId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public int getDriverScore() {
        return driverScore;
    }

    public void setDriverScore(int driverScore) {
        this.driverScore = driverScore;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getLabel() {
        return label;
    }

    public void setLabel(List<String> label) {
        this.label = label;
    }
}
