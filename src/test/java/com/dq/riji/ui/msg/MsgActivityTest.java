/*
 * Covers the message centre. MsgActivity lists conversations, and its 通知 title-bar dialog opens
 * MsgSystmActivity with a flag of sys, reply or like. The tests seed the backend with a message,
 * comment or like from another user, then check row texts, the Intent each tap starts, and the
 * flags in the DataValue.UNREAD preferences. Opening the conversation list or the system list
 * clears the message flag, while friends_add stays set.
 */
package com.dq.riji.ui.msg;

import android.app.AlertDialog;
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

import static com.dq.riji.fragment.HomeFeedTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The conversation list, its chat rows, the system, comment and like notices; the unread flags they clear. */
public class MsgActivityTest extends AppTest {

    /**
     * This reads the same preferences file the app reads, so values written here are the app's
     * unread flags.
     */
    private static SharedPreferences unread() {
        return BaseApplication.getInstance().getSharedPreferences(DataValue.UNREAD, Context.MODE_PRIVATE);
    }

    private static View firstRow(android.app.Activity activity) {
        RecyclerView list = activity.findViewById(R.id.lRrcyclerView);
        // Rows come from an HTTP response, so the looper is run until the first one is laid out.
        idleUntil(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Unlike the other helpers, this one does not log in, so callers must call login(phone) first.
     */
    private Store.User user(String phone) {
        synchronized (store) {
            return store.byPhone(phone);
        }
    }

    @Test
    public void conversationsOpenChatAndSystemMessages() {
        login("13904400101");
        Store.User friend = user("13904400101");
        // The later login makes me the app's session. login returns my uid, which is used as the
        // message target.
        String me = login("13904400102");
        http("http://api.example/Api/User/sendmessage?token=" + friend.token + "&uid=" + me + "&content=%E4%BD%A0%E5%A5%BD");
        // commit writes synchronously, so both flags are on disk before MsgActivity reads them.
        unread().edit().putBoolean("message", true).putBoolean("friends_add", true).commit();

        MsgActivity activity = start(MsgActivity.class);
        View row = firstRow(activity);
        // The row should read the nickname, the content 你好 and an unread count of 1. These are
        // joined into one compared string.
        assertEquals(friend.nickname + "你好1", text(row, R.id.item_msg_nickname) + text(row, R.id.item_msg_content) + text(row, R.id.item_msg_unread_count));
        assertFalse(unread().getBoolean("message", true));
        row.performClick();
        Intent chat = nextStarted(activity);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend.id, chat.getStringExtra("uid"));
        assertEquals(friend.nickname, chat.getStringExtra("nickname"));

        Intent sys = notices(activity, 0);
        assertEquals("sys", sys.getStringExtra("flag"));
        // The flag is set again so the system list can be seen to clear it on its own.
        unread().edit().putBoolean("message", true).commit();
        MsgSystmActivity system = start(MsgSystmActivity.class, sys);
        row = firstRow(system);
        assertEquals("系统消息", text(row, R.id.item_msgchild_nickname));
        assertEquals("欢迎加入，写下你的第一篇日记吧", text(row, R.id.item_msgchild_title));
        row.performClick();
        // A system notice row starts nothing.
        assertNull(nextStarted(system));
        assertFalse(unread().getBoolean("message", true));
        // The friends_add flag is left untouched by both screens.
        assertTrue(unread().getBoolean("friends_add", false));
    }

    /** Taps 通知 in the title bar and the given entry of its list (系统消息, 评论, 赞). */
    private static Intent notices(MsgActivity activity, int entry) {
        // Opens the notices dialog. Its entries are 0 for system, 1 for comments and 2 for likes.
        activity.getTvRight().performClick();
        shadowOf((AlertDialog) latestDialog()).clickOnItem(entry);
        Intent intent = nextStarted(activity);
        assertEquals(MsgSystmActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void commentAndLikeNoticesOpenTheDiary() {
        login("13904400103");
        Store.User other = user("13904400103");
        String me = login("13904400104");
        String forumid = post(store, me, "今天", "");
        // Another user comments on my diary and likes it, which creates one reply notice and one
        // like notice.
        http("http://api.example/Api/Forum/subreply?token=" + other.token + "&forumid=" + forumid + "&content=%E6%99%9A%E9%9C%9E%E5%A5%BD%E7%BE%8E");
        http("http://api.example/Api/Forum/like?token=" + other.token + "&forumid=" + forumid + "&flag=1");

        MsgActivity centre = start(MsgActivity.class);
        // The two arrays pair up by index. Index i is dialog entry i + 1, and loop pass 0 checks
        // the comment notice.
        String[] flags = {"reply", "like"}, contents = {"评论了你的日记：晚霞好美", "赞了你的日记"};
        for (int i = 0; i < 2; i++) {
            Intent intent = notices(centre, i + 1);
            assertEquals(flags[i], intent.getStringExtra("flag"));
            MsgSystmActivity activity = start(MsgSystmActivity.class, intent);
            View row = firstRow(activity);
            // Both notice kinds show the actor with an @ prefix and the diary title. A tap opens
            // that diary's details.
            assertEquals("@" + other.nickname, text(row, R.id.item_msgchild_nickname));
            assertEquals(contents[i], text(row, R.id.item_msgchild_content));
            assertEquals("今天", text(row, R.id.item_msgchild_title));
            row.performClick();
            Intent details = nextStarted(activity);
            assertEquals(ForumDetailsActivity.class.getName(), details.getComponent().getClassName());
            assertEquals(forumid, details.getStringExtra("forumid"));
        }
    }
}
