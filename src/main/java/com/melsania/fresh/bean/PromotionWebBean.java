/*
 * Holds one promotion area: a header picture with its link and jump type, plus the products listed
 * under it. jumpType here has no initializer and defaults to 0, unlike PicBean's jumpType, which
 * starts at -1.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 促销专区（头图与商品）
 */
public class PromotionWebBean implements Serializable {
    private String pic; // 头图
    private String linkUrl; // 链接
    private int jumpType; // 跳转类型
    /**
     * Stays null until set.
     */
    private List<PromotionCommodityBean> commoditys; // 专区商品

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public List<PromotionCommodityBean> getCommoditys() {
        return commoditys;
    }

    public void setCommoditys(List<PromotionCommodityBean> commoditys) {
        this.commoditys = commoditys;
    }
}
