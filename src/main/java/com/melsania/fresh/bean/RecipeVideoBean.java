/*
 * Holds one recipe video's id, name, cover image, summary, duration and play count. Duration is
 * stored as text as given, so nothing here converts it to seconds; playCount is an int that
 * defaults to 0.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 菜谱视频
 */
public class RecipeVideoBean implements Serializable {
    private String id; // 视频id
    private String name; // 名称
    private String image; // 封面
    private String text; // 简介
    /**
     * Because time is a string, sorting videos by length needs it parsed first; plain string order
     * places "10:00" before "9:00".
     */
    private String time; // 时长
    private int playCount; // 播放次数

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }
}
