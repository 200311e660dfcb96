/*
 * Wraps an address-list reply as a JsonHead plus an AddressBody whose only content is the
 * consignees list of ShippingAddress entries. The getters return the stored references, and
 * consignees stays null until setConsignees is called.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.ShippingAddress;

import java.util.List;

public class GetAddressList {
    private JsonHead head;
    private AddressBody body;


    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public AddressBody getBody() {
        return body;
    }

    public void setBody(AddressBody body) {
        this.body = body;
    }

    public static class AddressBody {
        private List<ShippingAddress> consignees;

        public List<ShippingAddress> getConsignees() {
            return consignees;
        }

        public void setConsignees(List<ShippingAddress> consignees) {
            this.consignees = consignees;
        }
    }
}
