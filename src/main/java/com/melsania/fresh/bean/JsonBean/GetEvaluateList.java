/*
 * Holds a commodity evaluation response as a head plus a body with five int counts and a list of
 * CommodityEvaluateBean entries. The counts and the list are set separately, so nothing here
 * checks that allEvaluate equals the sum of the other counts or the list size. For example, a body
 * may report allEvaluate 40 while its list holds 10 entries.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.CommodityEvaluateBean;

import java.util.List;

/**
 * 商品评价列表
 */

public class GetEvaluateList {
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

    public static class Body {
        /**
         * Each count defaults to 0, so a missing count and a real zero look the same to readers.
         */
        private int allEvaluate;
        private int goodEvaluate;
        private int mediumEvaluate;
        private int badEvaluate;
        private int pictureEvaluate;
        /**
         * Null until setEvaluate runs, so a reader must check for null as well as empty before
         * iterating.
         */
        private List<CommodityEvaluateBean> evaluate;

        public int getAllEvaluate() {
            return allEvaluate;
        }

        public void setAllEvaluate(int allEvaluate) {
            this.allEvaluate = allEvaluate;
        }

        public int getGoodEvaluate() {
            return goodEvaluate;
        }

        public void setGoodEvaluate(int goodEvaluate) {
            this.goodEvaluate = goodEvaluate;
        }

        public int getMediumEvaluate() {
            return mediumEvaluate;
        }

        public void setMediumEvaluate(int mediumEvaluate) {
            this.mediumEvaluate = mediumEvaluate;
        }

        public int getBadEvaluate() {
            return badEvaluate;
        }

        public void setBadEvaluate(int badEvaluate) {
            this.badEvaluate = badEvaluate;
        }

        public int getPictureEvaluate() {
            return pictureEvaluate;
        }

        public void setPictureEvaluate(int pictureEvaluate) {
            this.pictureEvaluate = pictureEvaluate;
        }

        public List<CommodityEvaluateBean> getEvaluate() {
            return evaluate;
        }

        public void setEvaluate(List<CommodityEvaluateBean> evaluate) {
            this.evaluate = evaluate;
        }
    }
}
