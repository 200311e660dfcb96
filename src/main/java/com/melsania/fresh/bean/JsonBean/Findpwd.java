/*
 * Holds a two-part reply: a HeadEntity with status and paging numbers, and a body list whose
 * element type is left open as List<?>. The class only stores and returns what its setters
 * receive.
 */
package com.melsania.fresh.bean.JsonBean;

import java.util.List;

public class Findpwd {
    /**
     * Declared as List<?>, so through this reference callers can read elements only as Object and
     * cannot add anything but null.
     */
    private List<?> body;
    private HeadEntity head;

    public void setHead(HeadEntity head) {
        this.head = head;
    }

    public void setBody(List<?> body) {
        this.body = body;
    }

    public HeadEntity getHead() {
        return head;
    }

    public List<?> getBody() {
        return body;
    }

    /**
     * Status and paging numbers for the reply; every int starts at 0 and repMsg at null until its
     * setter is called.
     */
    public static class HeadEntity {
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
