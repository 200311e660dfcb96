/*
 * Holds a reply whose body is a category tree built from one recursive type, AuthenticEntity,
 * together with its own HeadEntity of status and paging numbers rather than the shared JsonHead.
 * The body's cookType list gives the top entries. Each entry can hold restaurantType, oneCategory,
 * twoCategory and threeCategory lists of the same type, so the tree can nest to any depth. Every
 * class is Serializable and carries only stored fields.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;
import java.util.List;

public class GetAuthInfo implements Serializable {
    private BodyEntity body;
    private HeadEntity head;

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public void setHead(HeadEntity head) {
        this.head = head;
    }

    public BodyEntity getBody() {
        return body;
    }

    public HeadEntity getHead() {
        return head;
    }

    public static class BodyEntity implements Serializable {
        /**
         * Top level of the tree; it is null until set, and a reader must handle both a null list
         * and an empty one.
         */
        private List<AuthenticEntity> cookType;

        public List<AuthenticEntity> getCookType() {
            return cookType;
        }

        public void setCookType(List<AuthenticEntity> cookType) {
            this.cookType = cookType;
        }

        /**
         * Each child list is independent: nothing here keeps oneCategory, twoCategory and
         * threeCategory consistent with one another, and a leaf entry leaves them null.
         */
        public static class AuthenticEntity implements Serializable {
            /**
             * A primitive int, so an entry whose id was never set reads as 0 and cannot be told
             * apart from a real id of 0.
             */
            private int id;
            private String categoryName;
            private String categoryMemo;
            /**
             * Lists of the same type nest, so walking the tree needs recursion or a stack; for
             * example, cookType[0].oneCategory[2].twoCategory[0] is reached in three steps from
             * the body.
             */
            private List<AuthenticEntity> restaurantType;
            private List<AuthenticEntity> oneCategory;
            private List<AuthenticEntity> twoCategory;
            private List<AuthenticEntity> threeCategory;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public List<AuthenticEntity> getRestaurantType() {
                return restaurantType;
            }

            public void setRestaurantType(List<AuthenticEntity> restaurantType) {
                this.restaurantType = restaurantType;
            }

            public List<AuthenticEntity> getOneCategory() {
                return oneCategory;
            }

            public void setOneCategory(List<AuthenticEntity> oneCategory) {
                this.oneCategory = oneCategory;
            }

            public String getCategoryMemo() {
                return categoryMemo;
            }

            public void setCategoryMemo(String categoryMemo) {
                this.categoryMemo = categoryMemo;
            }

            public List<AuthenticEntity> getTwoCategory() {
                return twoCategory;
            }

            public void setTwoCategory(List<AuthenticEntity> twoCategory) {
                this.twoCategory = twoCategory;
            }

            public List<AuthenticEntity> getThreeCategory() {
                return threeCategory;
            }

            public void setThreeCategory(List<AuthenticEntity> threeCategory) {
                this.threeCategory = threeCategory;
            }
        }
    }

    /**
     * Has the same fields as Findpwd.HeadEntity but is a separate type, so an instance of one
     * cannot be passed where the other is expected.
     */
    public static class HeadEntity implements Serializable {
        private int result;
        private int errCode;
        private String repMsg;
        private int count;
        private int pageSize;
        private int pageNo;

        public void setResult(int result) {
            this.result = result;
        }

        public void setErrCode(int errCode) {
            this.errCode = errCode;
        }

        public void setRepMsg(String repMsg) {
            this.repMsg = repMsg;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getResult() {
            return result;
        }

        public int getErrCode() {
            return errCode;
        }

        public String getRepMsg() {
            return repMsg;
        }

        public int getCount() {
            return count;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPageNo() {
            return pageNo;
        }
    }
}
