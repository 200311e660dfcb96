/*
 * Holds the reply for one recipe video's details: the shared JsonHead plus a body with the video's
 * identity, cover image, play address, description and counters, and a list of related videos as
 * RecipeVideoBean items. All values are plain fields filled through setters, with no checks and no
 * derived values, so any validation of addresses or counts falls to the code that reads them.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.RecipeVideoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 菜谱视频详情
 */
public class GetMenuVideoInfo implements Serializable {

    private JsonHead head;
    private Body body;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body implements Serializable {

        /**
         * id is text, not a number, so matching videos must use equals rather than numeric
         * comparison.
         */
        private String id;  //视频id
        private String name;  //视频名称
        private String image;  //封面
        private String playUrl;  //播放地址
        private String text;  //简介
        /**
         * playCount and integral are primitive ints, so an absent value reads as 0, and a price of
         * zero points cannot be told apart from a missing field.
         */
        private int playCount;  //播放次数
        private int integral;  //购买积分
        /**
         * The related list stays null unless set, so check it before showing or iterating.
         */
        private List<RecipeVideoBean> videos;  //相关视频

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

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getPlayCount() {
            return playCount;
        }

        public void setPlayCount(int playCount) {
            this.playCount = playCount;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public List<RecipeVideoBean> getVideos() {
            return videos;
        }

        public void setVideos(List<RecipeVideoBean> videos) {
            this.videos = videos;
        }
    }
}
