/*
 * Models a warning group with its id, its name and two lists of restaurant types, subordinate and
 * sample. Each entry carries a floating ratio and an edit flag. Both lists use the nested
 * EarlyRestaurantBean, and nothing here stops one type id from appearing in both lists or twice in
 * one.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 预警分组（也用作 editEarlyWarningAnalysis 请求体）
 */
public class EarlyGroupBean implements Serializable {
    /**
     * The id is a string, so the new-group marker must be compared as the text "0", not as a
     * number.
     */
    private String groupId; // 分组id，新建时为 "0"
    private String groupname; // 分组名称
    private List<EarlyRestaurantBean> under; // 下属餐厅
    private List<EarlyRestaurantBean> sample; // 样本餐厅

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public List<EarlyRestaurantBean> getUnder() {
        return under;
    }

    public void setUnder(List<EarlyRestaurantBean> under) {
        this.under = under;
    }

    public List<EarlyRestaurantBean> getSample() {
        return sample;
    }

    public void setSample(List<EarlyRestaurantBean> sample) {
        this.sample = sample;
    }

    /**
     * 预警分组里的餐厅（业态）
     */
    public static class EarlyRestaurantBean implements Serializable {
        private String resTypeId; // 业态id
        private String resTypeName; // 业态名称
        /**
         * The scale of the ratio is not fixed by this class; when unset it reads 0.0f.
         */
        private float floatNumber; // 浮动比例
        /**
         * Unset, isEdit reads 0, so an entry counts as not selected unless 1 is set.
         */
        private int isEdit; // 1 选中 / 编辑中

        public String getResTypeId() {
            return resTypeId;
        }

        public void setResTypeId(String resTypeId) {
            this.resTypeId = resTypeId;
        }

        public String getResTypeName() {
            return resTypeName;
        }

        public void setResTypeName(String resTypeName) {
            this.resTypeName = resTypeName;
        }

        public float getFloatNumber() {
            return floatNumber;
        }

        public void setFloatNumber(float floatNumber) {
            this.floatNumber = floatNumber;
        }

        public int getIsEdit() {
            return isEdit;
        }

        public void setIsEdit(int isEdit) {
            this.isEdit = isEdit;
        }
    }
}
