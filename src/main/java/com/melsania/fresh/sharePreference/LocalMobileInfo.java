/*
 * Caches device facts (OS version, brand, model, partner, uuid, IMEI and IMSI) in the private
 * "local_mobileinfo" preferences file, and also stores general string, int and boolean keys.
 * getInstance builds one shared object on its first call and hands out a fresh editor on every
 * call. Each setKey writes through that editor and commits at once. getMobileInfo and
 * setMobileInfo map a DeviceMobileBean onto the same seven field keys, so a bean saved by one
 * reads back through the other.
 */
package com.melsania.fresh.sharePreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsania.fresh.bean.DeviceMobileBean;

/**
 * Describe 手机信息类
 */

public class LocalMobileInfo {

    /**
     * Static, so the preferences file opened by the first getInstance call is shared by every
     * later caller.
     */
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    private static LocalMobileInfo mPreferenceUtils;
    public static final String LOCAL_USERINFO_FILE = "local_mobileinfo";

    public static final String LOCATION_SD_PATH = "SD_PATH";                //SD卡路径
    public static final String LOCATION_VERSIONCODE = "VERSIONCODE";        //软件版本号
    public static final String LOCATION_ISEXISTCAMERA = "ISEXISTCAMERA";    //是否存在前置摄像头

    public static final String LOCATION_OSVER = "osver";                  //手机系统号
    public static final String LOCATION_BRAND = "brand";                    //制造商
    public static final String LOCATION_MODEL = "model";                    //型号
    public static final String LOCATION_PARTNER = "partner";                //软件类型
    public static final String LOCATION_UUID = "uuid";                    //手机序列号
    public static final String LOCATION_IMEI = "IMEI";                    //手机串号
    public static final String LOCATION_IMSI = "IMSI";                    //SIM卡ID

    /**
     * Mode 0 is Context.MODE_PRIVATE. Only the preferences handle is kept, not the context.
     */
    private LocalMobileInfo(Context context) {
        mSharedPreferences = context.getSharedPreferences(LOCAL_USERINFO_FILE, 0);
    }

    /**
     * The context is used only on the first call. Later calls ignore it but still replace the
     * shared editor with a new one.
     */
    public static LocalMobileInfo getInstance(Context context) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new LocalMobileInfo(context);
        }
        editor = mSharedPreferences.edit();
        return mPreferenceUtils;
    }

    /**
     * commit writes synchronously, so the value is stored by the time this returns.
     */
    public void setKey(String str_name, String str_value) {
        editor.putString(str_name, str_value);
        editor.commit();
    }

    public void setKey(String str_name, int str_value) {
        editor.putInt(str_name, str_value);
        editor.commit();
    }
    
    public void setKey(String str_name, boolean str_value) {
        editor.putBoolean(str_name, str_value);
        editor.commit();
    }

    /**
     * An absent key reads as "" here and as 0 through getIntKey, so callers cannot tell an unset
     * key from a stored empty or zero value.
     */
    public String getKey(String str_name) {
        return mSharedPreferences.getString(str_name, "");
    }

    public int getIntKey(String str_name) {
        return mSharedPreferences.getInt(str_name, 0);
    }

    public DeviceMobileBean getMobileInfo(){
        DeviceMobileBean mobileBean = new DeviceMobileBean();
        mobileBean.setOsVer(getKey(LOCATION_OSVER));
        mobileBean.setBrand(getKey(LOCATION_BRAND));
        mobileBean.setModel(getKey(LOCATION_MODEL));
        mobileBean.setPartner(getKey(LOCATION_PARTNER));
        mobileBean.setUuid(getKey(LOCATION_UUID));
        mobileBean.setImei(getKey(LOCATION_IMEI));
        mobileBean.setImsi(getKey(LOCATION_IMSI));
        return mobileBean;
    }

    /**
     * Each field commits on its own, seven writes in all. An exception part way through leaves the
     * earlier fields saved.
     */
    public void setMobileInfo(DeviceMobileBean mobileBean){
        setKey(LOCATION_OSVER,mobileBean.getOsVer());
        setKey(LOCATION_BRAND,mobileBean.getBrand());
        setKey(LOCATION_MODEL,mobileBean.getModel());
        setKey(LOCATION_PARTNER,mobileBean.getPartner());
        setKey(LOCATION_UUID,mobileBean.getUuid());
        setKey(LOCATION_IMEI,mobileBean.getImei());
        setKey(LOCATION_IMSI,mobileBean.getImsi());
    }

}
