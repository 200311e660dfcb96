/*
 * Holds a dealer's certification details: the shared JsonHead plus a body. The body carries the
 * business name and kind, the certificate picture, three lists of business categories, the
 * location ids and the contact data. All values are stored as given through plain setters, with no
 * checks on format or consistency.
 */
package com.melsania.fresh.bean.JsonBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 经销商认证信息（getDealerAuth）
 */
public class GetThenticDealer implements Serializable {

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

        private String name;  //公司名称
        /**
         * Combinations are packed into single codes: 3 is company plus online store and 4 is
         * individual business plus online store. Testing "has an online store" therefore means
         * checking for 2, 3 or 4, not one value.
         */
        private int type;  //0公司 1个体工商 2网店 3公司+网店 4个体工商+网店
        private String authentication;  //资质证书图片
        /**
         * The three category lists are declared as ArrayList rather than List, so the setters
         * accept only an ArrayList; each stays null until set, so check it before iterating.
         */
        private ArrayList<String> commoditys1;  //经营品类：中餐
        private ArrayList<String> commoditys2;  //经营品类：西餐
        private ArrayList<String> commoditys3;  //经营品类：其它
        /**
         * province, city and area hold ids, not names, so a readable address needs each id mapped;
         * address holds only the remaining detail.
         */
        private String province;  //省id
        private String city;  //市id
        private String area;  //区id
        private String address;  //详细地址
        private String contact;  //联系人
        /**
         * telephone is the landline and tel the mobile number; the two similar names are easy to
         * swap, and neither is checked for format.
         */
        private String telephone;  //固定电话
        private String tel;  //手机号
        private String qq;  //QQ
        private String mail;  //邮箱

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

        public String getAuthentication() {
            return authentication;
        }

        public void setAuthentication(String authentication) {
            this.authentication = authentication;
        }

        public ArrayList<String> getCommoditys1() {
            return commoditys1;
        }

        public void setCommoditys1(ArrayList<String> commoditys1) {
            this.commoditys1 = commoditys1;
        }

        public ArrayList<String> getCommoditys2() {
            return commoditys2;
        }

        public void setCommoditys2(ArrayList<String> commoditys2) {
            this.commoditys2 = commoditys2;
        }

        public ArrayList<String> getCommoditys3() {
            return commoditys3;
        }

        public void setCommoditys3(ArrayList<String> commoditys3) {
            this.commoditys3 = commoditys3;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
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
    }
}
