/*
 * Holds the reply for the order list: the shared JsonHead plus a body carrying the orders as
 * OrdersBean items.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.OrdersBean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单列表
 */
public class GetOrderlist implements Serializable {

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

        /**
         * No page number, total count or filter is kept beside the list, so any paging or status
         * filtering must be tracked by the caller.
         */
        private List<OrdersBean> orders;  //订单

        public List<OrdersBean> getOrders() {
            return orders;
        }

        public void setOrders(List<OrdersBean> orders) {
            this.orders = orders;
        }
    }
}
