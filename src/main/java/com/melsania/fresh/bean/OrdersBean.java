/*
 * Holds one order as listed or shown in detail: amounts, ids, times, state text, logistics text,
 * pictures, invoice and print flags, points, balance, auditor and deposit details. Money values
 * such as payAmount and balance are Strings kept unparsed, while points are an int, so arithmetic
 * across them needs a parse first. It has no behaviour beyond getters and setters, and unlike the
 * Serializable beans beside it, it does not implement Serializable.
 */
package com.melsania.fresh.bean;

import java.util.List;

public class OrdersBean {
    private String payAmount;
    /**
     * Kept as a separate String next to orderId; nothing here links the two, so either may be set
     * without the other.
     */
    private String allOrderId;
    private String createTime;
    private String time;
    /**
     * Only 1 is documented; any other value, including the 0 of an unset field, falls outside it.
     */
    private int type;   //1正常
    private String orderId;
    private String orderStateText;
    private String serialNumber;
    private String logistics;
    private String memo;
    private String orderTip;
    /**
     * Null until setPictures runs. The list is stored as passed, so later changes made through the
     * caller's reference show up through getPictures.
     */
    private List<String> pictures;
    private String receipt;
    private String logisticId;          //获取退货订单详情
    private int integral;            //兴农豆
    private String balance;          //余额
    private String fahuoId;
    /**
     * Reads 0 when unset, which is none of the three documented invoice types.
     */
    private int receiptType;        //发票类型(1、增值票，2、普票，3、不需要)
    private int isHavePrint;        //订单是否已经打印(1、未打印  2、已经打印)
    private String auditPerson;     //审核人
    /**
     * Reads 0 when unset, which is outside both documented values, so test for 1 or 2 explicitly
     * rather than for "not 1".
     */
    private int unpayDetail;   // 商品数量是否未支付完时 （1、全部支付完2、未支付完）
    /**
     * An int, so the remaining time must fit its range in whatever unit it uses. No method here
     * counts it down, so it stays a snapshot from when it was set.
     */
    private int endPayTime;    //尾款支付时间 （付定金时计算剩余时间）

    public String getFahuoId() {
        return fahuoId;
    }

    public void setFahuoId(String fahuoId) {
        this.fahuoId = fahuoId;
    }

    public int getUnpayDetail() {
        return unpayDetail;
    }

    public void setUnpayDetail(int unpayDetail) {
        this.unpayDetail = unpayDetail;
    }

    public String getAuditPerson() {
        return auditPerson;
    }

    public void setAuditPerson(String auditPerson) {
        this.auditPerson = auditPerson;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderStateText(String orderStateText) {
        this.orderStateText = orderStateText;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setOrderTip(String orderTip) {
        this.orderTip = orderTip;
    }

    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderStateText() {
        return orderStateText;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getLogistics() {
        return logistics;
    }

    public int getType() {
        return type;
    }

    public String getOrderTip() {
        return orderTip;
    }

    public List<String> getPictures() {
        return pictures;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getAllOrderId() {
        return allOrderId;
    }

    public void setAllOrderId(String allOrderId) {
        this.allOrderId = allOrderId;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getLogisticId() {
        return logisticId;
    }

    public void setLogisticId(String logisticId) {
        this.logisticId = logisticId;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public int getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(int receiptType) {
        this.receiptType = receiptType;
    }

    public int getIsHavePrint() {
        return isHavePrint;
    }

    public void setIsHavePrint(int isHavePrint) {
        this.isHavePrint = isHavePrint;
    }

    public int getEndPayTime() {
        return endPayTime;
    }

    public void setEndPayTime(int endPayTime) {
        this.endPayTime = endPayTime;
    }
}
