/*
 * Pairs a head with a body held as a raw List. Element types are not checked here, so each element
 * a caller reads needs a cast.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;
import java.util.List;

public class GetHeadInfo implements Serializable {
    private List body;
    private JsonHead head;

    public List getBody() {
        return body;
    }

    public void setBody(List body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }
}
