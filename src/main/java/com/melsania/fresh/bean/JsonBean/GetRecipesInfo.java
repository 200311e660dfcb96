/*
 * Holds the reply for one recipe's details: the shared JsonHead plus a BodyEntity. The body holds
 * the recipe's description, cost figures, difficulty, steps and current cart count, and three
 * lists: labels, materials and the ingredients that can be bought. Every figure, prices and counts
 * included, is kept as text exactly as received, and no field is derived from another here.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.LabelsBean;
import com.melsania.fresh.bean.MaterialsBean;
import com.melsania.fresh.bean.RecipesCommodityBean;

import java.io.Serializable;
import java.util.List;

/**
 * 菜谱详情
 */
public class GetRecipesInfo implements Serializable {

    private JsonHead head;
    private BodyEntity body;

    public JsonHead getHead() {
        return head;
    }

    public void setHead(JsonHead head) {
        this.head = head;
    }

    public BodyEntity getBody() {
        return body;
    }

    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public static class BodyEntity implements Serializable {

        private String name;  //菜谱名称
        private String pic;  //菜谱图片
        private String attribute;  //简介
        /**
         * price, cost and profit are independent strings; profit is not computed from the other
         * two here, so the three may disagree. As a check, a price of 20 and a cost of 12 give (20
         * − 12) / 20 = 40%.
         */
        private String price;  //售价
        private String cost;  //成本
        private String profit;  //毛利率
        private String difficulty;  //难度
        private String time;  //耗时
        private String technology;  //制作工艺
        /**
         * To get the steps, split on "#": "Wash#Cut#Fry" yields three. Java's String.split drops
         * trailing empty parts, so "Wash#Cut#" also yields two, not three.
         */
        private String step;  //步骤，以"#"分隔
        /**
         * cartCount is text, so it can be shown as is, but any arithmetic needs parsing, and
         * Integer.parseInt throws on null or non-numeric values.
         */
        private String cartCount;  //购物车商品数量
        private List<LabelsBean> labels;  //标签
        private List<MaterialsBean> materials;  //用料
        /**
         * The purchasable ingredients are kept in a list separate from materials, so the two lists
         * need not match item for item.
         */
        private List<RecipesCommodityBean> commoditys;  //可购买的食材

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getAttribute() {
            return attribute;
        }

        public void setAttribute(String attribute) {
            this.attribute = attribute;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCost() {
            return cost;
        }

        public void setCost(String cost) {
            this.cost = cost;
        }

        public String getProfit() {
            return profit;
        }

        public void setProfit(String profit) {
            this.profit = profit;
        }

        public String getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(String difficulty) {
            this.difficulty = difficulty;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTechnology() {
            return technology;
        }

        public void setTechnology(String technology) {
            this.technology = technology;
        }

        public String getStep() {
            return step;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public String getCartCount() {
            return cartCount;
        }

        public void setCartCount(String cartCount) {
            this.cartCount = cartCount;
        }

        public List<LabelsBean> getLabels() {
            return labels;
        }

        public void setLabels(List<LabelsBean> labels) {
            this.labels = labels;
        }

        public List<MaterialsBean> getMaterials() {
            return materials;
        }

        public void setMaterials(List<MaterialsBean> materials) {
            this.materials = materials;
        }

        public List<RecipesCommodityBean> getCommoditys() {
            return commoditys;
        }

        public void setCommoditys(List<RecipesCommodityBean> commoditys) {
            this.commoditys = commoditys;
        }
    }
}
