/*
 * Holds a category tree response three levels deep: body, then a list of second-level categories,
 * and in each one a list of third-level CategoryListBean entries. This wrapper has only a body and
 * no JsonHead, unlike the reply classes that carry a head.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.CategoryListBean;

import java.io.Serializable;
import java.util.List;

/**
 * 二级、三级分类
 */
public class NewCategoryListBean implements Serializable {

    /**
     * Stays null until set, so readers must check body and then categorys before they walk the
     * tree.
     */
    private BodyEntity body;

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity implements Serializable {

        private List<Categorys> categorys;  //二级分类

        public List<Categorys> getCategorys() {
            return categorys;
        }

        public void setCategorys(List<Categorys> categorys) {
            this.categorys = categorys;
        }

        public static class Categorys implements Serializable {

            private String twoCategoryId;  //二级分类id
            private String twoCategoryName;  //二级分类名称
            /**
             * Each second-level entry owns its own third-level list, and that list stays null if
             * it is never set.
             */
            private List<CategoryListBean> three;  //三级分类

            public String getTwoCategoryId() {
                return twoCategoryId;
            }

            public void setTwoCategoryId(String twoCategoryId) {
                this.twoCategoryId = twoCategoryId;
            }

            public String getTwoCategoryName() {
                return twoCategoryName;
            }

            public void setTwoCategoryName(String twoCategoryName) {
                this.twoCategoryName = twoCategoryName;
            }

            public List<CategoryListBean> getThree() {
                return three;
            }

            public void setThree(List<CategoryListBean> three) {
                this.three = three;
            }
        }
    }
}
