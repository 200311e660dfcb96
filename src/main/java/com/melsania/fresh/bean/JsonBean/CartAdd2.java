/*
 * Maps a server response made of a head with status fields and a body carrying the cart count
 * after an add.
 */
package com.melsania.fresh.bean.JsonBean;

public class CartAdd2 {

    /**
     * body : {"cartCount":"1"}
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
     * Body part of the response. The sample sends cartCount as the quoted text 1 but the field is
     * an int, so parsing relies on the mapper accepting a quoted number, and a missing value
     * leaves 0.
     */
    public static class BodyEntity {
        /**
         * cartCount : 1
         */

        private int cartCount;

        public int getCartCount() {
            return cartCount;
        }

        public void setCartCount(int cartCount) {
            this.cartCount = cartCount;
        }
    }
}
