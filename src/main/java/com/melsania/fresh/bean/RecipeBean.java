/*
 * Describes one recipe with server fields (id, name, category, picture, price, profit rate, video,
 * purchase and follow flags, labels) plus four local booleans that drive the list's grouping,
 * expansion and edit selection. Server flags use int codes while local state uses booleans that
 * default to false, so a fresh object is hidden, collapsed, not in edit mode and unselected.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 菜谱
 */
public class RecipeBean implements Serializable {
    private String id; // 菜谱id
    private String name; // 菜谱名称
    private String className; // 所属分类
    private String pic; // 图片
    /**
     * price and profit are strings, so any sum or comparison needs parsing, and a null or
     * non-numeric value must be handled where it is used.
     */
    private String price; // 价格
    private String profit; // 利润率（%）
    private int isHaveVideo; // 1 有视频
    /**
     * purchase defaults to 0, the cannot-buy-in-one-step value, so one-step purchase stays off
     * unless a non-zero code is set.
     */
    private int purchase; // 0 不可一键购买
    private int follow; // 1 已关注
    private List<LabelsBean> labels; // 标签
    private boolean isShow; // 分类下的菜谱是否显示（本地状态）
    private boolean isOpen; // 分类是否展开（本地状态）
    /**
     * isOperator and selected are separate flags; nothing here clears selected when isOperator is
     * set to false.
     */
    private boolean isOperator; // 是否处于编辑状态（本地状态）
    private boolean selected; // 编辑时是否选中（本地状态）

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

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public int getIsHaveVideo() {
        return isHaveVideo;
    }

    public void setIsHaveVideo(int isHaveVideo) {
        this.isHaveVideo = isHaveVideo;
    }

    public int getPurchase() {
        return purchase;
    }

    public void setPurchase(int purchase) {
        this.purchase = purchase;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOperator() {
        return isOperator;
    }

    public void setIsOperator(boolean isOperator) {
        this.isOperator = isOperator;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 同 getIsShow()。
     */
    public boolean isShow() {
        return isShow;
    }
}
