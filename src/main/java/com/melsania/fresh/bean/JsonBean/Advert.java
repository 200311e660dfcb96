/*
 * Holds one advert entry as three strings (an image, a link and a jump type), each set and read
 * through plain accessors with no checks, and Serializable so the whole entry can go through Java
 * serialization.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

public class Advert implements Serializable{

    private String linkUrl;
    private String pic;
    private String jumpType;

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getPic() {

        return pic;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
