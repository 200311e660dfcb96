/*
 * Holds the detail of one promoted or presale commodity: price and original price, unit, start and
 * limit counts, remaining-time text, share data, per-warehouse stock entries, evaluations,
 * attached info, pictures, and the paimian mode with its price. Each field is read and written
 * through a plain getter and setter that store and return values unchanged, list references
 * included. The class is Serializable, which needs every element object in its lists to be
 * serializable too.
 */
package com.melsania.fresh.bean.JsonBean;

import com.melsania.fresh.bean.CommodityAttachBean;
import com.melsania.fresh.bean.CommodityEvaluateBean;
import com.melsania.fresh.bean.CommodityPresellHouseBean;
import com.melsania.fresh.bean.CommodityShareBean;
import com.melsania.fresh.bean.PicBean;

import java.io.Serializable;
import java.util.List;

public class CommodityPromotionDetailBean implements Serializable {
    /**
     * id : 600
     * imageurl : []
     * price : 19
     * originalprice : 128
     * unitId : 2
     * startCount : 1
     * residueText : 距第一次结束
     * rule :
     * preLimit : 3
     * preStartCount : 3
     * warehouse : [{"residueCount":"6","warehouseName":"大安专用仓123456789","warehouseId":"26"}]
     * share : {"shareTitle":"就是多分享","share":"www.baidu.com"}
     * pictabUrl : 测试链接
     * wareHouseId : 26
     * shopNum : 92
     * preType : 1
     * evaluate : []
     * attached : []
     * unitName : 个
     * isPaimian : 1是否开启拍面模式
     * paimianPrice : 12
     */

    private String shopid;
    /**
     * Spelled shopid in lower case, unlike shopId in CommodityDetailBean. The JSON key must match
     * this spelling for field-based mapping.
     */
    private String id;
    private String name;
    /**
     * price is a float while originalprice is a String, so comparing them or showing a saving
     * needs originalprice parsed first. With the sample values 19 and 128, the saving is 128 - 19
     * = 109.
     */
    private float price;
    private String originalprice;
    private int copyCode;
    private String unitId;
    /**
     * startCount, preLimit, preStartCount and shopNum are ints that read 0 when the response omits
     * them, which is the same value as a real zero.
     */
    private int startCount;
    private String residueText;
    /**
     * Raw text with no parsing here, so callers must parse it before counting down.
     */
    private String residueTime;
    private String rule;
    /**
     * The class does not relate preLimit and preStartCount. Any rule between them, such as the
     * start count not exceeding the limit, must be checked by the caller.
     */
    private int preLimit;
    private int preStartCount;
    private CommodityShareBean share;
    private String pictabUrl;
    /**
     * A single warehouse id as a string, separate from the warehouse list. The sample's 26 matches
     * the warehouseId of its only list entry.
     */
    private String wareHouseId;
    private int shopNum;
    private String serviceTel;
    /**
     * Held as a String although the sample value is 1, so compare it with "1".equals(preType)
     * rather than as a number.
     */
    private String preType;
    private List<CommodityEvaluateBean> evaluate;
    private List<CommodityAttachBean> attached;
    /**
     * Null when absent. In the sample, each entry's residueCount arrives as a quoted number.
     */
    private List<CommodityPresellHouseBean> warehouse;
    private List<PicBean> imageurl;
    private String unitName;
    private String imUrl;
    private String sendTime;//发货时间
    /**
     * An int, so an absent key gives 0, not 1.
     */
    private int isPaimian;//1是否开启拍面模式
    /**
     * Separate from price. The sample carries 12 here and 19 in price, and nothing in this class
     * chooses between them.
     */
    private float paimianPrice;

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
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

    public List<PicBean> getImageurl() {
        return imageurl;
    }

    public void setImageurl(List<PicBean> imageurl) {
        this.imageurl = imageurl;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getOriginalprice() {
        return originalprice;
    }

    public void setOriginalprice(String originalprice) {
        this.originalprice = originalprice;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getStartCount() {
        return startCount;
    }

    public void setStartCount(int startCount) {
        this.startCount = startCount;
    }

    public String getResidueText() {
        return residueText;
    }

    public void setResidueText(String residueText) {
        this.residueText = residueText;
    }

    public String getResidueTime() {
        return residueTime;
    }

    public void setResidueTime(String residueTime) {
        this.residueTime = residueTime;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public int getCopyCode() {
        return copyCode;
    }

    public void setCopyCode(int copyCode) {
        this.copyCode = copyCode;
    }

    public int getPreLimit() {
        return preLimit;
    }

    public void setPreLimit(int preLimit) {
        this.preLimit = preLimit;
    }

    public int getPreStartCount() {
        return preStartCount;
    }

    public void setPreStartCount(int preStartCount) {
        this.preStartCount = preStartCount;
    }

    public List<CommodityPresellHouseBean> getWarehouse() {
        return warehouse;
    }

    public void setWarehouse(List<CommodityPresellHouseBean> warehouse) {
        this.warehouse = warehouse;
    }

    public CommodityShareBean getShare() {
        return share;
    }

    public void setShare(CommodityShareBean share) {
        this.share = share;
    }

    public String getPictabUrl() {
        return pictabUrl;
    }

    public void setPictabUrl(String pictabUrl) {
        this.pictabUrl = pictabUrl;
    }

    public String getWareHouseId() {
        return wareHouseId;
    }

    public void setWareHouseId(String wareHouseId) {
        this.wareHouseId = wareHouseId;
    }

    public int getShopNum() {
        return shopNum;
    }

    public void setShopNum(int shopNum) {
        this.shopNum = shopNum;
    }

    public String getServiceTel() {
        return serviceTel;
    }

    public void setServiceTel(String serviceTel) {
        this.serviceTel = serviceTel;
    }

    public String getPreType() {
        return preType;
    }

    public void setPreType(String preType) {
        this.preType = preType;
    }

    public List<CommodityEvaluateBean> getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(List<CommodityEvaluateBean> evaluate) {
        this.evaluate = evaluate;
    }

    public List<CommodityAttachBean> getAttached() {
        return attached;
    }

    public void setAttached(List<CommodityAttachBean> attached) {
        this.attached = attached;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getImUrl() {
        return imUrl;
    }

    public void setImUrl(String imUrl) {
        this.imUrl = imUrl;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getIsPaimian() {
        return isPaimian;
    }

    public void setIsPaimian(int isPaimian) {
        this.isPaimian = isPaimian;
    }

    public float getPaimianPrice() {
        return paimianPrice;
    }

    public void setPaimianPrice(float paimianPrice) {
        this.paimianPrice = paimianPrice;
    }


}
