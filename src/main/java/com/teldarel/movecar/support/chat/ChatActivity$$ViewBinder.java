/*
 * Sets up ChatActivity's views once its layout is in place. bind finds the message list and the
 * text field by id, casts them and stores them in the activity's fields. It also gives the send
 * button a debounced click handler that calls onClick. unbind clears the two fields.
 */
package com.teldarel.movecar.support.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.teldarel.movecar.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_chat_messages, "field 'lvChatMessages'");
    target.lvChatMessages = (ListView) finder.castView(view, R.id.lv_chat_messages, "field 'lvChatMessages'");
    view = finder.findRequiredView(source, R.id.et_chat_content, "field 'etChatContent'");
    target.etChatContent = (EditText) finder.castView(view, R.id.et_chat_content, "field 'etChatContent'");
    // The send button is looked up only to attach the listener. No field keeps it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_chat_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.lvChatMessages = null;
    target.etChatContent = null;
  }
}
