/*
 * Holds a response whose body has an advert string, a balance string, a list of MoneysListBean and
 * an int flag for bank transfer, beside a JsonHead. The balance is kept as a String here, so a
 * caller must parse it before doing sums, unlike the float balance in GetOrder.Body.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.MoneysListBean;

import java.util.List;

public class GetRestMoney {

    private BodyEntity body;
    private JsonHead head;

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public BodyEntity getBody() {
        return body;
    }

    public JsonHead getHead() {
        return head;
    }

    public static class BodyEntity {

        private String advert;
        private String balance;
        private List<MoneysListBean> moneysList;
        /**
         * An int used as a flag; when the field is never set it reads 0, which is the value the
         * comment gives for hidden.
         */
        private int isAllowBankTransfer;//是否开放了银行卡转账， 0=隐藏

        public int getIsAllowBankTransfer() {
            return isAllowBankTransfer;
        }

        public void setIsAllowBankTransfer(int isAllowBankTransfer) {
            this.isAllowBankTransfer = isAllowBankTransfer;
        }

        public void setAdvert(String advert) {
            this.advert = advert;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setMoneysList(List<MoneysListBean> moneysList) {
            this.moneysList = moneysList;
        }

        public String getAdvert() {
            return advert;
        }

        public String getBalance() {
            return balance;
        }

        public List<MoneysListBean> getMoneysList() {
            return moneysList;
        }

    }
}
