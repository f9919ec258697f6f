/*
 * Drives PersonalDateActivity, the profile opened for a uid. It shows the nickname, follow and fan
 * counts, buttons chosen by the relation to the viewer, and a paged list of diaries. The tests
 * change relations through the buttons or backend URLs, then compare screen text and toasts with
 * store.follows, store.friends and store.applies. click() taps and then idles 50 ms, and open()
 * waits until the user info has been stored on the activity.
 */
package com.dq.riji.ui.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dq.riji.AppTest;
import com.dq.riji.ui.forum.ForumDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A user's profile and diaries, follow / unfollow, friend request / delete friend. */
public class PersonalDateActivityTest extends AppTest {

    /**
     * The short idle lets the tap settle, so a later click on the same view is not ignored.
     */
    static void click(View view) {
        view.performClick();
        idleFor(50);
    }

    /** Makes a user by logging in with the phone (the app keeps this login until the next one). */
    Store.User user(String phone) {
        login(phone);
        synchronized (store) {
            return store.byPhone(phone);
        }
    }

    /** A profile as an avatar tap opens it, once its user info has arrived. */
    static PersonalDateActivity open(String uid) {
        PersonalDateActivity activity = start(PersonalDateActivity.class, new Intent().putExtra("uid", uid));
        idleUntil(() -> activity.otherUInfoB != null);
        return activity;
    }

    @Test
    public void profileShowsUserAndPagedDiaries() {
        Store.User owner = user("13908800011");
        synchronized (store) {
            // Eleven diaries with addtime 1 to 11 make 页10 the newest. A first page of 10 leaves
            // one for the second page.
            for (int i = 0; i < 11; i++) {
                Store.Post post = new Store.Post();
                post.id = store.nid();
                post.uid = owner.id;
                post.title = "页" + i;
                post.addtime = i + 1;
                store.posts.put(post.id, post);
            }
            // User 1 follows the owner, so the fan count reads 1 while the owner follows nobody.
            Store.put(store.follows, "1", owner.id, true);
        }
        Store.User me = user("13908800012");
        PersonalDateActivity activity = open(owner.id);
        assertEquals(owner.nickname, activity.nickName.getText().toString());
        assertEquals("关注:0", activity.attention.getText().toString());
        assertEquals("粉丝:1", activity.fans.getText().toString());
        assertEquals("+ 关注", activity.personalAttentionTv.getText().toString());
        // A stranger is offered follow and friend request, but no delete or chat.
        assertEquals(View.VISIBLE, activity.personalFriend.getVisibility());
        assertEquals(View.GONE, activity.personalFriendDel.getVisibility());
        assertEquals(View.GONE, activity.personalTochatTv.getVisibility());

        RecyclerView list = activity.lRrcyclerView;
        // The adapter counts one header row plus the 10 diaries of the first page.
        idleUntil(() -> list.getAdapter().getItemCount() == 1 + 10);
        list.scrollToPosition(10);
        // Scrolling to the end loads the second page, which brings in the eleventh diary.
        idleUntil(() -> list.getAdapter().getItemCount() == 1 + 11);
        list.scrollToPosition(1);
        idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        // Position 1, the first row after the header, holds 页10, so diaries are listed newest
        // first.
        assertTrue(texts(first).contains("页10"));
        first.performClick();
        Intent details = nextStarted(activity);
        assertEquals(ForumDetailsActivity.class.getName(), details.getComponent().getClassName());
        synchronized (store) {
            assertEquals("页10", store.posts.get(details.getStringExtra("forumid")).title);
        }

        PersonalDateActivity own = open(me.id);
        // On one's own profile, all four relation buttons are hidden.
        for (View v : new View[]{own.personalAttentionTv, own.personalFriend, own.personalFriendDel, own.personalTochatTv})
            assertEquals(View.GONE, v.getVisibility());
    }

    @Test
    public void followThenUnfollow() {
        Store.User other = user("13908800021");
        Store.User me = user("13908800022");
        PersonalDateActivity activity = open(other.id);
        click(activity.personalAttentionTv);
        idleUntil(() -> "已关注".equals(activity.personalAttentionTv.getText().toString()));
        assertEquals("关注成功", toast());
        // The fan count updates with the follow, going from 0 to 1 and back to 0 after the
        // unfollow.
        assertEquals("粉丝:1", activity.fans.getText().toString());
        synchronized (store) {
            assertTrue(Store.has(store.follows, me.id, other.id));
        }

        click(activity.personalAttentionTv);
        idleUntil(() -> "+ 关注".equals(activity.personalAttentionTv.getText().toString()));
        assertEquals("已取消关注", toast());
        assertEquals("粉丝:0", activity.fans.getText().toString());
        synchronized (store) {
            assertFalse(Store.has(store.follows, me.id, other.id));
        }
    }

    @Test
    public void friendRequestThenDeleteFriend() {
        Store.User other = user("13908800031");
        Store.User me = user("13908800032");
        PersonalDateActivity activity = open(other.id);
        click(activity.personalFriend);
        idleUntil(() -> "申请已发送".equals(toast()));
        String applyId = null;
        synchronized (store) {
            for (Store.Apply a : store.applies.values())
                if (a.fuid.equals(me.id) && a.uid.equals(other.id) && "0".equals(a.status)) applyId = a.id;
        }
        click(activity.personalFriend);
        // A second request while one is pending is refused with a waiting notice.
        idleUntil(() -> "已申请，请等待对方同意".equals(toast()));

        // other accepts the request with status=1. The profile is then reopened so it reloads the
        // new relation.
        http("http://api.example/Api/User/addfriend?token=" + other.token + "&id=" + applyId + "&status=1");
        PersonalDateActivity friend = open(other.id);
        assertEquals(View.GONE, friend.personalFriend.getVisibility());
        assertEquals(View.VISIBLE, friend.personalTochatTv.getVisibility());
        click(friend.personalFriendDel);
        // Deleting a friend first asks for confirmation. Only the positive button goes on with the
        // delete.
        AlertDialog confirm = (AlertDialog) latestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("确认删除该好友"));
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> friend.personalFriend.getVisibility() == View.VISIBLE);
        assertEquals("已删除好友", toast());
        assertEquals(View.GONE, friend.personalTochatTv.getVisibility());
        synchronized (store) {
            // The friendship is removed in both directions.
            assertFalse(Store.has(store.friends, me.id, other.id) || Store.has(store.friends, other.id, me.id));
        }
        // A refresh_friends broadcast is sent after the delete.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "refresh_friends".equals(i.getAction())));
    }
}
