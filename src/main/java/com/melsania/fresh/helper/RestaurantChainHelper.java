/*
 * Fetches supply-chain search tags from the server and hands them to a caller-supplied listener.
 * getChainSearchList posts chainType and type, shows the activity's loading indicator before the
 * request and hides it afterwards, then parses the reply. When the reply's result code is 1 and a
 * body is present, the listener receives the entries; any other parse outcome calls its onError.
 */
package com.melsania.fresh.helper;

import com.melsania.fresh.activity.BaseActivity;
import com.melsania.fresh.bean.JsonBean.GetChainSearchList;
import com.melsania.fresh.okhttp.callback.StringCallback;
import com.melsania.fresh.utils.JsonUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 餐饮管理供应链的帮助类
 * 主要包含获取供应链的搜索列表
 */
public class RestaurantChainHelper {


    /**
     * 获取供应链采购或商品分类标签
     *  @param activty
     *  @param chainType 0为分类标签，1为采购标签
     *  @param listener 通调网络请求的数据，然后再在接口中相应的方法中进行具体的初始化、处理等操作
     */
    public static void getChainSearchList(final BaseActivity activty, int chainType, int type, final ChainSearchListListener listener) {
        // Cleared and refilled only on a successful reply, then passed to the listener.
        final List<GetChainSearchList.ResTypeEntity> resTypeEntityList = new ArrayList<>();
        Map<String, String> bodyMap = new HashMap<>();
        // Both values travel as strings, e.g. chainType 1 becomes "1".
        bodyMap.put("chainType", chainType + "");
        bodyMap.put("type", type + "");
        JsonUtil.postString("getChainSearchList", bodyMap, 0, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // Paired with dismissLoading in onAfter, so the indicator covers the whole
                // request.
                activty.showLoading();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                activty.dismissLoading();
            }

            @Override
            public void onResponse(int type, String response) {
                try {
                    GetChainSearchList getChainSearchList = JsonUtil.fromJson(response, GetChainSearchList.class);
                    if (getChainSearchList != null) {
                        if (getChainSearchList.getHead() != null) {
                            // Success needs a parsed object, a head, result 1 and a non-null body;
                            // a missing step at any level calls listener.onError.
                            if (getChainSearchList.getHead().getResult() == 1) {
                                if (getChainSearchList.getBody() != null) {
                                    resTypeEntityList.clear();
                                    resTypeEntityList.addAll(getChainSearchList.getBody());
                                    listener.onResponse(resTypeEntityList);
                                } else listener.onError();
                            } else listener.onError();
                        } else listener.onError();
                    } else listener.onError();
                } catch (IOException e) {
                    // A parse failure also reaches the listener as onError.
                    e.printStackTrace();
                    listener.onError();
                }
            }
        });

    }


    /**
     * Callers subclass this and implement both methods; exactly one of them runs for each parsed
     * reply.
     */
    public static abstract class ChainSearchListListener {
        public abstract void onResponse(List<GetChainSearchList.ResTypeEntity>  resTypeEntityList);
        public abstract void onError();
    }




}
