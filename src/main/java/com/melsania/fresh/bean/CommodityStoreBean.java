/*
 * Serializable stock record for two named locations, each with a store value and a count, all held
 * as Strings.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

/**
 * 商品库存
 */

public class CommodityStoreBean implements Serializable {


    /**
     * A declared UID keeps the serialized identity fixed, so adding or removing fields does not by
     * itself make earlier serialized copies unreadable.
     */
    private static final long serialVersionUID = 1572263366L;
    public String jinan_store;
    public String qingdao_store;
    public String jinan_num;
    public String qingdao_num;

    public String getJinan_store() {
        return jinan_store;
    }

    public void setJinan_store(String jinan_store) {
        this.jinan_store = jinan_store;
    }

    public String getQingdao_store() {
        return qingdao_store;
    }

    public void setQingdao_store(String qingdao_store) {
        this.qingdao_store = qingdao_store;
    }

    public String getJinan_num() {
        return jinan_num;
    }

    public void setJinan_num(String jinan_num) {
        this.jinan_num = jinan_num;
    }

    public String getQingdao_num() {
        return qingdao_num;
    }

    public void setQingdao_num(String qingdao_num) {
        this.qingdao_num = qingdao_num;
    }

}
