/*
 * Holds the points-mall list: a JsonHead and a list of BodyEntity items, each with id, name,
 * points cost and picture.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分商城商品列表
 */
public class GetIntegralList implements Serializable {

    private JsonHead head;
    /**
     * Null until set, so check it before iterating or reading its size.
     */
    private List<BodyEntity> body;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public List<BodyEntity> getBody() {
        return body;
    }

    public void setBody(List<BodyEntity> body) {
        this.body = body;
    }

    public static class BodyEntity implements Serializable {

        private String id;  //商品id
        private String name;  //商品名称
        /**
         * Points are text, so parse before sorting or comparing: as strings "90" sorts after
         * "1200", while as numbers 90 comes first.
         */
        private String integral;  //兑换所需积分
        private String pic;  //商品图片

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
