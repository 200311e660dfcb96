/*
 * One selectable option: a name plus a selection flag that starts false and changes only through
 * setIsselect, so list code can toggle each item separately.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 发票类型选项
 */
public class InvoiceTypeBean implements Serializable {
    private String name; // 名称
    private boolean isselect; // 是否选中

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
