/*
 * Holds a name, an isOwn flag and three money amounts (sample, current and balance), all set and
 * read through plain accessors with no checks or derived results.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;

public class EarlyWaringBean implements Serializable{

    /**
     * sampleMoney : 1500.0
     * currentMoney : 1000.0
     * balance : 1000.0
     */

    private String name;
    /**
     * The amounts are floats and no method compares them, so any check such as currentMoney 1000.0
     * against sampleMoney 1500.0 is left to callers.
     */
    private float sampleMoney;
    private float currentMoney;
    private float balance;
    /**
     * A missing key leaves 0, which differs from the noted value 1.
     */
    private int isOwn;//was_buyer(1,否)

    public int getIsOwn() {
        return isOwn;
    }

    public void setIsOwn(int isOwn) {
        this.isOwn = isOwn;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getSampleMoney() {
        return sampleMoney;
    }

    public void setSampleMoney(float sampleMoney) {
        this.sampleMoney = sampleMoney;
    }

    public float getCurrentMoney() {
        return currentMoney;
    }

    public void setCurrentMoney(float currentMoney) {
        this.currentMoney = currentMoney;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }
}
