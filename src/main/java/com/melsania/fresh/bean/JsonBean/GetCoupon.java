/*
 * Holds a coupon response as a head plus a body with two int settings and a list of CouponsBean.
 * isMutSel and selCount are plain ints with no checks, so they read 0 if never set. Nothing ties
 * selCount to the size of coupons.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.CouponsBean;

import java.util.List;

public class GetCoupon {
    private BodyEntity body;
    private JsonHead head;

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public BodyEntity getBody() {
        return body;
    }

    public JsonHead getHead() {
        return head;
    }

    public static class BodyEntity {
        private int isMutSel;
        private int selCount;
        /**
         * Null until setCoupons is called; the stored list is the caller's own reference.
         */
        private List<CouponsBean> coupons;

        public void setIsMutSel(int isMutSel) {
            this.isMutSel = isMutSel;
        }

        public void setSelCount(int selCount) {
            this.selCount = selCount;
        }

        public void setCoupons(List<CouponsBean> coupons) {
            this.coupons = coupons;
        }

        public int getIsMutSel() {
            return isMutSel;
        }

        public int getSelCount() {
            return selCount;
        }

        public List<CouponsBean> getCoupons() {
            return coupons;
        }

    }
}
