/*
 * Describes one promotion on a product: which sales unit it covers, its kind, a display text, gift
 * pictures for a gift promotion and red-packet rules. The nested RedPacket holds only one rule
 * text. Both lists are returned by reference, so changes made through a getter alter this bean.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品促销
 */
public class CommodityPromotionBean implements Serializable {
    private String unitId; // 适用单位id，为空时适用全部单位
    /**
     * An unset flag reads 0, which is the same as the gift code. Only the values 0 to 3 have a
     * meaning listed here.
     */
    private int saleFlag; // 0满赠 1满减 2折扣 3红包
    private String saleText; // 促销说明
    private List<PicBean> full; // 满赠的赠品图片
    private List<RedPacket> redPackets; // 红包

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getSaleFlag() {
        return saleFlag;
    }

    public void setSaleFlag(int saleFlag) {
        this.saleFlag = saleFlag;
    }

    public String getSaleText() {
        return saleText;
    }

    public void setSaleText(String saleText) {
        this.saleText = saleText;
    }

    public List<PicBean> getFull() {
        return full;
    }

    public void setFull(List<PicBean> full) {
        this.full = full;
    }

    public List<RedPacket> getRedPackets() {
        return redPackets;
    }

    public void setRedPackets(List<RedPacket> redPackets) {
        this.redPackets = redPackets;
    }

    /**
     * 红包
     */
    public static class RedPacket implements Serializable {
        private String name; // 红包规则

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
