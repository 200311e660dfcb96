/*
 * Holds a JsonHead and the list of wheel prizes, each a title plus an int type code.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 幸运转盘奖品列表
 */
public class GetAwardList implements Serializable {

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

        private String title;  //奖品名称
        /**
         * Plain int with no checks, so a code outside 0 to 3 is kept as is, and a value never set
         * reads as 0, the first prize type.
         */
        private int type;  //奖品类型 0红包 1积分 2再来一次 3谢谢参与

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
