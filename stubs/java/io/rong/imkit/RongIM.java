// Stand-in for Rong IM's RongIM: there is no IM server here, so it keeps only the chat the app asks
// for. getInstance() is null until init (the app then shows its "not started" toast). connect answers
// on the main thread: before init onError(NOT_INIT), with an empty token onTokenIncorrect(), otherwise
// onSuccess with the token itself as the user id (no server maps tokens to ids), so the app's own
// code that sets the current user runs. startPrivateChat / startConversationList open no screen
// (the IM screens are not part of the app); they record the chat asked for.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    private static RongIM instance;

    public String chatTargetId;
    public String chatTitle;
    public boolean conversationListShown;

    public static void init(Context context, String appKey) {
        if (instance == null) {
            instance = new RongIM();
        }
    }

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (instance == null) {
                    callback.onError(RongIMClient.ErrorCode.NOT_INIT);
                } else if (TextUtils.isEmpty(token)) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(token);
                }
            }
        });
    }

    /** No message ever arrives, so the listener is never told anything. */
    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
    }

    public void setMessageAttachedUserInfo(boolean attached) {
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        chatTargetId = targetId;
        chatTitle = title;
    }

    public void startConversationList(Context context) {
        conversationListShown = true;
    }
}
