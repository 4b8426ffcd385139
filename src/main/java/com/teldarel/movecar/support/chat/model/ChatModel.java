/*
 * Reads and writes four on/off chat settings in the application's private "chat_settings"
 * preferences file. Each getter returns true when its key has never been written. Each setter
 * stores its value with apply, which writes to disk in the background while later reads already
 * see the new value.
 */
package com.teldarel.movecar.support.chat.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.teldarel.movecar.app.PdcApplication;

/**
 * 聊天设置：新消息通知、声音、振动、扬声器播放。
 * Each setting is kept in its own preferences file, which a logout leaves alone, and is on until
 * it is switched off.
 */
public class ChatModel {
    private static final String KEY_MSG_NOTIFICATION = "chat_msg_notification";
    private static final String KEY_MSG_SOUND = "chat_msg_sound";
    private static final String KEY_MSG_VIBRATE = "chat_msg_vibrate";
    private static final String KEY_MSG_SPEAKER = "chat_msg_speaker";

    /**
     * Looked up on every call, so PdcApplication's instance must exist before any getter or setter
     * runs.
     */
    private static SharedPreferences prefs() {
        return PdcApplication.getInstance().getSharedPreferences("chat_settings", Context.MODE_PRIVATE);
    }

    private static void put(String key, boolean enabled) {
        prefs().edit().putBoolean(key, enabled).apply();
    }

    public boolean getSettingMsgNotification() {
        return prefs().getBoolean(KEY_MSG_NOTIFICATION, true);
    }

    public void setSettingMsgNotification(boolean enabled) {
        put(KEY_MSG_NOTIFICATION, enabled);
    }

    public boolean getSettingMsgSound() {
        return prefs().getBoolean(KEY_MSG_SOUND, true);
    }

    public void setSettingMsgSound(boolean enabled) {
        put(KEY_MSG_SOUND, enabled);
    }

    public boolean getSettingMsgVibrate() {
        return prefs().getBoolean(KEY_MSG_VIBRATE, true);
    }

    public void setSettingMsgVibrate(boolean enabled) {
        put(KEY_MSG_VIBRATE, enabled);
    }

    public boolean getSettingMsgSpeaker() {
        return prefs().getBoolean(KEY_MSG_SPEAKER, true);
    }

    public void setSettingMsgSpeaker(boolean enabled) {
        put(KEY_MSG_SPEAKER, enabled);
    }
}
