/*
 * Holds the content of a tapped push notification. key picks which of the other fields matter:
 * linkUrl for a topic; source, commodityId and unitId for a commodity; orderId for an order. show
 * marks whether the payload is still waiting to be opened.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

/**
 * 推送通知内容，点击通知后由首页打开
 */
public class UmentNotificationBean implements Serializable {

    /**
     * A boolean, so a new instance reads false until set.
     */
    private boolean show;  //是否待打开
    /**
     * key is a String code, so compare it with equals; == would compare references.
     */
    private String key;  //"zhuanti"专题 "shangpin"商品 "orderId"订单
    private String linkUrl;  //专题地址
    /**
     * source is also a String code, so compare it with "0" or "1" using equals.
     */
    private String source;  //"0"商品详情 "1"限时抢购
    private String commodityId;  //商品id
    private String unitId;  //单位id
    private String orderId;  //订单id

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getCommodityId() {
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
