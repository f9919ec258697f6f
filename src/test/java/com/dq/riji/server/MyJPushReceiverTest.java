/*
 * Sends JPush-shaped broadcasts through the application and checks how the app reacts. push builds
 * the action and extras with the "cn.jpush.android" keys, then idles so the receiver runs.
 * unreadMessage reads the "message" flag from the UNREAD preferences. The first test logs in and
 * pauses MainActivity before pushing. The second pushes while logged out and then broadcasts an
 * opened notification.
 */
package com.dq.riji.server;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dq.riji.AppTest;
import com.dq.riji.R;
import com.dq.riji.base.BaseApplication;
import com.dq.riji.ui.MainActivity;
import com.dq.riji.ui.msg.MsgActivity;
import com.dq.riji.utils.DataValue;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push sets the unread flag, lights the dot on the main tab and notifies; opening a notification starts the app. */
public class MyJPushReceiverTest extends AppTest {

    private static void push(String action, String type) {
        BaseApplication.getInstance().sendBroadcast(new Intent("cn.jpush.android.intent." + action)
                .putExtra("cn.jpush.android.CONTENT_TYPE", type)
                .putExtra("cn.jpush.android.TITLE", "新回复")
                .putExtra("cn.jpush.android.MESSAGE", "有人回复了你"));
        // The broadcast is delivered on the main looper, so idling lets the receiver run before
        // the asserts.
        idleFor(100);
    }

    private static boolean unreadMessage() {
        // The default false means an absent flag counts as no unread message.
        return BaseApplication.getInstance().getSharedPreferences(DataValue.UNREAD, Context.MODE_PRIVATE).getBoolean("message", false);
    }

    @Test
    public void replyPushLightsTheDotAndNotifies() {
        login("13904400201");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View dot = controller.get().findViewById(R.id.dian_message);
        // The dot starts hidden, so seeing it VISIBLE later proves the push turned it on.
        assertEquals(View.GONE, dot.getVisibility());
        controller.pause(); // in the background, so a local notification is posted

        push("MESSAGE_RECEIVED", "reply");
        assertTrue(unreadMessage());
        assertEquals(View.VISIBLE, dot.getVisibility());
        NotificationManager nm = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // 14 is the id under which the reply notification is expected to be posted.
        Notification n = shadowOf(nm).getNotification(14);
        assertEquals("新回复", shadowOf(n).getContentTitle());
        // The notification's saved intent must target MsgActivity, so tapping it opens the
        // messages.
        assertEquals(MsgActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void loggedOutPushIsIgnoredAndOpenedNotificationStartsTheApp() {
        push("MESSAGE_RECEIVED", "message");
        // While logged out, a received message leaves the unread flag unset.
        assertFalse(unreadMessage());

        push("NOTIFICATION_OPENED", "message");
        // The start is recorded on the application, not on an activity. Starting from a
        // non-activity context requires FLAG_ACTIVITY_NEW_TASK, which is checked below.
        Intent started = shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
