// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMConversation): the messages the
// logged-in user exchanged with one other user, oldest first, as kept on this device.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String conversationId;
    final List<EMMessage> messages = new ArrayList<>();

    EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * The id of the other user.
     */
    public String conversationId() {
        return conversationId;
    }

    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }
}
