/*
 * Maps a server response made of a head with status fields and a body carrying the id of the saved
 * consignee address.
 */
package com.melsania.fresh.bean.JsonBean;

public class EditAddress {

    /**
     * body : {"consigneeId":"5483"}
     * head : {"ret":"103","msg":"成功"}
     */

    private BodyEntity body;
    private JsonHead head;

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public BodyEntity getBody() {
        return body;
    }

    /**
     * Body part of the response. consigneeId stays a String, so the sample 5483 must be parsed if
     * a number is needed.
     */
    public static class BodyEntity {
        /**
         * consigneeId : 5483
         */

        private String consigneeId;

        public void setConsigneeId(String consigneeId) {
            this.consigneeId = consigneeId;
        }

        public String getConsigneeId() {
            return consigneeId;
        }
    }
}
