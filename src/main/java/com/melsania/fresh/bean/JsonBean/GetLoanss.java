/*
 * Holds the reply to a loan-progress query: the shared JsonHead for the outcome, and a body naming
 * the applicant, the amount requested and the list of progress steps, each a LoanssBean.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.LoanssBean;

import java.io.Serializable;
import java.util.List;

/**
 * 贷款申请进度（getLoansByBank）
 */
public class GetLoanss implements Serializable {

    private JsonHead head;
    private Body body;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Body implements Serializable {

        private String name;  //申请人
        /**
         * payMoney arrives as text in units of ten thousand, so "5" means 50,000 and must be
         * parsed and scaled before any arithmetic.
         */
        private String payMoney;  //申请额度（万）
        /**
         * The list stays null unless a setter fills it, so code that iterates it needs a null
         * check.
         */
        private List<LoanssBean> progress;  //进度

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public List<LoanssBean> getProgress() {
            return progress;
        }

        public void setProgress(List<LoanssBean> progress) {
            this.progress = progress;
        }
    }
}
