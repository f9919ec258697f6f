/*
 * Covers friend requests, the friends, fans and following lists, and the routes into private chat.
 * Users are made by logging in, and the latest login is the app's session. Relations are either
 * requested through backend URLs or written into store.friends and store.follows with Store.put
 * under the store lock. row() idles until a shown child holds a given text. Adding an API path to
 * store.failing makes that endpoint fail, which lets error toasts and later refreshes be checked.
 */
package com.dq.riji.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dq.riji.AppTest;
import com.dq.riji.R;
import com.dq.riji.im.ConversationActivity;
import com.dq.riji.ui.MainActivity;
import com.dq.riji.ui.msg.ChatActivity;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import backend.Store;
import io.rong.contactcard.activities.ContactListActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friend requests, the friends / fans / following lists, private chat routes. */
public class FriendsTest extends AppTest {

    /**
     * Logs in and returns the store's record. The last call in a test makes that user the session.
     */
    Store.User user(String phone) {
        login(phone);
        synchronized (store) {
            return store.byPhone(phone);
        }
    }

    /** The shown row of the list whose texts hold the text (after the looper has run until it shows). */
    static View row(ViewGroup list, String text) {
        // A one-element array lets the polling lambda hand the matching view back out.
        View[] found = new View[1];
        idleUntil(() -> {
            for (int i = 0; i < list.getChildCount(); i++)
                if (texts(list.getChildAt(i)).contains(text)) return (found[0] = list.getChildAt(i)) != null;
            return false;
        });
        return found[0];
    }

    static String status(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void requestsToMeAreAgreedOrRefused() {
        Store.User asker = user("13908800041"), refused = user("13908800042"), asked = user("13908800043");
        Store.User me = user("13908800044");
        for (Store.User u : new Store.User[]{asker, refused})
            http("http://api.example/Api/User/applyfriend?token=" + u.token + "&uid=" + me.id);
        // This request goes the other way, from me to asked, so it appears in the second tab.
        http("http://api.example/Api/User/applyfriend?token=" + me.token + "&uid=" + asked.id);

        FriendApplyActivity activity = start(FriendApplyActivity.class);
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        ViewGroup toMe = tabs.get(0).getView().findViewById(R.id.lRrcyclerView);
        ViewGroup mine = tabs.get(1).getView().findViewById(R.id.lRrcyclerView);

        row(toMe, asker.nickname).findViewById(R.id.item_friend_agree).performClick();
        // The row is looked up again on each poll, because a reload can bind the text to a new
        // child view.
        idleUntil(() -> "已同意".equals(status(row(toMe, asker.nickname), R.id.item_friend_status)));
        assertEquals("已同意", toast());
        row(toMe, refused.nickname).findViewById(R.id.item_friend_refuse).performClick();
        idleUntil(() -> "已拒绝".equals(status(row(toMe, refused.nickname), R.id.item_friend_status)));
        // Once refused, a request shows its status and no agree button.
        assertEquals(View.GONE, row(toMe, refused.nickname).findViewById(R.id.item_friend_agree).getVisibility());
        synchronized (store) {
            // Agreeing records the friendship in both directions. The refused user gets none.
            assertTrue(Store.has(store.friends, me.id, asker.id) && Store.has(store.friends, asker.id, me.id));
            assertFalse(Store.has(store.friends, me.id, refused.id));
        }
        View sent = row(mine, asked.nickname);
        assertEquals("已发送验证", status(sent, R.id.item_friend_prompt));
        assertEquals("等待验证", status(sent, R.id.item_friend_status));
        assertEquals(View.GONE, sent.findViewById(R.id.item_friend_agree).getVisibility());
    }

    @Test
    public void followListsShowStateAndToggleIt() {
        Store.User fan = user("13908800051"), followed = user("13908800052");
        Store.User me = user("13908800053");
        synchronized (store) {
            Store.put(store.follows, fan.id, me.id, true);
            Store.put(store.follows, me.id, followed.id, true);
            Store.put(store.friends, me.id, fan.id, true);
        }
        // Going by the rows shown, type 2 lists fans, type 3 lists followings and type 1 lists
        // friends.
        FollowActivity fans = start(FollowActivity.class, new Intent().putExtra("type", "2"));
        View row = row(fans.lRrcyclerView, fan.nickname);
        assertEquals("关注", status(row, R.id.item_follow_status));
        row.findViewById(R.id.item_follow_status).performClick();
        idleUntil(() -> "相互关注".equals(status(row(fans.lRrcyclerView, fan.nickname), R.id.item_follow_status)));
        assertEquals("关注成功", toast());
        synchronized (store) {
            assertTrue(Store.has(store.follows, me.id, fan.id));
        }

        FollowActivity following = start(FollowActivity.class, new Intent().putExtra("type", "3"));
        View followedRow = row(following.lRrcyclerView, followed.nickname);
        assertEquals("已关注", status(followedRow, R.id.item_follow_status));
        followedRow.findViewById(R.id.item_follow_status).performClick();
        idleUntil(() -> "已取消关注".equals(toast()));
        synchronized (store) {
            assertFalse(Store.has(store.follows, me.id, followed.id));
        }

        FollowActivity friends = start(FollowActivity.class, new Intent().putExtra("type", "1"));
        row(friends.lRrcyclerView, fan.nickname).performClick();
        // Tapping a friend row starts a screen carrying the friend's uid.
        assertEquals(fan.id, nextStarted(friends).getStringExtra("uid"));
    }

    @Test
    public void followListFailureIsToldAndRefreshTriesAgain() {
        Store.User fan = user("13908800091"), me = user("13908800092");
        synchronized (store) {
            Store.put(store.follows, fan.id, me.id, true);
            // Makes the fans-list endpoint fail before the screen loads.
            store.failing.add("/api/user/ffalist");
        }
        FollowActivity fans = start(FollowActivity.class, new Intent().putExtra("type", "2"));
        fans.lRrcyclerView.refresh();
        // The first load and the explicit refresh both fail, so two toasts are expected.
        idleUntil(() -> org.robolectric.shadows.ShadowToast.shownToastCount() == 2);
        assertEquals("获取失败", toast());
        synchronized (store) {
            store.failing.clear();
        }
        // With the failure cleared, a second refresh must fill the list, which shows a failed load
        // does not stop later refreshes.
        fans.lRrcyclerView.refresh();
        row(fans.lRrcyclerView, fan.nickname);
    }

    @Test
    public void privateChatFromProfileListAndContacts() {
        Store.User friend = user("13908800061");
        Store.User me = user("13908800062");
        synchronized (store) {
            // Changed under the lock before any screen loads, so every list and route below
            // carries this nickname.
            friend.nickname = "聊友0061";
            Store.put(store.friends, me.id, friend.id, true);
            Store.put(store.friends, friend.id, me.id, true);
        }
        PersonalDateActivity profile = PersonalDateActivityTest.open(friend.id);
        profile.personalTochatTv.performClick();
        Intent route = nextStarted(profile);
        // The profile's chat button routes through a rong-scheme URI that resolves to
        // ConversationActivity. That activity in turn starts ChatActivity with the friend's uid
        // and nickname.
        assertEquals("rong", route.getData().getScheme());
        assertEquals(ConversationActivity.class.getName(),
                profile.getPackageManager().resolveActivity(route, 0).activityInfo.name);
        Intent chat = nextStarted(start(ConversationActivity.class, route));
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(friend.id, chat.getStringExtra("uid"));
        assertEquals(friend.nickname, chat.getStringExtra("nickname"));

        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.main_radio_3).performClick();
        idleFor(100);
        // The messages tab puts its conversation list as the first child of the content container.
        ListView conversations = (ListView) ((ViewGroup) main.findViewById(R.id.content)).getChildAt(0);
        View conversation = row(conversations, friend.nickname);
        conversations.performItemClick(conversation, conversations.getPositionForView(conversation), 0);
        assertEquals(friend.id, nextStarted(main).getData().getQueryParameter("targetId"));

        main.findViewById(R.id.tv_msg_contact).performClick();
        // The contact button starts ContactListActivity for a result, so the request code and
        // Intent are taken from the result queue.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ContactListActivity.class.getName(), pick.intent.getComponent().getClassName());
        ContactListActivity contacts = start(ContactListActivity.class, pick.intent);
        ListView names = (ListView) ((ViewGroup) contacts.findViewById(android.R.id.content)).getChildAt(0);
        View contact = row(names, friend.nickname);
        names.performItemClick(contact, names.getPositionForView(contact), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(contacts).getResultCode());
        while (nextStarted(main) != null) ;
        // Hands the picker's result Intent back to main, which then opens a conversation whose
        // targetId and title come from the chosen contact.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
        Intent again = nextStarted(main);
        assertEquals(friend.id, again.getData().getQueryParameter("targetId"));
        assertEquals(friend.nickname, again.getData().getQueryParameter("title"));
    }

    @Test
    public void applyListRefreshesAfterAFailedRefresh() {
        Store.User first = user("13902100021"), second = user("13902100022"), me = user("13902100023");
        http("http://api.example/Api/User/applyfriend?token=" + first.token + "&uid=" + me.id);
        FriendApplyActivity activity = start(FriendApplyActivity.class);
        LRecyclerView toMe = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lRrcyclerView);
        row(toMe, first.nickname);
        synchronized (store) {
            // The next refresh of the request list fails.
            store.failing.add("/api/user/applylist");
        }
        toMe.refresh();
        // The idle leaves time for the failed refresh to finish before the failure is cleared.
        idleFor(500);
        synchronized (store) {
            store.failing.clear();
        }
        http("http://api.example/Api/User/applyfriend?token=" + second.token + "&uid=" + me.id);
        toMe.refresh();
        // A later refresh must still show the new request, so a failed refresh leaves the list
        // able to reload.
        row(toMe, second.nickname);
    }

    @Test
    public void applyListLeftWhileLoading() {
        Store.User asker = user("13902100011"), me = user("13902100012");
        http("http://api.example/Api/User/applyfriend?token=" + asker.token + "&uid=" + me.id);
        RecyclerView.Adapter list;
        synchronized (store) {
            // The activity is set up, idled and destroyed while this thread holds the store
            // monitor, so it is left before its first list request has been answered.
            ActivityController<FriendApplyActivity> c = Robolectric.buildActivity(FriendApplyActivity.class).setup();
            shadowOf(Looper.getMainLooper()).idle();
            list = ((RecyclerView) c.get().getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.lRrcyclerView)).getAdapter();
            c.destroy();
        }
        // The adapter kept from the destroyed screen is polled until the answer arrives once the
        // lock is released.
        idleUntil(() -> list.getItemCount() > 0);
    }

    @Test
    public void messagesTabKeepsOneConversationList() {
        MainActivity main = start(MainActivity.class);
        // Switching to the messages tab, away and back must reuse the conversation list rather
        // than add a second one.
        for (int id : new int[]{R.id.main_radio_3, R.id.main_radio_1, R.id.main_radio_3}) {
            main.findViewById(id).performClick();
            idleFor(100);
        }
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.content)).getChildCount());
    }
}
