/*
 * Names one commodity and unit for setAttentionCommodity. type chooses between following and
 * unfollowing it.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

/**
 * 关注/取消关注商品（setAttentionCommodity）的请求商品
 */
public class PostAttentionBean implements Serializable {

    private String id;  //商品id
    private String unitId;  //单位id
    /**
     * An unset type stays 0, which is the follow action, so set 1 explicitly to unfollow.
     */
    private int type;  //0关注 1取消关注

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
