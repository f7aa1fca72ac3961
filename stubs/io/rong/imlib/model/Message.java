// Stand-in for RongCloud IMLib io.rong.imlib.model.Message (not served by any registry): a message's
// target, conversation type and content.
package io.rong.imlib.model;

public class Message {

    private final String targetId;
    private final Conversation.ConversationType conversationType;
    private final MessageContent content;

    private Message(String targetId, Conversation.ConversationType conversationType, MessageContent content) {
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.content = content;
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        return new Message(targetId, type, content);
    }
}
