/*
 * Holds the head shop's change balance and the bank card used for withdrawal: the bank, the
 * account holder and the card number.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 总店余额与提现银行卡
 */
public class HeadShopBankBean implements Serializable {
    /**
     * An unset type reads 0, the fixed-account case, so the card fields count as locked unless
     * another value is set.
     */
    private int type; // 0 收款账户已固定，不可修改；其他 可选择银行并填写
    /**
     * The balance is text and must be parsed before comparing it with a withdrawal amount.
     */
    private String balance; // 零钱余额
    private String bankName; // 开户行
    private String bankPerson; // 开户人
    private String bankNumber; // 卡号

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankPerson() {
        return bankPerson;
    }

    public void setBankPerson(String bankPerson) {
        this.bankPerson = bankPerson;
    }

    public String getBankNumber() {
        return bankNumber;
    }

    public void setBankNumber(String bankNumber) {
        this.bankNumber = bankNumber;
    }
}
