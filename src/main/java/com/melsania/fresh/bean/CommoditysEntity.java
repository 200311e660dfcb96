/*
 * Serializable order or cart line for one product, with an id, price text, unit, picture and name,
 * ordered and refunded counts, selection and refund flags, stock, payment and weighing modes, a
 * dispatch time and a return time. Each field is a plain property, and no method derives one value
 * from another.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

public class CommoditysEntity implements Serializable{
	
	private String id;//商品id
	private int isRefundType ;//商品是否允许退货（1允许2不允许
	/**
	 * Unit price is a String, so totals need a parse first; a blank or non-numeric value would
	 * fail at that parse, not here.
	 */
	private String price;//商品单价
	private String unitId;//单位id
	private String pic;//图片地址
	private String name;// 商品名称
	private int count ;//点单数量
    /**
     * A separate count from the ordered quantity; nothing here keeps refunds at or below it, and
     * nothing checks either count against storage.
     */
    private int refund ;//退货数量
    /**
     * Starts at 1 rather than the unselected value 2, so a new line counts as selected until it is
     * changed; the other int flags start at 0.
     */
    private int isSelect = 1;//是否被选中2为未选中
    private int recId ;//购物车id
    private int isRefund;//是否被退货
    private int storage;//商品描述库存
    private int payType;//0全款不是抹零，1分段收款，2抹零不满一斤收一斤
    private int isFruit;//0非称重,1是称重
    private int isPrintOrder;//是否滞销
    private String sendTime;//商品挑选的发货时间
    /**
     * Return time is a float, while sendTime is free text, so the two cannot be compared directly.
     */
    private float backTime;//退货时间
    
    public float getBackTime() {
		return backTime;
	}

	public void setBackTime(float backTime) {
		this.backTime = backTime;
	}

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public int getIsRefundType() {
		return isRefundType;
	}

	public void setIsRefundType(int isRefundType) {
		this.isRefundType = isRefundType;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getId() {

		return id;
	}

	public String getPrice() {
		return price;
	}

	public String getName() {
		return name;
	}

	public String getUnitId() {
		return unitId;
	}

	public String getPic() {
		return pic;
	}

	public int getCount() {
		return count;
	}

    public int getRefund() {
        return refund;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public int getRecId() {
        return recId;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public int getStorage() {
        return storage;
    }

    public void setStorage(int storage) {
        this.storage = storage;
    }

    public int getIsRefund() {
        return isRefund;
    }

    public void setIsRefund(int isRefund) {
        this.isRefund = isRefund;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getIsFruit() {
        return isFruit;
    }

    public void setIsFruit(int isFruit) {
        this.isFruit = isFruit;
    }

    public int getIsPrintOrder() {
        return isPrintOrder;
    }

    public void setIsPrintOrder(int isPrintOrder) {
        this.isPrintOrder = isPrintOrder;
    }

}
