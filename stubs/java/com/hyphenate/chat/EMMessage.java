// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMMessage): a one-to-one text message.
// Built with createTxtSendMessage(text, toUser) and sent with EMClient.getInstance().chatManager()
// .sendMessage(msg); the outcome goes to the callback set with setMessageStatusCallback.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMMessage {
    String from;
    String to;
    long msgTime;
    private final EMTextMessageBody body;
    EMCallBack statusCallback;

    EMMessage(String from, String to, String text, long msgTime) {
        this.from = from;
        this.to = to;
        this.body = new EMTextMessageBody(text);
        this.msgTime = msgTime;
    }

    /**
     * A text message to the user named by username, from the logged-in user (set when it is sent).
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), username, content, System.currentTimeMillis());
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        statusCallback = callback;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }
}
