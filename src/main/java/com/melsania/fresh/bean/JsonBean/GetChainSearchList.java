/*
 * Holds a reply whose body is a list of ResTypeEntity nodes. Each node has a name, a String id, an
 * isSelect int and a resType list of child nodes of the same type, which makes a tree of any
 * depth.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;
import java.util.List;

public class GetChainSearchList implements Serializable {

    private JsonHead head;
    private List<ResTypeEntity> body;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public List<ResTypeEntity> getBody() {
        return body;
    }

    public void setBody(List<ResTypeEntity> body) {
        this.body = body;
    }

    public static class ResTypeEntity implements Serializable {
        private String name;
        private String id;
        private List<ResTypeEntity> resType;
        /**
         * A primitive int that starts at 0; nothing here limits it to particular values or keeps
         * it in step between a parent and its resType children.
         */
        private int isSelect;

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

        public List<ResTypeEntity> getResType() {
            return resType;
        }

        public void setResType(List<ResTypeEntity> resType) {
            this.resType = resType;
        }

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }
    }
}
