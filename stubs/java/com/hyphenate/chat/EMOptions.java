// Stand-in for the Hyphenate chat SDK (com.hyphenate.chat.EMOptions): the options the client was
// started with. The app only holds on to it (SettingActivity); the chat settings themselves are kept
// by the app's ChatModel.
package com.hyphenate.chat;

public class EMOptions {
}
