// Stand-in for the app's customised EaseUI module (com.hyphenate.easeui.model.ChatInfo): who a chat
// screen talks with and as whom. Passed to ChatActivity as the Serializable extra "chat" and kept as
// JSON (Gson) for the last customer-service chat.
package com.hyphenate.easeui.model;

import java.io.Serializable;

public class ChatInfo implements Serializable {
    public String face;
    public String nickname;
    public String userid;
    public String selfname;
    public String userid_other;
    public String userid_self;
    public String face_self;
    public int chat_type;

    public ChatInfo() {
    }
}
