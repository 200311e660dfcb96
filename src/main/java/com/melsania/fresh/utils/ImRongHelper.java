/*
 * Connects the current user to the RongIM service and opens customer-service chats. connectRongIM
 * reads the user's stored imtoken. When the token is missing, it asks AppStartHelper for one and
 * expects to be called again once a token is stored. The static isRequestingToken flag limits that
 * round trip to one request for each run of empty tokens. sendTextMessage does nothing until
 * RongIM.getInstance() is non-null.
 */
package com.melsania.fresh.utils;

import android.content.Context;
import android.util.Log;

import com.melsania.fresh.AppContext;
import com.melsania.fresh.bean.UserBean;
import com.melsania.fresh.helper.AppStartHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 融云客服：登录后连接融云，打开在线客服会话
 */
public class ImRongHelper {
    private static final String TAG = "ImRongHelper";

    /**
     * 因 imtoken 为空请求过一次 getIMToken；回调再次进来仍为空（服务器没有给出 token）时不再请求，避免循环
     */
    private static boolean isRequestingToken = false;

    private ImRongHelper() {

    }

    /**
     * 用当前用户的 imtoken 连接融云。还没有 imtoken 时先请求 getIMToken，
     * 成功后 AppStartHelper 保存 imtoken 并再次调用本方法；token 失效时重新获取
     */
    public static void connectRongIM(final AppContext mApplication) {
        UserBean user = mApplication.getUserInfo();
        if (user == null) {
            return;
        }
        String token = user.getImtoken();
        if (StringUtils.isEmpty(token)) {
            // On the first empty token the method sets the flag and requests a token. On a second
            // empty token in a row it clears the flag and stops, so a third call would request
            // again.
            if (!isRequestingToken) {
                isRequestingToken = true;
                AppStartHelper.getIMToken(mApplication);
            } else {
                isRequestingToken = false;
            }
            return;
        }
        // A real token ends any pending run, so a later empty token can trigger a fresh request.
        isRequestingToken = false;
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                // token 过期或无效，重新获取后会再次连接
                Log.e(TAG, "融云 token 无效，重新获取");
                // The flag stays false here, so if this refresh still leaves the token empty,
                // connectRongIM will issue one more request.
                AppStartHelper.getIMToken(mApplication);
            }

            @Override
            public void onSuccess(String userId) {
                Log.e(TAG, "融云连接成功：" + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "融云连接失败：" + errorCode);
            }
        });
    }

    /**
     * 打开在线客服会话；message 不为空时（如商品链接）同时以文本消息发给客服
     *
     * @param context  上下文
     * @param message  要发送的文本，为空时只打开会话
     * @param targetId 客服Id
     * @param title    会话标题
     */
    public static void sendTextMessage(Context context, String message, String targetId, String title) {
        // The cast throws ClassCastException if the application object is not an AppContext.
        AppContext mApplication = (AppContext) context.getApplicationContext();
        UserBean user = mApplication.getUserInfo();
        CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
        // A logged-out user gets an empty nickname rather than a null one.
        CSCustomServiceInfo csInfo = csBuilder.nickName(user == null ? "" : user.getUserName()).build();
        if (RongIM.getInstance() == null) {
            return;
        }
        RongIM.getInstance().startCustomerServiceChat(context, targetId, title, csInfo);
        if (!StringUtils.isEmpty(message)) {
            // The text is sent only when it has a character other than space, tab, CR or LF. It
            // goes to the same target id, with the customer-service conversation type the chat was
            // opened with.
            Message textMessage = Message.obtain(targetId, Conversation.ConversationType.CUSTOMER_SERVICE, TextMessage.obtain(message));
            RongIM.getInstance().sendMessage(textMessage, message, null, null);
        }
    }
}
