/*
 * Holds a JsonHead and a list of RestaurantBusiness entries; setBody keeps the caller's list
 * itself, so later edits to that list show through getBody.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.RestaurantBusiness;

import java.io.Serializable;
import java.util.List;

public class YetaiCategoryList implements Serializable {
    private JsonHead head;
    private List<RestaurantBusiness> body;

    public List<RestaurantBusiness> getBody() {
        return body;
    }

    public void setBody(List<RestaurantBusiness> body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }
}
