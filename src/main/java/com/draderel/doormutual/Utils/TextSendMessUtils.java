package com.draderel.doormutual.Utils;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * 发送融云文本消息
 */
public class TextSendMessUtils {

    /**
     * Sends text to targetId. kind is 1 in a customer-service chat and 0 in a shop chat; both are
     * private conversations here (the app opens customer service with startPrivateChat), so the
     * message goes to the private conversation the screen shows either way.
     */
    public static void sendMessage(String text, String targetId, int kind) {
        Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(text));
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                CommonUtils.showToast("消息发送失败");
            }
        });
    }
}
