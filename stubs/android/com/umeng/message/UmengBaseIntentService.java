// Stand-in for the Umeng push SDK's UmengBaseIntentService: no push channel is rebuilt; every intent
// this service is started with is handed to onMessage as a push message (its JSON in the "body" extra).
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public class UmengBaseIntentService extends IntentService {

    public UmengBaseIntentService() {
        super("UmengBaseIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        onMessage(this, intent);
    }

    protected void onMessage(Context context, Intent intent) {
    }
}
