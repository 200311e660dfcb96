/*
 * Holds the reply for one return request's details. The shared JsonHead is followed by a body with
 * the order number, review state, reason and proof pictures, the consignee address as an
 * OrderConsigneeBean and the returned items as OrderSubmitCommodity entries.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.OrderConsigneeBean;
import com.melsania.fresh.bean.OrderSubmitCommodity;

import java.io.Serializable;
import java.util.List;

/**
 * 退货单详情
 */
public class GetReturnOrderInfo implements Serializable {

    private JsonHead head;
    private Body body;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body implements Serializable {

        private String orderId;  //订单号
        /**
         * type is an int, so an unset value reads as 0, the same as waiting for review; values
         * outside 0 to 2 are stored without complaint.
         */
        private int type;  //0等待审核 1已批准 2已拒绝
        private String reason;  //退货原因
        /**
         * pics holds picture addresses as plain strings; the list stays null unless set.
         */
        private List<String> pics;  //凭证图片
        /**
         * consignee reuses the order address type, so it has the same fields as an order's
         * address.
         */
        private OrderConsigneeBean consignee;  //收货地址
        private List<OrderSubmitCommodity> commoditys;  //退货商品

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public List<String> getPics() {
            return pics;
        }

        public void setPics(List<String> pics) {
            this.pics = pics;
        }

        public OrderConsigneeBean getConsignee() {
            return consignee;
        }

        public void setConsignee(OrderConsigneeBean consignee) {
            this.consignee = consignee;
        }

        public List<OrderSubmitCommodity> getCommoditys() {
            return commoditys;
        }

        public void setCommoditys(List<OrderSubmitCommodity> commoditys) {
            this.commoditys = commoditys;
        }
    }
}
