/*
 * Holds the points-mall filter categories: a JsonHead and a Body wrapping the IntefralType list.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 积分商城筛选分类
 */
public class GetIntegralSearch implements Serializable {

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
         * Sits inside Body rather than being the body itself, so reach it with
         * getBody().getType(), checking getBody() for null first.
         */
        private List<IntefralType> type;  //分类

        public List<IntefralType> getType() {
            return type;
        }

        public void setType(List<IntefralType> type) {
            this.type = type;
        }
    }

    public static class IntefralType implements Serializable {

        private String id;  //分类id
        private String name;  //分类名称
        /**
         * Client-set flag starting at 0; for a single choice, set the chosen entry to 1 and the
         * rest back to 0, since no entry clears the others.
         */
        private int isSelect;  //是否选中 1选中（本地）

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

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }
    }
}
