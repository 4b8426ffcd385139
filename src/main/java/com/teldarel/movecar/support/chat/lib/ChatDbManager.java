package com.teldarel.movecar.support.chat.lib;

import com.hyphenate.chat.EMClient;

/**
 * 聊天数据库管理。
 * The conversations of the chat user are kept on the device by the chat client. closeDB closes that
 * store before a new login, so it is opened again for the user who logs in next.
 */
public class ChatDbManager {
    private static ChatDbManager instance;

    public static synchronized ChatDbManager getInstance() {
        if (instance == null) {
            instance = new ChatDbManager();
        }
        return instance;
    }

    public void closeDB() {
        EMClient.getInstance().chatManager().closeDB();
    }
}
