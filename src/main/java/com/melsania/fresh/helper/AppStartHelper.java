/*
 * Runs startup work for the application. getInstance stores the shared LocalMobileInfo, records
 * device details, then starts two background threads: one refills the city table from a bundled
 * XML asset when it looks incomplete, the other restores a recent auto-login and requests a
 * messaging token. The threads are not joined, so getInstance returns before either finishes.
 */
package com.melsania.fresh.helper;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.bean.DeviceMobileBean;
import com.melsania.fresh.bean.ImtokenBean;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.database.bean.CityM;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.sharePreference.LocalMobileInfo;
import com.melsania.fresh.sharePreference.LocalUserInfo;
import com.melsania.fresh.utils.DeviceUtils;
import com.melsania.fresh.utils.FileUtils;
import com.melsania.fresh.utils.ImRongHelper;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;
import com.melsania.fresh.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

public class AppStartHelper {
    /**
     * Set only by getInstance; saveMobile reads it, so calling saveMobile first on a fresh start
     * hits a null field.
     */
    private static LocalMobileInfo localMobileInfo;

    public static void getInstance(AppContext mApplication) {
        localMobileInfo = LocalMobileInfo.getInstance(mApplication);
        saveMobile(mApplication);
        DBCity(mApplication);
        initLogin(mApplication);
    }

    public static void DBCity(final AppContext mApplicaiton){

        new Thread(){
            @Override
            public void run() {
                super.run();
                DBHelper dbHelper=DBHelper.getInstance(mApplicaiton);
                long count=dbHelper.queryCityNumber();
                Logger.e("DBCity","城市个数："+count);
                // Refill rule: with 3000 rows stored, 3000 < 3753 triggers a reload; a parsed list
                // of exactly 3753 deletes and replaces the table, while 3752 entries or a failed
                // parse leaves the old rows in place.
                if(count<3753){
                    Logger.e("DBCity","重新导入数据");
                    InputStream in = null;
                    try {
                        in = AppContext.getInstance().getClass().getClassLoader().getResourceAsStream("assets/address.xml");
                        List<CityM> list =  FileUtils.readXML(in);
                        if ((list!= null)&&(list.size() == 3753)) {
                            dbHelper.deleteAllCityModel();
                            dbHelper.saveCityModels(list);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        if(in!=null){
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }.start();


    }
    public static void saveMobile(AppContext mApplication) {
        DeviceMobileBean deviceMobileBean = new DeviceMobileBean();
        deviceMobileBean.setBrand(DeviceUtils.getPhoneBrand());
        deviceMobileBean.setModel(DeviceUtils.getPhoneModel());
        deviceMobileBean.setOsVer(DeviceUtils.getLocalSystemVersion());
        deviceMobileBean.setPartner("" + DeviceUtils.getPhoneSDK());
        // Partner holds the SDK level as text; the IMEI-based fields are filled only when
        // isMobileVersion is false, and string concatenation turns a null IMSI into the text
        // "null".
        if (!mApplication.isMobileVersion()) {
            deviceMobileBean.setUuid(DeviceUtils.getIMEI());
            deviceMobileBean.setImei(DeviceUtils.getIMEI());
            deviceMobileBean.setImsi("" + DeviceUtils.getIMSI(mApplication));
        }
        mApplication.saveDeviceMobile(deviceMobileBean);
        localMobileInfo.setMobileInfo(deviceMobileBean);
    }


    private static void initLogin(final AppContext mApplication) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                String filePath = UIHelper.getLocalFilePath(mApplication, "local_userinfo");
                File file = new File(filePath);
                if (file.exists()) {
                    LocalUserInfo userinfo = LocalUserInfo.getInstance(mApplication);
                    boolean flag = userinfo.isAutoLoginMode();
                    if (flag) {
                        long time = file.lastModified();
                        long nowtime = (new Date()).getTime();
                        // The saved login is reused only if the user-info file changed within
                        // seven days: 24*60*60*1000*7 = 604,800,000 ms, which fits in an int. A
                        // file saved three days ago gives 259,200,000 ms and passes; eight days
                        // gives 691,200,000 and is skipped.
                        if (nowtime - time < 24 * 60 * 60 * 1000 * 7) {
                            UserBean us = userinfo.getUserInfo();
                            // The user must be saved before getIMToken, whose reply handler writes
                            // the token into mApplication.getUserInfo().
                            mApplication.saveUserInfo(us);
                            AppStartHelper.getIMToken(mApplication);
                        }
                    }
                }
            }
        }.start();
    }

    public static void getIMToken(final AppContext mApplication) {
        String path = null;
        try {
            path = JsonUtil.JsonPost(mApplication, "getIMToken", null);
            OkHttpUtils
                    .postString()
                    .url("https://api.example/appapi/client.php?v=1.8")
                    .content(path)
                    .build()
                    .execute(new StringCallback() {
                        // Network failures are ignored, so the user keeps no token and no
                        // messaging connection is attempted.
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(int type, String response) {
                            try {
                                ImtokenBean imtokenBean = JsonUtil.fromJson(response, ImtokenBean.class);
                                if (imtokenBean != null && imtokenBean.getHead() != null) {
                                    // A head result of 1 means success: the token is stored on the
                                    // current user and the messaging connection starts. Any other
                                    // result shows the server's message as a toast, and a missing
                                    // head or body does nothing.
                                    if (imtokenBean.getHead().getResult() == 1) {
                                        if (imtokenBean.getBody() != null) {
                                            mApplication.getUserInfo().setImtoken(imtokenBean.getBody().getToken());
                                            ImRongHelper.connectRongIM(mApplication);
                                        }
                                    } else {
                                        ToastUtil.getInstance().showToast(imtokenBean.getHead().getRepMsg());
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }, 0);
        } catch (JSONException e) {
            // If building the request body throws JSONException, the error is printed and no
            // request is sent.
            e.printStackTrace();
        }
    }

}
