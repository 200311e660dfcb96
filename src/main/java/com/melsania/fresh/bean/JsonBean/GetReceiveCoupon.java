/*
 * Holds the reply for coupons the user can still claim: the shared JsonHead plus a body with one
 * page of CouponBean items.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.CouponBean;

import java.io.Serializable;
import java.util.List;

/**
 * 可领取的优惠券
 */
public class GetReceiveCoupon implements Serializable {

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
         * Only the list is kept, with no page index or total, so loading further pages relies on
         * the caller tracking the page it requested.
         */
        private List<CouponBean> coupons;  //优惠券，每页10条

        public List<CouponBean> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<CouponBean> coupons) {
            this.coupons = coupons;
        }
    }
}
