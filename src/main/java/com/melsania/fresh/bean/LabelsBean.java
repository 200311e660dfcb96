/*
 * Holds one recipe label as a single name String that stays null until set.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 菜谱标签
 */
public class LabelsBean implements Serializable {
    private String name; // 标签名称

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
