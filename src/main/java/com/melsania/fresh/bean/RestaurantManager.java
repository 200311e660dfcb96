/*
 * Serializable manager record extending QuickSideBarData and read from JSON with unknown keys
 * ignored. It holds a mobile number, manager and business ids, a picture, the business name and a
 * password, each with a plain getter and setter.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RestaurantManager extends QuickSideBarData implements Serializable {

    /**
     * yetaiManagerId : d7afd86e6e9f4dee9d53f7a1dd1df75b
     * yetaiId : CQH212odiw
     */

    private String mobile;
    private String yetaiManagerId;
    private String userPic;
    /**
     * Uses the same key name, yetaiId, and the same sample value as RestaurantBusiness.
     */
    private String yetaiId;
    private String yetaiName;
    private String password;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getYetaiManagerId() {
        return yetaiManagerId;
    }

    public void setYetaiManagerId(String yetaiManagerId) {
        this.yetaiManagerId = yetaiManagerId;
    }

    public String getUserPic() {
        return userPic;
    }

    public void setUserPic(String userPic) {
        this.userPic = userPic;
    }

    public String getYetaiId() {
        return yetaiId;
    }

    public void setYetaiId(String yetaiId) {
        this.yetaiId = yetaiId;
    }

    public String getYetaiName() {
        return yetaiName;
    }

    public void setYetaiName(String yetaiName) {
        this.yetaiName = yetaiName;
        // Also copies the value into the inherited name field. The class declares no constructors
        // and no toString, so this setter is the only place here that sets name.
        name = yetaiName;

    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
