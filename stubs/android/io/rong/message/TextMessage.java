// Stand-in for the RongIM SDK's TextMessage: the text of a chat message (the chat service is not rebuilt).
package io.rong.message;

/**
 * RongIM's TextMessage is Parcelable; this stub is not.
 */
public class TextMessage {
    private final String content;

    private TextMessage(String content) {
        this.content = content;
    }

    public static TextMessage obtain(String content) {
        return new TextMessage(content);
    }

    public String getContent() {
        return content;
    }
}
