package com.teldarel.movecar.support.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.teldarel.movecar.support.chat.lib.ChatDbManager;
import com.teldarel.movecar.support.chat.model.ChatModel;

/**
 * 聊天帮助类：初始化聊天客户端，记录当前用户，退出登录，聊天设置。
 */
public class ChatHelper {
    private static ChatHelper instance;

    private ChatModel model;
    private String currentUserName;

    public static synchronized ChatHelper getInstance() {
        if (instance == null) {
            instance = new ChatHelper();
        }
        return instance;
    }

    /**
     * Starts the chat client. Called once from the application, after PdcSpHelper is configured
     * (the settings model reads the app preferences).
     */
    public void init(Context context) {
        model = new ChatModel();
        EMClient.getInstance().init(context, new EMOptions());
    }

    /**
     * The name of the user who has just logged in to the app.
     */
    public void setCurrentUserName(String username) {
        currentUserName = username;
    }

    /**
     * Logs the chat user out. On success the chat database is closed and the current user is
     * forgotten before the callback is told; the callback may be null.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, new EMCallBack() {
            @Override
            public void onSuccess() {
                ChatDbManager.getInstance().closeDB();
                currentUserName = null;
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }

    public ChatModel getModel() {
        return model;
    }
}
