/*
 * Holds a response whose body gathers a PicEntity of four PictureurlEntity values, two colour
 * strings, a background picture string, an initial PicBean, an int relogin time and three URL
 * strings, beside a JsonHead. Each accessor just stores or returns its field, so no URL or colour
 * is checked or parsed here; a caller that needs a colour value or a URL object must convert the
 * string itself. Neither the outer class nor its nested classes implement Serializable.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.PicBean;
import com.melsania.fresh.bean.PictureurlEntity;

public class GetPolicy {

    private BodyEntity body;
    private JsonHead head;

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public BodyEntity getBody() {
        return body;
    }

    public JsonHead getHead() {
        return head;
    }

    public static class BodyEntity {

        private PicEntity pic;
        /**
         * Colours are kept as Strings, and nothing here checks their format.
         */
        private String textColor;
        private String selTextColor;
        private String backPic;
        /**
         * An int with no unit given; it reads 0 when never set, so a caller must decide what 0
         * means before treating it as a time.
         */
        private int reLoginTime;
        /**
         * A PicBean, unlike pic, which uses the nested PicEntity type.
         */
        private PicBean initPic;
        private String imgUrl;
        /**
         * These three URLs are plain Strings; the getters return exactly what was stored,
         * including null.
         */
        private String apiUrl;
        private String updateUrl;

        public String getUpdateUrl() {
            return updateUrl;
        }

        public void setUpdateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
        }

        public void setPic(PicEntity pic) {
            this.pic = pic;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public void setSelTextColor(String selTextColor) {
            this.selTextColor = selTextColor;
        }

        public void setBackPic(String backPic) {
            this.backPic = backPic;
        }

        public void setReLoginTime(int reLoginTime) {
            this.reLoginTime = reLoginTime;
        }

        public PicEntity getPic() {
            return pic;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getSelTextColor() {
            return selTextColor;
        }

        public String getBackPic() {
            return backPic;
        }

        public int getReLoginTime() {
            return reLoginTime;
        }

        public PicBean getInitPic() {
            return initPic;
        }

        public void setInitPic(PicBean initPic) {
            this.initPic = initPic;
        }

        public String getApiUrl() {
            return apiUrl;
        }

        public void setApiUrl(String apiUrl) {
            this.apiUrl = apiUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * Groups four PictureurlEntity values under the names home, category, cart and me; each
         * can be null on its own, since every setter is independent.
         */
        public static class PicEntity {

            private PictureurlEntity home;
            private PictureurlEntity category;
            private PictureurlEntity cart;
            private PictureurlEntity me;

            public void setHome(PictureurlEntity home) {
                this.home = home;
            }

            public void setCategory(PictureurlEntity category) {
                this.category = category;
            }

            public void setCart(PictureurlEntity cart) {
                this.cart = cart;
            }

            public void setMe(PictureurlEntity me) {
                this.me = me;
            }

            public PictureurlEntity getHome() {
                return home;
            }

            public PictureurlEntity getCategory() {
                return category;
            }

            public PictureurlEntity getCart() {
                return cart;
            }

            public PictureurlEntity getMe() {
                return me;
            }
        }
    }
}
