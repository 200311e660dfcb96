/*
 * Holds the evaluation response: a JsonHead and a list with one BodyBean per delivery statement.
 * Each group pairs the driver's details and rating state with the label choices and the
 * EvaluateBean items still to rate. BodyLayble is its own static type so the same id-and-text
 * label shape can be listed in each group.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.EvaluateBean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单评价数据（getEvaluateOrder_2_6），每个配送司机一组
 */
public class GetEvaluateBean implements Serializable {

    private JsonHead head;
    private List<BodyBean> body;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean implements Serializable {

        private String statementId;  //配送单id
        /**
         * Compare with "0".equals(driverId), which also copes with null, rather than ==, which
         * compares references and can miss an equal string.
         */
        private String driverId;  //司机id，"0"为无司机
        private String driver;  //司机姓名
        private String driverPic;  //司机头像
        /**
         * 1 means rated; the default 0 reads as not yet rated.
         */
        private int driverEvaluate;  //司机是否已评价 1已评价
        /**
         * The spelling layble fixes the property name in the field and its accessors; renaming
         * either changes the key a reflective mapper binds.
         */
        private List<BodyLayble> layble;  //司机评价标签
        private List<EvaluateBean> commoditys;  //待评价商品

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

        public String getDriver() {
            return driver;
        }

        public void setDriver(String driver) {
            this.driver = driver;
        }

        public String getDriverPic() {
            return driverPic;
        }

        public void setDriverPic(String driverPic) {
            this.driverPic = driverPic;
        }

        public int getDriverEvaluate() {
            return driverEvaluate;
        }

        public void setDriverEvaluate(int driverEvaluate) {
            this.driverEvaluate = driverEvaluate;
        }

        public List<BodyLayble> getLayble() {
            return layble;
        }

        public void setLayble(List<BodyLayble> layble) {
            this.layble = layble;
        }

        public List<EvaluateBean> getCommoditys() {
            return commoditys;
        }

        public void setCommoditys(List<EvaluateBean> commoditys) {
            this.commoditys = commoditys;
        }
    }

    /**
     * 评价标签
     */
    public static class BodyLayble implements Serializable {

        private String id;  //标签id
        private String text;  //标签内容

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
