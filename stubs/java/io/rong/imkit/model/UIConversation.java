// Stand-in for RongCloud IMKit's UIConversation: one remembered conversation as the conversation list shows it.
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class UIConversation {
    private final Conversation.ConversationType mType;
    private final String mTargetId;
    private final String mTitle;

    public UIConversation(Conversation.ConversationType type, String targetId, String title) {
        mType = type;
        mTargetId = targetId;
        mTitle = title;
    }

    public Conversation.ConversationType getConversationType() {
        return mType;
    }

    public String getConversationTargetId() {
        return mTargetId;
    }

    public String getUIConversationTitle() {
        return mTitle;
    }
}
