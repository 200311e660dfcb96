/*
 * Holds a menu video response as a head plus a body that wraps a single list of RecipeVideoBean
 * videos. Readers call getBody().getVideos() and must check both steps for null.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.RecipeVideoBean;

import java.io.Serializable;
import java.util.List;

public class GetMenuVideoList implements Serializable {
    private BodyEntity body;
    private JsonHead head;

    public void setBody(BodyEntity body) {
        this.body = body;
    }


    public BodyEntity getBody() {
        return body;
    }

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public static class BodyEntity implements Serializable {
        private List<RecipeVideoBean> videos;

        public List<RecipeVideoBean> getVideos() {
            return videos;
        }

        /**
         * Stores the caller's list as given, with no copy.
         */
        public void setVideos(List<RecipeVideoBean> videos) {
            this.videos = videos;
        }
    }
}
