package com.teldarel.movecar.support.chat.model;

import com.teldarel.movecar.support.helper.PdcSpHelper;

/**
 * 聊天设置：新消息通知、声音、振动、扬声器播放。
 * Each setting is kept in the app preferences (PdcSpHelper) and is on until it is switched off.
 */
public class ChatModel {
    private static final String KEY_MSG_NOTIFICATION = "chat_msg_notification";
    private static final String KEY_MSG_SOUND = "chat_msg_sound";
    private static final String KEY_MSG_VIBRATE = "chat_msg_vibrate";
    private static final String KEY_MSG_SPEAKER = "chat_msg_speaker";

    public boolean getSettingMsgNotification() {
        return PdcSpHelper.getBoolean(KEY_MSG_NOTIFICATION, true);
    }

    public void setSettingMsgNotification(boolean enabled) {
        PdcSpHelper.putBoolean(KEY_MSG_NOTIFICATION, enabled);
    }

    public boolean getSettingMsgSound() {
        return PdcSpHelper.getBoolean(KEY_MSG_SOUND, true);
    }

    public void setSettingMsgSound(boolean enabled) {
        PdcSpHelper.putBoolean(KEY_MSG_SOUND, enabled);
    }

    public boolean getSettingMsgVibrate() {
        return PdcSpHelper.getBoolean(KEY_MSG_VIBRATE, true);
    }

    public void setSettingMsgVibrate(boolean enabled) {
        PdcSpHelper.putBoolean(KEY_MSG_VIBRATE, enabled);
    }

    public boolean getSettingMsgSpeaker() {
        return PdcSpHelper.getBoolean(KEY_MSG_SPEAKER, true);
    }

    public void setSettingMsgSpeaker(boolean enabled) {
        PdcSpHelper.putBoolean(KEY_MSG_SPEAKER, enabled);
    }
}
