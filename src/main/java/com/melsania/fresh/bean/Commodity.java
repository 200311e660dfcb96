/*
 * Serializable product record for a cart or listing, holding an id, an image URL string, a name, a
 * unit price, group and unit counts, a quantity and a selection flag. All of these are read and
 * written through plain getters and setters with no checks.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

public class Commodity implements Serializable{

	private Long tbid;
	private String urls;
	private String commodityName;
	private float price;
    private int groupUnits;
    private int units;
    private int number;
    private boolean isSelect;

    
    
    public Commodity() {
    	super();
    }
    
	/**
	 * The id is a boxed Long, so the no-arg constructor leaves it null, and a caller that unboxes
	 * getTbid() would then throw.
	 */
	public Commodity(Long tbid) {
		super();
		this.tbid = tbid;
	}

	/**
	 * Takes a primitive long id, which is boxed into the Long field; the selection flag is not a
	 * parameter and starts false.
	 */
	public Commodity(long tbid, String urls, String commodityName, float price, int groupUnits,  int units, int number) {
		super();
		this.tbid = tbid;
		this.urls = urls;
		this.commodityName = commodityName;
		this.price = price;
		this.groupUnits = groupUnits;
		this.units = units;
		this.number = number;
	}

	public Long getTbid() {
		return tbid;
	}

	public void setTbid(Long tbid) {
		this.tbid = tbid;
	}

	public String getUrls() {
		return urls;
	}

	public void setUrls(String urls) {
		this.urls = urls;
	}

	public String getCommodityName() {
		return commodityName;
	}

	public void setCommodityName(String commodityName) {
		this.commodityName = commodityName;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public int getGroupUnits() {
		return groupUnits;
	}

	public void setGroupUnits(int groupUnits) {
		this.groupUnits = groupUnits;
	}

	public int getUnits() {
		return units;
	}

	public void setUnits(int units) {
		this.units = units;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setIsSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
