/*
 * Holds a response made of a JsonHead and a list of RestaurantLevel entries, read and written only
 * through its getter and setter pairs.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.RestaurantLevel;

import java.util.List;

public class GetRestaurantLevel {

    private JsonHead head;
    private List<RestaurantLevel> body;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public List<RestaurantLevel> getBody() {
        return body;
    }

    public void setBody(List<RestaurantLevel> body) {
        this.body = body;
    }

}
