// Stand-in for the RongIM SDK's Message: a chat message (the chat service is not rebuilt).
package io.rong.imlib.model;

public class Message {
    private final String targetId;
    private final Conversation.ConversationType conversationType;
    private final Object content;

    private Message(String targetId, Conversation.ConversationType conversationType, Object content) {
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.content = content;
    }

    public static Message obtain(String targetId, Conversation.ConversationType conversationType, Object content) {
        return new Message(targetId, conversationType, content);
    }
}
