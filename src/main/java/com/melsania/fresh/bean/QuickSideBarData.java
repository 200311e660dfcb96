/*
 * Base data for a list with a side letter index, holding a display name and its index letter. It
 * has getters only; subclasses or the two-argument constructor set the protected fields.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 带侧边字母索引的列表数据：显示名称及其索引字母。
 */
public class QuickSideBarData implements Serializable {
    /**
     * 列表显示的名称，子类在设置自己的名称字段时同步写入。
     */
    protected String name;
    /**
     * 索引字母。
     */
    protected String firstLetter;

    public QuickSideBarData() {
    }

    public QuickSideBarData(String name, String firstLetter) {
        this.name = name;
        this.firstLetter = firstLetter;
    }

    public String getName() {
        return name;
    }

    public String getFirstLetter() {
        return firstLetter;
    }
}
