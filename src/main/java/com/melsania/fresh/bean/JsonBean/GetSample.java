/*
 * Holds a response made of a JsonHead and a Body that groups a SampleBean, a warehouseId string
 * and a UserInfo of four values. The outer class and both nested classes implement Serializable,
 * so serializing the whole tree also needs the SampleBean and JsonHead objects held to be
 * serializable.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.SampleBean;

import java.io.Serializable;

public class GetSample implements Serializable {

    private Body body;
    private JsonHead head;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    /**
     * Static, so a Body holds no reference to an enclosing GetSample and can be created on its
     * own.
     */
    public static class Body implements Serializable {

        private SampleBean sample;
        /**
         * Plain text, stored and returned unchanged; nothing here checks its format.
         */
        private String warehouseId;
        private UserInfo userInfo;

        public SampleBean getSample() {
            return sample;
        }

        public void setSample(SampleBean sample) {
            this.sample = sample;
        }

        public String getWarehouseId() {
            return warehouseId;
        }

        public void setWarehouseId(String warehouseId) {
            this.warehouseId = warehouseId;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * Static, so it can be built without an outer instance, like Body.
     */
    public static class UserInfo implements Serializable {
        /**
         * The accessors are named getMoeny and setMoeny to match this field, so the bean property
         * is moeny.
         */
        private String moeny;

        /**
         * The only numeric field here, a float. It reads 0.0 when never set and is subject to
         * float rounding; for example, 0.1f is stored as about 0.100000001.
         */
        private float residueMoney;

        /**
         * 运费价格
         */
        private String freightCount;

        /**
         * 品类数
         */
        private String categoryCount;

        public String getMoeny() {
            return moeny;
        }

        public void setMoeny(String moeny) {
            this.moeny = moeny;
        }

        public float getResidueMoney() {
            return residueMoney;
        }

        public void setResidueMoney(float residueMoney) {
            this.residueMoney = residueMoney;
        }

        public String getFreightCount() {
            return freightCount;
        }

        public void setFreightCount(String freightCount) {
            this.freightCount = freightCount;
        }

        public String getCategoryCount() {
            return categoryCount;
        }

        public void setCategoryCount(String categoryCount) {
            this.categoryCount = categoryCount;
        }
    }
}
