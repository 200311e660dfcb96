/*
 * Serializable record of a selection change in a two-level cart list. It holds the parent and
 * child positions, their selected states, the selected count, an all-selected flag and a code for
 * which kind of click produced it.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

public class ShopCartPositionDataBean implements Serializable {
    /**
     * Positions are ints with no range check. Both default to 0, which is also the first index, so
     * an unset position looks the same as the first row.
     */
    private int parentPosition;
    private int childPosition;
    private boolean parentSelect;
    private boolean childSelect;
    private int selectNum;//选中数量
    /**
     * The getter is isAllSelect and the setter setIsAllSelect, so tools that derive names from
     * accessors may read this as allSelect but write it as isAllSelect.
     */
    private boolean isAllSelect;//是否全选
    /**
     * An int code rather than an enum, so any value is accepted; the codes in use are listed in
     * the trailing comment.
     */
    private int callbackType;//0点击勾选，1点击全选按钮

    public int getParentPosition() {
        return parentPosition;
    }

    public void setParentPosition(int parentPosition) {
        this.parentPosition = parentPosition;
    }

    public boolean isParentSelect() {
        return parentSelect;
    }

    public void setParentSelect(boolean parentSelect) {
        this.parentSelect = parentSelect;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public boolean isChildSelect() {
        return childSelect;
    }

    public void setChildSelect(boolean childSelect) {
        this.childSelect = childSelect;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public boolean isAllSelect() {
        return isAllSelect;
    }

    public void setIsAllSelect(boolean isAllSelect) {
        this.isAllSelect = isAllSelect;
    }

    public int getCallbackType() {
        return callbackType;
    }

    public void setCallbackType(int callbackType) {
        this.callbackType = callbackType;
    }
}
