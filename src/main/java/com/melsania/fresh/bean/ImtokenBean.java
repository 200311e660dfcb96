/*
 * Holds a response made of a JsonHead and a Body whose only value is a token string. Both parts
 * start null, so a caller checks getBody() before reading the token.
 */
package com.melsania.fresh.bean;

import com.melsania.fresh.bean.JsonBean.JsonHead;

import java.io.Serializable;

/**
 * 即时通讯 token（getIMToken 返回）
 */
public class ImtokenBean implements Serializable {
    private JsonHead head;
    private Body body;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * Static nested, so it can be created without an enclosing ImtokenBean and serialized along
     * with it.
     */
    public static class Body implements Serializable {
        private String token; // 即时通讯 token

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
