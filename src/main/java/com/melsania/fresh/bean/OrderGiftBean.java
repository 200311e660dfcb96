/*
 * Serializable gift group on an order, holding a group id, how many gifts may be chosen, how many
 * have been chosen, and the candidate gift products.
 */
package com.melsania.fresh.bean;

import java.io.Serializable;
import java.util.List;

public class OrderGiftBean implements Serializable{

  private String giftid;//赠品分组id
  private int selectedCount;//赠品可选个数
  /**
   * Stored apart from selectedCount, and nothing here stops it exceeding the allowed number, for
   * example 3 chosen against 2 allowed.
   */
  private int isSelectedCount;// 已选个数
  private List<GiftCommodityBean> commoditys;

  public String getGiftid() {
    return giftid;
  }

  public void setGiftid(String giftid) {
    this.giftid = giftid;
  }

  public int getSelectedCount() {
    return selectedCount;
  }

  public void setSelectedCount(int selectedCount) {
    this.selectedCount = selectedCount;
  }

  public int getIsSelectedCount() {
    return isSelectedCount;
  }

  public void setIsSelectedCount(int isSelectedCount) {
    this.isSelectedCount = isSelectedCount;
  }

  public List<GiftCommodityBean> getCommoditys() {
    return commoditys;
  }

  public void setCommoditys(
      List<GiftCommodityBean> commoditys) {
    this.commoditys = commoditys;
  }
}
