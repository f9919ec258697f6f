package com.dq.riji.ui.msg;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dq.riji.AppTest;
import com.dq.riji.R;
import com.dq.riji.base.BaseApplication;
import com.dq.riji.ui.forum.ForumDetailsActivity;
import com.dq.riji.utils.DataValue;

import org.junit.Test;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 36: the conversation list, its chat rows and the system messages; the unread flags they clear. */
public class MsgActivityTest extends AppTest {

    private static SharedPreferences unread() {
        return BaseApplication.getInstance().getSharedPreferences(DataValue.UNREAD, Context.MODE_PRIVATE);
    }

    private static View firstRow(android.app.Activity activity) {
        RecyclerView list = activity.findViewById(R.id.lRrcyclerView);
        idleUntil(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Store.User user(String phone) {
        synchronized (store) {
            return store.byPhone(phone);
        }
    }

    @Test
    public void conversationsOpenChatAndSystemMessages() {
        login("13904400101");
        Store.User friend = user("13904400101");
        String me = login("13904400102");
        http("http://api.example/Api/User/sendmessage?token=" + friend.token + "&uid=" + me + "&content=%E4%BD%A0%E5%A5%BD");
        unread().edit().putBoolean("message", true).putBoolean("friends_add", true).commit();

        MsgActivity activity = start(MsgActivity.class);
        View row = firstRow(activity);
        assertEquals(friend.nickname + "你好1", text(row, R.id.item_msg_nickname) + text(row, R.id.item_msg_content) + text(row, R.id.item_msg_unread_count));
        assertFalse(unread().getBoolean("message", true));
        row.performClick();
        Intent chat = nextStarted(activity);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend.id, chat.getStringExtra("uid"));
        assertEquals(friend.nickname, chat.getStringExtra("nickname"));

        activity.getTvRight().performClick();
        Intent sys = nextStarted(activity);
        assertEquals("sys", sys.getStringExtra("flag"));
        unread().edit().putBoolean("message", true).commit();
        MsgSystmActivity system = start(MsgSystmActivity.class, sys);
        row = firstRow(system);
        assertEquals("系统消息", text(row, R.id.item_msgchild_nickname));
        assertEquals("欢迎加入，写下你的第一篇日记吧", text(row, R.id.item_msgchild_title));
        row.performClick();
        assertNull(nextStarted(system));
        assertFalse(unread().getBoolean("message", true));
        assertTrue(unread().getBoolean("friends_add", false));
    }

    @Test
    public void replyMessageRowOpensItsDiary() {
        login("13904400103");
        Store.User other = user("13904400103");
        String me = login("13904400104");
        String forumid;
        synchronized (store) {
            Store.Post post = new Store.Post();
            post.id = forumid = store.nid();
            post.uid = me;
            post.title = "今天";
            store.posts.put(post.id, post);
        }
        http("http://api.example/Api/Forum/subreply?token=" + other.token + "&forumid=" + forumid + "&content=%E5%A5%BD");

        MsgSystmActivity activity = start(MsgSystmActivity.class, new Intent().putExtra("flag", "reply"));
        View row = firstRow(activity);
        assertEquals("@" + other.nickname, text(row, R.id.item_msgchild_nickname));
        assertEquals("评论了你的日记：好", text(row, R.id.item_msgchild_content));
        assertEquals("今天", text(row, R.id.item_msgchild_title));
        row.performClick();
        Intent details = nextStarted(activity);
        assertEquals(ForumDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(forumid, details.getStringExtra("forumid"));
    }
}
