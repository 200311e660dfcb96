/*
 * Holds a category reply whose body has a categorys list and a RecommendEntity with an Advert and
 * its own datas list. Unlike the sibling replies it has no head field, so no status or error code
 * can be read from it. Setters store and getters return the given references unchanged.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.CategoryListBean;

import java.io.Serializable;
import java.util.List;

public class GetCategoryList {
    private BodyEntity body;

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public BodyEntity getBody() {
        return body;
    }

    public static class BodyEntity implements Serializable {
        private List<CategoryListBean> categorys;
        private RecommendEntity recommend;

        public void setRecommend(RecommendEntity recommend) {
            this.recommend = recommend;
        }

        public void setCategorys(List<CategoryListBean> categorys) {
            this.categorys = categorys;
        }

        public RecommendEntity getRecommend() {
            return recommend;
        }

        public List<CategoryListBean> getCategorys() {
            return categorys;
        }

        /**
         * Its datas list holds CategoryListBean, the same element type as the outer categorys
         * list, so the same type is read from two places.
         */
        public static class RecommendEntity implements Serializable {
            private Advert advert;
            private List<CategoryListBean> datas;

            public void setAdvert(Advert advert) {
                this.advert = advert;
            }

            public void setDatas(List<CategoryListBean> datas) {
                this.datas = datas;
            }

            public Advert getAdvert() {
                return advert;
            }

            public List<CategoryListBean> getDatas() {
                return datas;
            }
        }
    }
}
