// Stand-in for the RongIM SDK's RongIM: the chat service is not rebuilt. It keeps the providers it is
// given; connect answers on the main thread with onError(RC_NET_UNAVAILABLE); startCustomerServiceChat opens the app's own
// conversation screen by the SDK's rong://<package>/conversation/customer_service link.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();

    /**
     * In this stub these are stored but never called, whereas the RongIM SDK asks the providers
     * for user info and location and reports portrait and message clicks to the listener.
     */
    private static UserInfoProvider userInfoProvider;
    private static LocationProvider locationProvider;
    private static ConversationBehaviorListener conversationBehaviorListener;

    private RongIM() {
    }

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface LocationProvider {
        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
            void onSuccess(LocationMessage message);

            void onFailure(String msg);
        }
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        // isCacheUserInfo is ignored in this stub, while in the RongIM SDK it turns on caching of
        // the provider's answers.
        userInfoProvider = provider;
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public void startCustomerServiceChat(Context context, String customerServiceId, String title, CSCustomServiceInfo customServiceInfo) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath("customer_service")
                .appendQueryParameter("targetId", customerServiceId)
                .appendQueryParameter("title", title)
                .build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /** The chat service is not rebuilt: a message is accepted and goes nowhere. */
    public void sendMessage(io.rong.imlib.model.Message message, String pushContent, String pushData, Object callback) {
    }
}
