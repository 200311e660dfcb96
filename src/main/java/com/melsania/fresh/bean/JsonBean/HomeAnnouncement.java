/*
 * Holds the home-page announcements reply: the shared JsonHead plus a body that is a list of
 * entries directly, not an object wrapping one.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;
import java.util.List;

/**
 * 首页公告（getHomeMessage）
 */
public class HomeAnnouncement implements Serializable {

    private JsonHead head;
    /**
     * body is a list here rather than a single object as in the other replies, so the JSON must
     * hold an array at that key. Each BodyBean pairs a title with the address of its detail page.
     */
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

        private String name;  //公告标题
        private String path;  //公告详情地址

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }
}
