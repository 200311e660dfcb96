/*
 * Background service that asks the server for the latest app version when it is created, and again
 * whenever a connectivity broadcast finds Wi-Fi or mobile data connected. checkVersion posts an
 * "updateFresh" JSON request through OkHttpUtils. MyStringCallback parses the reply as UpdateApp
 * and, only when the head result is 1 and a body is present, stores the change notes, version and
 * force flag in LocalMobileInfo. The network receiver is registered in onCreate and unregistered
 * in onDestroy.
 */
package com.melsania.fresh.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.os.IBinder;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.bean.JsonBean.UpdateApp;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.sharePreference.LocalMobileInfo;
import com.melsania.fresh.utils.JsonUtil;
import com.melsania.fresh.utils.OkHttpUtils;

import okhttp3.Request;

import org.json.JSONException;

/**
 * 检查软件版本信息
 *
 */
public class CheckVersionService extends Service {

    /**
     * Kept so that onDestroy unregisters the same instance that was registered.
     */
    private NetWorkReceiver netWorkReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Checks once right away, then listens for connectivity changes to check again.
        checkVersion();
        registerNetworkReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (netWorkReceiver != null) {
            unregisterReceiver(netWorkReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

    private void registerNetworkReceiver() {
        netWorkReceiver = new NetWorkReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netWorkReceiver, intentFilter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void checkVersion() {
        try {
            String jsonStr = JsonUtil.JsonPost(AppContext.getInstance(), "updateFresh", null);
            OkHttpUtils.postString()
                    .url(AppContext.getInstance().getAppHose())
                    .content(jsonStr)
                    .build()
                    .execute(new MyStringCallback(), 0x013881);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    class MyStringCallback extends StringCallback {
        @Override
        public void onError(Request request, Exception e) {
        }

        @Override
        public void onResponse(int id, String response) {
            try {
                UpdateApp budle = JsonUtil.fromJson(response, UpdateApp.class);
                // updateDetail: 更新详情内容 versionCode: 版本号
                if (null == budle || null == budle.getHead() || 1 != budle.getHead().getResult() || null == budle.getBody()) {
                    return;
                }
                String updateDetail = budle.getBody().getChanges();
                String versionCode = budle.getBody().getVer();
                int isForce = budle.getBody().getForceUpdate();

                // Saved under the keys updateDetail, versionCode and isForce; isForce keeps the
                // int from the reply.
                LocalMobileInfo.getInstance(AppContext.getInstance()).setKey("updateDetail", updateDetail);
                LocalMobileInfo.getInstance(AppContext.getInstance()).setKey("versionCode", versionCode);
                LocalMobileInfo.getInstance(AppContext.getInstance()).setKey("isForce", isForce);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 网络状态的广播接收者
     */
    class NetWorkReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //获取手机的连接服务管理器，这里是连接管理器类
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            //获取wifi连接状态
            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // getNetworkInfo can return null when the device lacks that network type, and the
            // state then stays null.
            State wifi = wifiInfo != null ? wifiInfo.getState() : null;
            //获取移动数据连接状态
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            State mobile = mobileInfo != null ? mobileInfo.getState() : null;
            // Example: Wi-Fi DISCONNECTED with mobile CONNECTED triggers a check, but with no
            // Wi-Fi info at all (null) a mobile connection alone does not.
            if (wifi != null && mobile != null && State.CONNECTED != wifi
                    && State.CONNECTED == mobile) {
                //手机网络连接成功
                checkVersion();
            } else if (wifi != null && State.CONNECTED == wifi) {
                //WIFI网络连接成功
                checkVersion();
            }
        }
    }
}
