/*
 * Holds one product browsing record as a row of BROWSER_BEAN, with every product field kept as a
 * String. BrowserBeanDao builds instances through the full constructor when it loads rows. It
 * copies values back through the setters when it refreshes an existing object. It reads the
 * getters when it binds an insert or update. The id stays null until an insert, when the DAO
 * writes the new row id into it.
 */
package com.melsania.fresh.database.bean;

/**
 * 商品浏览记录，表 "BROWSER_BEAN"
 */
public class BrowserBean {

    /**
     * Null means the record has not been inserted yet; the DAO then leaves _id unbound so SQLite
     * assigns a row id, and writes that id back here.
     */
    private Long id;
    private String orderId;  //商品id
    private String uinitId;  //商品单位id
    private String goodsname;  //商品名称
    private String goodsprice;  //商品价格
    private String imgurl;  //商品图片地址
    /**
     * Kept as a String and stored in a TEXT column, so callers needing the time as a number must
     * parse it themselves.
     */
    private String createtime;  //浏览时间（毫秒）
    private String title;  //分组标题

    public BrowserBean() {
    }

    public BrowserBean(Long id) {
        this.id = id;
    }

    /**
     * Parameter order matches the column order that BrowserBeanDao.readEntity passes in (id,
     * orderId, uinitId, goodsname, goodsprice, imgurl, createtime, title). Swapping two String
     * parameters still compiles but would put values into the wrong fields.
     */
    public BrowserBean(Long id, String orderId, String uinitId, String goodsname, String goodsprice, String imgurl, String createtime, String title) {
        this.id = id;
        this.orderId = orderId;
        this.uinitId = uinitId;
        this.goodsname = goodsname;
        this.goodsprice = goodsprice;
        this.imgurl = imgurl;
        this.createtime = createtime;
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getUinitId() {
        return uinitId;
    }

    public void setUinitId(String uinitId) {
        this.uinitId = uinitId;
    }

    public String getGoodsname() {
        return goodsname;
    }

    public void setGoodsname(String goodsname) {
        this.goodsname = goodsname;
    }

    public String getGoodsprice() {
        return goodsprice;
    }

    public void setGoodsprice(String goodsprice) {
        this.goodsprice = goodsprice;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
