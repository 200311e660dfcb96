/*
 * Carries a single integer authTip, which stays 0 until it is set, in a Serializable bean.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

public class AuthTipBean implements Serializable{
    private int authTip;

    public int getAuthTip() {
        return authTip;
    }

    public void setAuthTip(int authTip) {
        this.authTip = authTip;
    }
}
