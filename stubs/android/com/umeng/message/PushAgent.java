// Stand-in for the Umeng push SDK's PushAgent: the push service is not rebuilt. It accepts the calls;
// register, enable and addAlias answer failure on the main thread (no device token is ever issued).
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushAgent {
    private static final String NO_SERVICE = "push service not available";
    private static final PushAgent INSTANCE = new PushAgent();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Class<? extends UmengBaseIntentService> pushIntentServiceClass;

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void onAppStart() {
    }

    /**
     * The class is only kept in this stub and never started, whereas the Umeng SDK hands incoming
     * push messages to that service.
     */
    public void setPushIntentServiceClass(Class<? extends UmengBaseIntentService> serviceClass) {
        pushIntentServiceClass = serviceClass;
    }

    public void register(final IUmengRegisterCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(NO_SERVICE, "");
            }
        });
    }

    public void enable(final IUmengCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(NO_SERVICE, "");
            }
        });
    }

    public void addAlias(String alias, String aliasType, final UTrack.ICallBack callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMessage(false, NO_SERVICE);
            }
        });
    }
}
