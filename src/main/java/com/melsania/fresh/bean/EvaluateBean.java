/*
 * Describes one product awaiting review, with its id, name, picture, review state and the tag
 * texts offered for it.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 待评价的商品
 */
public class EvaluateBean implements Serializable {
    private String id; // 商品id
    private String name; // 商品名称
    private String pic; // 商品图片
    /**
     * An unset state reads 0, the not-yet-reviewed case; values outside 0 to 2 carry no meaning
     * listed here.
     */
    private int commodityEvaluate; // 0 未评价 1 已评价 2 可追评
    /**
     * The tag list is returned by reference and is null until set.
     */
    private List<String> tag; // 评价标签

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getCommodityEvaluate() {
        return commodityEvaluate;
    }

    public void setCommodityEvaluate(int commodityEvaluate) {
        this.commodityEvaluate = commodityEvaluate;
    }

    public List<String> getTag() {
        return tag;
    }

    public void setTag(List<String> tag) {
        this.tag = tag;
    }
}
