// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMChatManager). No chat server is reached:
// messages are kept on this device, in a small SQLite store where each row belongs to one user (the
// owner). Sending a message stores it in the sender's conversation and in the receiver's, so a user
// who logs in on this device later finds it in theirs. Conversations of the logged-in user are held
// in memory once loaded.
package com.hyphenate.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final EMClient client;
    private Store store;
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private boolean loaded;

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /**
     * Loads every conversation of the logged-in user from the store.
     */
    public synchronized void loadAllConversations() {
        String owner = client.getCurrentUser();
        if (owner == null || loaded) {
            return;
        }
        Cursor c = db().query("message", new String[]{"peer", "sender", "receiver", "body", "time"},
                "owner = ?", new String[]{owner}, null, null, "time, _id");
        try {
            while (c.moveToNext()) {
                conversation(c.getString(0)).messages.add(
                        new EMMessage(c.getString(1), c.getString(2), c.getString(3), c.getLong(4)));
            }
        } finally {
            c.close();
        }
        loaded = true;
    }

    /**
     * The conversation of the logged-in user with the given user (empty when they have exchanged
     * nothing yet), or null when no user is logged in.
     */
    public synchronized EMConversation getConversation(String username) {
        if (client.getCurrentUser() == null || username == null) {
            return null;
        }
        loadAllConversations();
        return conversation(username);
    }

    /**
     * Sends a text message from the logged-in user and stores it in both users' conversations. The
     * message's status callback gets onSuccess, or onError when no user is logged in, the message
     * has no receiver or no text.
     */
    public void sendMessage(EMMessage message) {
        String error = null;
        int code = 0;
        synchronized (this) {
            String owner = client.getCurrentUser();
            String text = message.getBody().getMessage();
            if (owner == null) {
                code = EMClient.USER_NOT_LOGIN;
                error = "User is not logged in";
            } else if (TextUtils.isEmpty(message.to)) {
                code = EMClient.INVALID_USER_NAME;
                error = "No receiver";
            } else if (TextUtils.isEmpty(text)) {
                code = EMClient.GENERAL_ERROR;
                error = "Empty message";
            } else {
                loadAllConversations();
                message.from = owner;
                message.msgTime = System.currentTimeMillis();
                insert(owner, message.to, message);
                if (!owner.equals(message.to)) {
                    insert(message.to, owner, message);
                }
                conversation(message.to).messages.add(message);
            }
        }
        EMCallBack cb = message.statusCallback;
        if (cb != null) {
            if (error == null) {
                cb.onSuccess();
            } else {
                cb.onError(code, error);
            }
        }
    }

    /**
     * Closes the store and forgets the loaded conversations; the next use reopens the store for the
     * user logged in then.
     */
    public synchronized void closeDB() {
        conversations.clear();
        loaded = false;
        if (store != null) {
            store.close();
            store = null;
        }
    }

    private EMConversation conversation(String peer) {
        EMConversation conversation = conversations.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            conversations.put(peer, conversation);
        }
        return conversation;
    }

    private void insert(String owner, String peer, EMMessage message) {
        ContentValues values = new ContentValues();
        values.put("owner", owner);
        values.put("peer", peer);
        values.put("sender", message.from);
        values.put("receiver", message.to);
        values.put("body", message.getBody().getMessage());
        values.put("time", message.msgTime);
        db().insert("message", null, values);
    }

    private SQLiteDatabase db() {
        if (store == null) {
            store = new Store(client.context());
        }
        return store.getWritableDatabase();
    }

    private static class Store extends SQLiteOpenHelper {
        Store(Context context) {
            super(context, "hyphenate_chat.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE message (_id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT NOT NULL,"
                    + " peer TEXT NOT NULL, sender TEXT, receiver TEXT, body TEXT, time INTEGER)");
            db.execSQL("CREATE INDEX message_owner ON message (owner, peer)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
