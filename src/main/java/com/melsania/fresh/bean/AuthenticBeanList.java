/*
 * Serializable body for a dealer certification submission, holding company, address, contact and
 * brand fields as plain values. Region ids are strings, and the license image is carried inline as
 * Base64 text. All fields start null or 0 until set, so a caller must fill every required field
 * before sending.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 经销商认证提交信息（setDealerAuth 请求体）
 */
public class AuthenticBeanList implements Serializable {
    private String name; // 公司名称
    /**
     * Primitive int, so an unset type is 0 rather than absent.
     */
    private int type; // 经销商类型
    /**
     * The field and its accessors use this spelling as it stands; any mapping by name to a request
     * key follows that spelling.
     */
    private String netgwork; // 网址
    /**
     * The whole image travels inside this object as text, so the object's size grows with the
     * picture.
     */
    private String authentication; // 营业执照图片（Base64）
    /**
     * Region ids are strings here, while AvailableAddress holds them as ints, so a value taken
     * from that tree must be turned into a String before it is set.
     */
    private String proviceId; // 省id
    private String cityId; // 市id
    private String areaId; // 区id
    private String address; // 详细地址
    private String contact; // 联系人
    private String telephone; // 手机号
    private String tel; // 固定电话
    private String qq;
    private String mail; // 邮箱
    /**
     * The three brand lists are kept apart by kind, and each stays null if never set rather than
     * empty.
     */
    private List<String> commoditys1; // 主营品牌（中餐）
    private List<String> commoditys2; // 主营品牌（西餐）
    private List<String> commoditys3; // 主营品牌（其他）

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNetgwork() {
        return netgwork;
    }

    public void setNetgwork(String netgwork) {
        this.netgwork = netgwork;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public String getProviceId() {
        return proviceId;
    }

    public void setProviceId(String proviceId) {
        this.proviceId = proviceId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public List<String> getCommoditys1() {
        return commoditys1;
    }

    public void setCommoditys1(List<String> commoditys1) {
        this.commoditys1 = commoditys1;
    }

    public List<String> getCommoditys2() {
        return commoditys2;
    }

    public void setCommoditys2(List<String> commoditys2) {
        this.commoditys2 = commoditys2;
    }

    public List<String> getCommoditys3() {
        return commoditys3;
    }

    public void setCommoditys3(List<String> commoditys3) {
        this.commoditys3 = commoditys3;
    }
}
