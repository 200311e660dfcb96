/*
 * Holds a cook search response whose body wraps one list of category entries. Each entry is a tree
 * node: besides its name, id and four int flags, it holds two child lists of its own type. A
 * reader therefore walks cookType and then, for any entry, restaurantType and shopDescribe to any
 * depth. Unset int flags read as 0 and unset lists as null.
 */
package com.melsania.fresh.bean.JsonBean;

import java.util.List;

public class GetCookSearchList {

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
        private List<CooksTypeEntity> cookType;

        public List<CooksTypeEntity> getCookType() {
            return cookType;
        }

        public void setCookType(List<CooksTypeEntity> cookType) {
            this.cookType = cookType;
        }

        /**
         * Self-referencing type: a child list may hold entries that have children of their own, so
         * any recursive walk must handle a null list at every level.
         */
        public static class CooksTypeEntity {
            private String categoryName;
            private String id;
            /**
             * The four int fields default to 0 when absent, so 0 cannot be told apart from a value
             * that was never supplied.
             */
            private int selectDish;
            private int selectDishStyle;
            private int selectCookType;
            private int isShow;
            /**
             * restaurantType and shopDescribe share the entry type, so each child carries the same
             * name, id, flag and child-list fields as its parent.
             */
            private List<CooksTypeEntity> restaurantType;
            private List<CooksTypeEntity> shopDescribe;

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public List<CooksTypeEntity> getRestaurantType() {
                return restaurantType;
            }

            public void setRestaurantType(List<CooksTypeEntity> restaurantType) {
                this.restaurantType = restaurantType;
            }

            public List<CooksTypeEntity> getShopDescribe() {
                return shopDescribe;
            }

            public void setShopDescribe(List<CooksTypeEntity> shopDescribe) {
                this.shopDescribe = shopDescribe;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getSelectDish() {
                return selectDish;
            }

            public void setSelectDish(int selectDish) {
                this.selectDish = selectDish;
            }

            public int getSelectDishStyle() {
                return selectDishStyle;
            }

            public void setSelectDishStyle(int selectDishStyle) {
                this.selectDishStyle = selectDishStyle;
            }

            public int getSelectCookType() {
                return selectCookType;
            }

            public void setSelectCookType(int selectCookType) {
                this.selectCookType = selectCookType;
            }

            public int getIsShow() {
                return isShow;
            }

            public void setIsShow(int isShow) {
                this.isShow = isShow;
            }
        }
    }
}
