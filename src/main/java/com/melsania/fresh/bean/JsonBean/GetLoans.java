/*
 * Holds the reply about loan-related certification in two parts. The head carries the outcome of
 * the call and the user's authentication status, and the body carries the certification details.
 * Unlike the other replies in this package, it uses a head type of its own, HeadEntity, rather
 * than the shared JsonHead. Both nested types implement Serializable, so the whole reply can be
 * passed on as one Serializable object.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

/**
 * 贷款认证状态，返回头带用户认证状态
 */
public class GetLoans implements Serializable {

    private HeadEntity head;
    private Body body;

    public HeadEntity getHead() {
        return head;
    }

    public void setHead(HeadEntity head) {
        this.head = head;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * 返回头，多一个authStatus
     */
    public static class HeadEntity implements Serializable {

        /**
         * If this field is never set, it keeps Java's default of 0, which the flag's own comment
         * reads as failure.
         */
        private int result;  //1成功 0失败
        private int errCode;
        private String repMsg;
        /**
         * authStatus is a String, so checks must compare text such as "2", not the number 2.
         */
        private String authStatus;  //用户认证状态 "0"/"1"未认证 "2"餐厅 "3"经销商

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public int getErrCode() {
            return errCode;
        }

        public void setErrCode(int errCode) {
            this.errCode = errCode;
        }

        public String getRepMsg() {
            return repMsg;
        }

        public void setRepMsg(String repMsg) {
            this.repMsg = repMsg;
        }

        public String getAuthStatus() {
            return authStatus;
        }

        public void setAuthStatus(String authStatus) {
            this.authStatus = authStatus;
        }
    }

    public static class Body implements Serializable {

        private String authentication;  //认证信息
        /**
         * status is also text, and its codes differ from authStatus in the head: here "2" is a
         * dealer under review, while authStatus "2" means restaurant.
         */
        private String status;  //"0"餐厅审核中 "1"餐厅已认证 "2"经销商审核中 "3"经销商已认证

        public String getAuthentication() {
            return authentication;
        }

        public void setAuthentication(String authentication) {
            this.authentication = authentication;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
