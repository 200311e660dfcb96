/*
 * Serializable image record with a boxed id, a URL string and a product name, set through its
 * constructors or setters.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;

public class ImageBean implements Serializable{

	private Long tbid;
	private String urls;
	private String commodityName;

    
    
    public ImageBean() {
    	super();
    }
    
	/**
	 * The boxed Long id is null after the no-arg constructor, so unboxing getTbid() at that point
	 * throws.
	 */
	public ImageBean(Long tbid) {
		super();
		this.tbid = tbid;
	}

	public ImageBean(long tbid, String urls, String commodityName, String password) {
		super();
		this.tbid = tbid;
		this.urls = urls;
		this.commodityName = commodityName;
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


}
