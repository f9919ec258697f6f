/*
 * Binds the chat screen's four views from the layout onto the activity's fields and routes taps on
 * the send button to the activity's chatSend method. unbind nulls those same four fields so the
 * activity no longer holds the views.
 */
package com.dq.riji.ui.msg;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dq.riji.R;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chat_refresh, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.chat_refresh, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.lRrcyclerView_chat, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.lRrcyclerView_chat, "field 'recyclerView'");
    // The send view is looked up once here and serves two purposes: it is stored as the chatSend
    // field and it receives the click listener.
    view = finder.findRequiredView(source, R.id.chat_send, "field 'chatSend' and method 'chatSend'");
    target.chatSend = finder.castView(view, R.id.chat_send, "field 'chatSend'");
    // The debouncing listener ignores further clicks that arrive before the first one has been
    // handled, so a rapid double tap does not send the message twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chatSend();
      }
    });
    target.chatContent = finder.castView(finder.findRequiredView(source, R.id.chat_content, "field 'chatContent'"), R.id.chat_content, "field 'chatContent'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.recyclerView = null;
    target.chatSend = null;
    target.chatContent = null;
  }
}
