/*
 * Broadcast receiver that acts only on intents whose action is LOCATION_SERVICE_INTENT_ACTION and
 * passes them to disposeUpdateDataAction; null intents and other actions are ignored.
 */
package com.melsania.fresh.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LocationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (null != intent) {
            String action = intent.getAction();
            if ("LOCATION_SERVICE_INTENT_ACTION".equals(action)) {
                // 数据更新的Action
                disposeUpdateDataAction(intent);
            }
        }
    }

    private void disposeUpdateDataAction(Intent intent) {
    }
}
