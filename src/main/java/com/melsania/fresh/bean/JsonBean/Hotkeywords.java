/*
 * Holds a keyword response as a HeadEntity and a BodyEntity whose keywords field is a list of
 * strings. The head is its own nested class, with result, errCode, repMsg and three paging ints,
 * rather than the JsonHead used by the sibling classes. Code that expects a JsonHead therefore
 * cannot take this head directly.
 */
package com.melsania.fresh.bean.JsonBean;

import java.util.List;

public class Hotkeywords {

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

    public static class BodyEntity {
        /**
         * The getter returns this list itself and gives null until setKeywords runs, so test for
         * null before iterating.
         */
        private List<String> keywords;

        public void setKeywords(List<String> keywords) {
            this.keywords = keywords;
        }

        public List<String> getKeywords() {
            return keywords;
        }
    }

    public static class HeadEntity {

        /**
         * The int fields default to 0, so unset result, errCode, count, pageSize or pageNo values
         * all read as 0.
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
}
