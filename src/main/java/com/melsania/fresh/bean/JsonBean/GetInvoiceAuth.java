/*
 * Holds a head and a body that carries one invoice String.
 */
package com.melsania.fresh.bean.JsonBean;

/**
 * 是否提示发票抬头
 */

public class GetInvoiceAuth {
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
     * An inner rather than static nested class, so creating one in code needs an enclosing
     * instance, as in outer.new BodyEntity(). Each body keeps a reference to that outer object.
     */
    public class BodyEntity {
        private String invoice;

        public String getInvoice() {
            return invoice;
        }

        public void setInvoice(String invoice) {
            this.invoice = invoice;
        }
    }
}
