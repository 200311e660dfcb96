/*
 * Holds one response in head/body form: head is a JsonHead, and body carries an int flag plus two
 * lists, pics of PicBean and commoditys of RecipeBean. Each field is reached only through its
 * plain getter and setter, so nothing is checked or copied on the way in or out.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.bean.RecipeBean;

import java.util.List;

public class GetMyRecipesList {

    private BodyEntity body;
    private JsonHead head;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public static class BodyEntity {

        /**
         * An int, so it reads 0 whenever it is never set.
         */
        private int isChainRestaurantUser;
        private List<PicBean> pics;
        private List<RecipeBean> commoditys;

        public int getIsChainRestaurantUser() {
            return isChainRestaurantUser;
        }

        public void setIsChainRestaurantUser(int isChainRestaurantUser) {
            this.isChainRestaurantUser = isChainRestaurantUser;
        }

        public List<PicBean> getPics() {
            return pics;
        }

        public void setPics(List<PicBean> pics) {
            this.pics = pics;
        }

        public List<RecipeBean> getCommoditys() {
            return commoditys;
        }

        public void setCommoditys(List<RecipeBean> commoditys) {
            this.commoditys = commoditys;
        }


    }
}
