/*
 * Pairs a JsonHead with a UserBean body for a login reply; both stay null until set, and the
 * getters return the stored references unchanged.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.UserBean;

/**
 * UserLogin 描述 用户登录返回类
 */

public class UserLogin {

    private UserBean body;
    private JsonHead head;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }


    public void setBody(UserBean body) {
        this.body = body;
    }

    public UserBean getBody() {
        return body;
    }

}
