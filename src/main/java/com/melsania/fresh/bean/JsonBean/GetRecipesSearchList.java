/*
 * Holds a response whose body is a tree of CooksTypeEntity nodes, each with an id, a name, int
 * fields and two child lists of the same type, cookType and cookSubType. A caller walks the tree
 * by reading cooksType, then each node's child lists in turn. Each list must be checked for null,
 * since nothing fills them with empty lists.
 */
package com.melsania.fresh.bean.JsonBean;

import java.util.List;

public class GetRecipesSearchList {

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
        private List<CooksTypeEntity> cooksType;

        public List<CooksTypeEntity> getCooksType() {
            return cooksType;
        }

        public void setCooksType(List<CooksTypeEntity> cooksType) {
            this.cooksType = cooksType;
        }

        /**
         * One node of the tree; because cookType and cookSubType hold the same class, nesting can
         * go as deep as the data does.
         */
        public static class CooksTypeEntity {

            private String id;
            private String name;
            /**
             * Child nodes of the same type; null, not empty, when never set.
             */
            private List<CooksTypeEntity> cookType;
            private List<CooksTypeEntity> cookSubType;
            /**
             * These three are plain ints, so every node starts with 0 in each, and no value is
             * checked against anything.
             */
            private int selectDish;//选择的菜品样式
            private int selectDishStyle;//选择的菜品口味
            private int selectCookType;//选择的菜品烹饪方式
            /**
             * An int, so a node that never had it set reads 0.
             */
            private int isShow;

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

            public List<CooksTypeEntity> getCookType() {
                return cookType;
            }

            public void setCookType(List<CooksTypeEntity> cookType) {
                this.cookType = cookType;
            }

            public List<CooksTypeEntity> getCookSubType() {
                return cookSubType;
            }

            public void setCookSubType(List<CooksTypeEntity> cookSubType) {
                this.cookSubType = cookSubType;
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
