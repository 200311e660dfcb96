/*
 * Holds one album image's file path in a public field that is read and written directly.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 相册里的一张图片。
 */
public class PictureBean implements Serializable {
    public String path; // 图片文件路径
}
