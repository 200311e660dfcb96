// Stand-in for the RongIM SDK's Conversation: only its conversation type is named by the code.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE, CUSTOMER_SERVICE
    }
}
