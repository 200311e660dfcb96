/*
 * Stores integer selection states for the shopping cart in the private "shopCart_select_info"
 * preferences file, under names the caller chooses. getInstance creates the single instance and
 * refreshes the editor that setSelectKey commits through.
 */
package com.melsania.fresh.sharePreference;

import android.content.Context;
import android.content.SharedPreferences;

public class ShopCartSelectInfo {
    
    private static SharedPreferences mSharedPreferences;
    private static SharedPreferences.Editor editor;
    private static ShopCartSelectInfo mPreferenceUtils;
    public static final String LOCAL_FILE = "shopCart_select_info";

    
    private ShopCartSelectInfo(Context context) {
        mSharedPreferences = context.getSharedPreferences(LOCAL_FILE, 0);
    }

    public static ShopCartSelectInfo getInstance(Context context) {
        if (mPreferenceUtils == null) {
            mPreferenceUtils = new ShopCartSelectInfo(context);
        }
        editor = mSharedPreferences.edit();
        return mPreferenceUtils;
    }

    public void setSelectKey(String str_name, int str_value) {
        editor.putInt(str_name, str_value);
        editor.commit();
    }

    /**
     * An unset key reads as 0, boxed to Integer.
     */
    public Integer getSelectKey(String str_name) {
        return mSharedPreferences.getInt(str_name, 0);
    }
}
