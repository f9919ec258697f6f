/*
 * Exercises one-to-one chat against the HTTP backend held in store. The friend sends messages to
 * me through the sendmessage endpoint. ChatActivity is then opened with the friend's uid, nickname
 * and avatar. The tests check the rows shown, the message stored on send, and the older page
 * fetched by a pull to refresh. Every read of store holds its monitor.
 */
package com.dq.riji.ui.msg;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.dq.riji.AppTest;
import com.dq.riji.R;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import backend.Store;

import static org.junit.Assert.assertEquals;

/** Private chat over HTTP, its pages of older messages and sending. */
public class ChatActivityTest extends AppTest {

    /**
     * Logging in creates the user if needed and makes it the app's session. Of the two calls in a
     * test, the later one decides who is the sender of outgoing messages.
     */
    private Store.User user(String phone) {
        login(phone);
        synchronized (store) {
            return store.byPhone(phone);
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private ChatActivity open(Store.User friend) {
        return start(ChatActivity.class, new Intent().putExtra("uid", friend.id)
                .putExtra("nickname", friend.nickname).putExtra("headImg", friend.headimg));
    }

    @Test
    public void sentMessageShowsAndIsKept() {
        Store.User friend = user("13908800071");
        Store.User me = user("13908800072");
        // The friend's token sends a percent-encoded message to me. It must exist before the
        // screen loads its first page.
        http("http://api.example/Api/User/sendmessage?token=" + friend.token + "&uid=" + me.id + "&content=%E5%9C%A8%E5%90%97");
        ChatActivity activity = open(friend);
        assertEquals(friend.nickname, ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        idleUntil(() -> activity.recyclerView.getChildCount() == 1);
        View received = activity.recyclerView.getChildAt(0);
        assertEquals("在吗", text(received, R.id.item_chat_content));
        // A received message uses the left-hand layout, so the own-side avatar stays hidden.
        assertEquals(View.GONE, received.findViewById(R.id.item_chat_head_me).getVisibility());

        activity.chatContent.setText("你好呀");
        activity.chatSend.performClick();
        idleUntil(() -> activity.recyclerView.getChildCount() == 2);
        assertEquals("", activity.chatContent.getText().toString());
        // The sent message lands at adapter position 0, above the received one, so the newest
        // message sits first.
        View sent = activity.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("你好呀", text(sent, R.id.item_chat_content_me));
        assertEquals(View.GONE, sent.findViewById(R.id.item_chat_head).getVisibility());
        synchronized (store) {
            Store.Msg last = store.messages.get(store.messages.size() - 1);
            // Sender, receiver and content are joined into one string, so any mismatch shows in a
            // single failure message.
            assertEquals(me.id + ">" + friend.id + ":你好呀", last.from_uid + ">" + last.to_uid + ":" + last.content);
        }

        int count;
        synchronized (store) {
            count = store.messages.size();
        }
        // The 100 ms idle lets the previous click settle. The input was emptied by the successful
        // send, so this second tap sends nothing. The 300 ms idle gives any stray request time to
        // reach the store before the count is compared.
        idleFor(100);
        activity.chatSend.performClick();
        idleFor(300);
        synchronized (store) {
            assertEquals(count, store.messages.size());
        }
    }

    @Test
    public void pullLoadsOlderPage() {
        Store.User friend = user("13908800081");
        Store.User me = user("13908800082");
        // Twelve messages, m0 oldest. The first page holds 10, which leaves 2 for the older page.
        for (int i = 0; i < 12; i++)
            http("http://api.example/Api/User/sendmessage?token=" + friend.token + "&uid=" + me.id + "&content=m" + i);
        ChatActivity activity = open(friend);
        List<?> messages = ReflectionHelpers.getField(activity, "messageList");
        idleUntil(() -> messages.size() == 10);
        // The refresh listener is read from SwipeRefreshLayout's private field, so a pull can be
        // fired without a touch gesture.
        SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(activity.refreshLayout, "mListener");
        pull.onRefresh();
        idleUntil(() -> messages.size() == 12);
        // The older page returned only 2 items, so the screen reports that there is no more data.
        assertEquals("没有更多数据了", toast());
        activity.recyclerView.scrollToPosition(11);
        idleUntil(() -> activity.recyclerView.findViewHolderForAdapterPosition(11) != null);
        // With newest first, the oldest message m0 ends at the last position, 12 - 1 = 11.
        assertEquals("m0", text(activity.recyclerView.findViewHolderForAdapterPosition(11).itemView, R.id.item_chat_content));
    }
}
