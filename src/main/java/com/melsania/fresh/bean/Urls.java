/*
 * Loads a key-to-URL table from two string-array resources into a static map when an instance is
 * built, and serves static lookups from it. A Urls object must be constructed before any lookup,
 * since only the constructor creates the map.
 */
package com.melsania.fresh.bean;

import android.content.Context;
import android.content.res.Resources;

import com.melsania.fresh.R;

import java.io.File;
import java.util.HashMap;

public class Urls {

    public static final String HOST = "http://203.0.113.10/";

    public static final String URL_WXPAY_ACCCESS_TOKEN = "wxpay_access_token";
    public static final String URL_USER_LOGIN = "user_login";
    public static final String URL_UPLOAD_PATH = "upload_path";
    public static final String URL_ROOT_PATH = "root_path";

    public static final String IMM_PATH = "192.168.1.28";
    public static final int IMM_CODE = 8388;



    private static HashMap<String, String> mUrls;
    private Context mContext;

    public Urls(Context context) {
        mContext = context;
        mUrls = new HashMap<>();
        initUrls();
    }

    private void initUrls() {
        Resources r = mContext.getResources();
        String[] keys = r.getStringArray(R.array.url_keys);
        String[] values = r.getStringArray(R.array.url_values);
        // Keys and values pair by index, so the value array must be at least as long as the key
        // array, and a duplicate key keeps its last value.
        for (int i = 0; i < keys.length; i++) {
            mUrls.put(keys[i], values[i]);
        }
    }

    public static String getUrls(String key) {
        String result = mUrls.get(key);
        // relative paths are resolved against the root path
        if (result.startsWith(File.separator)) {
            // For example, a value /user/login with a root value base gives base/user/login. The
            // root value itself is read raw and is not prefixed again.
            result = mUrls.get(URL_ROOT_PATH) + result;
        }
        return result;
    }

    public static String getUrlString(String key) {
        String result = mUrls.get(key);
        return result;
    }
}
