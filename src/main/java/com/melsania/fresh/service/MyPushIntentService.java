/*
 * Umeng push service that, after the base class handles an incoming message, parses the intent's
 * body extra as JSON into a UMessage. It then reports a click for that message to UTrack and logs
 * the raw body, custom, title and text fields.
 */
package com.melsania.fresh.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.message.UTrack;
import com.umeng.message.UmengBaseIntentService;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

/**
 * 友盟推送服务
 */

public class MyPushIntentService extends UmengBaseIntentService {

    private static final String TAG = MyPushIntentService.class.getName();

    @Override
    protected void onMessage(Context context, Intent intent) {
        super.onMessage(context, intent);
        // If the body is not valid JSON, the exception is only logged and no click is tracked.
        try {
            String message = intent.getStringExtra("body");
            UMessage msg = new UMessage(new JSONObject(message));
            UTrack.getInstance(context).trackMsgClick(msg);
            Log.e(TAG, "--------------Ument message=" + message);
            Log.e(TAG, "--------------Ument custom=" + msg.custom);
            Log.e(TAG, "--------------Ument title=" + msg.title);
            Log.d(TAG, "--------------Ument text=" + msg.text);
            boolean isClickOrDismissed = true;
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
