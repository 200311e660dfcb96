/*
 * Helpers for the commodity screens: price picking, tiered wholesale lookup, decorated product
 * names, menu chip styling, stock checks and browse history. disposePrice is the core path. It
 * resolves a warehouse for the chosen unit, gathers the phone, VIP, promotion and tier prices, and
 * returns the smallest positive one as text, calling disposeWholePrice for the tier. UnitCanShop
 * builds on WareHouseCanShop, and addBrowserRecord writes to the local database on its own thread.
 */
package com.melsania.fresh.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.TextView;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.R;
import com.melsania.fresh.bean.CommodityIntervalPriceBean;
import com.melsania.fresh.bean.CommodityUnitsBean;
import com.melsania.fresh.bean.CommodityWareHouseBean;
import com.melsania.fresh.bean.JsonBean.CommodityDetailBean;
import com.melsania.fresh.database.bean.BrowserBean;
import com.melsania.fresh.helper.DBHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommodityUtil {

    /**
     * Returns "0.00" when no unit is chosen. Example: price 10 with discount 0.8 gives a phone
     * price of 8. With VIP 9, no promotion and a tier price of 7.5 at this quantity, the
     * candidates are 8, 9 and 7.5, so the result is 7.5 formatted by StringUtils.formatNumber.
     */
    public static String disposePrice(CommodityUnitsBean mUnitBean, CommodityWareHouseBean mHouseBean, int selectNum) {
        String commodityPrice;
        if (mUnitBean == null) {
            commodityPrice = "0.00";
        } else {
            // With no warehouse given, this picks the one whose id equals the unit's houseId, or
            // else the first listed warehouse. It stays null if the list is empty. Only the
            // warehouse's promotion fields are read later.
            if (mHouseBean == null) {
                for (CommodityWareHouseBean house : mUnitBean.getWarehouse()) {
                    if (house.getId().equals(mUnitBean.getHouseId())) {
                        mHouseBean = house;
                        break;
                    }
                }
                if (mHouseBean == null) {
                    if (!DataListUtil.isEmpty(mUnitBean.getWarehouse())) {
                        mHouseBean = mUnitBean.getWarehouse().get(0);
                    }
                }
            }

            float phonePrice = 0,vipPrice=0,activePrice=0,wholePrice=0,minPrice=0;
            List<Float> floatList = new ArrayList<>();

                // A discount of 1 or more counts as no discount, so the plain price is used.
                if (mUnitBean.getDiscount() < 1) {
                    phonePrice = mUnitBean.getPrice() * mUnitBean.getDiscount();         //手机价
                } else {
                    phonePrice = mUnitBean.getPrice();                      //手机价
                }

            vipPrice = mUnitBean.getVipPrice();                     //vip价
            // The promotion price counts only when the warehouse has a promotion (ishavePro 1) and
            // activeNum is above 0. Otherwise it stays 0 and is dropped below.
            if (mHouseBean != null && mHouseBean.getIshavePro() == 1 && mHouseBean.getActiveNum() > 0) {
                activePrice = mUnitBean.getActivePrice();              //活动价
            }
            if (!DataListUtil.isEmpty(mUnitBean.getWholesale())) {
                wholePrice =  disposeWholePrice(mUnitBean.getWholesale(),selectNum);                                  //区间价
            }
            Log.e("x","----------------------COunt:"+selectNum+"-"+wholePrice);
            // Only positive prices enter the list, so a missing price of 0 never wins the minimum.
            if (activePrice > 0) {
                floatList.add(activePrice);
            }
            if(phonePrice>0){
                floatList.add(phonePrice);
            }
            if(vipPrice>0){
                floatList.add(vipPrice);
            }
            if(wholePrice>0){
                floatList.add(wholePrice);
            }
            minPrice = DataListUtil.minNumFloatList(floatList,0);      //从一堆价格中取最小值
            commodityPrice = StringUtils.formatNumber(minPrice);
        }
        return commodityPrice;
    }

    /**
     * Scans every tier and keeps the money of the last tier whose count is positive and at most
     * selectNum. With tiers listed by ascending count, this yields the deepest tier reached.
     * Example: with tiers (10, 5.0) and (50, 4.5), 60 items gives 4.5, 20 gives 5.0 and 5 gives 0,
     * which disposePrice ignores.
     */
    public static float disposeWholePrice(List<CommodityIntervalPriceBean> wholeList,int selectNum){
        float wholePrice = 0;
        for(int i=0;i<wholeList.size();i++){
            if(StringUtils.toInt(wholeList.get(i).getCount())>0){
                if(selectNum>=StringUtils.toInt(wholeList.get(i).getCount())){
                    wholePrice = StringUtils.toFloat(wholeList.get(i).getMoney(),0);
                }
            }
        }
        return wholePrice;
    }

    /**
     * ch_en 0 selects the Chinese name and any other value the English one. The markers appended
     * for copyCode 1 and commodityType 1 are then covered by 30×20 dp icons aligned to the text
     * bottom. The spans cover only the marker, so the two spaces before it stay as a gap.
     */
    public static SpannableStringBuilder initCommodityName(AppContext mApplication, CommodityDetailBean mCommodity,int ch_en) {
        String commodityname;
        if (ch_en == 0) {
            commodityname = mCommodity.getName();
        } else {
            commodityname = mCommodity.getEnName();
        }
        if(mCommodity.getCopyCode() == 1){
            commodityname = commodityname +"  ★";
        }
        if(mCommodity.getCommodityType() == 1){
            commodityname = commodityname +"  ◆";
        }

        SpannableStringBuilder builder = new SpannableStringBuilder(commodityname);
        String chaomaString="★";
        Pattern patternChaoma=Pattern.compile(chaomaString);
        Matcher matcherChaoma=patternChaoma.matcher(commodityname);
        // Every ★ in the text gets an icon, including any that is already part of the product
        // name.
        while (matcherChaoma.find()) {
            Drawable drawable = ContextCompat.getDrawable(mApplication,R.mipmap.icon_commodity_chaoma);
            drawable.setBounds(0,0, PixelsUtils.getInstance().dp2px(30),PixelsUtils.getInstance().dp2px(20));//占位符大小
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            builder.setSpan(span, matcherChaoma.start(), matcherChaoma.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        String zhenpinString="◆";     //占位符
        Pattern patternZhenpin=Pattern.compile(zhenpinString);
        Matcher matcherZhenpin=patternZhenpin.matcher(commodityname);
        // Same treatment for each ◆, using its own icon.
        while (matcherZhenpin.find()) {
            Drawable drawable = ContextCompat.getDrawable(mApplication,R.mipmap.icon_commodity_zhenpin);
            drawable.setBounds(0,0, PixelsUtils.getInstance().dp2px(30),PixelsUtils.getInstance().dp2px(20));//占位符大小
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            builder.setSpan(span, matcherZhenpin.start(), matcherZhenpin.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Returns a bare TextView with 15 dp side padding and 8 dp top and bottom padding; the caller
     * adds the text and layout.
     */
    public static TextView getItemTextView(Context mContext){
        TextView textView = new TextView(mContext);
        textView.setGravity(PixelsUtils.getInstance().dp2px(20));
        textView.setPadding(PixelsUtils.getInstance().dp2px(15),PixelsUtils.getInstance().dp2px(8),PixelsUtils.getInstance().dp2px(15),PixelsUtils.getInstance().dp2px(8));
        return textView;
    }

    /**
     * The state is also saved as the view's tag so click handlers can read it back. States -1 and
     * 1 disable the view, while 0 leaves it clickable. Any other value only sets the tag and
     * leaves the look unchanged.
     */
    public static void itemMenuState(AppContext mApplication,TextView view, int state){
        view.setTag(state);
        switch (state){
            case -1:    //点过了
                view.setBackgroundResource(R.drawable.button_round_gray_bg);
                view.setTextColor(ContextCompat.getColor(mApplication, R.color.white));
                view.setEnabled(false);
                break;
            case 0:     //没点过
                view.setBackgroundResource(R.drawable.button_round_gray_bg);
                view.setTextColor(ContextCompat.getColor(mApplication, R.color.gray_textf));
                view.setEnabled(true);
                break;
            case 1:     //已经添加
                view.setBackgroundResource(R.drawable.button_round_green_bg);
                view.setTextColor(ContextCompat.getColor(mApplication, R.color.white));
                view.setEnabled(false);
                break;
        }
    }

    /**
     * True as soon as one warehouse holds at least one unit of stock. False for an empty warehouse
     * list.
     */
    public static boolean UnitCanShop(CommodityUnitsBean unitsBean){
        boolean isCan = false;
        for (CommodityWareHouseBean house:unitsBean.getWarehouse()) {
            if(WareHouseCanShop(house,1)){
                isCan = true;
                break;
            }
        }
        return isCan;
    }
    
    /**
     * A null warehouse counts as unavailable. Otherwise stock must reach startNum: inventory 3
     * passes for 3 but fails for 4.
     */
    public static boolean WareHouseCanShop(CommodityWareHouseBean houseBean,int startNum){
        if(houseBean == null){
            return false;
        }else{
            if(houseBean.getInventory()>=startNum){
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * Only two warehouse ids set a label, showing the warehouse name and its stock count. Any
     * other id leaves the view's text as it was.
     */
    public static void ShowWareHouseStock(TextView view,CommodityWareHouseBean houseBean){
        switch (houseBean.getId()){
            case "qingdao_store":
                Log.e("x","----------------------青岛仓："+houseBean.getInventory());
                view.setText("青岛仓("+houseBean.getInventory()+")");
                break;
            case "jinan_store":
                Log.e("x","----------------------济南仓："+houseBean.getInventory());
                view.setText("济南仓("+houseBean.getInventory()+")");
                break;
        }
    }

    /**
     * Runs on a new thread so the caller's thread does not wait on the database. Nothing is
     * recorded if DBHelper.getInstance returns null.
     */
    public static void addBrowserRecord(final AppContext mApplication,final String id,final String unitId, final String name, final String imgPath, final String price){
        new Thread(){
            @Override
            public void run() {
                DBHelper dbHelper = DBHelper.getInstance(mApplication);
                if (dbHelper != null) {
                    List<BrowserBean> browserList = dbHelper.loadAllBrowser();
                    // An existing record for the same product id is deleted first, only the first
                    // match. Viewing the product again therefore replaces its record with one
                    // carrying the current time instead of adding a duplicate.
                    if (browserList.size() != 0) {
                        for (int i = 0; i < browserList.size(); i++){
                            if (browserList.get(i).getOrderId().equals(id)) {
                                dbHelper.deleteBrowserBeanByKey(browserList.get(i).getId());
                                break;
                            }
                        }

                        BrowserBean browserBean = new BrowserBean();

                        browserBean.setCreatetime(""+System.currentTimeMillis());
                        browserBean.setOrderId(id);
                        browserBean.setUinitId(unitId);
                        // The image url stays unset when imgPath is empty.
                        if (!StringUtils.isEmpty(imgPath)) {
                            browserBean.setImgurl(imgPath);
                        }
                        browserBean.setGoodsname(name);
                        browserBean.setGoodsprice(""+price);

                        dbHelper.insertBrowser(browserBean);
                    } else {
                        BrowserBean browserBean = new BrowserBean();

                        browserBean.setCreatetime(""+System.currentTimeMillis());
                        browserBean.setOrderId(id);
                        browserBean.setUinitId(unitId);
                        if (!StringUtils.isEmpty(imgPath)) {
                            browserBean.setImgurl(imgPath);
                        }
                        browserBean.setGoodsname(name);
                        browserBean.setGoodsprice(""+price);

                        dbHelper.insertBrowser(browserBean);
                    }
                }
            }
        }.start();

    }

}
