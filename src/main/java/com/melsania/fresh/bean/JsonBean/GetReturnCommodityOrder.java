/*
 * Models a paged list of return orders as a tree of plain holders. The outer object pairs a
 * HeadEntity, which carries result, errCode, repMsg and three paging ints, with a BodyEntity whose
 * list of OrdersEntity records each hold their own CommoditysEntity lines. Every class in the tree
 * implements Serializable, so one instance can go through Java serialization whole, as long as the
 * list objects it holds are serializable too. Nothing checks or derives values: each getter
 * returns exactly what its setter last stored, and a field never set reads as null, or as 0 for
 * the int fields.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GetReturnCommodityOrder implements Serializable {

    /**
     * Null until setHead runs, so a call such as getHead().getResult() on a fresh instance throws
     * NullPointerException.
     */
    private HeadEntity head;
    private BodyEntity body;

    public void setHead(HeadEntity head) {
        this.head = head;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public HeadEntity getHead() {
        return head;
    }

    public BodyEntity getBody() {
        return body;
    }

    /**
     * Its own head type, separate from the JsonHead used by the sibling classes, with the paging
     * ints count, pageSize and pageNo beside result, errCode and repMsg.
     */
    public static class HeadEntity implements Serializable {

        /**
         * The int fields default to 0, so a head whose result, errCode or paging values were never
         * set reports 0 for each, not a missing value.
         */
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

    /**
     * Static nested, so a BodyEntity carries no reference to an outer GetReturnCommodityOrder and
     * can be built alone.
     */
    public static class BodyEntity implements Serializable {
        /**
         * getOrders hands back this same list, not a copy, so adding to or clearing the returned
         * list changes this body.
         */
        private List<OrdersEntity> orders;

        public void setOrders(List<OrdersEntity> orders) {
            this.orders = orders;
        }

        public List<OrdersEntity> getOrders() {
            return orders;
        }

        public static class OrdersEntity implements Serializable {

            /**
             * The only int in the record; every other value, returnPrice included, is kept as text
             * exactly as set.
             */
            private int status;
            private String id;
            private String refuseContent;
            private String downTime;
            private String endTime;
            private String logistics;
            /**
             * A String, so any arithmetic needs a parse first, and Double.parseDouble throws on
             * null or non-numeric text.
             */
            private String returnPrice;
            private String tel;
            private String auditPerson;
            /**
             * Declared as ArrayList, which implements Serializable, unlike the List interface used
             * for orders. The setter and getter use the same concrete type, so callers must supply
             * an ArrayList.
             */
            private ArrayList<CommoditysEntity> commoditys;


            public String getAuditPerson() {
                return auditPerson;
            }

            public void setAuditPerson(String auditPerson) {
                this.auditPerson = auditPerson;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setDownTime(String downTime) {
                this.downTime = downTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setRefuseContent(String refuseContent) {
                this.refuseContent = refuseContent;
            }

            public void setLogistics(String logistics) {
                this.logistics = logistics;
            }

            public String getReturnPrice() {
                return returnPrice;
            }

            public void setReturnPrice(String returnPrice) {
                this.returnPrice = returnPrice;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public void setCommoditys(ArrayList<CommoditysEntity> commoditys) {
                this.commoditys = commoditys;
            }

            public int getStatus() {
                return status;
            }

            public String getId() {
                return id;
            }

            public String getDownTime() {
                return downTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getRefuseContent() {
                return refuseContent;
            }

            public String getLogistics() {
                return logistics;
            }

            public ArrayList<CommoditysEntity> getCommoditys() {
                return commoditys;
            }

            /**
             * One line of a return order. All seven fields are Strings, price and count included,
             * so setting them involves no numeric check or conversion.
             */
            public static class CommoditysEntity implements Serializable {

                private String name;
                private String price;
                /**
                 * Text, unlike the int count in HeadEntity, so summing counts across lines means
                 * parsing each one first.
                 */
                private String count;
                private String pic;
                private String id;
                private String unitName;
                private String unitId;

                public void setName(String name) {
                    this.name = name;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setUnitId(String unitId) {
                    this.unitId = unitId;
                }

                public void setUnitName(String unitName) {
                    this.unitName = unitName;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public void setCount(String count) {
                    this.count = count;
                }

                public void setPic(String pic) {
                    this.pic = pic;
                }

                public String getName() {
                    return name;
                }

                public String getId() {
                    return id;
                }

                public String getUnitId() {
                    return unitId;
                }

                public String getUnitName() {
                    return unitName;
                }

                public String getPrice() {
                    return price;
                }

                public String getCount() {
                    return count;
                }

                public String getPic() {
                    return pic;
                }
            }
        }
    }
}
