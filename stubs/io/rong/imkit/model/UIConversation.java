// Stand-in for RongCloud IMKit io.rong.imkit.model.UIConversation (not served by any registry): one
// row of the conversation list, holding the conversation's target id.
package io.rong.imkit.model;

public class UIConversation {

    private final String conversationTargetId;

    public UIConversation(String conversationTargetId) {
        this.conversationTargetId = conversationTargetId;
    }

    public String getConversationTargetId() {
        return conversationTargetId;
    }
}
