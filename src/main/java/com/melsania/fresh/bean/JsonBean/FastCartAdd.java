/*
 * Maps a server response made of a head with status fields and a body carrying a count after a
 * quick add.
 */
package com.melsania.fresh.bean.JsonBean;

public class FastCartAdd{

    /**
     * body : {"count":"1059"}
     * head : {"ret":"103","msg":"成功"}
     */

    private BodyEntity body;
    private JsonHead head;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    /**
     * Body part of the response. count is an int that reads 0 when the response omits it.
     */
    public static class BodyEntity {
        /**
         * count : 1059
         */

        private int count;

        public int getCount() {
            return count;
        }

        public void setToken(int count) {
            this.count = count;
        }
    }
}
