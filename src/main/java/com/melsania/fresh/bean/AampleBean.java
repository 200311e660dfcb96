/*
 * Holds a product's name, id and cart-commodity parameters in private fields as a serializable
 * value.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

public class AampleBean implements Serializable {
    private String name;//商品名字
    private String id;//商品id
    private ShopCartCommodity commodity;//商品参数使用这个获取
    public AampleBean() {

    }
}
