/*
 * Holds a JsonHead and a keywords value kept as a single String, unlike the list in Hotkeywords,
 * returned exactly as set.
 */
package com.melsania.fresh.bean.JsonBean;

public class HotkeywordBean {


    private JsonHead head;
    private String keywords;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }
}
