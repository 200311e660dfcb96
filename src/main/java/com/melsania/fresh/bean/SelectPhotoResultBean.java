/*
 * Carries the result of a photo selection; the constructor sets both values once, and no setters
 * exist.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 选择照片（拍照或相册）的结果，通过 Intent 的 "photo_select" 返回。
 */
public class SelectPhotoResultBean implements Serializable {
    private int type; // 结果类型
    private List<String> selectList; // 选中照片的文件路径

    /**
     * The list is kept as passed, not copied, so later changes to the caller's list show through
     * getSelectList.
     */
    public SelectPhotoResultBean(int type, List<String> selectList) {
        this.type = type;
        this.selectList = selectList;
    }

    public int getType() {
        return type;
    }

    public List<String> getSelectList() {
        return selectList;
    }
}
