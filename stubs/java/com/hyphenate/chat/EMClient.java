// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMClient): the chat client, with no chat
// server behind it. init(context, options) starts it (ChatHelper.init); login(user, password, cb)
// signs a user in on this device (the app's backend hands out the chat credentials, so any non-empty
// user name and password are accepted); logout signs out. Callbacks run on the calling thread before
// the call returns. Conversations are kept on the device by EMChatManager.
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

public class EMClient {
    static final int GENERAL_ERROR = 1;
    static final int INVALID_USER_NAME = 101;
    static final int INVALID_PASSWORD = 102;
    static final int USER_ALREADY_LOGIN = 200;
    static final int USER_NOT_LOGIN = 201;

    private static EMClient instance;

    private Context context;
    private EMOptions options;
    private String currentUser;
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /**
     * Starts the client for this application: no user is logged in until login succeeds.
     */
    public void init(Context context, EMOptions options) {
        synchronized (this) {
            this.context = context.getApplicationContext();
            this.options = options;
            currentUser = null;
        }
        chatManager.closeDB();
    }

    public void login(String username, String password, EMCallBack callback) {
        int code = 0;
        String error = null;
        synchronized (this) {
            if (context == null) {
                code = GENERAL_ERROR;
                error = "Chat client not initialised";
            } else if (TextUtils.isEmpty(username)) {
                code = INVALID_USER_NAME;
                error = "Invalid user name";
            } else if (TextUtils.isEmpty(password)) {
                code = INVALID_PASSWORD;
                error = "Invalid password";
            } else if (currentUser != null && !currentUser.equals(username)) {
                code = USER_ALREADY_LOGIN;
                error = "User is already login";
            } else {
                currentUser = username;
            }
        }
        if (error == null) {
            callback.onSuccess();
        } else {
            callback.onError(code, error);
        }
    }

    /**
     * Signs the current user out (there is no push token to unbind here). Succeeds also when no user
     * is logged in.
     */
    public void logout(boolean unbindToken, EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
        }
        chatManager.closeDB();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * The logged-in chat user, or null.
     */
    public synchronized String getCurrentUser() {
        return currentUser;
    }

    public synchronized EMOptions getOptions() {
        if (options == null) {
            options = new EMOptions();
        }
        return options;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    synchronized Context context() {
        return context;
    }
}
