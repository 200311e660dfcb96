/*
 * Models a category response with two sibling parts, body and recommend, each of which can carry
 * its own list of CategoryListBean. Recommend also wraps an Advert made of three strings. No code
 * links the two lists, so a caller picks which one to read, and none of the accessors check for
 * null or copy the list they hand back.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.CategoryListBean;

import java.io.Serializable;
import java.util.List;

public class GetNewCategoryList implements Serializable {

    private RecBody body;
    private Recommend recommend;

    public RecBody getBody() {
        return body;
    }

    public void setBody(RecBody body) {
        this.body = body;
    }

    public Recommend getRecommend() {
        return recommend;
    }

    public void setRecommend(Recommend recommend) {
        this.recommend = recommend;
    }

    /**
     * Pairs an Advert with a category list; it and the outer class are Serializable.
     */
    public static class Recommend implements Serializable {

        private Advert advert;
        private List<CategoryListBean> categorys;

        public Advert getAdvert() {
            return advert;
        }

        public void setAdvert(Advert advert) {
            this.advert = advert;
        }

        public List<CategoryListBean> getCategorys() {
            return categorys;
        }

        public void setCategorys(List<CategoryListBean> categorys) {
            this.categorys = categorys;
        }


    }

    /**
     * Holds only the category list for the body part, separate from the list inside Recommend.
     */
    public static class RecBody {

        private List<CategoryListBean> categorys;

        public List<CategoryListBean> getCategorys() {
            return categorys;
        }

        public void setCategorys(List<CategoryListBean> categorys) {
            this.categorys = categorys;
        }
    }

    public static class Advert {

        private String jumType;
        private String pic;
        /**
         * Public as well as behind getLinkUrl and setLinkUrl, so it can be read or written either
         * way with the same result.
         */
        public String linkUrl;

        public String getJumType() {
            return jumType;
        }

        public void setJumType(String jumType) {
            this.jumType = jumType;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }
}
