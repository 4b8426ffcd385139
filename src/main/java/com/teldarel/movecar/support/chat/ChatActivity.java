/*
 * Shows a one-to-one conversation and sends text messages through the Hyphenate chat client. init
 * reads the ChatInfo extra and attaches the adapter. Every resume and every successful send call
 * refresh, which swaps in the conversation's current message list and scrolls to its end. The send
 * callbacks post their work back with runOnUiThread. MessageAdapter reads the shared messages
 * field each time, so it shows whatever list refresh stored last.
 */
package com.teldarel.movecar.support.chat;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.ChatInfo;
import com.teldarel.movecar.R;
import com.teldarel.movecar.ui.activity.base.BaseActivity;
import com.teldarel.movecar.ui.widgt.CroutonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One-to-one chat with the user of the extra "chat" (ChatInfo.userid, the chat user name): the
 * messages kept by the chat service, a field and a send button.
 */
public class ChatActivity extends BaseActivity {

    /**
     * Set by ChatActivity$$ViewBinder from these ids and set back to null by its unbind.
     */
    @Bind(R.id.lv_chat_messages)
    ListView lvChatMessages;
    @Bind(R.id.et_chat_content)
    EditText etChatContent;

    /**
     * userid names the other party. It is used to load the conversation, to address outgoing
     * messages and to tell the two sides apart. nickname becomes the title.
     */
    private ChatInfo chatInfo;
    /**
     * Starts empty, so the adapter reports zero rows before the first refresh. refresh replaces
     * the list rather than changing it.
     */
    private List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        showBackButton(true);
        // The caller must put a ChatInfo under "chat", because it is read right away for the
        // title.
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chat");
        setTitle(chatInfo.nickname);
        adapter = new MessageAdapter();
        lvChatMessages.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here makes the list match the stored conversation each time the screen comes
        // back.
        refresh();
    }

    private void refresh() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatInfo.userid);
        // A null conversation is replaced by an empty list, which keeps getCount at zero.
        messages = conversation != null ? conversation.getAllMessages() : new ArrayList<EMMessage>();
        adapter.notifyDataSetChanged();
        // Scrolls to the newest message, the last in the list. For example, five messages select
        // index 4, and no messages give -1.
        lvChatMessages.setSelection(messages.size() - 1);
    }

    @OnClick(R.id.btn_chat_send)
    public void onClick() {
        String content = etChatContent.getText().toString().trim();
        // Blank or whitespace-only input is dropped and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(content, chatInfo.userid);
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // The field is cleared only on success, so the text stays in the field when
                // sending fails.
                runOnUiThread(() -> {
                    etChatContent.setText("");
                    refresh();
                });
            }

            @Override
            public void onError(int code, String error) {
                // On failure the service's error text appears as a crouton, and the typed text is
                // kept.
                runOnUiThread(() -> CroutonUtil.showCustomViewCrouton(ChatActivity.this, error));
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // The result arrives later through the status callback set above.
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Message rows: mine on the right, the other user's on the left, in different colours.
     */
    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, so gravity and both colours are set for every message to
                // overwrite what the previous row left.
                convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_chat_message, parent, false);
            }
            EMMessage message = messages.get(position);
            TextView tvChatMessage = (TextView) convertView.findViewById(R.id.tv_chat_message);
            tvChatMessage.setText(message.getBody().getMessage());
            // A message counts as mine when its sender differs from chatInfo.userid. With userid
            // "u2", a message from "u1" is end-aligned with white text on dark blue-grey. A
            // message from "u2" is start-aligned with black on light grey.
            boolean mine = !chatInfo.userid.equals(message.getFrom());
            ((LinearLayout) convertView).setGravity(mine ? Gravity.END : Gravity.START);
            tvChatMessage.setBackgroundColor(mine ? Color.parseColor("#3f4c5f") : Color.parseColor("#e0e0e0"));
            tvChatMessage.setTextColor(mine ? Color.WHITE : Color.BLACK);
            return convertView;
        }
    }
}
