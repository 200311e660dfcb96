/*
 * Holds a loan response as a head plus a body with a loan String and a list of LoanBean details.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.LoanBean;

import java.io.Serializable;
import java.util.List;

/**
 * 用户贷款丑出
 */

public class GetLoan implements Serializable {

    private Body body;
    private JsonHead head;

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public static class Body implements Serializable{
        /**
         * Kept as a String, so any arithmetic on it needs parsing first. Nothing ties it to the
         * sum of the detailed entries.
         */
        private String loan;
        private List<LoanBean> detailed;

        public String getLoan() {
            return loan;
        }

        public void setLoan(String loan) {
            this.loan = loan;
        }

        public List<LoanBean> getDetailed() {
            return detailed;
        }

        public void setDetailed(List<LoanBean> detailed) {
            this.detailed = detailed;
        }


    }
}
