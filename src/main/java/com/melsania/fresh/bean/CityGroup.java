/*
 * Serializable group of city names under one index letter, used to build an alphabetical city
 * list; listTag is null until set.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 按首字母分组的城市
 */
public class CityGroup implements Serializable {
    private String tag; // 分组字母
    private List<String> listTag; // 该组下的城市名

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<String> getListTag() {
        return listTag;
    }

    public void setListTag(List<String> listTag) {
        this.listTag = listTag;
    }
}
