/*
 * Holds the full detail of one commodity as the server returns it: identity and naming, shop data,
 * pictures, promotions, selectable units, attached info, evaluations, combination members,
 * multi-spec options, voucher images and expiry-related fields. Every member is a plain field with
 * a getter and setter that store and return the value unchanged. Lists handed in are therefore
 * kept by reference, and a caller that changes a returned list changes the bean. The class is
 * Serializable, so a whole detail can go through Java serialization, which also needs each list
 * element to be serializable at runtime.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.CimmodityBean;
import com.melsania.fresh.bean.CommodityAttachBean;
import com.melsania.fresh.bean.CommodityEvaluateBean;
import com.melsania.fresh.bean.CommodityPromotionBean;
import com.melsania.fresh.bean.CommodityShareBean;
import com.melsania.fresh.bean.CommoditySpecBean;
import com.melsania.fresh.bean.CommodityUnitsBean;
import com.melsania.fresh.bean.PicBean;

import java.io.Serializable;
import java.util.List;

public class CommodityDetailBean implements Serializable {
    /**
     * id : 688
     * name : 测试商品
     * commodityType : 1  商品类型（1：普通商品，2：多规格商品，3：普通组合套餐，4：固定组合套餐）
     * selfShop : 1
     * imageurl : []
     * rule : 测试
     * copyCode : 0
     * cartCount : 0
     * unitId : zd004
     * attention : 0
     * promotions : []
     * startWeight  起批重量
     * pictabUrl   商品详情图片url
     * units       可选的单位信息
     * preTip
     * attached: 附加信息
     * evaluate : 评价
     * inventoryDesc :  包装规格
     * reserve1(浏览量) reserve2(销量)
     */

    private String id;
    private String name;
    /**
     * Integer flags such as selfShop, commodityType, copyCode, attention, isShowVoucher,
     * hasExpiringCommpdity and gotoExpiring are 0 when the response omits them, so 0 cannot be
     * told apart from an absent value.
     */
    private int selfShop;
    private int commodityType;
    private int copyCode;
    /**
     * Null rather than empty when the key is absent, so check it before iterating, even though the
     * sample shows an empty array.
     */
    private List<PicBean> imageurl;
    private String rule;
    private CommodityShareBean share;
    /**
     * shopId and id are strings, so compare them with equals rather than ==.
     */
    private String shopId;
    private String shopName;
    private String shopLogo;
    private String enName;
    /**
     * Kept as a String here, unlike the int cartCount in the CartAdd2 body, so it must be parsed
     * before any arithmetic. A null or non-numeric value makes Integer.parseInt throw.
     */
    private String cartCount;
    /**
     * A textual code rather than a number, so compare it with equals instead of parsing it.
     */
    private String unitId;
    private int attention;
    private String serviceTel;
    /**
     * promotions, units, attached, evaluate, combination, multipleSpec and voucherImage follow the
     * same null-when-absent rule as imageurl.
     */
    private List<CommodityPromotionBean> promotions;
    /**
     * An int, so only whole weights are held.
     */
    private int startWeight;
    private String pictabUrl;
    private List<CommodityUnitsBean> units;
    private String preTip;
    private List<CommodityAttachBean> attached;
    private List<CommodityEvaluateBean> evaluate;
    private List<CimmodityBean> combination;

    /**
     * The reserve fields are free strings. Parse reserve1 and reserve2 before comparing them as
     * counts, because string order puts 9 after 10.
     */
    private String reserve1;
    private String reserve2;
    private String reserve3;
    private String goods_sn;
    /**
     * The field keeps the is prefix, while its accessors are isCanShop and setCanShop. A mapper
     * that reads fields therefore expects the key isCanShop, and one that follows bean accessors
     * sees a property named canShop. Renaming either side changes which JSON key fills it.
     */
    private boolean isCanShop;
    private int storage;
    private List<CommoditySpecBean> multipleSpec;
    private String sendTime;
    /**
     * Held as a float, so plain string concatenation shows 12 as 12.0. Format it with fixed
     * decimals for display.
     */
    private float paimianPrice;
    private int isShowVoucher;
    private List<PicBean> voucherImage;
    private int hasExpiringCommpdity;
    /**
     * Kept as raw text, and nothing in this class parses it.
     */
    private String date;
    private String expiringCommodityDesc;
    private String showWareHouse;

    private int gotoExpiring;
    private String inventoryDesc;

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getShopLogo() {
        return shopLogo;
    }

    public void setShopLogo(String shopLogo) {
        this.shopLogo = shopLogo;
    }

    public List<CimmodityBean> getCombination() {
        return combination;
    }

    public void setCombination(List<CimmodityBean> combination) {
        this.combination = combination;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelfShop() {
        return selfShop;
    }

    public void setSelfShop(int selfShop) {
        this.selfShop = selfShop;
    }

    public List<PicBean> getImageurl() {
        return imageurl;
    }

    public void setImageurl(List<PicBean> imageurl) {
        this.imageurl = imageurl;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public int getCommodityType() {
        return commodityType;
    }

    /**
     * Accepts any int. Values outside the four listed types are stored as they are, so code that
     * branches on the type needs a default case.
     */
    public void setCommodityType(int commodityType) {
        this.commodityType = commodityType;
    }

    public int getCopyCode() {
        return copyCode;
    }

    public void setCopyCode(int copyCode) {
        this.copyCode = copyCode;
    }

    public CommodityShareBean getShare() {
        return share;
    }

    public void setShare(CommodityShareBean share) {
        this.share = share;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getCartCount() {
        return cartCount;
    }

    /**
     * Stores the text unchanged, and nothing checks that it is numeric.
     */
    public void setCartCount(String cartCount) {
        this.cartCount = cartCount;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public List<CommodityPromotionBean> getPromotions() {
        return promotions;
    }

    public void setPromotions(List<CommodityPromotionBean> promotions) {
        this.promotions = promotions;
    }

    public int getStartWeight() {
        return startWeight;
    }

    /**
     * Accepts any int, including 0 or negatives. Callers that enforce a minimum batch weight must
     * check it themselves.
     */
    public void setStartWeight(int startWeight) {
        this.startWeight = startWeight;
    }

    public String getPictabUrl() {
        return pictabUrl;
    }

    public void setPictabUrl(String pictabUrl) {
        this.pictabUrl = pictabUrl;
    }

    public List<CommodityUnitsBean> getUnits() {
        return units;
    }

    public void setUnits(List<CommodityUnitsBean> units) {
        this.units = units;
    }

    public String getPreTip() {
        return preTip;
    }

    public void setPreTip(String preTip) {
        this.preTip = preTip;
    }

    public List<CommodityAttachBean> getAttached() {
        return attached;
    }

    public void setAttached(List<CommodityAttachBean> attached) {
        this.attached = attached;
    }

    public List<CommodityEvaluateBean> getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(List<CommodityEvaluateBean> evaluate) {
        this.evaluate = evaluate;
    }

    public String getReserve1() {
        return reserve1;
    }

    public void setReserve1(String reserve1) {
        this.reserve1 = reserve1;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public String getReserve3() {
        return reserve3;
    }

    public void setReserve3(String reserve3) {
        this.reserve3 = reserve3;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public boolean isCanShop() {
        return isCanShop;
    }

    public void setCanShop(boolean canShop) {
        isCanShop = canShop;
    }

    public int getStorage() {
        return storage;
    }

    /**
     * There is no range check, so a negative storage is stored as given.
     */
    public void setStorage(int storage) {
        this.storage = storage;
    }

    public List<CommoditySpecBean> getMultipleSpec() {
        return multipleSpec;
    }

    public void setMultipleSpec(List<CommoditySpecBean> multipleSpec) {
        this.multipleSpec = multipleSpec;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public float getPaimianPrice() {
        return paimianPrice;
    }

    public void setPaimianPrice(float paimianPrice) {
        this.paimianPrice = paimianPrice;
    }

    public int getIsShowVoucher() {
        return isShowVoucher;
    }

    public void setIsShowVoucher(int isShowVoucher) {
        this.isShowVoucher = isShowVoucher;
    }

    public List<PicBean> getVoucherImage() {
        return voucherImage;
    }

    public void setVoucherImage(List<PicBean> voucherImage) {
        this.voucherImage = voucherImage;
    }

    public int getHasExpiringCommpdity() {
        return hasExpiringCommpdity;
    }

    public void setHasExpiringCommpdity(int hasExpiringCommpdity) {
        this.hasExpiringCommpdity = hasExpiringCommpdity;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExpiringCommodityDesc() {
        return expiringCommodityDesc;
    }

    public void setExpiringCommodityDesc(String expiringCommodityDesc) {
        this.expiringCommodityDesc = expiringCommodityDesc;
    }

    public String getShowWareHouse() {
        return showWareHouse;
    }

    public void setShowWareHouse(String showWareHouse) {
        this.showWareHouse = showWareHouse;
    }

    public int getGotoExpiring() {
        return gotoExpiring;
    }

    public void setGotoExpiring(int gotoExpiring) {
        this.gotoExpiring = gotoExpiring;
    }

    public String getInventoryDesc() {
        return inventoryDesc;
    }

    public void setInventoryDesc(String inventoryDesc) {
        this.inventoryDesc = inventoryDesc;
    }
}
